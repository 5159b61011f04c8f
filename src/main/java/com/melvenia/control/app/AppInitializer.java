/*
 * Runs Setting's two start-up steps in order: the setting context and screen first, then the
 * version.
 */
package com.melvenia.control.app;

import android.content.Context;

import com.melvenia.control.util.client.Setting;

/**
 * SDK初始化：设置的上下文与屏幕尺寸，以及请求头所带的版本号
 */
public class AppInitializer {

	public static void initialize(Context context) {
		Setting.initSetting(context);
		Setting.setVersion(context);
	}
}
