/*
 * Reaches the DAO calls that no biz test covers, against the local platform server. It passes the
 * arguments the SDK's logic would: number and password, mode "1", the serverAddress default 3, and
 * the client id and key. It covers a login refusal, buddy settings, the update check with the
 * server down, setting a show and reading it back, the rich screen setting past the first list
 * entry, and HttpRequester's handling of 204 answers and an unreachable PUT. Unlike PlatformCase,
 * it clears no tables and mounts no SD card.
 */
package com.melvenia.control.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.app.Application;
import android.content.Context;

import com.melvenia.control.bean.CRSInfo;
import com.melvenia.control.http.HttpRequester;
import com.melvenia.control.util.client.ResultEntity;
import com.melvenia.control.util.client.Setting;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;

import localserver.PlatformServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * What no biz test reaches of the DAOs, against the local platform server, called as the SDK's
 * logic calls them: the user's number and password, mode "1", the serverAddress setting, the
 * client id and key.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PlatformDaoTest {
	static final String MING = "13800000001", HONG = "13800000002";
	static final String PASSWORD = "123456", MODE = "1", CLIENT = "caiyin_sdk", KEY = "caiyin_key";
	/** The serverAddress setting's default. */
	static final int SERVER = 3;

	private PlatformServer server;
	private Context context;

	@Before
	public void start() throws Exception {
		server = PlatformServer.start();
		context = RuntimeEnvironment.getApplication();
	}

	@After
	public void stop() {
		server.stop();
	}

	private static ArrayList<String> list(String... values) {
		return new ArrayList<String>(Arrays.asList(values));
	}

	/** A wrong password is refused with the SDK's own message. */
	@Test
	public void loginRefusal() {
		CaiYinApi api = CaiYinApi.getInstance();
		// A wrong password comes back as code 0 with this message rather than as an exception.
		ResultEntity refused = api.login2(MING, "000000", MODE, SERVER, context, CLIENT, KEY);
		assertEquals(0, refused.getResCode());
		assertEquals("你的用户名或密码有误,请确认后重新登录!", refused.getResMsg());
	}

	/** The shows others set for the user (CaiYinDao as CaiYinRepository calls it). */
	@Test
	public void buddySettings() {
		// The first of MING's buddy settings names HONG as the number that set it.
		assertEquals(HONG, CaiYinDao.getInstance().getBuddySettings(MING, PASSWORD, 0, 10000, MODE, SERVER, context,
				CLIENT, KEY).getAttachObj().getBuddySettingsCRSList().get(0).getBuddyMsisdn());
	}

	/** With no server the update check fails as a network error. */
	@Test
	public void phoneLatestWithNoServer() {
		server.stop();
		// The server is stopped before the call, so the update check returns 4, the network-error
		// code, instead of throwing.
		assertEquals(4, PhoneLatestDao.getInstance().queryPhoneLatest(MODE, SERVER, context, CLIENT, KEY).getResCode());
	}

	/** A show set for a number is what that number then sees. */
	@Test
	public void setShow() {
		// MING sets content 1004 for HONG, and HONG's view through getCRSInfo then names 1004.
		assertEquals(1, ShowingDao.getInstance().setShow2(MING, MING, "", "1004", "000000", "240000", "1", list(HONG), "",
				"", SERVER, context, CLIENT, KEY).getResCode());
		CRSInfo seen = CaiYinApi.getInstance().getCRSInfo(MING, PASSWORD, HONG, MODE, SERVER, context, CLIENT, KEY)
				.getAttachObj();
		assertEquals("1004", seen.getContent().getCid());
		// setShow2 has no greeting to send: HONG sees none
		assertEquals("", seen.getGreeting());
	}

	/** The rich screen setting of a number is found past the showing list's first entry. */
	@Test
	public void richScreenSettingPastFirstEntry() {
		String other = "13900000001";
		// MING already shows 1001 to HONG; this show comes after it in his list and in the list of all shows
		assertEquals(1, ShowingDao.getInstance().setShow2(MING, MING, "", "1004", "000000", "240000", "1", list(other), "",
				"", SERVER, context, CLIENT, KEY).getResCode());
		String url = "http://" + server.host() + "/files/1004.png";
		// Both DAO variants must look past MING's first showing entry to find the entry for the
		// other number and its file url on this server.
		assertEquals(url, CaiYinDao.getInstance().getRichScreenSetting(MING, PASSWORD, MODE, other, "3", "", "", SERVER,
				context, CLIENT, KEY, false).getAttachObj().getLocalThumUrl());
		assertEquals(url, CaiYinDao2.getInstance().getRichScreenSetting(CLIENT, KEY, MING, other, "0", "0", "", SERVER,
				context, "", "", false).getAttachObj().getLocalThumUrl());
	}

	/** A no-content answer is its status alone; a file PUT that reaches no server says so. */
	@Test
	public void noContentAnswersAndUnreachableServer() throws Exception {
		// as the DAOs' HttpHeaders do before a request
		Setting.initSetting(context);
		// Binding to port 0 on loopback lets the system pick a free port, which the url below
		// reads back.
		HttpServer noContent = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		noContent.createContext("/", exchange -> {
			// A length of -1 sends no body, so the requester gets a status with no content.
			exchange.sendResponseHeaders(204, -1);
			exchange.close();
		});
		noContent.start();
		final String url = "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":"
				+ noContent.getAddress().getPort() + "/users/" + MING;
		try {
			// For both the DELETE and the form PUT, the result prints as "[204]", the status
			// alone.
			assertEquals("[204]", new HttpRequester(context).delete(url, null).toString());
			assertEquals("[204]", new HttpRequester(context).putForm(url, null, null).toString());
		} finally {
			// Stopping in finally keeps a failed assertion from leaving the port bound, and it
			// also leaves the url with no listener for the PUT below.
			noContent.stop(0);
		}
		final File file = File.createTempFile("put", ".txt");
		file.deleteOnExit();
		// The no-content server is already stopped, so the file PUT to the same url throws
		// IOException.
		assertThrows(IOException.class, () -> new HttpRequester(context).putFile(file, url, null, null));
	}
}
