/*
 * Looks up billing values from XML files bundled in the app's assets, using DomManager and the
 * Element tree. The channel element and the item list are parsed once, on first use, and cached in
 * static fields for the life of the process. Item IDs are read by position in the list and prices
 * by a linear scan.
 */
package com.norlerix.xwmanhua.utils;

import android.content.Context;

import java.util.List;

/**
 * 计费相关
 */
public class BillingManager {
	
	private static Element ChannelId = null;
	private static Element itemList = null;

	/**
	 * 读取渠道标识
	 */
	public static String getChannelId(Context context) {
		if (BillingManager.ChannelId == null) {
			// 解析XML
			Element root = DomManager.parseData(FileUtil.readFromAssets(
					context, "CHANNEL/channel.xml"));

			// Element.find returns either the root itself or the root's direct child whose subtree
			// holds the tag, so the cached node still needs the get lookup below.
			BillingManager.ChannelId = root.find("channelId");
		}

		return BillingManager.ChannelId.get("channelId");
	}

	/**
	 * 按索引读取计费点ID
	 */
	public static String getItemId(Context context, int index) {

		// Charge20.xml is shared with getItemPrice, so whichever method runs first parses it for
		// both.
		if (itemList == null)
			itemList = DomManager.parseData(FileUtil.readFromAssets(context,
					"Charge20.xml")).find("itemList");

		// The index is zero-based over the item list's direct children; an index outside the list
		// makes the list's get throw.
		return itemList.getChildren().get(index).get("itemId");

	}

	public static String getItemPrice(Context context, String itemID) {
		String price = null;
		if (itemList == null) {
			itemList = DomManager.parseData(FileUtil.readFromAssets(context,
					"Charge20.xml")).find("itemList");
		}
		List<Element> lists = itemList.getChildren();
		for (Element element : lists) {
			// Element.get returns an empty string rather than null for a child without an itemId,
			// so this comparison never calls equals on null; with no match the method returns
			// null.
			if (element.get("itemId").equals(itemID)) {
				price = element.get("itemPrice");
				break;
			}
		}
		return price;
	}

}
