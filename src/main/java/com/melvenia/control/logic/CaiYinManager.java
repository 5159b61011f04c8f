/*
 * Keeps the current user's login and server settings, calls the remote CaiYinApi with them, and
 * keeps local DBContext tables of per-number display images in step with the server. The
 * constructor copies the stored settings into instance fields, and every remote call passes those
 * fields along. Each login path writes new values back through setLoginSetting, so later calls on
 * the same instance use them. The update methods check login state and network mode on the
 * caller's thread, then fetch data, download both images and rewrite rows on a background thread,
 * while refreshDefaultUrl refreshes the fallback URL at the same time. The select methods read
 * those tables and fall back to the stored system default URL when nothing matches.
 */
package com.melvenia.control.logic;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.telephony.SmsManager;

import com.melvenia.control.app.AppInitializer;
import com.melvenia.control.bean.BuddySettingsCRS;
import com.melvenia.control.bean.CRSInfo;
import com.melvenia.control.bean.CaiXiangSetting;
import com.melvenia.control.bean.CaiXiangShowingObject;
import com.melvenia.control.bean.CaiYinShowingObject;
import com.melvenia.control.bean.ClientResult;
import com.melvenia.control.bean.DefaultCRSInfo;
import com.melvenia.control.bean.DisplayResult;
import com.melvenia.control.bean.DisplaySettingInfo;
import com.melvenia.control.bean.MediaResult;
import com.melvenia.control.bean.MsisdnInfo;
import com.melvenia.control.bean.RegionInfo;
import com.melvenia.control.bean.SoftwarePackage;
import com.melvenia.control.bean.UserStatus;
import com.melvenia.control.bean.UserTokenInfo;
import com.melvenia.control.dao.CaiYinApi;
import com.melvenia.control.database.DBContext;
import com.melvenia.control.database.Impl.CaiXiangGroupShowingStrategy;
import com.melvenia.control.database.Impl.CaiXiangShowingStrategy;
import com.melvenia.control.database.Impl.CaiXiangSinceShowingStrategy;
import com.melvenia.control.database.Impl.CaiYinShowingStrategy;
import com.melvenia.control.download.AsyncLoadImageTask;
import com.melvenia.control.exception.ErrorCodeException;
import com.melvenia.control.network.NetworkTypeEnum;
import com.melvenia.control.network.NetworkUtil;
import com.melvenia.control.util.BitmapUtils;
import com.melvenia.control.util.PrintLog;
import com.melvenia.control.util.UTCCode;
import com.melvenia.control.util.client.ResultEntity;
import com.melvenia.control.util.client.ResultUtil;
import com.melvenia.control.util.client.Setting;
import com.melvenia.control.util.encry.SecretUtils;
import com.melvenia.control.util.file.FileManager;
import com.melvenia.control.util.file.FileReadWrite;
import com.melvenia.control.util.file.FileUtil;

import java.io.File;
import java.util.ArrayList;

public class CaiYinManager {
	/**
	 * Tag used by every PrintLog call in this class.
	 */
	private static String TAG = "CaiYinSDK";
	/**
	 * Static, so it is shared by all instances; saveData writes the "packageName" entry through it
	 * and getPackNameSetting reads it back.
	 */
	private static FileReadWrite fileStore = new FileReadWrite();
	Context mContext;
	private CaiYinApi serviceApi = null;
	/**
	 * The constructor replaces this with whatever CaiXiangSettingManager returns; if that is null,
	 * the field defaults below stay in effect.
	 */
	CaiXiangSetting caiXiangSetting = new CaiXiangSetting();
	/**
	 * phoneNum is the logged-in user's number. The database methods do nothing unless it is
	 * non-empty, and its encrypted form is the uid column value.
	 */
	String phoneNum = "" , password = "";
	/**
	 * Sent as the mode argument to most API calls. setLoginSetting stores it as the text of an
	 * int: 1 for password login and logout, 2 for SIM, 3 for token, 5 or 6 for hxtlLogin, 7 for
	 * initialUserInfo.
	 */
	String mode = "1";
	int serverAddress = 3;
	String clientid = "" , clientKey = "";
	/**
	 * "0" allows updates on any network and "1" only on WIFI; any other value makes getPolyChrome
	 * and getCaiYinNewDisplay refuse to update.
	 */
	String updateMode = "0";
	/**
	 * "1" means logged in; isLogin and logOut test only this in-memory value.
	 */
	String saveLogin = "0";
	//默认包名
	static final String defaultPackageName = "com.melvenia.polychrome.ui";
	/**
	 * Overwritten with the caller's package on each login attempt and persisted by savePackageName
	 * only after a successful login.
	 */
	String packageName = defaultPackageName;
	
	/**
	 * Setting is initialised with the context before anything else, then the API singleton is
	 * fetched and the stored settings are copied into fields. Only setLoginSetting changes these
	 * fields afterwards, so a change made through another instance shows up here only after a new
	 * instance is built.
	 */
	public CaiYinManager(Context context) {
		mContext = context;
		
		
		Setting.initSetting(mContext);
		
		serviceApi = CaiYinApi.getInstance();
		caiXiangSetting = new CaiXiangSettingManager(mContext).getCaiXiangSetting();
		if (caiXiangSetting != null) {
			phoneNum = caiXiangSetting.getPhone_num();
			password = caiXiangSetting.getPassword();
			clientid = caiXiangSetting.getClientid();
			clientKey = caiXiangSetting.getClientKey();
			updateMode = caiXiangSetting.getUpdatemode();
			saveLogin = caiXiangSetting.getSavelogin();
			
			mode = caiXiangSetting.getMode();
			// A null or non-numeric stored server address makes Integer.valueOf throw
			// NumberFormatException, so the constructor fails.
			serverAddress = Integer.valueOf(caiXiangSetting.getServerAddress());
		}
	}
	
	/**
	 * Stores the login settings and keeps this instance's copies of them in step, so a login or
	 * logout counts on the same object at once.
	 */
	private void setLoginSetting(Context context, int iMode, String phone, String pwd, String savelogin, String clientId, String key) {
		new CaiXiangSettingManager(context).setLoginSetting(iMode, phone, pwd, savelogin, clientId, key);
		// iMode is stored as text, for example 2 becomes "2", which is the form the constructor
		// reads back into mode.
		mode = String.valueOf(iMode); phoneNum = phone; password = pwd; saveLogin = savelogin; clientid = clientId; clientKey = key;
	}

	/**
	 * Turns any value into its string form through StringBuilder, so a null value is written as
	 * the text "null", which getPackNameSetting then treats as absent. A write failure is printed
	 * and not passed on.
	 */
	private void saveData(String keyname,Object valueobject) {
		 try {
			 StringBuilder sb = new StringBuilder();
			 sb.append(valueobject);
			 fileStore.writeFile(keyname, sb);
		 } catch (ErrorCodeException e) {
			 e.printStackTrace();
		 }				
	}
	/**
	 * 新增彩象
	 */
	public void saveCrsShowing(CRSInfo  result,String phoneNum){
		// Replaces the single show_method "1" row for the contact number with the content in
		// result, but only when no identical row (same number, cid and greeting) is already
		// stored, so a refresh with unchanged content causes no delete and no insert. The owner
		// check uses the field this.phoneNum, while the parameter is the contact number. Any
		// exception, including one from a null getContent(), ends the method silently.
		try {
			if (result != null && this.phoneNum != null && !this.phoneNum.equals("")) {
				// Raw values are passed because isShowingExists encrypts the number and greeting
				// itself.
				if(!isShowingExists(phoneNum, result.getContent().getCid() , result.getGreeting())){//先判断数据库中是否存在了返回的彩象
					//1.先删除旧的
					delete(phoneNum);
					//2.插入新的记录
					@SuppressWarnings("unchecked")
					DBContext dbContext = new DBContext(new CaiXiangShowingStrategy(mContext));
					CaiXiangShowingObject mCaiXiangShowingObject = new CaiXiangShowingObject();
					
					mCaiXiangShowingObject.setCid(result.getContent().getCid());
					mCaiXiangShowingObject.setUrl(result.getContent().getUrl());
					mCaiXiangShowingObject.setGreeting(result.getGreeting());
					mCaiXiangShowingObject.setThum_url(result.getContent().getPosterUrl());
					// missdn holds the contact number and uid holds the logged-in number; delete,
					// isShowingExists and select(msisdn) filter on these two columns.
					mCaiXiangShowingObject.setMissdn(phoneNum);
					mCaiXiangShowingObject.setShow_method("1");//我的彩象
					mCaiXiangShowingObject.setUid(this.phoneNum);
							
					// Only success is logged; a failed insert leaves no row and gives no message.
					if(dbContext.insert(mCaiXiangShowingObject)){
						PrintLog.d(TAG, "挂断后新增一条设置信息url:" + mCaiXiangShowingObject.getUrl());
					}
				}
			}
		} catch (Exception e) {
			
		}
	}
	/**
	 * 判断返回的彩象是否存在
	 */
	public Boolean isShowingExists(String phoneNum , String cid ,String greeting){
		// Returns true only when a show_method "1" row matches the number, cid and greeting under
		// the current uid. It returns false when nobody is logged in or on any exception. The
		// number, greeting and uid are compared in encrypted form but cid is compared raw, so rows
		// must be stored that way to match.
		try {
			Boolean bl = false;
			if(this.phoneNum != null && !this.phoneNum.equals("")){
				@SuppressWarnings("unchecked")
				DBContext dbContext = new DBContext(new CaiXiangShowingStrategy(mContext));	
				// The parameter is replaced by its encrypted form so it can be compared with the
				// stored greeting column.
				greeting = SecretUtils.encryptMode(greeting);
				ArrayList<CaiXiangShowingObject> mCaiXiangShowingObjectList = (ArrayList<CaiXiangShowingObject>)dbContext.getListByFilter("missdn=? and cid=? and greeting=? and show_method=? and uid=?", new String[] {SecretUtils.encryptMode(phoneNum), cid, greeting, "1" , SecretUtils.encryptMode(this.phoneNum)},null);
				if(mCaiXiangShowingObjectList != null && mCaiXiangShowingObjectList.size() > 0){//有一条数据
					bl = true;
				}
			}
			return  bl;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return  false;
	}
	@SuppressWarnings("unchecked")
	public void saveDisplayObjects( ArrayList<CaiYinShowingObject> mCaiYinShowingObjects){
		// Inserts the objects in list order, using a new DBContext for each one. A failed insert
		// is logged and the loop goes on, but an exception stops the rest of the list, and a null
		// list is caught and printed.
		try {
			for (int i = 0; i < mCaiYinShowingObjects.size(); i++) {//逐条新增
				//增强型彩象新表
				DBContext caiYinShowingContext = new DBContext(new CaiYinShowingStrategy(mContext));
				if(caiYinShowingContext.insert(mCaiYinShowingObjects.get(i))){
					PrintLog.i(TAG, "分时段挂断后新增的成功");
				}
				else{
					PrintLog.i(TAG, "分时段挂断新增失败");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public void delete( String phoneNum){
		// Removes every show_method "1" row for the given contact number under the current uid,
		// and does nothing when nobody is logged in. A count of 0 is logged the same way whether
		// nothing matched or the delete failed.
		try {
			if (this.phoneNum != null && !this.phoneNum.equals("")) {
				//我的彩象有又要删除原来的记录
				@SuppressWarnings("unchecked")
				DBContext caiXiangShowingContext = new DBContext(new CaiXiangShowingStrategy(mContext));
				int deleted = caiXiangShowingContext.delete(" missdn=? and show_method=? and uid=?", new String[] {SecretUtils.encryptMode(phoneNum), "1", SecretUtils.encryptMode(this.phoneNum)});
				if(deleted > 0){
					PrintLog.i(TAG, "挂断后删除旧的成功");
				}else{
					PrintLog.i(TAG, "挂断后数据库中没有设置信息或删除失败");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 使用SIM卡登录
	 *@param context  application的Context
	 *@return ResultEntity
	 */
	public ResultEntity loginWithSim(Context context){
		// The package name is recorded first so that a later success can persist it. The method
		// then reads the IMSI and asks the server which number belongs to it; only if that fails
		// is an SMS sent, after which the server is polled. This blocks the calling thread for at
		// least five seconds, and up to about thirty plus request time, on the SMS path. It
		// returns null if an unexpected exception escapes.
		packageName = context.getPackageName();
		String imsi = BitmapUtils.getIMSI(context);
		if (imsi == null || imsi.equals("")) {
			return new ResultEntity(0,"登录失败,没有SIM卡");
		}
		ResultEntity result  = null;
		try {
			// A success here means the server already links this IMSI to a number, so no SMS is
			// sent.
			ResultUtil<MsisdnInfo> resultUtil  = getMsisdnInfo(imsi);//如果获取成功，直接跳出登陆流程
			if (!(resultUtil != null && resultUtil.isSuccessed())) {//如果不成功，发送短信登录
				// A send failure is only printed and polling still runs, so a device that cannot
				// send the SMS waits through the whole loop and then fails.
				try {
					//发送短信登录
					sendSMS(imsi, context);
				} catch (Exception e) {
					e.printStackTrace();
				}
				try {
					// The first 5 s wait gives the SMS time to reach the server before the first
					// poll.
					Thread.sleep(5000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				//循环获取 
				Long currentTime = System.currentTimeMillis();
				// Polls first and then checks the elapsed time, leaving on success or once at
				// least 25000 ms have passed since the loop started. Ignoring request time, polls
				// fall at about 0, 5, 10, 15, 20 and 25 s; at 25 s, 25000/1000 >= 25 holds, so the
				// loop ends after at most six polls even when all of them fail.
				while (true) {
					resultUtil  = getMsisdnInfo(imsi);
					if ( (resultUtil != null && resultUtil.isSuccessed())
							|| (System.currentTimeMillis() - currentTime) / 1000 >= 25
							) {
						break;
					} else {
						try {
							Thread.sleep(5000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				}
				// Only the result of the last poll decides the outcome.
				if (resultUtil != null && resultUtil.isSuccessed()) {
					final MsisdnInfo msisdnInfo = resultUtil.getAttachObj();
					if(msisdnInfo != null){										
						// Settings are saved only when attachObj is non-null, yet success is still
						// reported when it is null, in which case the stored login is left
						// unchanged.
						savePackageName(packageName);
						
						// Mode 2 marks a SIM login. The access token goes into the password slot,
						// and the current client id and key are kept.
						setLoginSetting(context, 2, msisdnInfo.msisdn, msisdnInfo.acessToken, "1", clientid, clientKey);
					}
					result = new ResultEntity(1,"登录成功");
				} else {
					// The server's message is passed on when present; otherwise, including when
					// the last poll returned null, a generic failure text is used.
					if(resultUtil != null && resultUtil.getResMsg() != null && !resultUtil.getResMsg().equals("")){
						result = new ResultEntity(0,resultUtil.getResMsg());
					}
					else{
						result = new ResultEntity(0,"登录失败");
					}					
				}
			} else {
				// The first lookup succeeded, so the same save happens without any SMS or polling.
				final MsisdnInfo msisdnInfo = resultUtil.getAttachObj();
				if(msisdnInfo != null){										
					savePackageName(packageName);
					setLoginSetting(context, 2, msisdnInfo.msisdn, msisdnInfo.acessToken, "1", clientid, clientKey);
				}	
				result = new ResultEntity(1,"登录成功");
			}
		} catch (Exception e) {			
		}
		
		// Still null if an exception escaped the try block.
		return result;	

	}
	/**
	 * 保存包名
	 */
	public void savePackageName(String packageName){
		// Written under the key "packageName" in the shared file store and read back by
		// getPackNameSetting.
		saveData("packageName", packageName);
		PrintLog.i(TAG, "登录成功开始初始化包名" + packageName);
	}	
	/**
	 * 增强型彩象下载到本地
	 */
	public ResultEntity getCaiYinNewDisplay(final String msisdn) {
		// Checks the preconditions on the caller's thread and returns at once, so code 1 only
		// means the background refresh has started, not that it succeeded. For example, updateMode
		// "1" on a mobile network fails the check and returns code 0 with the login prompt even
		// for a logged-in user. refreshDefaultUrl runs on both the refusal path and the start
		// path.
		ResultEntity resultEntity = null;
		//更新之前判断注册信息：包括手机号、更新方式，同时如果手机号为未知和更新做判断
		if (phoneNum != null && !phoneNum.equals("") && msisdn != null && !msisdn.equals("") && !msisdn.equals("未知号码") &&
				  (updateMode.equals("0" ) 
					  || ( updateMode.equals("1") && NetworkUtil.getNetworkType(mContext).equals(NetworkTypeEnum.WIFI ))  
						)
			) {
			resultEntity = new ResultEntity(1, "正在更新增强屏显中...");
		}
		else{
			resultEntity = new ResultEntity(0, "请登录之后重新更新!");
			refreshDefaultUrl();
			return resultEntity;
		}
		Thread initDataThread = new Thread(new Runnable() {
			public void run() {
				@SuppressWarnings("rawtypes")
				ResultUtil resultUtil = null;
				// Each call starts a new thread, so Looper.prepare runs once per thread. The loop
				// is never run with Looper.loop; the quit at the end releases it.
				Looper.prepare();
				try {
				    resultUtil = fetchDisplayInfo(msisdn);
					//更新列表并下载彩象
					if (resultUtil != null && resultUtil.isSuccessed()) {
						DisplayResult attachResult = (DisplayResult) resultUtil.getAttachObj();
						ArrayList<CaiYinShowingObject> mCaiYinShowingObjects = new ArrayList<CaiYinShowingObject>();//批量插入表
						if(attachResult != null && attachResult.getSettingList() != null && attachResult.getSettingList().getDisplaySettingInfoList() != null){
							ArrayList<DisplaySettingInfo> displaySettingInfoLists = attachResult.getSettingList().getDisplaySettingInfoList();
							for (int j = 0 ; j < displaySettingInfoLists.size(); j++ ) {
								// Entries whose content type is missing or whose defaultFlag is
								// not "0" are skipped and never stored.
								if(displaySettingInfoLists.get(j).getSettingContentType() != null && displaySettingInfoLists.get(j).getSettingContentType().getDefaultFlag() != null && displaySettingInfoLists.get(j).getSettingContentType().getDefaultFlag().equals("0")){
									//下载		
									try {
										//下载海报
										AsyncLoadImageTask task = new AsyncLoadImageTask();
										// Both flags start false, so a missing or empty URL counts
										// as a failed download and the entry is dropped.
										Boolean posterUrlDownLoad = false;
										if(displaySettingInfoLists.get(j).getSettingContentType().getPosterUrl() != null && !displaySettingInfoLists.get(j).getSettingContentType().getPosterUrl().equals("")){
											posterUrlDownLoad = task.downloadIMGFinish(displaySettingInfoLists.get(j).getSettingContentType().getPosterUrl());
										}
										//URL
										Boolean urlDownLoad = false;
										if(displaySettingInfoLists.get(j).getSettingContentType().getUrl() != null && !displaySettingInfoLists.get(j).getSettingContentType().getUrl().equals("")){
						    				urlDownLoad = task.downloadIMGFinish(displaySettingInfoLists.get(j).getSettingContentType().getUrl());
						    			}
										// A row is built only when the poster and the main image
										// are both downloaded.
										if(urlDownLoad && posterUrlDownLoad){
											CaiYinShowingObject mCaiYinShowingObject = new CaiYinShowingObject();
											mCaiYinShowingObject.setCid(displaySettingInfoLists.get(j).getSettingContentType().getCid());
											mCaiYinShowingObject.setDateType(displaySettingInfoLists.get(j).getDateType());
											mCaiYinShowingObject.setGreeting(displaySettingInfoLists.get(j).getGreeting());
											mCaiYinShowingObject.setMissdn(msisdn);
											mCaiYinShowingObject.setUid(phoneNum);
											mCaiYinShowingObject.setPosterUrl(displaySettingInfoLists.get(j).getSettingContentType().getPosterUrl());
											mCaiYinShowingObject.setPriority(displaySettingInfoLists.get(j).getPriority());
											mCaiYinShowingObject.setSettingEndDate(displaySettingInfoLists.get(j).getSettingEndDate());
											mCaiYinShowingObject.setSettingEndTime(displaySettingInfoLists.get(j).getSettingEndTime());
											mCaiYinShowingObject.setSettingId(displaySettingInfoLists.get(j).getSettingId());
											mCaiYinShowingObject.setSettingStartDate(displaySettingInfoLists.get(j).getSettingStartDate());
											mCaiYinShowingObject.setSettingStartTime(displaySettingInfoLists.get(j).getSettingStartTime());
											mCaiYinShowingObject.setSettingWeek(displaySettingInfoLists.get(j).getSettingWeek());
											mCaiYinShowingObject.setTiming(displaySettingInfoLists.get(j).getTiming());
											mCaiYinShowingObject.setUrl(displaySettingInfoLists.get(j).getSettingContentType().getUrl());	
											
											mCaiYinShowingObjects.add(mCaiYinShowingObject);
										}										
									} catch (Exception e) {
									}
								}															
							}						
						}
						// Runs whenever the fetch succeeded, even if no entry survived, so a
						// response with only default entries clears all timed rows for the number.
						// Because it comes after all downloads, the old rows stay usable while the
						// downloads run.
						deleteTimedShowing(msisdn);
						if(mCaiYinShowingObjects != null && mCaiYinShowingObjects.size() > 0){
							//批量插入
							saveDisplayObjects(mCaiYinShowingObjects);
						}							
					}
				} catch (Exception e) {
				}
				// Reached even after a caught exception, because the try block catches every
				// Exception.
				Looper.myLooper().quit();//结束消息循环
			}
		});
		initDataThread.start();
		// Runs at the same time as the worker thread started above.
		refreshDefaultUrl();
		return resultEntity;
	}
	
	/**
	 * 获取客户端的标识符 包括 客户端ID 和 客户端Key
	 */
	public ResultUtil<ClientResult> getClientKey(final String appId){
		// An empty appId is rejected locally with code 22 before any request. Otherwise the call
		// is passed on with the stored mode, server address and client credentials.
		if(appId == null || appId.equals("")){
			return new ResultUtil<ClientResult>(22,"客户端id不能为空",null);
		}
		return serviceApi.getClientKey2(appId , mode , serverAddress, mContext , clientid , clientKey);
	}
	/**
	 * 根据内容ID获取彩印地址接口
	 */
	@SuppressWarnings("rawtypes")
	public ResultUtil<MediaResult> getMediaByContentId(final String contentId,final String tranNo) {
		// Returns code 18 without any request when offline, and returns null if the API call
		// throws.
		ResultUtil resultUtil = null;
		if(NetworkUtil.getNetworkConnectionStatus(mContext)){
			try {
				resultUtil = serviceApi.getMediaInfo(contentId, tranNo , mode , serverAddress, mContext , clientid , clientKey);
				return resultUtil;
			} catch (Exception e) {
				return resultUtil;
			}
		}
		else{
			resultUtil = new ResultUtil<MediaResult>(18,"未连接网络",null);
		}
		return resultUtil;
		
	}
	/**
	 * 根据sim卡号获取用户信息
	 */
	@SuppressWarnings("rawtypes")
	public ResultUtil<MsisdnInfo> getMsisdnInfo(final String imsi) {
		// Returns null when the API call throws, so callers check for null as well as isSuccessed.
		// The current phoneNum is sent, which is empty before the first login.
		ResultUtil resultUtil = null;
		try {
			resultUtil = serviceApi.getMsisdnInfo2(imsi , phoneNum , mode , serverAddress, mContext , clientid , clientKey);
		} catch (Exception e) {

		}
		return resultUtil;
	}
	/**
	 * 得到保存的包名
	 */
	public String getPackNameSetting() {
		// Falls back to defaultPackageName when the read fails, when the stored value is empty, or
		// when it holds the text "null" that saveData writes for a null value.
		String packageName = "";
		
		try {							
			packageName =  fileStore.readFile("packageName");
		} catch (ErrorCodeException e1) {
			
		}
		if(packageName == null || packageName.equals("") || packageName.equals("null")){
			//默认包名
			packageName = CaiYinManager.defaultPackageName;
		}
		
		return packageName;
	}
	/**
	 * 获取用户验证码
	 */
	public  ResultUtil<UserStatus> getPassword(final String phoneNum){
		// An empty number is rejected locally with code 19; otherwise the server is asked for the
		// user's status.
		if(phoneNum == null || phoneNum.equals("")){
			return new ResultUtil<UserStatus>(19,"手机号码不能为空",null);
		}
		return serviceApi.getUserStatus(phoneNum , "" , mode , serverAddress, mContext , clientid , clientKey);
	}

	/**
	 * 根据用户ID获取彩象，并更新彩象表中的信息
	 */
	public ResultEntity getPolyChrome(final String phoneNum) {
		// Gated the same way as getCaiYinNewDisplay, but handles a single CRS record. The
		// parameter shadows the field: this.phoneNum is the logged-in user and phoneNum is the
		// number being looked up. The background thread either stores new content through
		// saveCrsShowing or deletes the stored row.
		ResultEntity resultEntity = null;
		//更新之前判断注册信息：包括手机号、更新方式，同时如果手机号为未知和更新做判断
		
		if (this.phoneNum != null && !this.phoneNum.equals("") && phoneNum != null
				&& !phoneNum.equals("") && !phoneNum.equals("未知号码") &&
				  (updateMode.equals("0" ) 
					  || ( updateMode.equals("1") && NetworkUtil.getNetworkType(mContext).equals(NetworkTypeEnum.WIFI ))  
						)
			) {
			resultEntity = new ResultEntity(1, "正在更新增强屏显中...");
		}
		else{
			resultEntity = new ResultEntity(0, "请登录之后重新更新!");
			refreshDefaultUrl();
			return resultEntity;
		}
		Thread initDataThread = new Thread(new Runnable() {
			public void run() {
				@SuppressWarnings("rawtypes")
				ResultUtil resultUtil = null;
				CRSInfo result = null;
				Looper.prepare();
				try {
				    resultUtil = fetchCrsInfo(phoneNum);
					//更新列表并下载彩象
					if (resultUtil != null && resultUtil.isSuccessed()) {
						result = (CRSInfo) resultUtil.getAttachObj();
						
						if(result != null){
							// Any successful response without non-default content, including one
							// with null content, goes to the else branch and deletes the stored
							// row, so that number falls back to defaults.
							if(result.getContent() != null && result.getContent().getDefaultFlag() != null && result.getContent().getDefaultFlag().equals("0")){
								//下载		
								try {
									//1、下载海报
									AsyncLoadImageTask task = new AsyncLoadImageTask();
									Boolean posterUrlDownLoad = false;
									if(result.getContent().getPosterUrl() != null && !result.getContent().getPosterUrl().equals("")){
										posterUrlDownLoad = task.downloadIMGFinish(result.getContent().getPosterUrl());
									}
									//2、URL
									Boolean urlDownLoad = false;
									if(result.getContent().getUrl() != null && !result.getContent().getUrl().equals("")){
										urlDownLoad = task.downloadIMGFinish(result.getContent().getUrl());
					    			}
									// If either download fails, the existing row is kept, because
									// the old row is deleted only inside saveCrsShowing.
									if(urlDownLoad && posterUrlDownLoad){//只有两个图片都下载成功后才写入数据库
										//删除之前的单条彩像记录，然后插入新的
										saveCrsShowing(result, phoneNum);
									}													
								} catch (Exception e) {
								}
							}
							else{//如果返回是默认
								//我的彩象有又要删除原来的记录
								delete(phoneNum);
							}
						}
					}
				} catch (Exception e) {
				}
				// Reached after both success and caught exceptions, so the prepared looper is
				// always quit.
				Looper.myLooper().quit();//结束消息循环
			}
		});
		initDataThread.start();
		
		//刷新系统默认url
		refreshDefaultUrl();
		return resultEntity;
	}
	/**
	 * 最新的地数据包信息
	 */
	public ResultUtil<RegionInfo> getRegionLatest(){
		// Passes the call straight on, without the offline check the other fetch methods make.
		return serviceApi.getRegionLatest(phoneNum , mode , serverAddress, mContext , clientid , clientKey);
	}

	public void deleteTimedShowing( String phoneNum){
		// Removes all timed rows for the number under the current uid, whatever their settingId.
		// It does nothing when nobody is logged in.
		try {
			if (this.phoneNum != null && !this.phoneNum.equals("")) {
				//删除该号码原来的分时段记录
				@SuppressWarnings("unchecked")
				DBContext caiYinShowingContext = new DBContext(new CaiYinShowingStrategy(mContext));
				int deleted = caiYinShowingContext.delete(" missdn=? and uid=?", new String[] {SecretUtils.encryptMode(phoneNum), SecretUtils.encryptMode(this.phoneNum)});
				if(deleted > 0){
					PrintLog.i(TAG, "分时段挂断后删除旧的成功");
				}else{
					PrintLog.i(TAG, "分时段挂断后数据库中没有设置信息或删除失败");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * 第三方登录接口
	 * @param tel     手机  或 邮件
	 * @param type    登录模式
	 * @param token   令牌 
	 * @return        ResultEntity
	 */
	public ResultEntity hxtlLogin(final String tel,final String type ,final String token ){
		// The offline check comes first, so being offline returns code 18 even when the arguments
		// are empty. For example, type "2" selects loginMode 6 and sends the token as the second
		// API argument, while type "1" selects 5 and sends it as the third. Any other type returns
		// code 20.
		ResultEntity result = null;
		if(!NetworkUtil.getNetworkConnectionStatus(mContext)){
			result = new ResultEntity(18,"未连接网络");
		}
		else{
			packageName = mContext.getPackageName();
			//默认用户登陆模式
			int loginMode = 1;	
			if(type == null || type.equals("") || tel == null || tel.equals("") || token == null || token.equals("")){
				result = new ResultEntity(21,"手机号或密码为空");	
			}
			else if(type.equals("1")){//邮箱登录
				loginMode = 5;
				result = serviceApi.hxtlLogin2(tel,  "", token, String.valueOf(loginMode), serverAddress, mContext , clientid , clientKey);
			}
			else if(type.equals("2")){//手机登录
				loginMode = 6;
				result = serviceApi.hxtlLogin2(tel, token, "",String.valueOf(loginMode), serverAddress, mContext , clientid , clientKey);
			}
			else{
				result = new ResultEntity(20,"登录模式不对");
			}
			
			// Results with code 20 or 21 are not successful, so only a server-confirmed login
			// saves tel as the phone number and token as the password.
			if(result != null && result.isSuccessed()){
				savePackageName(packageName);
				setLoginSetting(mContext, loginMode, tel, token, "1", clientid, clientKey);
			}
		}
		return result;
	}
	
	/**
	 * 获取用户彩象接口数据
	 */
	public ResultUtil<CRSInfo> fetchCrsInfo(final String msisdn){
		// Returns code 18 when offline and null if the API call throws. The stored password and
		// phoneNum are sent along with the number being looked up.
		ResultUtil<CRSInfo> resultUtil = null;
		if(NetworkUtil.getNetworkConnectionStatus(mContext)){
			try {
				resultUtil = serviceApi.getCRSInfo(msisdn, password , phoneNum,  mode, serverAddress, mContext , clientid , clientKey);
			} catch (Exception e) {

			}
			
		}
		else{
			resultUtil = new ResultUtil<CRSInfo>(18,"未连接网络",null);
		}
		return resultUtil;
	}
	/**
	 * 初始化 
	 */	
	public ResultEntity init(int appType){
		// Does not depend on login state. Any exception from initialisation or from saving the app
		// type gives code 0.
		ResultEntity result = null;
		try {
			AppInitializer.initialize(mContext);
			
			Setting.saveAppType(appType);//save app type
				
			result = new ResultEntity(1,"初始化成功");
		} catch (Exception e) {
			result = new ResultEntity(0,"初始化失败");
		}

		return result;
	}
	
	/**
	 * 用户信息初始化
	 * @param clientId  客户端ID
	 * @param key       客户端key
	 * @param phone     用户手机
	 * @return          ResultEntity
	 */
	public ResultEntity initialUserInfo(final String clientId,final String key , final String phone){
		// All three arguments must be non-empty, otherwise code 23 is returned. The server
		// receives a fixed mode "1", while mode 7 is stored locally together with the new client
		// id and key.
		ResultEntity result = null;
		if(!NetworkUtil.getNetworkConnectionStatus(mContext)){
			result = new ResultEntity(18,"未连接网络");
		}
		else{
			packageName = mContext.getPackageName();
			if(clientId == null || clientId.equals("") || key == null || key.equals("") || phone == null || phone.equals("")){
				result  =	new ResultEntity(23,"客户端id为空或者客户端的key为空或者用户手机号为空");			
			}else{
				result = serviceApi.initialUserInfo2(clientId, key, phone, "1", serverAddress, mContext);
				if(result != null && result.isSuccessed()){
					savePackageName(packageName);
					// password is the instance's current value rather than a parameter, so the
					// stored password is carried over unchanged.
					setLoginSetting(mContext, 7, phone, password ,"1", clientId, key);
						
				}
			}
		}
		return result;
	}
	/**
	 * 是否已经登录
	 */
	public boolean isLogin(){
		// Reads only the in-memory saveLogin, so it reflects what the constructor loaded plus
		// logins and logouts made through this instance.
		if(saveLogin != null && !saveLogin.equals("") && saveLogin.equals("1")){
			return true;
		}
		return false;
	}
	
	/**
	 * 用户情景模式组接口
	 */
	@SuppressWarnings("rawtypes")
	public ResultUtil<DisplayResult>  fetchDisplayInfo(final String msisdn){
		// Same rules as fetchCrsInfo: code 18 when offline, null if the API call throws.
		ResultUtil resultUtil = null;
		if(NetworkUtil.getNetworkConnectionStatus(mContext)){
			try {
				resultUtil = serviceApi.getDisplay(msisdn, password,phoneNum , mode , serverAddress, mContext , clientid , clientKey);
			} catch (Exception e) {

			}
			
		}
		else{
			resultUtil = new ResultUtil<DisplayResult>(18,"未连接网络",null);
		}
		return resultUtil;
	}
	/**
	 * 退出登录
	 * @return ResultEntity
	 */
	public ResultEntity logOut (){
		// Only acts when saveLogin is "1". It clears the phone number and password, sets mode 1
		// and saveLogin "0", and keeps the client credentials. Otherwise it returns code 9. The
		// package name is saved again before the settings are cleared.
		ResultEntity result = null;
		try {
			if(saveLogin != null && !saveLogin.equals("") && saveLogin.equals("1")){
				savePackageName(packageName);
				
				setLoginSetting(mContext, 1, "", "", "0", clientid, clientKey);
				result = new ResultEntity(1,"注销成功");
			}
			else{
				result = new ResultEntity(9,"未登录");
			}
			
		} catch (Exception e) {
			result = new ResultEntity(0,"注销失败");
		}

		return result;
	}
	/**
	 * 用户登录
	 * @param phone    手机号   
	 * @param pwd      密码
	 * @return         ResultEntity
	 */
	public ResultEntity login(final String phone,final String pwd){
		// Returns code 18 when offline and null if the API call throws. On success the raw pwd is
		// stored as the password with mode 1.
		ResultEntity result = null;
		if(NetworkUtil.getNetworkConnectionStatus(mContext)){
			packageName = mContext.getPackageName();
			
			try {							
				result = serviceApi.login2(phone,pwd, "1", serverAddress, mContext , clientid , clientKey);
				if(result != null && result.isSuccessed()){
					savePackageName(packageName);
					
					setLoginSetting(mContext, 1, phone, pwd, "1", clientid, clientKey);
				}
			} catch (Exception e) {
				
			}
			
		}
		else{
			result = new ResultEntity(18,"未连接网络");
		}
		return result;
		
	}
	/**
	 * 最新版本软件包信息
	 */
	@SuppressWarnings("rawtypes")
	public ResultUtil<SoftwarePackage> phoneLatest(){
		// Returns code 18 when offline and null if the API call throws.
		ResultUtil resultUtil = null;
		if(NetworkUtil.getNetworkConnectionStatus(mContext)){
			try {
				resultUtil = serviceApi.getPhoneLatest(mode , serverAddress, mContext , clientid , clientKey);
			} catch (Exception e) {
			
			}
			
		}
		else{
			resultUtil = new ResultUtil<SoftwarePackage>(18,"未连接网络",null);
		}
		return resultUtil;
	}
	/**
	 * 系统默认情景组接口
	 */
	@SuppressWarnings("rawtypes")
	public ResultUtil<DefaultCRSInfo> fetchDefaultCrsInfo(){
		// Catches nothing itself; refreshDefaultUrl calls it from its own thread.
		ResultUtil resultUtil = null;
		if(NetworkUtil.getNetworkConnectionStatus(mContext)){
			resultUtil = serviceApi.getDefaultDisplay(this.phoneNum , mode, serverAddress, mContext , clientid , clientKey);
		}
		else{
			resultUtil = new ResultUtil<DefaultCRSInfo>(18,"未连接网络",null);
		}
		return resultUtil;
	} 
	
	
	/**
	 * 查询个人签名彩象，没有则随机取个人普通彩象，都没有时返回系统默认地址
	 * @return
	 */
	public CaiXiangShowingObject select(){
		// Looks up, in order: the newest show_method "3" row for the user, then a random
		// show_method "4" row, then an object whose only field set is the system default URL. The
		// last case is also returned when nobody is logged in or a query throws.
		CaiXiangShowingObject resultObject = new CaiXiangShowingObject();
		if(phoneNum != null && !phoneNum.equals("") ){
			try {
				@SuppressWarnings("unchecked")
				DBContext caiXiangContext = new DBContext(new CaiXiangSinceShowingStrategy(mContext));
				ArrayList<CaiXiangShowingObject> mCaiXiangShowingListObject = (ArrayList<CaiXiangShowingObject>)caiXiangContext.getListByFilter(" show_method=? and uid=?" , new String[] {"3" , SecretUtils.encryptMode(phoneNum)}," autoid desc");//个人签名彩象
				if(mCaiXiangShowingListObject != null && mCaiXiangShowingListObject.size() > 0){//有一条数据
					return mCaiXiangShowingListObject.get(0);
				}
				else{
					ArrayList<CaiXiangShowingObject> mCaiXiangShowingListObjects = (ArrayList<CaiXiangShowingObject>)caiXiangContext.getListByFilter(" show_method=? and uid=?" , new String[] {"4" , SecretUtils.encryptMode(phoneNum)}," autoid desc");//个人普通彩象
					if(mCaiXiangShowingListObjects != null && mCaiXiangShowingListObjects.size() > 0){//有数据时随机取一条
						// Math.random() lies in [0,1), so the truncated product is an index from 0
						// to size-1; for example, size 3 and 0.7 give 2.1, which becomes index 2.
						return mCaiXiangShowingListObjects.get((int)(Math.random() * mCaiXiangShowingListObjects.size()));
					}
					else{
						
						resultObject.setUrl(Setting.loadSystemDefaultUrl());
						return resultObject;
					}
				}
			} catch (Exception e) {
				resultObject.setUrl(Setting.loadSystemDefaultUrl());
				return resultObject;										
			}
			
		}else{
			resultObject.setUrl(Setting.loadSystemDefaultUrl());
			return resultObject;
		}	
	}
	
	
	/**
	 * 查询号码的彩象，没有时返回空对象
	 */
	public CaiXiangShowingObject select(String msisdn){
		// Searches the plain table and then the since table with the same show_method "1" filter,
		// then the group table with show_method "2", taking the newest autoid in each. If nothing
		// is found, it returns an empty object whose URL is null, which selectPhone uses to fall
		// back.
		CaiXiangShowingObject resultObject = new CaiXiangShowingObject();
		if(phoneNum != null && !phoneNum.equals("") ){
			try {
				@SuppressWarnings("unchecked")
				DBContext caiXiangContext = new DBContext(new CaiXiangShowingStrategy(mContext));
				// The same argument array is reused for the first two queries.
				String[] selectionArgs = new String[] {SecretUtils.encryptMode(msisdn) , "1", SecretUtils.encryptMode(phoneNum)};
				ArrayList<CaiXiangShowingObject> mCaiXiangShowingListObject = (ArrayList<CaiXiangShowingObject>)caiXiangContext.getListByFilter("missdn=? and show_method=? and uid=?", selectionArgs," autoid desc");//要查询的手机号的彩象设置信息
				if(mCaiXiangShowingListObject != null && mCaiXiangShowingListObject.size() > 0){//有一条数据
					return mCaiXiangShowingListObject.get(0);
				}
				else{
					@SuppressWarnings("unchecked")
					DBContext caiXiangSinceShowingContext = new DBContext(new CaiXiangSinceShowingStrategy(mContext));
					ArrayList<CaiXiangShowingObject> mCaiXiangShowingListObjects = (ArrayList<CaiXiangShowingObject>)caiXiangSinceShowingContext.getListByFilter("missdn=? and show_method=? and uid=?", selectionArgs," autoid desc");
					if(mCaiXiangShowingListObjects != null && mCaiXiangShowingListObjects.size() > 0){//有一条数据
						return mCaiXiangShowingListObjects.get(0);
					}
					else{
						// Only the show_method value differs from selectionArgs.
						String[] groupSelectionArgs = new String[] {SecretUtils.encryptMode(msisdn) , "2", SecretUtils.encryptMode(phoneNum)};
						@SuppressWarnings("unchecked")
						DBContext caiXiangGroupShowingContext = new DBContext(new CaiXiangGroupShowingStrategy(mContext));
						ArrayList<CaiXiangShowingObject> mCaiXiangShowingListObjectsGroup =  (ArrayList<CaiXiangShowingObject>)caiXiangGroupShowingContext.getListByFilter("missdn=? and show_method=? and uid=?", groupSelectionArgs," autoid desc");//个人的分组彩象设置
						if(mCaiXiangShowingListObjectsGroup != null && mCaiXiangShowingListObjectsGroup.size() > 0){//有一条数据
							return mCaiXiangShowingListObjectsGroup.get(0);
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return resultObject;
	}
	
	/**
	 * 查询彩象
	 */
	public CaiYinShowingObject selectNewDisplay(String msisdn){
		// Picks the highest-priority timed row for the number that is active now. The current time
		// must lie between its start and end times, and the row must either be weekly (dateType
		// "0", with today's weekday found in settingWeek) or a date range (dateType "1", with
		// today between its dates).
		CaiYinShowingObject resultObject = new CaiYinShowingObject();
		if(phoneNum != null && !phoneNum.equals("") ){
			try {
				// Set before the query so that the no-match and exception paths return the system
				// default URL.
				resultObject.setUrl(Setting.loadSystemDefaultUrl());
				@SuppressWarnings("unchecked")
				DBContext caiYinShowingContext = new DBContext(new CaiYinShowingStrategy(mContext));
				// The weekday value is joined into the LIKE pattern as text, while all other
				// values are bound as parameters.
				ArrayList<CaiYinShowingObject> caiYinShowingObjects = (ArrayList<CaiYinShowingObject>)caiYinShowingContext.getListByFilter(" uid=? and missdn=? and settingStartTime <= ? and settingEndTime >= ? and ((settingWeek like '%" + UTCCode.getCurrentWeekOfDate() + "%' and dateType=?)" + " or (settingStartDate<=? and settingEndDate>=? and dateType=?) )", new String[] {SecretUtils.encryptMode(phoneNum) ,SecretUtils.encryptMode(msisdn) , UTCCode.getCurrentTime(), UTCCode.getCurrentTime(),"0",UTCCode.getCurrentDate(),UTCCode.getCurrentDate(),"1"}," priority desc ");
				if(caiYinShowingObjects != null && caiYinShowingObjects.size() > 0){//有一条数据
					PrintLog.i(TAG, "mCaiYinShowingListObject.size()==" + caiYinShowingObjects.size() + "--" + caiYinShowingObjects.toString());
					return caiYinShowingObjects.get(0);//优先级最高的
				}
				else{
					resultObject.setUrl(Setting.loadSystemDefaultUrl());
									
				}
			} catch (Exception e) {
				resultObject.setUrl(Setting.loadSystemDefaultUrl());
			}
		}else{
			resultObject.setUrl(Setting.loadSystemDefaultUrl());
			return resultObject;
		}	
		return resultObject;
	}
	/**
	 * 能够查询到号码的彩像
	 */
	public CaiXiangShowingObject selectPhone(String msisdn){
		// Uses the number's own row when its URL is non-empty; otherwise it falls back to the
		// user's own image from select(). For example, a contact with no rows gives an object
		// whose URL is null, so select() decides.
		CaiXiangShowingObject resultObject = select(msisdn);
		if (resultObject == null || resultObject.getUrl() == null || resultObject.getUrl().equals("")) {
			return select();
		}
		else{
			return resultObject;
		}
	}
	/**
	 * 短信登录
	 */
	public void sendSMS(String imsi ,Context context) throws Exception {
		// The body is "01#", the current UTC string, "#" and the IMSI. The sent PendingIntent
		// broadcasts the named action with request code 0 and flags 0. Exceptions go to the
		// caller; loginWithSim catches them.
		String currentUTC = UTCCode.getCurrentUTC();
		String sms = "01#" + currentUTC + "#" + imsi;
		SmsManager smsManager = SmsManager.getDefault();
		Intent intent = new Intent("SMS_SEND_ACTIOIN");
		PendingIntent sentIntent = PendingIntent.getBroadcast(context, 0, intent, 0);
		smsManager.sendTextMessage("1065843199", null, sms, sentIntent, null);
		PrintLog.i(TAG, "短信登录："+ sms);
	}
	//更新默认彩象 
	void refreshDefaultUrl() {
		try {
			// Starts a background thread and returns at once, so several calls can run at the same
			// time. The stored default changes only to a URL whose image was downloaded
			// successfully.
			final AsyncLoadImageTask task = new AsyncLoadImageTask();
				//更新默认值
				new Thread(new Runnable() {
					@Override
					public void run() {
						@SuppressWarnings("rawtypes")
						ResultUtil resultUtil = fetchDefaultCrsInfo();
						if(resultUtil != null && resultUtil.isSuccessed()){
							DefaultCRSInfo defaultCRSInfo = (DefaultCRSInfo) resultUtil.getAttachObj();
							if(defaultCRSInfo != null && defaultCRSInfo.content != null && defaultCRSInfo.content.getUrl() != null && !defaultCRSInfo.content.getUrl().equals("")){
								try {
									Boolean bl = task.downloadIMGFinish(defaultCRSInfo.content.getUrl());
									if(bl ){
										Setting.saveSystemDefaultUrl(defaultCRSInfo.content.getUrl());
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}
					}
				}).start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * 令牌接口
	 * @param token  令牌
	 * @return  
	 */
	public ResultEntity tokenMsisdn(String token){
		// Exchanges the token for a number and an access token, and requires both to be non-empty.
		// It stores mode 3 with the access token as the password. Unlike the other logins, it does
		// not save the package name.
		ResultEntity result = null;
		if(NetworkUtil.getNetworkConnectionStatus(mContext)){			
			try {							
				ResultUtil<UserTokenInfo> resultUtil = serviceApi.getUserToken(token, mode , serverAddress, mContext , clientid , clientKey);
				if (resultUtil != null && resultUtil.isSuccessed()) {
					UserTokenInfo userTokenInfo = resultUtil.getAttachObj();
					if (userTokenInfo == null || userTokenInfo.getMsisdn() == null || userTokenInfo.getMsisdn().equals("") || userTokenInfo.getAcessToken() == null
							|| userTokenInfo.getAcessToken().equals("")) {
						result = new ResultEntity(0,"增强屏显鉴权失败,鉴权之后获取用户信息失败");
					}
					else{
						setLoginSetting(mContext, 3, userTokenInfo.getMsisdn(), userTokenInfo.getAcessToken(), "1" , clientid, clientKey);
						result = new ResultEntity(1,"增强屏显鉴权成功");
					}
					
				}
				else{
					result = new ResultEntity(0,"增强屏显鉴权失败,未知异常");
				}
			} catch (Exception e) {
				result = new ResultEntity(0,"增强屏显鉴权失败,未知异常");
			}
			
		}
		else{
			result = new ResultEntity(18,"未连接网络");
		}
		return result;
	}
	/**
	 * 更新一次归属地
	 * 
	 * @param url  更新归属地的URL
	 * 
	 */	
	public void updateOrDownloadRegion(final String url){
		// Downloads on a background thread. On success it deletes the old "tel.bin" in the
		// download directory and renames the downloaded file, located through
		// Setting.getDownloadPath, to that name. A failed download or an exception removes the
		// "ruleversion" preference.
		new Thread(new Runnable() {
			@Override
			public void run() {
				  AsyncLoadImageTask task = new AsyncLoadImageTask();
				  try{
					  if(task.downloadIMGFinish(url)){
						  PrintLog.i(TAG, "下载更新归属地数据成功");
						  //1、删除原来的电话号码并重命名
						  //归属地文件夹
						  String path = Setting.getDownloadPath(FileManager.getDownLoadImagePath(), url);
						  // The old file is deleted first so that the rename target name is free.
						  String fileName = "tel.bin";
						  File  file  = new  File (FileManager.getDownLoadImagePath()  +  fileName );
						  if(file.exists()){
							  Boolean deleteBoolean = file.delete();
							  PrintLog.i(TAG, "删除旧的归属地数据状态:" + deleteBoolean);
						  }else{
							  PrintLog.i(TAG, "旧的归属地数据不存在");
						  }
						  //2、重命名新的文件
						  Boolean blBoolean = FileUtil.renameFile(path, fileName);
						  PrintLog.i(TAG, "重命名新的归属地数据状态:" + blBoolean);
					  }
					  else{
						  PrintLog.i(TAG, "下载更新归属地数据失败");
						  // RichScreenLogic.updateRegion stored the new version before this download;
						  // dropping it lets the next update download again.
						  PreferenceManager.getDefaultSharedPreferences(mContext).edit().remove("ruleversion").commit();
					  }
				  }
				  catch (Exception e) {
					  PrintLog.i(TAG, "下载更新归属地数据异常失败");
					  PreferenceManager.getDefaultSharedPreferences(mContext).edit().remove("ruleversion").commit();
				  }	
			}
		}).start();
	} 
	
    /**
	 * 更新彩象表 
	 * 图片下载失败或者数据库中已存在相同彩象时不添加彩象数据
	 */
	@SuppressWarnings("unchecked")
	public void update_showing(final ArrayList<BuddySettingsCRS> buddySettingsCRSs){
		// For each non-null entry, downloads the HiFi image and the poster. The entry is skipped
		// when either download fails, nobody is logged in, or an identical row already exists;
		// otherwise the buddy's show_method "1" row is replaced. An exception in one entry is
		// printed and the loop goes on, all using one shared DBContext.
		try {
			if (buddySettingsCRSs != null && buddySettingsCRSs.size() > 0) {
				DBContext caiXiangShowingContext;
				
				caiXiangShowingContext = new DBContext(new CaiXiangShowingStrategy(mContext));
				for (int j = 0; j < buddySettingsCRSs.size(); j++) {
					if (buddySettingsCRSs.get(j) != null) {
						try {	
							//下载彩象		
							AsyncLoadImageTask task = new AsyncLoadImageTask();
							Boolean hiFiUrlDownLoad = task.downloadIMGFinish(buddySettingsCRSs.get(j).getCrsProfile().getHiFiUrl());
							//海报
							Boolean posterUrlDownLoad = task.downloadIMGFinish(buddySettingsCRSs.get(j).getCrsProfile().getPosterUrl());
							//判断下载和号码是否一致
							if(!(hiFiUrlDownLoad && posterUrlDownLoad) 
									|| phoneNum == null || phoneNum.equals("")
									|| isShowingExists(buddySettingsCRSs.get(j).getBuddyMsisdn(), buddySettingsCRSs.get(j).getContentId(), buddySettingsCRSs.get(j).getGreeting())//先判断数据库中是否存在了返回的彩象		
								){
								continue;
							}
							
							// Delete followed by insert keeps at most one show_method "1" row per
							// buddy number and uid, the same rule saveCrsShowing keeps.
							delete(buddySettingsCRSs.get(j).getBuddyMsisdn());
							CaiXiangShowingObject mCaiXiangShowingObject = new CaiXiangShowingObject();
							mCaiXiangShowingObject.setCid(buddySettingsCRSs.get(j).getContentId());
							mCaiXiangShowingObject.setUrl(buddySettingsCRSs.get(j).getCrsProfile().getHiFiUrl());
							mCaiXiangShowingObject.setGreeting(buddySettingsCRSs.get(j).getGreeting());
							mCaiXiangShowingObject.setSetDate(buddySettingsCRSs.get(j).getSetDate());
							mCaiXiangShowingObject.setGuoQiDate(buddySettingsCRSs.get(j).getCrsProfile().getExpire());
							mCaiXiangShowingObject.setMissdn(buddySettingsCRSs.get(j).getBuddyMsisdn());
							mCaiXiangShowingObject.setThum_url(buddySettingsCRSs.get(j).getCrsProfile().getPosterUrl());
							
							mCaiXiangShowingObject.setShow_method("1");
							mCaiXiangShowingObject.setUid(phoneNum);
							
							Boolean bl = caiXiangShowingContext.insert(mCaiXiangShowingObject);
							PrintLog.v(TAG, "新增一条设置信息" + bl);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}
		} catch (Exception e) {
		}
	}
	
	
}
