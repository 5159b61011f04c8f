/*
 * Sends messages at error or debug level to both Logcat and LogWatcher; printLog chooses the level
 * by comparing against NetworkUtil.ERROR_LEVEL.
 */
package com.zentezo.record.utils;

import android.util.Log;

/**
 * Writes each line to android.util.Log and hands it on to LogWatcher's log file.
 */
public class LogUtil {

	public static void e(String tag, String msg) {
		Log.e(tag, msg);
		LogWatcher.log(tag, msg);
	}

	public static void e(String tag, String msg, Throwable tr) {
		Log.e(tag, msg, tr);
		// LogWatcher gets the stack trace as text after the message, separated by a space.
		LogWatcher.log(tag, msg + " " + Log.getStackTraceString(tr));
	}

	public static void d(String tag, String msg) {
		Log.d(tag, msg);
		LogWatcher.log(tag, msg);
	}

	/** A level from NetworkUtil.ERROR_LEVEL up logs as an error, a lower one as debug. */
	public static void printLog(int level, String tag, String msg) {
		// Example: a level equal to ERROR_LEVEL logs as an error.
		if (level >= NetworkUtil.ERROR_LEVEL) {
			e(tag, msg);
		} else {
			d(tag, msg);
		}
	}
}
