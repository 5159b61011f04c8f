/*
 * Drives the sign-on WebView activity end to end under Robolectric. Setup starts the local
 * platform server through SdkCase, then a sign-on server built from PbsBiz's account constants,
 * and logs in by SIM so a phone number is known before the activity is built. The test waits for
 * the WebView's first load and fetches that URL itself over HTTP to check the page the server
 * returns. It then fires the chrome and view clients' callbacks by hand to check the loading view
 * and the error toast.
 */
package com.melvenia.phone.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.melvenia.control.biz.PbsBiz;
import com.melvenia.phone.SdkCase;
import com.norlerix.xwmanhua.R;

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
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Callable;

/**
 * The sign-on page as the comics reader opens it: after the SDK's SIM login, the activity gets a
 * token from the local sign-on server and loads the login page for the user's number.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CaiYinWapActivityTest {
	private PlatformServer platform;
	private SignOnServer signOn;

	@Before
	public void start() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		platform = SdkCase.start(app);
		signOn = SignOnServer.start(PbsBiz.SSO_ACCOUNT, PbsBiz.SSO_PASSWORD);
		// SIM login comes after both servers are up, so the activity finds a logged-in number when
		// it is created.
		SdkCase.loginBySim(app);
	}

	@After
	public void stop() {
		// Both servers are stopped after each test so the next setup can start its own.
		platform.stop();
		signOn.stop();
	}

	@Test
	public void loadsTheSignOnPageForTheUser() throws Exception {
		// setup() runs create, start and resume, so the loading view is already shown before any
		// page arrives.
		CaiYinWapActivity activity = Robolectric.buildActivity(CaiYinWapActivity.class).setup().get();
		View loading = activity.findViewById(R.id.loading_view);
		assertEquals(View.VISIBLE, loading.getVisibility());
		assertEquals("正在努力加载中...", ((TextView) activity.findViewById(R.id.loading_textView)).getText().toString());

		final WebView web = (WebView) activity.findViewById(R.id.webview_wap_url);
		// The URL is loaded only after the token round trip with the sign-on server, so the test
		// polls until the shadow records a load instead of asserting at once.
		SdkCase.await(new Callable<Boolean>() {
			public Boolean call() {
				return shadowOf(web).getLastLoadedUrl() != null;
			}
		});
		// The shadow WebView fetches nothing, so the test opens the loaded URL itself; a 200 and
		// the user's number in the body show that the token and number reached the server.
		HttpURLConnection page = (HttpURLConnection) new URL(shadowOf(web).getLastLoadedUrl()).openConnection();
		assertEquals(200, page.getResponseCode());
		InputStream in = page.getInputStream();
		String html = new String(in.readAllBytes(), "UTF-8");
		in.close();
		assertTrue(html, html.contains("登录成功</h1><p>13800000001<"));

		// The page done, the loading view goes; a page that fails says so.
		shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
		// Idling the main looper runs any work the progress callback queued before the visibility
		// is read.
		ShadowLooper.idleMainLooper();
		assertEquals(View.GONE, loading.getVisibility());
		// The error is raised by hand, with the last loaded URL as the failing one.
		shadowOf(web).getWebViewClient().onReceivedError(web, -2, "", shadowOf(web).getLastLoadedUrl());
		assertEquals("加载wap Url地址失败", ShadowToast.getTextOfLatestToast());
	}
}
