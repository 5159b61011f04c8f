/*
 * Empties each of the app's SharedPreferences files, found as xml files in its shared_prefs
 * directory.
 */
package com.melvenia.control.util;

import android.content.Context;

import java.io.File;

/**
 * 清除应用数据
 */
public class DataCleanManager {

	/**
	 * 清空应用的每个SharedPreferences文件(/data/data/包名/shared_prefs下的xml)
	 */
	public static void cleanSharedPreference(Context context) {
		String[] files = new File(context.getApplicationInfo().dataDir, "shared_prefs").list();
		// list() gives null when there is no such directory, and then nothing is cleared.
		if (files == null) {
			return;
		}
		for (String file : files) {
			if (file.endsWith(".xml")) {
				// Dropping the four characters of ".xml" gives the preferences name; commit()
				// writes the cleared file before returning.
				context.getSharedPreferences(file.substring(0, file.length() - 4), Context.MODE_PRIVATE)
						.edit().clear().commit();
			}
		}
	}
}
