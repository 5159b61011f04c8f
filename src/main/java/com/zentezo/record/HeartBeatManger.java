/*
 * Registers the device with a server, then sends timed heartbeat posts. heartInit must run first:
 * it stores the context, app key and program id in Global, which the request builders and
 * NetworkProvider read. heartRegist posts a registration request. When RegistResponse parses a
 * reply with heartbeat settings, it saves them into Global and calls heartReport. heartReport
 * reads the saved start time, duration and period from Global and starts a background thread that
 * posts one heartbeat per period.
 */
package com.zentezo.record;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.zentezo.record.aes.Encrypt;
import com.zentezo.record.dataprovider.NetworkProvider;
import com.zentezo.record.protocol.HeartBeatRequest;
import com.zentezo.record.protocol.RegistRequest;
import com.zentezo.record.protocol.RegistResponse;
import com.zentezo.record.protocol.Response;
import com.zentezo.record.utils.Global;
import com.zentezo.record.utils.LogUtil;
import com.zentezo.record.utils.LogWatcher;

public class HeartBeatManger {
	public static final String TAG = HeartBeatManger.class.getSimpleName();
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
		}
	};
	private static HeartBeatManger mHeartBeat = null;

	/**
	 * Lazily creates one shared instance on the first call and returns that same instance
	 * afterwards.
	 */
	public static HeartBeatManger getInstance() {
		if (mHeartBeat == null) {
			mHeartBeat = new HeartBeatManger();
		}
		return mHeartBeat;
	}

	public void heartInit(Context context, String APPKey, String ProgramId) {
		Global.setContext(context);
		Global.setAppKey(APPKey);
		Global.setProgramId(ProgramId);
		Global.getImsi();
		mHandler = new Handler();
		LogWatcher.init(context.getPackageName());
	}

	/**
	 * 注册方法
	 */
	public void heartRegist() {
		LogUtil.e(TAG, "heartRegist");
		RegistRequest request = new RegistRequest();
		RegistResponse response = new RegistResponse();
		try {
			// The post runs on the calling thread. A PurchaseException is printed and not passed
			// on, and the returned body is ignored.
			String uri = Global.getURI(Global.getContext());
			NetworkProvider.doRequest(request, uri, response);
		} catch (PurchaseException e) {
			e.printStackTrace();
		}
	}

	/**
	 * @param value
	 *            base64加密后的字符
	 */
	public static byte[] base64decode(String value) throws Exception {
		byte[] baseKey = Encrypt.base64decode(value);
		if (baseKey == null) {
			throw new Exception("base64 decrypt data failed!");
		}
		return baseKey;
	}

	// Strips leading zeros of a six-digit time string before parsing it
	private static int getTimeValue(String time) {
		// For "000930" the first and second checks match, so "930" is parsed to 930; "093015"
		// takes the single-zero branch and gives 93015. This lets two HHmmss strings be compared
		// as numbers.
		if (time.substring(0, 2).equals("00")) {
			if (time.substring(0, 3).equals("000")) {
				return Integer.valueOf(time.substring(3, 6));
			} else if (time.substring(0, 4).equals("0000")) {
				return Integer.valueOf(time.substring(4, 6));
			} else if (time.substring(0, 5).equals("00000")) {
				return Integer.valueOf(time.substring(5, 6));
			} else {
				return Integer.valueOf(time.substring(2, 6));
			}
		} else if (time.substring(0, 1).equals("0")) {
			return Integer.valueOf(time.substring(1, 6));
		} else {
			return Integer.valueOf(time);
		}
	}

	/**
	 * 心跳方法
	 */
	public static void heartReport() {
		LogUtil.e(TAG, "heart Report is satart");
		final HeartBeatRequest request = new HeartBeatRequest();
		// A base Response is used, whose parse returns false, so each sent heartbeat ends with
		// doRequest returning null; that result is not used.
		final Response response = new Response();
		String startTime = Global.getStartTime();
		String currentTimes = Global.getTimeShort().replace(":", "");
		LogUtil.e(TAG, "startTime lenth is " + startTime);
		// A start time shorter than six characters can't be cut by getTimeValue, so the report
		// stops here.
		if (startTime.length() < 6) {
			LogUtil.e(TAG, "startTime lenth is eorr");
			return;
		}
		// No heartbeat is sent before the saved start time of day.
		if (getTimeValue(startTime) > getTimeValue(currentTimes)) {
			return;
		}
		// This check keeps the division below from dividing by zero and requires at least one full
		// period within the saved duration.
		if (Global.getPeriod() != 0
				&& Global.getPeriod() <= Global.getLastTime()) {
			// Example: a duration of 300 with a period of 60 gives 5 posts, one every 60 seconds;
			// 90 with 60 gives 1 post.
			final int repeat = Global.getLastTime() / Global.getPeriod();
			LogUtil.e(
					TAG,
					"Global.getLastTimeis = " + Global.getLastTime()
							+ "Global.getPeriod is = " + Global.getPeriod());
			LogUtil.e(TAG, "repeat is = " + repeat);
			new Thread(new Runnable() {

				@Override
				public void run() {
					for (int i = 0; i < repeat; i++) {
						try {
							String uri = Global.getURI(Global.getContext());
							NetworkProvider.doRequest(request, uri,
									response);
							// The period is in seconds. When doRequest throws, this sleep is
							// skipped and the next post follows at once.
							Thread.sleep(Global.getPeriod() * 1000);
						} catch (PurchaseException e) {
							e.printStackTrace();
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				}
			}).start();
		} else {
			LogUtil.e(TAG, "getPeriod is eorr");
			return;
		}
	}

}
