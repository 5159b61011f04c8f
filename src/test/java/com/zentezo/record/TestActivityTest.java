/*
 * Drives TestActivity under Robolectric against a fresh local RegistrationServer and checks what
 * registration stores in Global and how many heartbeats the server receives. Each test points the
 * program at its server through the heartbeat.uri system property. Global's settings are reset
 * before every test. Besides clicking buttons, tests call RegistResponse.parse and
 * NetworkProvider.doRequest directly, which pins down the reply format and the error codes
 * PurchaseException carries.
 */
package com.zentezo.record;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.zentezo.record.aes.Encrypt;
import com.zentezo.record.dataprovider.NetworkProvider;
import com.zentezo.record.protocol.RegistRequest;
import com.zentezo.record.protocol.RegistResponse;
import com.zentezo.record.utils.Global;

import localserver.RegistrationServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import xxaxc.game.R;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TestActivityTest {
	/**
	 * A new server for each test, started in start and stopped in stop; its url() is what
	 * heartbeat.uri and the direct requests point at.
	 */
	private RegistrationServer server;
	private TestActivity activity;

	@Before
	public void start() throws Exception {
		// Global keeps its settings in static fields that outlive a test, so they are reset here;
		// the "" and 0 assertions below depend on these values.
		Global.setStartTime("");
		Global.setLastTime(0);
		Global.setPeriod(0);
		server = RegistrationServer.start();
		// Set before the activity is built and cleared in stop, so each test's clicks reach its
		// own server.
		System.setProperty("heartbeat.uri", server.url());
		activity = Robolectric.buildActivity(TestActivity.class).setup().get();
	}

	@After
	public void stop() {
		server.stop();
		System.clearProperty("heartbeat.uri");
	}

	/**
	 * performClick runs the click listener on this thread before returning, so assertions right
	 * after a click see whatever the listener stored synchronously.
	 */
	private void click(int id) {
		activity.findViewById(id).performClick();
	}

	@Test
	public void registerSavesSettingsAndStartsHeartbeats() throws Exception {
		click(R.id.btnRegist);
		// One registration reply yields start time "000000", last time 2, period 1 and extra data
		// "pktg-sample"; awaitHeartbeats(2, 5000) returns how many heartbeats arrived within its
		// wait limit, and 2 is expected.
		assertEquals("000000", Global.getStartTime());
		assertEquals(2, Global.getLastTime());
		assertEquals(1, Global.getPeriod());
		assertEquals("pktg-sample", Global.getExData());
		assertEquals(2, server.awaitHeartbeats(2, 5000));
	}

	@Test
	public void wrongKeySavesNoSettings() throws Exception {
		// heartInit is called again with "wrong" and "pktg" before registering, after which the
		// start time stays at the "" set in start.
		HeartBeatManger.getInstance().heartInit(activity, "wrong", "pktg");
		click(R.id.btnRegist);
		assertEquals("", Global.getStartTime());
	}

	@Test
	public void reportNeedsSavedSettingsThenSendsHeartbeats() throws Exception {
		click(R.id.btnToUrl);
		// Before any registration, the report button sends nothing within the 1000 limit.
		assertEquals(0, server.awaitHeartbeats(1, 1000));

		click(R.id.btnRegist);
		click(R.id.btnToUrl);
		// The first test shows that registration alone yields 2 heartbeats; 4 is the total after
		// registration and report together.
		assertEquals(4, server.awaitHeartbeats(4, 5000));
	}

	@Test
	public void registReplyNeedsFourNumericFields() throws Exception {
		// A reply with three #-separated fields, encrypted with "pktg", is ignored: nothing is
		// stored and the start time stays "".
		String three = "<Response><MsgType>TerminalRegisterResp</MsgType><HeartBeats>"
				+ Encrypt.getEncrypt("000000#2#1", "pktg") + "</HeartBeats></Response>";
		new RegistResponse().parse(three);
		assertEquals("", Global.getStartTime());

		// Four fields with a non-numeric second one: parse lets the NumberFormatException out and
		// the last time stays 0. This reply also has no MsgType element.
		String text = "<Response><HeartBeats>" + Encrypt.getEncrypt("000000#two#1#x", "pktg")
				+ "</HeartBeats></Response>";
		try {
			new RegistResponse().parse(text);
			fail();
		} catch (NumberFormatException expected) {
		}
		assertEquals(0, Global.getLastTime());
	}

	@Test
	public void registReplyWithSettingsIsASuccess() throws Exception {
		// doRequest returns a non-null result for this server's reply, and handling it starts 2
		// heartbeats, as clicking the register button does.
		assertNotNull(NetworkProvider.doRequest(new RegistRequest(), server.url(), new RegistResponse()));
		assertEquals(2, server.awaitHeartbeats(2, 5000));
	}

	@Test
	public void networkProviderStatusCodes() throws Exception {
		ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = cm.getActiveNetworkInfo();
		// With no active network, doRequest fails with code 110; the network saved above is put
		// back so the later requests get past that check.
		shadowOf(cm).setActiveNetworkInfo(null);
		assertEquals(110, failureCode(server.url()));
		shadowOf(cm).setActiveNetworkInfo(network);

		// A path the server doesn't answer and a stopped server both give 115.
		assertEquals(115, failureCode(server.url().replace("/capability", "/other")));
		server.stop();
		assertEquals(115, failureCode(server.url()));
	}

	private int failureCode(String url) {
		// fail() throws an AssertionError, which the catch doesn't take, so a request that
		// succeeds fails the test; the final return 0 only ends the method for Java.
		try {
			NetworkProvider.doRequest(new RegistRequest(), url, new RegistResponse());
			fail();
		} catch (PurchaseException e) {
			return e.m_errorCode;
		}
		return 0;
	}
}
