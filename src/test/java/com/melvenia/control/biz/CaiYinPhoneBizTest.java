/*
 * Tests CaiYinPhoneBiz's device side under Robolectric shadows. It covers SIM login through
 * initSDK, the SMS sent for an unknown SIM, login and logout on one instance, user setup by client
 * id and key, and the background refresh of a caller's show. The SIM is set through the shadowed
 * TelephonyManager and the sent SMS is read from the shadowed SmsManager. Background work is
 * watched through the live threads' stacks, so tests that start refreshes poll with short sleeps
 * before they assert.
 */
package com.melvenia.control.biz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.telephony.SmsManager;
import android.telephony.TelephonyManager;

import com.melvenia.control.bean.CaiXiangSetting;
import com.melvenia.control.logic.CaiXiangSettingManager;
import com.melvenia.control.logic.CaiYinManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowSmsManager;

public class CaiYinPhoneBizTest extends PlatformCase {

	/**
	 * Sets the subscriber id that the shadowed TelephonyManager reports, which the SDK reads as
	 * the SIM.
	 */
	private void sim(String imsi) {
		shadowOf(context.getSystemService(TelephonyManager.class)).setSubscriberId(imsi);
	}

	/** initSDK with a SIM the platform knows logs its number in; logged-in calls then go through. */
	@Test
	public void initAndSimLogin() {
		sim("460001234567890");
		// The local server knows this subscriber id as MING, so initSDK logs him in and later
		// calls carry his login.
		assertEquals(1, new CaiYinPhoneBiz(context).initSDK(1).getResCode());
		assertTrue(new CaiYinPhoneBiz(context).isLogin());
		assertEquals(MING, new CaiYinBaseSettingBiz(context).getPhone_num());
		assertEquals("1", new CaiYinBuyBiz(context).getContentBuyStatus("1001").getAttachObj().getContentStatus());
	}

	/**
	 * No SIM fails at once; a SIM the platform does not know sends the login SMS, then the login
	 * fails when the platform still does not know it after the polling (about 30 s).
	 */
	@Test
	public void unknownSimSendsLoginSms() {
		// No subscriber id has been set yet, so smsLogin fails at once with this message.
		assertEquals("登录失败,没有SIM卡", new CaiYinPhoneBiz(context).smsLogin().getResMsg());
		sim("460009999999999");
		assertEquals(0, new CaiYinPhoneBiz(context).initSDK(1).getResCode());
		ShadowSmsManager.TextSmsParams sms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
		assertEquals("1065843199", sms.getDestinationAddress());
		// Only the shape of the text is checked: fourteen digits between "#" separators, ending
		// with the SIM's subscriber id.
		assertTrue(sms.getText().matches("01#\\d{14}#460009999999999"));
		assertFalse(new CaiYinPhoneBiz(context).isLogin());
	}

	/** After MING's call, HONG's phone fetches the show MING set for HONG and keeps it. */
	@Test
	public void refreshCallerShowAfterCall() throws Exception {
		login(HONG, "654321");
		assertEquals(1, new CaiYinPhoneBiz(context).getPolyChrome(MING).getResCode());
		CaiYinPhoneBiz biz = new CaiYinPhoneBiz(context);
		// The show arrives on a background thread, so this waits up to 100 tries of 100 ms, about
		// 10 s, for the stored record to gain a url.
		for (int i = 0; i < 100 && biz.select(MING).getUrl() == null; i++) {
			Thread.sleep(100);
		}
		assertEquals("http://" + server.host() + "/files/1001.png", biz.select(MING).getUrl());
	}

	/** One biz logs in, then is logged in; it logs out, then is logged out. */
	@Test
	public void loginAndLogOutOnOneBiz() {
		CaiYinPhoneBiz biz = new CaiYinPhoneBiz(context);
		assertEquals(1, biz.login(MING, PASSWORD).getResCode());
		assertTrue(biz.isLogin());
		assertEquals(1, biz.logOut().getResCode());
		assertFalse(biz.isLogin());
	}

	/** A user set up by client id, client key and number is kept under that number and client. */
	@Test
	public void initialUserInfoKeepsNumberAndClient() {
		assertEquals(1, new CaiYinPhoneBiz(context).initialUserInfo("caiyin_sdk", "caiyin_key", MING).getResCode());
		CaiXiangSetting kept = new CaiXiangSettingManager(context).getCaiXiangSetting();
		assertEquals(MING, kept.getPhone_num());
		assertEquals("caiyin_sdk", kept.getClientid());
		assertEquals("caiyin_key", kept.getClientKey());
	}

	/** The background refreshes of a caller's show end once their work is done. */
	@Test
	public void showRefreshThreadsEnd() throws Exception {
		login(HONG, "654321");
		CaiYinPhoneBiz biz = new CaiYinPhoneBiz(context);
		assertEquals(1, biz.getPolyChrome(MING).getResCode());
		assertEquals(1, biz.getCaiYinNewDisplay(MING).getResCode());
		// Uses the same bounded wait, ending as soon as no thread runs code nested in
		// CaiYinManager.
		for (int i = 0; i < 100 && refreshing(); i++) {
			Thread.sleep(100);
		}
		assertFalse(refreshing());
	}

	/**
	 * Reports whether any live thread has a frame in a class nested in CaiYinManager. Nested and
	 * anonymous classes have binary names of the form Outer$Inner, so a running refresh matches
	 * the "$" prefix.
	 */
	private static boolean refreshing() {
		for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
			for (StackTraceElement frame : stack) {
				if (frame.getClassName().startsWith(CaiYinManager.class.getName() + "$")) {
					return true;
				}
			}
		}
		return false;
	}
}
