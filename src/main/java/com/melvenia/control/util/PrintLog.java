/*
 * Wraps android.util.Log behind one process-wide switch, logEnabled, which starts on and is
 * flipped by setLogOnOff; while it is off, every logging method does nothing.
 */
package com.melvenia.control.util;

import android.util.Log;

public class PrintLog {
	private static boolean logEnabled = true;

	public static void setLogOnOff(boolean OnOff) {
		logEnabled = OnOff;
	}

	public static void d(String tag, String msg) {
		if (logEnabled) {
			Log.d(tag, msg);
		}
	}

	public static void e(String tag, String msg) {
		if (logEnabled) {
			Log.e(tag, msg);
		}
	}

	public static void i(String tag, String msg) {
		if (logEnabled) {
			Log.i(tag, msg);
		}
	}

	/**
	 * Appends obj after a "==========" separator; obj must be non-null while logging is on, since
	 * toString is called on it.
	 */
	public static void i(String tag, String msg, Object obj) {
		if (logEnabled) {
			Log.i(tag, msg + "==========" + obj.toString());
		}
	}

	public static void v(String tag, String msg) {
		if (logEnabled) {
			Log.v(tag, msg);
		}
	}

	public static void w(String tag, String msg) {
		if (logEnabled) {
			Log.w(tag, msg);
		}
	}

	public static void w(String tag, String msg, Throwable tr) {
		if (logEnabled) {
			Log.w(tag, msg, tr);
		}
	}

	/**
	 * The three-argument String overloads join msg and info with the same "==========" separator
	 * before logging at their level.
	 */
	public static void v(String tag, String msg, String info) {
		if (logEnabled) {
			Log.v(tag, msg + "==========" + info);
		}
	}
	
	public static void d(String tag, String msg, String info) {
		if (logEnabled) {
			Log.d(tag, msg + "==========" + info);
		}
	}
	
	public static void e(String tag, String msg, String info) {
		if (logEnabled) {
			Log.e(tag, msg + "==========" + info);
		}
	}
	
	public static void w(String tag, String msg, String info) {
		if (logEnabled) {
			Log.w(tag, msg + "==========" + info);
		}
	}
}
