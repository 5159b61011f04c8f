/*
 * Drives the game activity MyActivity under Robolectric with three shadows. The first records each
 * result passed to RsidenFighterAirRaid.payCallBack, the second records the activity handed to
 * CheckTool.more, and the third records the map given to pay.pay and then runs the real method
 * through a direct reflector. Setup fixes the device clock and zeroes the static mPayTime, so each
 * test's pay calls start with no earlier purchase. payAfter advances the main looper, asks the
 * game to pay and returns the callback codes: 102 when a pay is accepted and 101 otherwise.
 */
package com.quarolio.cn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.ViewGroup;

import cn.egame.terminal.paysdk.EgamePayListener;
import cn.play.dserv.CheckTool;

import com.gardavan.zjlx.RsidenFighterAirRaid;
import com.pay.pay;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;
import org.robolectric.util.reflector.Static;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class, shadows = { MyActivityTest.ShadowRsidenFighterAirRaid.class,
		MyActivityTest.ShadowCheckTool.class, MyActivityTest.ShadowPay.class })
public class MyActivityTest {

	/** Records the game's native pay callback. */
	@Implements(RsidenFighterAirRaid.class)
	public static class ShadowRsidenFighterAirRaid extends ShadowActivity {
		/**
		 * Static and shared by every test, so setup clears it.
		 */
		static List<Integer> results = new ArrayList<Integer>();

		@Implementation
		protected static void payCallBack(int param) {
			results.add(param);
		}
	}

	/** Records the "more games" call of the dserv SDK. */
	@Implements(CheckTool.class)
	public static class ShadowCheckTool {
		static Activity more;

		@Implementation
		protected static void more(Activity activity) {
			more = activity;
		}
	}

	/** Records the item the game hands to the billing SDK, which then answers as it does. */
	@Implements(pay.class)
	public static class ShadowPay {
		/**
		 * Holds the map from the latest call so a test can read the alias and description sent for
		 * an item.
		 */
		static HashMap<String, String> params;

		@Implementation
		protected static void pay(Activity activity, HashMap<String, String> map, EgamePayListener listener) {
			params = map;
			// @Direct bypasses this shadow, so the real method runs without coming back here.
			reflector(PayDirect.class).pay(activity, map, listener);
		}

		@ForType(pay.class)
		interface PayDirect {
			@Static
			@Direct
			void pay(Activity activity, HashMap<String, String> map, EgamePayListener listener);
		}
	}

	private MyActivity game;

	@Before
	public void start() throws Exception {
		ShadowRsidenFighterAirRaid.results.clear();
		// A device clock, and no purchase yet in this process (the field outlives one test).
		SystemClock.setCurrentTimeMillis(1700000000000L);
		Field payTime = RsidenFighterAirRaid.class.getDeclaredField("mPayTime");
		payTime.setAccessible(true);
		// The field is static, so the target is null.
		payTime.setLong(null, 0);
		// Built after the reset, so the activity starts with a zero pay time.
		game = Robolectric.buildActivity(MyActivity.class).setup().get();
	}

	@After
	public void unpaid() {
		// The paid flag is static, so it is reset for the next test.
		pay.setPaidForTest(false);
	}

	private List<Integer> payAfter(long millis, int payID) {
		// Idling the looper for millis also moves the shadow SystemClock on by that much, so the
		// gaps between pay calls are exact.
		ShadowLooper.idleMainLooper(millis, java.util.concurrent.TimeUnit.MILLISECONDS);
		RsidenFighterAirRaid.pay(payID);
		ShadowLooper.idleMainLooper();
		// Returns the whole list so far, so each assertion includes the earlier results.
		return ShadowRsidenFighterAirRaid.results;
	}

	@Test
	public void startsWithEngineViewAndActivitySet() {
		// Both static activity references point at the one game that was built.
		assertSame(game, RsidenFighterAirRaid.activity);
		assertSame(game, MyActivity.inActivity);
		ViewGroup content = (ViewGroup) game.findViewById(android.R.id.content);
		// The engine's GL surface view is the first child of the content view.
		assertTrue(content.getChildAt(0) instanceof Cocos2dxGLSurfaceView);
	}

	@Test
	public void payUnpaidCallsBackFailForTheItem() {
		// Item 3 unpaid: one 101, and the item's alias and description reach the SDK.
		assertEquals(Arrays.asList(101), payAfter(0, 3));
		assertEquals("5148717", ShadowPay.params.get("toolsAlias"));
		assertEquals("无敌", ShadowPay.params.get("toolsDesc"));
	}

	@Test
	public void payCooldownFiveSecondsAfterAcceptedHalfSecondAfterFailure() {
		pay.setPaidForTest(true);
		// Paid at 0 ms: accepted (102). At 4999 ms, still inside the five-second cooldown: 101.
		// One more ms, 5000 in all: accepted, so a refused call does not restart the cooldown.
		assertEquals(Arrays.asList(102), payAfter(0, 1));
		assertEquals(Arrays.asList(102, 101), payAfter(4999, 1));
		assertEquals(Arrays.asList(102, 101, 102), payAfter(1, 1));

		pay.setPaidForTest(false);
		// Unpaid 5000 ms later the pay fails (101), and a failure starts only a 500 ms cooldown:
		// paid at 499 ms it is still refused, and at 500 ms it is accepted.
		assertEquals(Arrays.asList(102, 101, 102, 101), payAfter(5000, 1));
		pay.setPaidForTest(true);
		assertEquals(Arrays.asList(102, 101, 102, 101, 101), payAfter(499, 1));
		assertEquals(Arrays.asList(102, 101, 102, 101, 101, 102), payAfter(1, 1));
	}

	@Test
	public void backPromptsExitRateShareXpToastAndProgress() {
		// onKeyDown consumes back and shows an exit dialog; its negative button closes the dialog
		// and toasts 取消退出.
		assertTrue(game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(exit.isShowing());
		exit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertFalse(exit.isShowing());
		assertEquals("取消退出", ShadowToast.getTextOfLatestToast());

		// rateGame reaches CheckTool.more with the game activity once the looper runs.
		RsidenFighterAirRaid.rateGame();
		ShadowLooper.idleMainLooper();
		assertSame(game, ShadowCheckTool.more);

		// ShareSDK starts a chooser that wraps a plain-text send intent carrying the game's share
		// text.
		RsidenFighterAirRaid.ShareSDK();
		Intent chooser = shadowOf(game).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("text/plain", share.getType());
		assertEquals("【战机来袭】等你来挑战", share.getStringExtra(Intent.EXTRA_TEXT));

		RsidenFighterAirRaid.noEnoughXP();
		ShadowLooper.idleMainLooper();
		assertEquals("XP点数不足，请购买XP", ShadowToast.getTextOfLatestToast());
		// The toast is reset, so the next assertion proves showDialog raises the same text anew.
		ShadowToast.reset();
		RsidenFighterAirRaid.showDialog();
		ShadowLooper.idleMainLooper();
		assertEquals("XP点数不足，请购买XP", ShadowToast.getTextOfLatestToast());

		game.showProgressDialog();
		Dialog progress = ShadowDialog.getLatestDialog();
		assertTrue(progress instanceof ProgressDialog && progress.isShowing());
		// A second showProgressDialog reuses the dialog already shown instead of creating another.
		game.showProgressDialog();
		assertSame(progress, ShadowDialog.getLatestDialog());
		game.dismissProgressDialog();
		assertFalse(progress.isShowing());
	}
}
