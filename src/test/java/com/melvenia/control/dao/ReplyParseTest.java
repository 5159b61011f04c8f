/*
 * Runs a DAO request against a local HTTP server whose status and body each test sets, and checks
 * the result code the DAO derives from the reply. The @Before method starts the server and points
 * HostConfig's server property at it. regionLatest stores the reply to give, then calls the DAO.
 * The @After method stops the server and clears the property. The handler reads the status and
 * body fields on every request, so they must be set before each DAO call.
 */
package com.melvenia.control.dao;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.melvenia.control.bean.RegionInfo;
import com.melvenia.control.http.HostConfig;
import com.melvenia.control.util.client.ResultUtil;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/** How a DAO turns the platform's reply into a result code. */
@RunWith(RobolectricTestRunner.class)
public class ReplyParseTest {

	private HttpServer server;
	private int status;
	private String body;

	@Before
	public void replyWithWhatTheTestSets() throws Exception {
		// Port 0 lets the system pick a free port, which is read back below to build the
		// property's value.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(status, bytes.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(bytes);
			}
		});
		server.start();
		System.setProperty(HostConfig.SERVER_PROPERTY, "127.0.0.1:" + server.getAddress().getPort());
	}

	@After
	public void stop() {
		// Stopping with no delay and clearing the property keeps later tests from reaching a
		// server that is gone.
		server.stop(0);
		System.clearProperty(HostConfig.SERVER_PROPERTY);
	}

	private ResultUtil<RegionInfo> regionLatest(int status, String body) {
		this.status = status;
		this.body = body;
		Context context = RuntimeEnvironment.getApplication();
		return CaiYinApi.getInstance().getRegionLatest("13800000001", "7", 1, context, "", "");
	}

	@Test
	public void unparsableReplyGivesCode6() {
		ResultUtil<RegionInfo> ok = regionLatest(200,
				"<RegionInfo><version>2</version><url>http://127.0.0.1/tel.bin</url></RegionInfo>");
		assertEquals(1, ok.getResCode());
		assertEquals("2", ok.getAttachObj().getVersion());

		// A body that is not XML gives code 6, and so does XML with an element RegionInfo does not
		// declare; neither yields a partial bean.
		assertEquals(6, regionLatest(200, "server busy").getResCode());
		// an element the bean does not declare
		assertEquals(6, regionLatest(200, "<RegionInfo><version>2</version><size>9</size></RegionInfo>").getResCode());

		// A 500 status gives code 0 with the fixed message, whatever the body holds.
		ResultUtil<RegionInfo> refused = regionLatest(500, "<error/>");
		assertEquals(0, refused.getResCode());
		assertEquals("关键时刻掉链子了,程序猿正在努力修补中!", refused.getResMsg());
	}
}
