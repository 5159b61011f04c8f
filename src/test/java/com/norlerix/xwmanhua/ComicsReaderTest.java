/*
 * Runs the comics reader as a user would under Robolectric. start() builds the splash, advances
 * the main looper three seconds and builds the list from the intent the splash started; open()
 * clicks a list button and builds the catalogue that click started. The shared DBHelper reads and
 * seeds the same database the activities use, so assertions on it see what a click changed.
 * Billing goes through MiguSdk, which each test makes answer unpaid or paid with setPaidForTest
 * and which teardown resets to unpaid. Purchase results arrive as custom toasts, which toasts()
 * reads back from the window manager's views.
 */
package com.norlerix.xwmanhua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.melvenia.control.biz.CaiYinBaseSettingBiz;
import com.melvenia.control.biz.CaiYinPhoneBiz;
import com.melvenia.control.biz.PbsBiz;
import com.melvenia.phone.SdkCase;
import com.melvenia.phone.ui.CaiYinWapActivity;
import com.migu.sdk.api.MiguSdk;
import com.norlerix.xwmanhua.db.DBHelper;

import localserver.PlatformServer;
import localserver.SignOnServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** The comics reader as its users start it: splash, list, catalogue, page viewer, billing. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ManhuaApplicaton.class, shadows = {ShadowAssetFolders.class, ComicsReaderTest.ShadowMiguSdk.class})
public class ComicsReaderTest {
	/** Records the activity that exits through the billing SDK. */
	@Implements(MiguSdk.class)
	public static class ShadowMiguSdk {
		/**
		 * Static, so it outlives the activity it records; only backExitsFromTheList reads it.
		 */
		static Activity exited;

		@Implementation
		protected static void exitApp(Activity activity) {
			exited = activity;
		}
	}

	// List button ids in comic order: index i opens the comic whose title is TITLES[i].
	private static final int[] BUTTONS = {R.id.detail_btn_buysing, R.id.detail_btn_buysing2,
			R.id.detail_btn_buysing3, R.id.detail_btn_buysing4, R.id.detail_btn_buysing5,
			R.id.detail_btn_buysing6, R.id.detail_btn_buysing7, R.id.detail_btn_buysing8,
			R.id.detail_btn_buysing9, R.id.detail_btn_buysing10};
	private static final String[] TITLES = {"傻熊与笨猪", "时待男女", "生活苦与乐", "办公趣闻", "时尚笑典",
			"文具的语", "幸福就是简单", "2012完全手册", "五界", "周瑜与诸葛亮的小传说"};

	private Context app;
	private DBHelper db;
	private PlatformServer platform;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		db = new DBHelper(app);
		// each catalogue inits the call-show SDK, which fixes its SD card paths on first use
		platform = SdkCase.start(app);
		// the list's double-click guard is static; each test starts a new clock
		ReflectionHelpers.setStaticField(MainActivity.class, "lastClickTime", 0L);
	}

	@After
	public void unpaid() {
		// The paid flag is static in the SDK, so it is reset here or a paid test would carry over
		// into the next.
		MiguSdk.setPaidForTest(false);
		platform.stop();
	}

	/** Starts the app as the launcher does and returns the list the splash opens. */
	private MainActivity start() {
		StartActivity splash = Robolectric.buildActivity(StartActivity.class).setup().get();
		// Three seconds of looper time let the splash's delayed start of the list run.
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		assertTrue(splash.isFinishing());
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		// The list is built from the splash's own intent, so whatever that intent carries reaches
		// MainActivity.
		return Robolectric.buildActivity(MainActivity.class, next).setup().get();
	}

	/** Clicks a view of the list (past its 2 s double-click guard). */
	private void click(MainActivity main, int id) {
		// Advances the looper clock 2100 ms before each click, so the previous click is more than
		// 2000 ms old.
		ShadowLooper.idleMainLooper(2100, TimeUnit.MILLISECONDS);
		main.findViewById(id).performClick();
	}

	/** Opens the next activity the given one started. */
	private static <T extends Activity> T next(Activity from, Class<T> type) {
		// getNextStartedActivity removes the intent it returns, so the next call sees the
		// following started activity.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	private DetailActivity open(MainActivity main, int comic) {
		click(main, BUTTONS[comic]);
		return next(main, DetailActivity.class);
	}

	private static ListView chapters(DetailActivity detail) {
		return (ListView) detail.findViewById(R.id.detail_listview_catalog);
	}

	/** The state column of a catalogue row: 免费, its price, or 已付费. */
	private static String state(DetailActivity detail, int row) {
		ListView list = chapters(detail);
		// getView with no recycled view builds a fresh row, so the text reflects the adapter's
		// current data.
		View view = list.getAdapter().getView(row, null, list);
		return ((TextView) view.findViewById(R.id.detail_listview_item_textview_chargestates)).getText().toString();
	}

	private List<View> toastViews() {
		// MyToasts are found as views added to the window manager, kept in the order they were
		// added.
		return ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE))).getViews();
	}

	/** Runs the action, lets the billing worker and main looper go on, and returns the texts of the next count MyToasts. */
	private List<String> toasts(int count, Runnable action) throws InterruptedException {
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS); // earlier toasts go
		// Counting from the views present now means only the toasts raised by the action are
		// returned.
		int before = toastViews().size();
		action.run();
		ShadowLooper.idleMainLooper();
		// Polls every 20 ms, up to 250 times (about 5 s), idling the main looper each time so
		// toasts posted by the billing worker get added.
		for (int i = 0; i < 250 && toastViews().size() < before + count; i++) {
			Thread.sleep(20);
			ShadowLooper.idleMainLooper();
		}
		List<String> texts = new ArrayList<String>();
		List<View> views = toastViews();
		for (View view : views.subList(before, views.size())) {
			// The cast assumes each toast view's first child is its TextView.
			texts.add(((TextView) ((ViewGroup) view).getChildAt(0)).getText().toString());
		}
		// A wrong count fails with the texts seen as the message.
		assertEquals(texts.toString(), count, texts.size());
		return texts;
	}

	/** The splash fades into the list; the first run seeds the DB, a second start does not. */
	@Test
	public void splashSeedsOnceThenOpensTheList() {
		// Nothing has been seeded yet, so the prefs flag starts false.
		assertFalse(db.getPrefs());
		MainActivity main = start();
		assertEquals("10元礼包", ((Button) main.findViewById(R.id.btn1)).getText().toString());
		assertTrue(db.getPrefs());
		// The seed: 11 buyinfo rows, 10 chapters each in comica and comick, and 20 in comich.
		assertEquals(11, db.getDataListFromdb("buyinfo").size());
		assertEquals(10, db.getDataListFromdb("comica").size());
		assertEquals(20, db.getDataListFromdb("comich").size());
		assertEquals(10, db.getDataListFromdb("comick").size());

		// A second start must not insert again, so the counts stay the same.
		start();
		assertEquals(11, db.getDataListFromdb("buyinfo").size());
		assertEquals(10, db.getDataListFromdb("comica").size());
	}

	/** Each list button opens its comic's catalogue; a second click within 2 s opens nothing. */
	@Test
	public void eachListButtonOpensItsCatalogue() {
		MainActivity main = start();
		for (int comic = 0; comic < BUTTONS.length; comic++) {
			DetailActivity detail = open(main, comic);
			assertEquals(TITLES[comic], ((TextView) detail.findViewById(R.id.booktitle)).getText().toString());
			// Comic index 7 has 20 chapters and every other comic has 10.
			assertEquals(comic == 7 ? 20 : 10, chapters(detail).getAdapter().getCount());
			View row = chapters(detail).getAdapter().getView(0, null, chapters(detail));
			assertEquals("第01话", ((TextView) row.findViewById(
					R.id.detail_listview_item_textview_chaptername)).getText().toString());
		}
		// Clicked straight after the last open, without advancing the clock, this click falls
		// inside the guard and starts nothing.
		main.findViewById(BUTTONS[0]).performClick();
		assertNull(shadowOf(main).peekNextStartedActivity());
	}

	/**
	 * Unpaid, both packages fail and nothing unlocks; paid, the 10 yuan pack opens any 5
	 * comics (the sixth stays locked), the 20 yuan pack opens all and ends package sales.
	 */
	@Test
	public void packagesUnlockOnlyWhenPaid() throws Exception {
		final MainActivity main = start();
		// Unpaid, each package shows its offer toast and then a failure toast, and neither order
		// flag is set.
		assertEquals("[您将购买10元礼包，购买后您可观看任意5部作品, 购买 失败！]",
				toasts(2, () -> click(main, R.id.btn1)).toString());
		assertEquals("[您将购买20元季度包，购买后3月内免费观看任意作品, 购买 失败！]",
				toasts(2, () -> click(main, R.id.btn2)).toString());
		assertFalse(db.getPrefTenOrder());
		assertFalse(db.getPrefTwentyOrder());
		assertEquals("20元季度包", main.btn2.getText().toString());
		// The first chapter of comic 0 is still locked and shows its price, 0.1元.
		assertEquals("0.1元", state(open(main, 0), 0));

		MiguSdk.setPaidForTest(true);
		// Paid, the second toast of the 10 yuan pack confirms the purchase, and btn1 is
		// relabelled.
		assertEquals("10元礼包购买成功，可任意看5部漫画", toasts(2, () -> click(main, R.id.btn1)).get(1));
		assertTrue(db.getPrefTenOrder());
		assertEquals("已购10元礼包", main.btn1.getText().toString());
		// Comics 0 to 3 and then 4 take the five picks, so comic 4's last chapter shows paid and
		// comic 5's first still shows its price; reopening comic 0 keeps its unlock.
		for (int comic = 0; comic < 4; comic++) {
			open(main, comic);
		}
		assertEquals("已付费", state(open(main, 4), 9));
		assertEquals("1.0元", state(open(main, 5), 0));
		assertEquals("已付费", state(open(main, 0), 0));

		assertEquals("20元季度包购买成功，可看全部漫画", toasts(2, () -> click(main, R.id.btn2)).get(1));
		assertEquals("已购20元季度包", main.btn2.getText().toString());
		assertEquals("已付费", state(open(main, 5), 0));
		// Row 19 of comic 7 is its twentieth and last chapter.
		assertEquals("已付费", state(open(main, 7), 19));
		// Once the 20 yuan pack is bought, btn1 answers with a single toast refusing further
		// sales.
		assertEquals("[当前作品已全部免费无法继续购买]", toasts(1, () -> click(main, R.id.btn1)).toString());
	}

	/**
	 * The catalogue shows 免费 / price / 已付费; unpaid, a locked chapter and 购买整部 stay
	 * locked; paid, the tapped chapter and then the whole comic unlock.
	 */
	@Test
	public void catalogueBillsAChapterAndTheWholeComic() throws Exception {
		MainActivity main = start();
		// comicb is the table of comic index 1, opened next; state 0 on its chapter 01 makes row 0
		// free while row 1 keeps its price.
		ContentValues free = new ContentValues();
		free.put("state", 0);
		db.updateS("comicb", free, "01");
		final DetailActivity detail = open(main, 1);
		final ListView list = chapters(detail);
		final View buyAll = detail.findViewById(R.id.detail_btn_buyall);
		assertEquals("免费", state(detail, 0));
		assertEquals("1.0元", state(detail, 1));

		// Position 1 is the locked second chapter; unpaid, the click toasts a failure and opens no
		// page viewer.
		assertEquals("[购买 失败！]", toasts(1, () -> list.performItemClick(null, 1, 1)).toString());
		assertNull(shadowOf(detail).peekNextStartedActivity());
		assertEquals("[购买 失败！]", toasts(1, () -> buyAll.performClick()).toString());
		assertEquals("1.0元", state(detail, 1));
		assertEquals("购买整部", ((Button) buyAll).getText().toString());
		assertFalse(db.isBuyAll("comicb"));

		MiguSdk.setPaidForTest(true);
		// Waits 1100 ms of real time, more than the one second ClickFilterTest shows the filters
		// need with real sleeps, so this item click is not dropped.
		Thread.sleep(1100);
		// Buying row 2 unlocks only that chapter: row 1 keeps its price and the comic is not yet
		// bought whole.
		assertEquals("[购买成功！]", toasts(1, () -> list.performItemClick(null, 2, 2)).toString());
		assertEquals("1.0元", state(detail, 1));
		assertEquals("已付费", state(detail, 2));
		assertFalse(db.isBuyAll("comicb"));

		// Buying the whole comic marks every row paid, disables the button and records comicb as
		// bought.
		assertEquals("[购买成功！]", toasts(1, () -> buyAll.performClick()).toString());
		assertEquals("已购买", ((Button) buyAll).getText().toString());
		assertFalse(buyAll.isEnabled());
		assertEquals("已付费", state(detail, 1));
		assertEquals("已付费", state(detail, 9));
		assertTrue(db.isBuyAll("comicb"));
	}

	/** With the 10 yuan pack recorded, a comic's chapter opens its pages in order to the end. */
	@Test
	public void readableChapterShowsItsPagesToTheEnd() throws Exception {
		MainActivity main = start();
		// Recording the 10 yuan pack directly in the database skips billing, and comic 2 then
		// counts as unlocked.
		db.setPrefTenOrder(true);
		DetailActivity detail = open(main, 2);
		assertEquals("已付费", state(detail, 3));
		// Row 3 is chapter 04, whose pages are the files in the asset folder comicc/04.
		chapters(detail).performItemClick(null, 3, 3);
		ShowActivity show = next(detail, ShowActivity.class);
		assertEquals(TITLES[2], ((TextView) show.findViewById(R.id.detail_title_textview)).getText().toString());

		ListView pages = (ListView) show.findViewById(R.id.show_listview_catalog);
		int total = pages.getAdapter().getCount();
		// ShadowAssetFolders lists the files of comicc/04 one per entry, so the page count must
		// equal that length.
		assertEquals(app.getAssets().list("comicc/04").length, total);
		assertTrue(total > 1);
		for (int page = 0; page < total; page++) {
			// Pages are named 01.png upwards, and each row shows its 1-based position over the
			// total, e.g. 1/12 for the first of twelve.
			String name = String.format("%02d.png", page + 1);
			assertEquals(name, pages.getAdapter().getItem(page));
			View row = pages.getAdapter().getView(page, null, pages);
			assertEquals((page + 1) + "/" + total, ((TextView) row.findViewById(R.id.lineTV)).getText().toString());
		}

		// Scroll events go straight to the listener: idle at the top raises no toast, idle on the
		// last page raises the end-of-chapter one.
		final AbsListView.OnScrollListener scroll = shadowOf(pages).getOnScrollListener();
		assertEquals("[]", toasts(0, () -> scroll.onScrollStateChanged(pages, AbsListView.OnScrollListener.SCROLL_STATE_IDLE)).toString());
		pages.setSelection(total - 1);
		ShadowLooper.idleMainLooper();
		assertEquals("[本话内容完结]", toasts(1, () -> scroll.onScrollStateChanged(pages, AbsListView.OnScrollListener.SCROLL_STATE_IDLE)).toString());
	}

	/** The catalogue logs the SIM in with the platform in the background; 彩印 opens the sign-on page. */
	@Test
	public void caiyinOpensTheSignOnPage() throws Exception {
		SignOnServer signOn = SignOnServer.start(PbsBiz.SSO_ACCOUNT, PbsBiz.SSO_PASSWORD);
		try {
			// The telephony shadow gets SdkCase's IMSI before any activity starts, so the
			// background SIM login has a subscriber id.
			shadowOf(app.getSystemService(TelephonyManager.class)).setSubscriberId(SdkCase.IMSI);
			DetailActivity detail = open(start(), 0);
			// The login runs in the background, so the test polls isLogin.
			SdkCase.await(() -> new CaiYinPhoneBiz(app).isLogin());
			assertEquals("13800000001", new CaiYinBaseSettingBiz(app).getPhone_num());

			detail.findViewById(R.id.detail_btn_caiyin).performClick();
			WebView page = (WebView) next(detail, CaiYinWapActivity.class).findViewById(R.id.webview_wap_url);
			SdkCase.await(() -> shadowOf(page).getLastLoadedUrl() != null);
			// The loaded URL must start with the address the sign-on server put in its system
			// property.
			assertTrue(shadowOf(page).getLastLoadedUrl().startsWith(System.getProperty(SignOnServer.SETTING)));
		} finally {
			// Stopped in finally, so a failing assertion still frees the server.
			signOn.stop();
		}
	}

	/** Back leaves the catalogue for the list, and back on the list exits through MiguSdk.exitApp. */
	@Test
	public void backExitsFromTheList() {
		MainActivity main = start();
		DetailActivity detail = open(main, 0);
		// Back on the catalogue finishes only the catalogue.
		detail.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(detail.isFinishing());
		assertFalse(main.isFinishing());
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// Back on the list goes through the shadowed exitApp, which records the list, and the list
		// then finishes.
		assertSame(main, ShadowMiguSdk.exited);
		assertTrue(main.isFinishing());
	}
}
