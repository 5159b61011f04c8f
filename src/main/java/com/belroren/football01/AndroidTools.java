/*
 * Static helpers that launch system intents for an Activity: opening a URL, rating the game in a
 * store app, sharing a store link, inflating a layout, and reading device info. rateGame relies on
 * getAppList. It scans the space-joined list of package names for the store package and uses the
 * result to decide whether to bind the rating intent to that package.
 */
package com.belroren.football01;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;

import java.util.List;

public class AndroidTools {
	static final String url = "market://details?id=com.dipper.block2048";

	/**
	 * Flag 0 requests no extra package details. Each name is followed by a space, so two packages
	 * give "a.b c.d ", and an empty list gives "".
	 */
	public static String getAppList(Activity activity) {
		List<PackageInfo> packlist = activity.getPackageManager()
				.getInstalledPackages(0);
		String str = "";
		for (int i = 0; i < packlist.size(); i++) {
			PackageInfo pak = packlist.get(i);
			str = str + pak.packageName + " ";
		}
		return str;
	}

	public static String getIMEI(Activity ac) {
		TelephonyManager telephonyMgr = (TelephonyManager) ac
				.getSystemService(Context.TELEPHONY_SERVICE);
		return telephonyMgr.getDeviceId();
	}

	public static View getView(int resource, Activity activity) {
		// With a null parent, the root's XML layout params are not applied until the caller
		// attaches the view.
		return LayoutInflater.from(activity).inflate(resource, null);
	}

	public static void openURL(String url, Activity activity) {
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri
				.parse(url)));
	}

	public static void rateGame(Activity activity) {
		String str = getAppList(activity);
		// A plain substring test on the joined list. On a match the intent is bound to that
		// package; otherwise the system chooses any handler for market: links.
		if (str.contains("com.android.vending")) {
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_VIEW);
			intent.setData(Uri
					.parse("market://details?id=" + activity.getPackageName()));
			intent.setPackage("com.android.vending");
			activity.startActivity(intent);
		} else {
			activity.startActivity(new Intent(Intent.ACTION_VIEW,
					Uri.parse("market://details?id=" + activity.getPackageName())));
		}
	}

	public static void shareGame(Activity activity) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain"); // 纯文本
		intent.putExtra(Intent.EXTRA_SUBJECT, "Share");
		intent.putExtra(Intent.EXTRA_TEXT,
				"market://details?id=" + activity.getPackageName());
		activity.startActivity(Intent.createChooser(intent, activity.getTitle()));
	}
}
