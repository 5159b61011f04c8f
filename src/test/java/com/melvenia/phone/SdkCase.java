/*
 * Shared setup for the SDK tests. start prepares the card, empties both database singletons and
 * starts the platform server. loginBySim logs in by SIM, and the tests call it after start. await
 * polls a condition while running the main looper, so results that other threads post there can
 * arrive.
 */
package com.melvenia.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Environment;
import android.telephony.TelephonyManager;

import com.melvenia.control.biz.CaiYinPhoneBiz;
import com.melvenia.control.database.DBHelper;
import com.melvenia.control.database.SettingDBHelper;

import localserver.PlatformServer;

import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;

import java.io.IOException;
import java.util.concurrent.Callable;

/**
 * What the call-show SDK runs with in the tests and the start: the SD card (and room on it) it
 * keeps its files on, empty settings and show tables (its database helpers outlive a test), the
 * local platform server, and the SIM login of user 13800000001 as the comics reader does it.
 */
public class SdkCase {
	public static final String IMSI = "460001234567890";

	public static PlatformServer start(Context context) throws IOException {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// 100000 available blocks of 4096 bytes each give about 400 MB, so downloads always have
		// room.
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
		// Emptying the tables first means each test starts with no stored settings or shows.
		SettingDBHelper.getInstance(context).clearSettingDBHelper();
		DBHelper.getInstance(context).clearDBHelper();
		return PlatformServer.start();
	}

	/** The SIM's IMSI gives the number; initSDK(1) is the comics reader's call. */
	public static void loginBySim(Context context) {
		// The shadowed TelephonyManager reports IMSI as the SIM's subscriber id.
		shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).setSubscriberId(IMSI);
		// Result code 1 marks a successful login; any other code fails the calling test right
		// here.
		assertEquals(1, new CaiYinPhoneBiz(context).initSDK(1).getResCode());
	}

	/** Waits for work on other threads, running what they post to the main thread. */
	public static void await(Callable<Boolean> condition) throws Exception {
		// Polls up to 500 times, 10 ms apart, about five seconds in all. Idling after each sleep
		// runs what other threads posted to the main thread, which the condition may depend on.
		for (int i = 0; i < 500 && !condition.call(); i++) {
			Thread.sleep(10);
			ShadowLooper.idleMainLooper();
		}
		// The condition is checked once more, so a timeout fails with an assertion instead of
		// returning quietly.
		assertTrue(condition.call());
	}
}
