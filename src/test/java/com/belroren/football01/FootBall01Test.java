/*
 * Robolectric tests of the FootBall01 activity: its layout at start, the buy flow against
 * GameInterface's test pay switch, the exit, URL, rate, share and banner handlers, and how rating
 * resolves to the store app. A shadow replaces the static native paySuccess so that calls are
 * recorded in a list. @Before clears that list and builds a fresh activity, and @After resets the
 * pay switch so one test's paid state does not carry into the next.
 */
package com.belroren.football01;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.view.View;

import cn.cmgame.billing.api.GameInterface;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

@RunWith(RobolectricTestRunner.class)
@Config(application = CmgameApplication.class, shadows = FootBall01Test.ShadowFootBall01.class)
public class FootBall01Test {

	/** Records the game's native pay callback. */
	@Implements(FootBall01.class)
	public static class ShadowFootBall01 extends ShadowActivity {
		/**
		 * Static because paySuccess is static; it is cleared before each test.
		 */
		static List<Integer> paid = new ArrayList<Integer>();

		@Implementation
		protected static void paySuccess(int index) {
			paid.add(index);
		}
	}

	private FootBall01 game;

	@Before
	public void start() {
		ShadowFootBall01.paid.clear();
		// setup() takes the activity through create, start and resume, so its views and
		// FootBall01.instance exist.
		game = Robolectric.buildActivity(FootBall01.class).setup().get();
	}

	@After
	public void unpaid() {
		// Turns off the pay switch that buyUnpaidShowsToastAndPaidCallsNative turns on.
		GameInterface.setPaidForTest(false);
	}

	@Test
	public void startsWithEngineViewAndBanner() {
		assertEquals(game, FootBall01.instance);
		View content = game.findViewById(android.R.id.content);
		// The engine's surface must be the first child of the content view, and the banner must be
		// added to that same view.
		assertTrue(((android.view.ViewGroup) content).getChildAt(0) instanceof Cocos2dxGLSurfaceView);
		assertNotNull(game.adView);
		assertEquals(content, game.adView.getParent());
	}

	@Test
	public void buyUnpaidShowsToastAndPaidCallsNative() {
		FootBall01.handlebuy(3);
		// handlebuy posts its work, so the main looper must run before the toast is checked.
		ShadowLooper.idleMainLooper();
		assertEquals("支付失败，请重试~", ShadowToast.getTextOfLatestToast());
		assertTrue(ShadowFootBall01.paid.isEmpty());

		GameInterface.setPaidForTest(true);
		FootBall01.handlebuy(3);
		ShadowLooper.idleMainLooper();
		assertEquals(1, ShadowFootBall01.paid.size());
		// The shadow must have seen exactly one call, with 0 as its index.
		assertEquals(0, (int) ShadowFootBall01.paid.get(0));
	}

	@Test
	public void exitDialogsUrlRateShareAndBanner() throws Exception {
		// the engine calls handleExit from its own thread
		Thread engine = new Thread(() -> FootBall01.handleExit());
		engine.start();
		// join makes sure handleExit has posted its dialog before the looper is idled.
		engine.join();
		ShadowLooper.idleMainLooper();
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());

		// exit() shows the confirmation dialog checked below.
		game.exit();
		ShadowLooper.idleMainLooper();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确定要离开游戏吗？", shadowOf(dialog).getMessage());
		assertEquals("取消", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText());
		assertEquals("确定", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText());

		FootBall01.handleOpenURL("http://example.com/x");
		// getNextStartedActivity hands back started intents in order, so each handler's intent is
		// read right after that handler is called.
		Intent view = shadowOf(game).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://example.com/x", view.getDataString());

		FootBall01.handleShowRate();
		assertEquals("market://details?id=" + game.getPackageName(),
				shadowOf(game).getNextStartedActivity().getDataString());

		FootBall01.handleShowShare();
		Intent chooser = shadowOf(game).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser carries the actual SEND intent in EXTRA_INTENT.
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("market://details?id=" + game.getPackageName(), share.getStringExtra(Intent.EXTRA_TEXT));

		FootBall01.handleShowBanner(false);
		// A hidden banner uses INVISIBLE, which keeps its layout space.
		assertEquals(View.INVISIBLE, game.adView.getVisibility());
		FootBall01.handleShowBanner(true);
		assertEquals(View.VISIBLE, game.adView.getVisibility());
	}

	@Test
	public void rateOpensThisGameInTheStoreAppWhateverItsActivities() {
		// Installs a store package whose activity handles VIEW of market: links, then turns on
		// activity checks so that starting an intent no activity resolves would throw.
		PackageInfo store = new PackageInfo();
		store.packageName = "com.android.vending";
		ShadowPackageManager packages = shadowOf(game.getPackageManager());
		packages.installPackage(store);
		ComponentName details = new ComponentName("com.android.vending", "com.android.vending.Details");
		IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		filter.addDataScheme("market");
		packages.addActivityIfNotPresent(details);
		packages.addIntentFilterForActivity(details, filter);
		shadowOf(game.getApplication()).checkActivities(true);

		FootBall01.handleShowRate();
		Intent rate = shadowOf(game).getNextStartedActivity();
		// Once the store is installed, handleShowRate must target its package explicitly.
		assertEquals("com.android.vending", rate.getPackage());
		assertEquals("market://details?id=" + game.getPackageName(), rate.getDataString());
	}
}
