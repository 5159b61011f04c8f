/*
 * Gives the app one entry point to the ringtone and display features. Almost every method passes
 * its arguments unchanged to a CaiYinManager built in the constructor and returns that result
 * untouched. The display switch is the exception: it goes to CaiYinBaseSettingBiz and is stored as
 * "1" or "0". The Context and both helpers are created once per instance and shared by all calls.
 * initSDK is the only method that chains two manager calls, running init and then the SIM login.
 */
package com.melvenia.control.biz;

import android.content.Context;

import com.melvenia.control.bean.BuddySettingsCRS;
import com.melvenia.control.bean.CaiXiangShowingObject;
import com.melvenia.control.bean.CaiYinShowingObject;
import com.melvenia.control.bean.ClientResult;
import com.melvenia.control.bean.MediaResult;
import com.melvenia.control.bean.MsisdnInfo;
import com.melvenia.control.bean.RegionInfo;
import com.melvenia.control.bean.SoftwarePackage;
import com.melvenia.control.bean.UserStatus;
import com.melvenia.control.logic.CaiYinManager;
import com.melvenia.control.util.PrintLog;
import com.melvenia.control.util.client.ResultEntity;
import com.melvenia.control.util.client.ResultUtil;

import java.util.ArrayList;

public class CaiYinPhoneBiz {
	/**
	 * Kept so that smsLogin and initSDK can hand the same Context to the SIM login later.
	 */
	Context mContext;
	CaiYinManager logic;
	CaiYinBaseSettingBiz baseSettingBiz;

	/**
	 * getPackageName is called on the context at once for the log line, so a null context fails
	 * here before either helper is built.
	 */
	public CaiYinPhoneBiz(Context context) {
		this.mContext = context;
		PrintLog.i("TAG", "初始化包名" + mContext.getPackageName());
		logic = new CaiYinManager(context);
		baseSettingBiz = new CaiYinBaseSettingBiz(context);
	}

	public String getPackNameSetting() {
		return logic.getPackNameSetting();
	}

	/**
	 * 取得ClientKey
	 * 
	 * @param appId
	 * @return
	 */
	public ResultUtil<ClientResult> getClientKey(String appId) {
		return logic.getClientKey(appId);
	}

	/**
	 * 验证手机号码
	 * 
	 * @param msisdn
	 * @return
	 */
	public ResultUtil<UserStatus> getPassword(String msisdn) {
		return logic.getPassword(msisdn);
	}

	/**
	 * 从令牌得到msisdn和UserName
	 * 
	 * @param keyTo
	 * @return
	 */
	public ResultEntity tokenMsisdn(String keyTo) {
		return logic.tokenMsisdn(keyTo);
	}

	/**
	 * 用户信息初始化
	 * 
	 * @param clientId
	 * @param key
	 * @param phone
	 * @return
	 */
	public ResultEntity initialUserInfo(String clientId, String key, String phone) {
		return logic.initialUserInfo(clientId, key, phone);
	}

	/**
	 * 初始化
	 * 
	 * @param mode
	 * @return
	 */

	public ResultEntity init(int mode) {
		return logic.init(mode);

	}

	/**
	 * 彩铃 登录
	 * 
	 * @param userName
	 * @param password
	 * @return
	 */
	public ResultEntity login(String userName, String password) {
		return logic.login(userName, password);
	}

	/**
	 * 彩铃 得到showing
	 * 
	 * @return
	 */
	public CaiXiangShowingObject select() {
		return logic.select();
	}

	/**
	 * 彩铃 根据号码得到showing
	 * 
	 * @param phone
	 * @return
	 */
	public CaiXiangShowingObject select(String phone) {
		return logic.select(phone);
	}

	/**
	 * 
	 * 彩铃 更新showing
	 * 
	 */
	public void update_showing(ArrayList<BuddySettingsCRS> bss) {

		logic.update_showing(bss);
	}

	/**
	 * 退出
	 * 
	 */
	public ResultEntity logOut() {
		return logic.logOut();
	}

	/**
	 * 判断是否成功登陆
	 */
	public boolean isLogin() {
		return logic.isLogin();
	}

	// 彩大师

	/**
	 * 更新或下载地区代码
	 * 
	 * @param url
	 */
	public void updateOrDownloadRegion(String url) {
		logic.updateOrDownloadRegion(url);

	}

	/**
	 * 根据手机号码查询showing
	 * 
	 * @param phoneNumber
	 * @return
	 */
	public CaiXiangShowingObject selectPhone(String phoneNumber) {
		return logic.selectPhone(phoneNumber);

	}

	/**
	 * 从服务器端获取最新的软件包信息
	 * 
	 * @return
	 */
	public ResultUtil<SoftwarePackage> phoneLatest() {
		return logic.phoneLatest();
	}

	/**
	 * 得到地域的更新时间
	 * 
	 * @return
	 */
	public ResultUtil<RegionInfo> getRegionLatest() {

		return logic.getRegionLatest();
	}

	/**
	 * 新彩铃控制专用
	 * 
	 * @param msisdn
	 * @param type
	 * @param userToken
	 */
	public ResultEntity hxtlLogin(String msisdn, String type, String userToken) {

		return logic.hxtlLogin(msisdn, type, userToken);
	}

	/**
	 * Saves the caller's package name through the manager. With a null context a fixed default
	 * name is saved instead, so the stored value is never null.
	 */
	public void setPackNameSetting(Context context) {
		String packName = null;
		if (context != null) {
			packName = context.getPackageName();
		} else {
			packName = "com.melvenia.polychrome.ui";
		}
		logic.savePackageName(packName);
	}

	/**
	 * 彩屏
	 * 
	 * @param phone
	 * @return
	 */
	public ResultEntity getPolyChrome(String phone) {
		
		return logic.getPolyChrome(phone);
		
	}

	/**
	 * 新版彩屏
	 * 
	 * @param phone
	 * @return
	 */
	public ResultEntity getCaiYinNewDisplay(String phone) {
		return logic.getCaiYinNewDisplay(phone);
	}

	/**
	 * 彩屏
	 * 
	 * @param phone
	 * @return
	 */
	public CaiYinShowingObject selectNewDisplay(String phone) {
		return logic.selectNewDisplay(phone);
	}

	/**
	 * 彩屏
	 */
	public ResultUtil<MsisdnInfo> getMsisdnInfo(String imsi) {
		return logic.getMsisdnInfo(imsi);
	}

	/**
	 * 彩屏
	 */
	public ResultUtil<MediaResult> getMediaByContentId(String contentId, String rbtFlag) {
		return logic.getMediaByContentId(contentId, rbtFlag);
	}

	/**
	 * 读取显示开关
	 */
	public Boolean getShowingOpenOrClose() {
		return baseSettingBiz.getShowRing();
	}

	/**
	 * 设置显示开关
	 */

	public void setShowingOpenOrClose(Boolean isOpen) {
		// Maps true to "1" and false to "0". A null argument throws NullPointerException when the
		// Boolean is unboxed.
		baseSettingBiz.setShowRing(isOpen ? "1" : "0");
	}

	/**
	 * 登陆sim卡
	 * 
	 * @return
	 */
	public ResultEntity smsLogin() {
		return logic.loginWithSim(mContext);
	}

	/**
	 * 初始化并登陆sim卡
	 * @param mode
	 * @return
	 */
	public ResultEntity initSDK(int mode) {
		// init runs first, and loginWithSim runs after it even when init failed, so a SIM login is
		// always attempted.
		ResultEntity entity = logic.init(mode);
		
		ResultEntity entity2 = logic.loginWithSim(mContext);
		ResultEntity rt = null;
		// Succeeds only when both results are non-null and both report success. The messages of
		// the two inner results are dropped and replaced by a fixed text with code 1 for success
		// or 0 for failure.
		if (entity2 != null && entity != null && entity2.isSuccessed() && entity.isSuccessed()) {
			rt = new ResultEntity(1, "初始化成功");
		} else {
			rt = new ResultEntity(0, "初始化失败");
		}
		return rt;
	}

	/**
	 * 发送短信
	 * 
	 * @param imsi
	 * @param context
	 */
	public void sendSMS(String imsi, Context context) throws Exception {
		
		
			// Exceptions from the manager are not caught here and reach the caller through the
			// throws clause.
			logic.sendSMS(imsi, context) ;
		
	}
}
