/*
 * Base class for the biz tests. Every test gets a freshly started local platform server, the
 * Robolectric application context, a mounted SD card with room on it, and emptied settings and
 * show tables. login and offline are the two helpers subclasses call to put the SDK in a logged-in
 * or networkless state, and the server is stopped after each test.
 */
package com.melvenia.control.biz;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Environment;

import com.melvenia.control.database.DBHelper;
import com.melvenia.control.database.SettingDBHelper;

import localserver.PlatformServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

/**
 * The biz classes against the local platform server, with the SD card (and room on it) the SDK
 * keeps its files on and empty settings and show tables (the SDK's database helpers outlive a
 * test); users log in through CaiYinPhoneBiz as the apps do.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public abstract class PlatformCase {
	/**
	 * The server knows both numbers. MING logs in with PASSWORD, while the tests log HONG in with
	 * "654321".
	 */
	static final String MING = "13800000001", HONG = "13800000002", PASSWORD = "123456";

	PlatformServer server;
	Context context;

	@Before
	public void startServer() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Registers block counts for the SD card directory so that the shadowed free-space checks
		// report room there.
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
		server = PlatformServer.start();
		context = RuntimeEnvironment.getApplication();
		// These helpers are singletons that outlive a test, so their tables are emptied here
		// instead of relying on a new database.
		SettingDBHelper.getInstance(context).clearSettingDBHelper();
		DBHelper.getInstance(context).clearDBHelper();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	void login(String number, String password) {
		assertEquals(1, new CaiYinPhoneBiz(context).login(number, password).getResCode());
	}

	void offline() {
		// A null active network is what the SDK reads as offline, which gives result code 18.
		shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
	}
}
