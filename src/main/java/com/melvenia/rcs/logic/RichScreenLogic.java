/*
 * Turns rich screen requests into calls on the phone, detail-info and setting services, and wraps
 * each outcome in a ResultEntity: code 1 on the success paths, 0 on the failure paths. Most
 * network methods test connectivity first. Offline, verifyToken and favoriteRichScreen store their
 * request through FileUtil under ssoTokenKey and collectInfoKey instead of sending it.
 * syncPendingRequests replays them: once online it reads both keys, resends the stored token and
 * favorites, and blanks the keys. The constructor fixes the server address mode, and clearCache
 * applies it again after wiping stored settings.
 */
package com.melvenia.rcs.logic;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.melvenia.control.bean.CaiYinShowingObject;
import com.melvenia.control.bean.RegionInfo;
import com.melvenia.control.biz.CaiYinBaseSettingBiz;
import com.melvenia.control.biz.CaiYinDetailInfoBiz;
import com.melvenia.control.biz.CaiYinPhoneBiz;
import com.melvenia.control.database.DBHelper;
import com.melvenia.control.database.SettingDBHelper;
import com.melvenia.control.exception.ErrorCodeException;
import com.melvenia.control.network.NetworkUtil;
import com.melvenia.control.util.DataCleanManager;
import com.melvenia.control.util.PrintLog;
import com.melvenia.control.util.client.ResultEntity;
import com.melvenia.control.util.client.ResultUtil;
import com.melvenia.control.util.client.Setting;
import com.melvenia.control.util.file.FileManager;
import com.melvenia.control.util.file.FileUtil;
import com.melvenia.control.util.mobile.CallNumberHandleUtils;
import com.melvenia.rcs.bean.MissedCallInfo;

import java.io.File;

/**
 * 增强屏显 底层划分的SDK类库
 */
public class RichScreenLogic {
	
	//日志标签
	static final String TAG = "RichScrnPersonBiz";
	/**
	 * FileUtil key for the token saved while offline. verifyToken writes it and
	 * syncPendingRequests reads and blanks it, so only one token is kept and a newer offline token
	 * replaces an older one.
	 */
	static String ssoTokenKey = "ssoLoginToken";
	/**
	 * FileUtil key for queued favorites, stored as one flat comma list of type,id pairs; for
	 * example, "0,a1,2,v9" holds two requests.
	 */
	static String collectInfoKey = "collectInfo";
	//配置文件业务逻辑操作
	CaiYinBaseSettingBiz baseSettingBiz = null;
	
	//服务器地址模式
	String mode = "4";
	
	//上下文
	Context mContext;
	
	/*
	 * 默认构造函数用来初始化一些对象,主要是参数赋值.
	 * @param baseCxt 上下文
	 */
	public RichScreenLogic(Context baseCxt) {
		//全局变量赋值
		mContext = baseCxt;
		//创建配置文件业务逻辑操作类
		baseSettingBiz = new CaiYinBaseSettingBiz(mContext);
		//设置服务器地址
		baseSettingBiz.setServerAddress(mode);
		//初始化彩印业务
		CaiYinPhoneBiz pBiz = new CaiYinPhoneBiz(mContext);
		pBiz.init(2);
	}
	
	/**
	 * 联网切换同步数据：补发断网时保存的token验证和收藏请求
	 */
	public ResultEntity syncPendingRequests() {
		// Offline, neither queue is read, so the stored requests stay for a later call.
		if(NetworkUtil.getNetworkConnectionStatus(mContext)) {
			// The two queues sit in separate try blocks, so a storage error on the token key skips
			// only the token and the favorites are still replayed.
			try {
				//token验证逻辑判断
				String ssoToken = FileUtil.loadData(ssoTokenKey);
				// A blank value and the literal text "null" both count as nothing pending.
				if(ssoToken!=null && !ssoToken.equals("") && !ssoToken.equals("null")){
					//验证TOKEN
					ResultEntity resultEntity = verifyToken(ssoToken);
					//判断是否成功
					if(resultEntity!=null && resultEntity.isSuccessed()){
						// The stored token is blanked after this check whether or not verification
						// succeeded, so a rejected token is not retried on the next sync.
						PrintLog.i(TAG, "统一认证成功"); 
					}
					else{
						PrintLog.i(TAG, "统一认证失败");
					}
					//清空token
					FileUtil.saveData(ssoTokenKey, "");
				}
			} catch(ErrorCodeException e) {
			}
			try {
				//数组逻辑判断
				String collectInfo = FileUtil.loadData(collectInfoKey);
				if(collectInfo!=null && !collectInfo.equals("") && !collectInfo.equals("null")){
					//数组逻辑判断
					String[] infoList = collectInfo.split(",");
					// Pairs are counted by halving the element count: "0,a1,2" splits into 3
					// parts, len is 1, and the unpaired trailing "2" is ignored.
					int len = infoList.length/2;
					if(len>0){
						ResultEntity resultEntity = null;
						// Each pair goes through favoriteRichScreen, which posts it while online.
						// Only the last pair's result decides the log line, and the queue is
						// blanked afterwards whatever the outcomes.
						for(int i=0;i<len;i++) {
							//循环执行收藏监听逻辑
							resultEntity = favoriteRichScreen(infoList[i*2+0],infoList[i*2+1]);
						}
						//判断是否成功
						if(resultEntity!=null && resultEntity.isSuccessed()){
							PrintLog.i(TAG, "收藏成功"); 
						}
						else{
							PrintLog.i(TAG, "收藏失败");
						}
						//清空收藏信息
						FileUtil.saveData(collectInfoKey, "");
					}
				}
			} catch(ErrorCodeException e) {
			}
		}
		else{
			PrintLog.i(TAG, "当前无网络");
		}
		// Code 1 is returned whether or not a network was present and whatever the replays
		// returned.
		return new ResultEntity(1,"切换网络状态成功。");
	}
	
	/**
	 * 登录操作方法实现
	 * @param loginType
	 * @param username
	 * @param password
	 * @return
	 */
	public ResultEntity login(int loginType,String username, String password) {
		ResultEntity resultEntity = null;
		if (NetworkUtil.getNetworkConnectionStatus(mContext)) {
			CaiYinPhoneBiz pBiz = new CaiYinPhoneBiz(mContext);
			// Only login type 1 is handled; any other value returns code 0 without a network call.
			switch (loginType) {
			case 1:
				resultEntity = pBiz.login(username, password);
				break;
			default:
				resultEntity = new ResultEntity(0, "登录失败,没有该类型登录方式!");
				break;
			}
		} else {
			resultEntity = new ResultEntity(0, "当前无网络,请联网之后重试");
		}
		return resultEntity;
	}
	
	/**
	 * 初始化增强屏显需要的东西主要是缓存文件的大小
	 * @param size 
	 */
	public ResultEntity init(int size) {
		ResultEntity resultEntity = null;
		// Minimum is 5 MB; 5 is stored as 5 * 1024 * 1024 = 5242880 bytes, in long arithmetic.
		if(size<5){
			// For example, init(4) returns code 0 and writes nothing, so any earlier
			// DefaultFileSize stays as it was.
			resultEntity = new ResultEntity(0, "初始化失败,初始化文件大小不能够小于5M");
		}
		else{
			try {
				//默认存储数据
				FileUtil.saveData("DefaultFileSize",size*1024L*1024);
				resultEntity = new ResultEntity(1, "初始化成功");
			} catch (ErrorCodeException e) {
				// A storage failure becomes code 0 with no detail taken from the exception.
				resultEntity = new ResultEntity(0, "初始化失败");
			}
		}
		return resultEntity;
	}
	
	/**
	 * 查询增强屏显方法
	 * @param number
	 * @param callSid
	 */
	public ResultUtil<MissedCallInfo> queryRichScreen(String number,String callSid) {
		//返回值
		ResultUtil<MissedCallInfo> result = null;
		try {
			MissedCallInfo info = new MissedCallInfo();
			// 声明一个查询彩印对象
			CaiYinPhoneBiz caiYinB = new CaiYinPhoneBiz(mContext);
			// 声明一个彩印返回对象
			CaiYinShowingObject showObject = caiYinB.selectNewDisplay(number);
			// A stored display counts only if its URL is non-empty; otherwise the default show URL
			// is used with source type "0".
			if(showObject!=null && showObject.getUrl()!=null && !showObject.getUrl().equals("")){  
				// The remote URL is mapped to a local path, and the file must exist there. If it
				// is missing, the default media is shown, the same as when no URL exists.
				String realUrl = Setting.getLocalHighPath(showObject.getUrl());
				File file = new File(realUrl);
				if(!file.exists()){
					info.setSourceType("0");
					info.setLocalSourceUrl(CallNumberHandleUtils.getDefaultShowUrl(mContext));
				}
				else{
					// The source type is derived from the URL by Setting, but only when the local
					// file is present.
					info.setSourceType(Setting.getSourceType(showObject.getUrl()));
					info.setLocalSourceUrl(realUrl);
				}
			}
			else{
				info.setSourceType("0");
				info.setLocalSourceUrl(CallNumberHandleUtils.getDefaultShowUrl(mContext));
			}
			// When the URL is unusable, the cid and greeting are still copied from showObject, so
			// the default media is paired with the stored text.
			info.setCid(showObject.getCid());
			info.setGreeting(showObject.getGreeting());//问候语
			info.setMissdn(number);
			info.setMissdnAddress(CallNumberHandleUtils.getNumberType(mContext, number));
			//赋值
			result = new ResultUtil<MissedCallInfo>(1,callSid+"查询增强屏显成功",info);
		}
		catch(Exception e) {
			// Any exception during lookup or file checks yields code 0 and a null info, with
			// callSid prefixed to the message.
			result = new ResultUtil<MissedCallInfo>(0,callSid+"查询增强屏显失败",null);
		}
		return result;
	}
	
	/**
	 * 更新/下载增强屏显方法
	 * @param callSid
	 * @param newUrl
	 */
	public ResultEntity updateRichScreen(String callSid,String newUrl) {
		//返回值
		ResultEntity resultEntity = null;
		try {
			//判单联网是否存在
			if (NetworkUtil.getNetworkConnectionStatus(mContext)) {	
				//联网时更新/下载增强屏显
				CaiYinPhoneBiz caiYinB = new CaiYinPhoneBiz(mContext);
				// The phone service's result is passed back unchanged.
				resultEntity = caiYinB.getCaiYinNewDisplay(callSid);
			}
			else{
				//返回值
				resultEntity = new ResultEntity(0,"当前没有联网,无法更新/下载增强屏显。");
			}
		} 
		catch(Exception e) {
			//返回值
			resultEntity = new ResultEntity(0,"更新/下载增强屏显失败!");
		}
		//返回结果
		return resultEntity;
	}
	
	/**
	 * 收藏增强屏显方法
	 * @param actionType
	 * @param resouceId
	 */
	public ResultEntity favoriteRichScreen(String actionType,String resouceId) {
		//返回值
		ResultEntity resultEntity = null;
		try{
			//判单联网是否存在
			if (NetworkUtil.getNetworkConnectionStatus(mContext)) {	
				//定义对象
				CaiYinDetailInfoBiz caiYinDetailInfoBiz = new CaiYinDetailInfoBiz(mContext);
				// Types "0" and "1" both post a picture favorite and "2" posts a video favorite,
				// each with the fixed second argument "0.0". Any other non-empty type is rejected,
				// and an empty type or ID gets its own message.
				if(actionType!=null && !actionType.equals("") && (actionType.equals("0") || actionType.equals("1")) && resouceId!=null && !resouceId.equals("")){
					resultEntity = caiYinDetailInfoBiz.postPicFavoriteRepository(resouceId,"0.0");
				}
				else if(actionType!=null && !actionType.equals("") && actionType.equals("2") && resouceId!=null && !resouceId.equals("")){
					resultEntity = caiYinDetailInfoBiz.postVedioFavoriteRepository(resouceId,"0.0");
				}
				else if(actionType!=null && !actionType.equals("") && resouceId!=null && !resouceId.equals("")){
					//返回值
					resultEntity = new ResultEntity(0,"收藏增强屏显失败,该增强屏显资源类型不存在!");
				}
				else{
					//返回值
					resultEntity = new ResultEntity(0,"收藏增强屏显失败,该增强屏显资源类型或ID不能为空!");
				}
			}
			//处理断网执行收藏操作，先保存请求，联网后再补发
			else{
				// Offline, the same three types are accepted but queued instead of sent. For
				// example, a stored "0,a1" plus ("2","v9") becomes "0,a1,2,v9".
				if(actionType!=null && !actionType.equals("") && (actionType.equals("0") || actionType.equals("1") || actionType.equals("2")) && resouceId!=null && !resouceId.equals("")){
					try{
						//读取已保存的收藏请求（从未保存过时没有文件）
						String collectStr = null;
						// Before the first queued favorite there is nothing to load, so a load
						// error is swallowed and the queue starts fresh.
						try {
							collectStr = FileUtil.loadData(collectInfoKey);
						} catch (ErrorCodeException e) {
						}
						if(collectStr!=null && !collectStr.equals("") && !collectStr.equals("null")){
							//对象赋值
							collectStr = collectStr + "," + actionType + "," + resouceId;
						}
						else{
							//对象赋值
							collectStr = actionType + "," + resouceId;
						}
						// Write errors are ignored, and the accepted message below is returned
						// either way, with code 0 even though the request was queued.
						FileUtil.saveData(collectInfoKey, collectStr);
					}catch(Exception e){
						
					}
					//返回值
					resultEntity = new ResultEntity(0, "正在访问彩印业务平台,收藏请求已受理,受理情况请进入增强屏显查看!");
				}
				else if (actionType!=null && !actionType.equals("") && resouceId!=null && !resouceId.equals("")) {
					//返回值
					resultEntity = new ResultEntity(0,"收藏增强屏显失败,该增强屏显资源类型不存在!");
				}
				else{
					//返回值
					resultEntity = new ResultEntity(0,"收藏增强屏显失败,该增强屏显资源类型或ID不能为空!");
				}
			}
		} catch(Exception e) {
			//返回值
			resultEntity = new ResultEntity(0,"收藏增强屏显过程异常!");
		}
		//返回结果
		return resultEntity;
	}
	
	/**
	 * 清除增强屏显缓存相关操作
	 */
	public ResultEntity  clearCache(String number) {
		ResultEntity resultEntity = null;
		// Databases, shared preferences and two cache directories are wiped in turn. A throw at
		// any step skips the rest, including the server address reset, and returns code 0.
		try {
			// 1,清除数据库
			PrintLog.i(TAG, "清除缓存：caixiang_setting.db状态" 
					+ DBHelper.getInstance(mContext).clearDBHelper());
			PrintLog.i(TAG, "清除缓存：caixiang.db状态"
					+ SettingDBHelper.getInstance(mContext).clearSettingDBHelper());
			// 2,清除SharePreference对象目的自动登录标识以及本机号码和彩印次数以及模式值
			DataCleanManager.cleanSharedPreference(mContext);			
			// 3,清除缓存目录
			Boolean isCleared = FileManager.cleanDirectory(FileManager
					.getCachePath());
			PrintLog.i(TAG, "清除缓存：" + FileManager.getCachePath() + "状态"
					+ isCleared);
			isCleared = FileManager.cleanDirectory(FileManager
					.getDownLoadImagePath());
			PrintLog.i(TAG, "清除缓存：" + FileManager.getDownLoadImagePath()
					+ "状态" + isCleared);
			// 结束时候重新设置环境地址
			baseSettingBiz.setServerAddress(mode);
			//返回值
			resultEntity = new ResultEntity(1,"清除缓存成功!");
		}
		catch(Exception e){
			//返回值
			resultEntity = new ResultEntity(0,"清除缓存失败!");
		}
		//返回值
		return resultEntity;	
	}
	
	/**
	 * 请求更新归属地逻辑处理方法
	 */
	public ResultEntity updateRegion(String callSid) {
		//返回值
		ResultEntity resultEntity = null;
		try{
			if (NetworkUtil.getNetworkConnectionStatus(mContext)) {
				//彩印业务类
				CaiYinPhoneBiz pBiz = new CaiYinPhoneBiz(mContext);
				ResultUtil<RegionInfo> resultUtil = pBiz.getRegionLatest();
				// A failed or null region lookup is reported as a timeout. A successful lookup
				// with no attached info still returns code 1 without downloading.
				if (resultUtil != null && resultUtil.isSuccessed()) {
					// 执行逻辑
					RegionInfo regionInfo = resultUtil.getAttachObj();					
					// 更新下载信息
					if (regionInfo != null) {
						// 判断版本是否一致，不一致下载，一致不更新
						SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(mContext);
						// With no stored version the default "1.0.0" is compared, so a server
						// version of exactly "1.0.0" counts as current and nothing is downloaded.
						String ruleversion = preferences.getString("ruleversion", "1.0.0");
						// A matching version returns the same code-1 message as a started
						// download, but no download runs.
						if (regionInfo.getVersion() != null && regionInfo.getVersion().equals(ruleversion)) {
							// 相同可以访问数据处理
							//返回值
							resultEntity = new ResultEntity(1,"正在访问彩印业务平台，开始下载/更新归属地!");
						} else {
							// The version is stored before the download starts; a failed download
							// drops it again, so a later call downloads again.
							if (regionInfo.getVersion() != null && !regionInfo.getVersion().equals("")) {
								// 更新版本
								preferences.edit().putString("ruleversion", regionInfo.getVersion()).commit();
							}
							// A download starts only with a non-empty URL. An empty one returns
							// code 0 even though the new version may already have been stored
							// above.
							if (regionInfo.getUrl() != null && !regionInfo.getUrl().equals("")) {
								//返回值
								resultEntity = new ResultEntity(1,"正在访问彩印业务平台，开始下载/更新归属地!");
								String urlPath = regionInfo.getUrl();
								// 下载更新适配数据
								pBiz.updateOrDownloadRegion(urlPath);
							} else {
								//返回值
								resultEntity = new ResultEntity(0,"下载/更新归属地数据失败,由于归属地数据连接不存在!");
							}
						}
						
					} else {		
						//返回值
						resultEntity = new ResultEntity(1,"正在访问彩印业务平台，开始下载/更新归属地!");
					}
				} else {
					//返回值
					resultEntity = new ResultEntity(0,"请求超时异常,无法更新归属地数据!");
				}
			}
			//无网络
			else {
				//返回值
				resultEntity = new ResultEntity(0,"当前没有联网,无法更新归属地数据!");
			}
		}
		catch(Exception e){
			//返回值
			resultEntity = new ResultEntity(0,"下载/更新归属地数据过程异常!");
		}
		//返回值
		return resultEntity;
	}
	
	/**
	 * 保存本机号码
	 * @param pNumber 本机号码
	 */
	public ResultEntity savePhoneNumber(String pNumber) {
		//返回值
		ResultEntity resultEntity = null;
		try{
			//保存本机号码到配置配置文件中
			CaiYinBaseSettingBiz cbsBiz = new CaiYinBaseSettingBiz(mContext);
			// Exceptions from saving the number are caught, and their text is appended to the
			// code-0 message.
			cbsBiz.setPhone_num(pNumber);
			//返回值
			resultEntity = new ResultEntity(1,"保存本机号码成功!");
		}catch(Exception e){
			resultEntity = new ResultEntity(0,"保存本机号码失败"+e.toString());
		}
		//返回值
		return resultEntity;
	}
	
	/**
	 * 根据token验证获取终端用户信息,断网时保存token待联网后验证
	 * @param token ssoToken
	 */
	public ResultEntity verifyToken(String token) {
		ResultEntity resultEntity = null;
		// Online, the token is sent at once and the phone service's result is returned. Offline,
		// it is stored for syncPendingRequests and code 0 is returned, with any storage error
		// ignored.
		if (NetworkUtil.getNetworkConnectionStatus(mContext)) {		
			CaiYinPhoneBiz pBiz = new CaiYinPhoneBiz(mContext);
			resultEntity = pBiz.tokenMsisdn(token);
		} else {
			try {
				//保存token
				FileUtil.saveData(ssoTokenKey,token);
			} catch (Exception e) {}
			//返回值
			resultEntity = new ResultEntity(0, "当前没有联网,验证终端用户信息已受理。");
		}
		return resultEntity;
	}
		
}
