/*
 * Runs the game's AppActivity under Robolectric and checks its calls through ThirdPlatformUtil,
 * DeviceUtil and VideoActivity: pay results, analytics lines, the exit dialog, device info, URLs,
 * web views and video playback. Two shadows replace the pay-result and end-of-video methods with
 * static recorders, which start clears before the activity is built. Analytics calls are read back
 * from ShadowLog, and unpaid resets GameInterface's paid flag after every test. The video tests
 * build VideoActivity themselves from the intent the game started, then drive its surface and
 * player by hand.
 */
package com.zhangdong.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import cn.cmgame.billing.api.GameInterface;

import com.util.game.DeviceUtil;
import com.util.game.ThirdPlat;
import com.util.game.ThirdPlatImpl;
import com.util.game.ThirdPlatformUtil;
import com.util.game.VideoActivity;

import org.cocos2dx.lib.R;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.concurrent.TimeUnit;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class,
		shadows = { AppActivityTest.ShadowThirdPlatformUtil.class, AppActivityTest.ShadowVideoActivity.class })
public class AppActivityTest {

	/** Records the game's native pay result. */
	@Implements(ThirdPlatformUtil.class)
	public static class ShadowThirdPlatformUtil {
		/**
		 * Static because the shadowed method is static; results are appended in call order, so
		 * index 0 is a test's first pay.
		 */
		static List<Boolean> results = new ArrayList<Boolean>();

		@Implementation
		protected static void nativePayResult(boolean issuccess) {
			results.add(issuccess);
		}
	}

	/** Counts the game's native end-of-video callback. */
	@Implements(VideoActivity.class)
	public static class ShadowVideoActivity extends ShadowActivity {
		/**
		 * Number of end-of-video callbacks since start reset it; the video tests expect exactly 1.
		 */
		static int ended;

		@Implementation
		protected static void nativeOpenVideoResult() {
			ended++;
		}
	}

	private AppActivity game;

	@Before
	public void start() {
		// Both recorders are static and survive from test to test, so they are cleared before the
		// activity is built.
		ShadowThirdPlatformUtil.results.clear();
		ShadowVideoActivity.ended = 0;
		game = Robolectric.buildActivity(AppActivity.class).setup().get();
		// Cleared after setup, so start-up analytics calls don't appear in a test's own list; the
		// first test restarts the activity to see them.
		ShadowLog.clear();
	}

	@After
	public void unpaid() {
		// The paid flag is static in GameInterface; resetting it keeps a paid state from leaking
		// into the next test.
		GameInterface.setPaidForTest(false);
	}

	/** The analytics calls logged by the TalkingData stand-in. */
	private static List<String> analytics() {
		// Messages under the analytics tag, in the order logged; each is a call name followed by
		// space-separated arguments, which the tests split on.
		List<String> calls = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("TalkingDataGA")) {
			calls.add(item.msg);
		}
		return calls;
	}

	@Test
	public void startsWithPlatformBillingAndAnalyticsAccount() {
		// starts a second time with the log cleared, to see this start's own calls
		ThirdPlat first = ThirdPlatformUtil.thirdPlat;
		ShadowLog.clear();
		game = Robolectric.buildActivity(AppActivity.class).setup().get();
		// thirdPlat is static and replaced on every start, so the second start leaves a new
		// instance in it.
		assertTrue(ThirdPlatformUtil.thirdPlat instanceof ThirdPlatImpl);
		assertNotSame(first, ThirdPlatformUtil.thirdPlat);
		List<String> calls = analytics();
		// The first three calls come in this order: init, then setAccount with the device id, then
		// onResume with the activity's class name.
		assertEquals("init YOUR_TALKINGDATA_APP_ID mxxc_yd", calls.get(0));
		assertEquals("setAccount " + DeviceUtil.getDeviceId(), calls.get(1));
		assertEquals("onResume com.zhangdong.game.AppActivity", calls.get(2));
	}

	@Test
	public void payUnpaidFailsAndPaidSucceedsWithChargeSuccess() {
		// Unpaid, one pay gives one false result and a single onChargeRequest line with no success
		// line. That line holds a 16-character order id, item "001" from the desc, 6.0 from 6f,
		// then "CNY", "0.0" and "mxxc_yd".
		ThirdPlatformUtil.pay(6f, 1, "revive_1_time");
		assertEquals(1, ShadowThirdPlatformUtil.results.size());
		assertFalse(ShadowThirdPlatformUtil.results.get(0));
		assertEquals(1, analytics().size());
		String request = analytics().get(0);
		assertTrue(request, request.matches("onChargeRequest \\w{16} 001 6.0 CNY 0.0 mxxc_yd"));

		GameInterface.setPaidForTest(true);
		ThirdPlatformUtil.pay(6f, 1, "revive_1_time");
		assertTrue(ShadowThirdPlatformUtil.results.get(1));
		// The log still holds the first pay's line at index 0, so index 1 is this pay's request;
		// its order id must reappear in the onChargeSuccess line at index 2.
		String order = analytics().get(1).split(" ")[1];
		assertEquals("onChargeSuccess " + order, analytics().get(2));
	}

	@Test
	public void payPicksTheItemFromDesc() {
		// Each desc maps to an item code, read as the third field of the request line. The padded
		// " buy_item_bomb " still gives "002". "other" gives "" because the line then has two
		// spaces in a row, and split keeps the empty field between them.
		String[][] items = { { "revive_1_time", "001" }, { " buy_item_bomb ", "002" },
				{ "buy_item_refresh", "003" }, { "buy_item_patch", "004" }, { "other", "" } };
		for (String[] item : items) {
			// Clearing the log for each item makes get(0) that item's request.
			ShadowLog.clear();
			ThirdPlatformUtil.pay(1f, 0, item[0]);
			assertEquals(item[0], item[1], analytics().get(0).split(" ")[2]);
		}
	}

	@Test
	public void quitShowsBillingExitDialogAndCancelKeepsTheGame() throws Exception {
		// the game calls quit from its own thread
		Thread engine = new Thread(() -> ThirdPlatformUtil.quit());
		// join waits for quit to return on the other thread; idling the main looper then runs
		// anything it posted there, after which the exit dialog must be showing.
		engine.start();
		engine.join();
		ShadowLooper.idleMainLooper();
		AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(exit.isShowing());
		// The negative button is the cancel choice; after it runs, the activity must not be
		// finishing.
		exit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertFalse(game.isFinishing());
	}

	@Test
	public void deviceInfoUrlWebViewAndVideo() {
		String id = DeviceUtil.getDeviceId();
		// The id is 32 uppercase hex characters and the same on every call.
		assertTrue(id, id.matches("[0-9A-F]{32}"));
		assertEquals(id, DeviceUtil.getDeviceId());
		// The default qualifiers give "en"; switching them to zh-rTW gives "chs".
		assertEquals("en", DeviceUtil.getLocaleName());
		RuntimeEnvironment.setQualifiers("zh-rTW");
		assertEquals("chs", DeviceUtil.getLocaleName());
		assertEquals(1, DeviceUtil.getVersionCode());
		assertEquals("1.0", DeviceUtil.getVersionName());
		assertEquals(game.getApplicationInfo().sourceDir, DeviceUtil.getAPKPath());

		DeviceUtil.openURL("http://example.com/x");
		// openURL starts an ACTION_VIEW intent carrying the URL; Robolectric records it instead of
		// launching anything.
		Intent view = shadowOf(game).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://example.com/x", view.getDataString());

		// The web view is added to the content view as child 1, after the existing child, placed
		// by margins 10 and 20 with size 300 by 200; closeWebView removes it again, leaving one
		// child.
		DeviceUtil.openWebView("http://example.com/page", 10, 20, 300, 200);
		ViewGroup content = (ViewGroup) game.findViewById(android.R.id.content);
		WebView web = (WebView) content.getChildAt(1);
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) web.getLayoutParams();
		assertEquals(10, params.leftMargin);
		assertEquals(20, params.topMargin);
		assertEquals(300, params.width);
		assertEquals(200, params.height);
		assertEquals("http://example.com/page", shadowOf(web).getLastLoadedUrl());
		DeviceUtil.closeWebView();
		assertEquals(1, content.getChildCount());

		// Registers the URL as 1000 ms of media with no preparation delay, so a player can be
		// prepared and reach its end; the create listener collects the shadow of each player made.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://example.com/v.mp4"),
				new ShadowMediaPlayer.MediaInfo(1000, 0));
		final List<ShadowMediaPlayer> players = new ArrayList<ShadowMediaPlayer>();
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
		DeviceUtil.openVideo("http://example.com/v.mp4");
		Intent open = shadowOf(game).getNextStartedActivity();
		assertEquals("http://example.com/v.mp4", open.getStringExtra("url"));
		// Robolectric doesn't launch the started activity, so it is built from the recorded
		// intent, and surfaceCreated is called by hand with the surface view's holder.
		VideoActivity video = Robolectric.buildActivity(VideoActivity.class, open).setup().get();
		SurfaceView surface = (SurfaceView) video.findViewById(R.id.surface);
		video.surfaceCreated(surface.getHolder());
		// Signalling prepared makes the activity start the player; the end callback must not have
		// run yet.
		players.get(0).invokePreparedListener();
		assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
		assertEquals(0, ShadowVideoActivity.ended);
		// Two seconds of main looper time pass the 1000 ms duration, so playback completes, the
		// end callback runs once and the activity finishes.
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		assertEquals(1, ShadowVideoActivity.ended);
		assertTrue(video.isFinishing());
	}

	@Test
	public void videoOfMissingAssetEndsAtOnce() {
		ShadowMediaPlayer.setCreateListener(
				(player, shadow) -> shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT));
		DeviceUtil.openVideo("assets/none.mp4");
		Intent open = shadowOf(game).getNextStartedActivity();
		ActivityController<VideoActivity> controller = Robolectric.buildActivity(VideoActivity.class, open).setup();
		VideoActivity video = controller.get();
		video.surfaceCreated(((SurfaceView) video.findViewById(R.id.surface)).getHolder());
		// The end is reported right after surfaceCreated, with no looper idling, and pausing
		// afterwards doesn't report it again.
		assertEquals(1, ShadowVideoActivity.ended);
		assertTrue(video.isFinishing());
		controller.pause();
		assertEquals(1, ShadowVideoActivity.ended);
	}

	@Test
	public void videoLeftByBackKeyEndsOnceAndItsSurfaceReleasesThePlayer() {
		final List<ShadowMediaPlayer> players = new ArrayList<ShadowMediaPlayer>();
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://example.com/v.mp4"),
				new ShadowMediaPlayer.MediaInfo(1000, 0));
		DeviceUtil.openVideo("http://example.com/v.mp4");
		Intent open = shadowOf(game).getNextStartedActivity();
		ActivityController<VideoActivity> controller = Robolectric.buildActivity(VideoActivity.class, open).setup();
		VideoActivity video = controller.get();
		SurfaceHolder holder = ((SurfaceView) video.findViewById(R.id.surface)).getHolder();
		video.surfaceCreated(holder);
		players.get(0).invokePreparedListener();
		// Back while playing, followed by pause, reports the end only once.
		video.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		controller.pause();
		assertEquals(1, ShadowVideoActivity.ended);
		// Destroying the surface releases the player, which leaves it in the END state.
		video.surfaceDestroyed(holder);
		assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
	}
}
