/*
 * Holds process-wide static state for the recording client: the app Context, app identifiers,
 * timing values and extra data, each with plain getters and setters. The IMEI and IMSI getters
 * query TelephonyManager through the stored Context on every call, so setContext must run before
 * them, and they substitute a fixed fallback when the system gives nothing. getURI picks the
 * server address, but only while a network is active, and getTimeShort formats the current
 * wall-clock time.
 */
package com.zentezo.record.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import java.text.SimpleDateFormat;
import java.util.Date;

public class Global {
    
    public static final boolean IS_NOT_DO_NETWORK = false; //true ==  do not network
    
    public static final String TAG = "HeartRecord";
	
	/**
	 * Not final, so it can be changed at runtime; getURI reads it on each call.
	 */
	public static boolean IS_TESTING = false;
	
	public static final String HTTP_TEST = "http://203.0.113.20:9091/capability";
	
	public static final String HTTP_RELEASE = "http://wap.dm.service.example/capability/capacc";
	
	private static final boolean SUPPORT_SSL = false;
	
	private static Context mContext;
	
	private static String mAppID = "";
	
	private static String mImsi = "";

	private static String mAppKey = "";
	
	private static String startTime = "";
	
	private static int lastTime = 0;
	
	private static int period = 0;
	
	private static String exData = "";
	
	private static String mImei = "";
	
	private static String mProgramId = "";

	public static String getAppKey() {
		return mAppKey;
	}

	public static Context getContext() {
		return mContext;
	}
	
	public static String getExData() {
		return exData;
	}

	public static String getImei() {
		// The device value overwrites mImei on every call, so anything stored earlier through
		// setImei is replaced here.
		TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
		mImei = tm.getDeviceId();
		LogUtil.printLog(0, TAG, "mImei-->" + mImei);
		// Null or empty becomes the fixed fallback, so this getter never returns null or an empty
		// string.
		if (mImei == null || mImei.equals("")) {
			mImei = "10086";
		}
		return mImei;
	}

	/**
	 * @return the imsi
	 */
	public static String getImsi() {
		TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
		// As with getImei, the value from setImsi is overwritten by the subscriber ID on each
		// call.
		mImsi = tm.getSubscriberId();
		if (mImsi == null || mImsi.equals("")) {
			mImsi = "10086";
		}
		LogUtil.printLog(0, TAG, "Imsi-->" + mImsi);
		return mImsi;
	}
	
	public static int getLastTime() {
		return lastTime;
	}

	public static int getPeriod() {
		return period;
	}

	public static String getProgramId() {
		return mProgramId;
	}

	public static String getStartTime() {
		return startTime;
	}

	public static String getTimeShort() {
		// A new formatter per call shares no formatter state between threads; HH is 24-hour, so
		// 2:05:09 pm gives 14:05:09.
		SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");
		Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
		return formatter.format(curDate);
	}

	/**
	 * Returns null when there is no active network, so callers must check. Otherwise the system
	 * property heartbeat.uri, if set, else IS_TESTING picks the address.
	 */
	public static String getURI(Context context) {

		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		String uri = null;
		if (info == null) {
			LogUtil.e(TAG, "network not exists, pls check network");
		} else {
			// With the property unset and IS_TESTING false, this returns HTTP_RELEASE.
			uri = System.getProperty("heartbeat.uri", IS_TESTING ? HTTP_TEST : HTTP_RELEASE);
		}
		return uri;
	}

	public static String getmAppID() {
		return mAppID;
	}

	public static void setAppKey(String appKey) {
		// A null key is ignored and the previous value, initially empty, is kept; the other
		// setters store null as given.
		if (appKey != null)
			mAppKey = appKey;
	}

	public static void setContext(Context context) {
		mContext = context;
	}
	
	public static void setExData(String exData) {
		Global.exData = exData;
	}
	public static void setImei(String mImei) {
		Global.mImei = mImei;
	}
	public static void setImsi(String imsi) {
		mImsi = imsi;
	}

	public static void setLastTime(int lastTime) {
		Global.lastTime = lastTime;
	}

	public static void setPeriod(int period) {
		Global.period = period;
	}

	public static void setProgramId(String mProgramId) {
		Global.mProgramId = mProgramId;
	}

	public static void setStartTime(String startTime) {
		Global.startTime = startTime;
	}

	public static void setmAppID(String mAppID) {
		Global.mAppID = mAppID;
	}

}
