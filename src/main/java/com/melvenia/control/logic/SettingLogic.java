/*
 * Sends the user's showing and playing settings to the platform through ShowingDao. Each public
 * method first calls the inherited refusal() check and, when it gives a non-null ResultEntity,
 * returns that unchanged without calling the DAO. Otherwise it passes the caller's number and
 * password, the current UTC time from UTCCode.getCurrentUTC(), and the server address, context and
 * client credentials held by AccountLogic.
 */
package com.melvenia.control.logic;

import android.content.Context;

import com.melvenia.control.bean.CRSProfile;
import com.melvenia.control.dao.ShowingDao;
import com.melvenia.control.util.UTCCode;
import com.melvenia.control.util.client.ResultEntity;

import java.util.ArrayList;

/**
 * 设置展示与播放内容；帐号与密码由调用者给出，登录状态、服务器与客户认证取自设置
 */
public class SettingLogic extends AccountLogic {

	/**
	 * One DAO instance is taken from ShowingDao.getInstance() when this logic object is created.
	 */
	private ShowingDao dao = ShowingDao.getInstance();

	public SettingLogic(Context context) {
		super(context);
	}

	/**
	 * 全天向MutexModeLst中的号码展示caiSettings的内容；needShow为展示类型"1"，否则"0"。
	 * 彩铃名rbtName在平台接口中没有位置，不发送
	 */
	public ResultEntity setCaiYinShow(CRSProfile caiSettings, String rbtName, boolean needShow, String userName,
			String password, String msisdn, ArrayList<String> MutexModeLst) {
		ResultEntity refusal = refusal();
		return refusal != null ? refusal
				: dao.setShow2(userName, msisdn, password, caiSettings.getContentId(), "000000", "240000",
						needShow ? "1" : "0", MutexModeLst, UTCCode.getCurrentUTC(), "", serverAddress, mContext, clientid,
						clientKey);
	}

	/**
	 * Uses the same refusal gate as setCaiYinShow; contentId and mktFlds go to postSetupContent2,
	 * and the DAO receives msisdn as its first argument.
	 */
	public ResultEntity postSetupContent(String contentId, ArrayList<String> mktFlds, String userName, String password,
			String msisdn) {
		ResultEntity refusal = refusal();
		return refusal != null ? refusal
				: dao.postSetupContent2(msisdn, password, UTCCode.getCurrentUTC(), "240000", mktFlds, contentId, "", "",
						serverAddress, mContext, clientid, clientKey);
	}

	/**
	 * Works like postSetupContent but calls postSetupBox2 with the same argument order.
	 */
	public ResultEntity postSetupBox(String contentId, ArrayList<String> mktFlds, String userName, String password,
			String msisdn) {
		ResultEntity refusal = refusal();
		return refusal != null ? refusal
				: dao.postSetupBox2(msisdn, password, UTCCode.getCurrentUTC(), "240000", mktFlds, contentId, "", "",
						serverAddress, mContext, clientid, clientKey);
	}
}
