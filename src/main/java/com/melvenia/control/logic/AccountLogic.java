/*
 * Base for the detail, points and market logic classes: the constructor loads the saved login
 * settings once, and every request method calls refusal or refusalUtil first, sending its request
 * only when these return null.
 */
package com.melvenia.control.logic;

import android.content.Context;

import com.melvenia.control.bean.CaiXiangSetting;
import com.melvenia.control.network.NetworkUtil;
import com.melvenia.control.util.client.ResultEntity;
import com.melvenia.control.util.client.ResultUtil;
import com.melvenia.control.util.client.Setting;

/**
 * 详情、积分、设置逻辑共用：如ContentBuyLogic，创建时读取登录设置，请求前检查网络与登录
 */
abstract class AccountLogic {

	Context mContext;
	String phoneNum = "";
	String password = "";
	String mode = "1";
	String clientid;//客户认证ID
	String clientKey;//客户认证key
	int serverAddress = 3;
	String saveLogin = "0";//记住密码：1或0

	AccountLogic(Context context) {
		mContext = context;
		// Runs before the stored settings are read, so Setting is initialised with this context
		// first.
		Setting.initSetting(context);
		CaiXiangSetting caiXiangSetting = new CaiXiangSettingManager(mContext).getCaiXiangSetting();
		if (caiXiangSetting != null) {
			phoneNum = caiXiangSetting.getPhone_num();
			password = caiXiangSetting.getPassword();
			clientid = caiXiangSetting.getClientid();
			clientKey = caiXiangSetting.getClientKey();
			saveLogin = caiXiangSetting.getSavelogin();
			mode = caiXiangSetting.getMode();
			// The stored server address must parse as an integer; otherwise the constructor throws
			// NumberFormatException.
			serverAddress = Integer.valueOf(caiXiangSetting.getServerAddress());
		}
	}

	/**
	 * 不能请求时的结果：未连接网络18，未登录9；可以请求时为null
	 */
	ResultEntity refusal() {
		// The network is checked first, so with no connection the result is 18 even when the user
		// is also not logged in.
		if (!NetworkUtil.getNetworkConnectionStatus(mContext)) {
			return new ResultEntity(18, "未连接网络");
		}
		// Only the exact string "1" counts as logged in; null, "0" or any other value gives 9.
		if (saveLogin == null || !saveLogin.equals("1")) {
			return new ResultEntity(9, "未登录");
		}
		return null;
	}

	<T> ResultUtil<T> refusalUtil() {
		ResultEntity refusal = refusal();
		return refusal == null ? null : new ResultUtil<T>(refusal.getResCode(), refusal.getResMsg(), null);
	}
}
