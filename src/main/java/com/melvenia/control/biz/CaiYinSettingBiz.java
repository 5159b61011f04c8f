/*
 * Passes setting requests (showing profile, playback content and box content) straight to a
 * SettingLogic built from the given Context, and returns its ResultEntity unchanged. Each call
 * carries its own user name, password and number, so this class keeps no login state of its own.
 */
package com.melvenia.control.biz;

import android.content.Context;

import com.melvenia.control.bean.CRSProfile;
import com.melvenia.control.logic.SettingLogic;
import com.melvenia.control.util.client.ResultEntity;

import java.util.ArrayList;

public class CaiYinSettingBiz {
	SettingLogic settingLogic;

	public CaiYinSettingBiz(Context context) {

		settingLogic = new SettingLogic(context);
	}

	/**
	 * 设置彩息(包括彩铃、新版彩屏)
	 */

	public ResultEntity setCaiYinShow(CRSProfile caiSettings, String rbtName, boolean needShow, String userName,
			String password, String msisdn, ArrayList<String> MutexModeLst) {

		return settingLogic.setCaiYinShow(caiSettings, rbtName, needShow, userName, password, msisdn, MutexModeLst);
	}

	/**
	 * 设置播放内容
	 */
	public ResultEntity postSetupContent(String contentId, ArrayList<String> mktFlds, String userName, String password,
			String msisdn) {
		return settingLogic.postSetupContent(contentId, mktFlds, userName, password, msisdn);
	}

	/**
	 * 盒子设置播放内容
	 */
	public ResultEntity postSetupBox(String contentId, ArrayList<String> mktFlds, String userName, String password,
			String msisdn) {
		// Takes the same arguments as postSetupContent but calls the box variant of the logic.
		return settingLogic.postSetupBox(contentId, mktFlds, userName, password, msisdn);
	}

}
