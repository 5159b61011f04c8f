/*
 * Static tables for the purchase flow. The START_FEE handler looks up a pay id's SDK code in
 * payCodes and its item description in payStrings, both keyed 1 to 15.
 */
package com.gardavan.zjlx;

import java.util.HashMap;

public class SDKUtil {
	public static final String APPID = "YOUR_APP_ID";
	public static final String APPKEY = "YOUR_APP_KEY";
	public static final int plantFromID = 4133;

	/**
	 * Filled once in the static initializer. These maps are public and mutable, so any change
	 * affects every later purchase lookup.
	 */
	public static HashMap<Integer, String> payCodes;
	public static HashMap<Integer, String> payStrings;

	static {
		payCodes = new HashMap<Integer, String>();
		payCodes.put(1, "5148715");
		payCodes.put(2, "5148716");
		payCodes.put(3, "5148717");
		payCodes.put(4, "5148727");
		payCodes.put(5, "5148718");
		payCodes.put(6, "5148719");
		payCodes.put(7, "5148720");
		payCodes.put(8, "5148721");
		payCodes.put(9, "5148728");
		payCodes.put(10, "5148722");
		payCodes.put(11, "5148723");
		payCodes.put(12, "5148724");
		payCodes.put(13, "5148725");
		payCodes.put(14, "5148726");
		payCodes.put(15, "5148729");

		// Keys must match payCodes. An id present in only one map puts a null field into the
		// payment request.
		payStrings = new HashMap<Integer, String>();
		payStrings.put(1, "\u50da\u673a");
		payStrings.put(2, "\u8ffd\u8e2a\u98de\u5f39");
		payStrings.put(3, "\u65e0\u654c");
		payStrings.put(4, "\u79bb\u5b50\u53cd\u5c04\u76fe");
		payStrings.put(5, "\u91cd\u706b\u529b");
		payStrings.put(6, "\u706b\u529b\u5347\u7ea7");
		payStrings.put(7, "\u4e09\u5f39\u9f50\u53d1");
		payStrings.put(8, "\u8ff7\u4f60\u673a\u67aa");
		payStrings.put(9, "\u7edd\u62db");
		payStrings.put(10, "\u8d2d\u4e706\u5143xp");
		payStrings.put(11, "\u8d2d\u4e708\u5143xp");
		payStrings.put(12, "\u8d2d\u4e7010\u5143xp");
		payStrings.put(13, "\u8d2d\u4e7012\u5143xp");
		payStrings.put(14, "\u8d2d\u4e7015\u5143xp");
		payStrings.put(15, "\u4e00\u952e\u590d\u6d3b");
	}
}
