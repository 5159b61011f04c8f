/*
 * Gives callers one object for querying and deleting the stored account's Caiyin data on the
 * server or on the device, and every call forwards to the shared CaiYinDao instance. The
 * constructor reads the saved phone number, password, client id and key, login flag, mode and
 * server address once. Those fields, plus the isLocal flag set by setLocal, are then passed into
 * the dao calls. Most network methods follow the same ladder: no connection gives code 18, a login
 * flag other than "1" gives code 9, a null dao gives code 8, and otherwise the dao's result is
 * returned unchanged. The three-argument getSettingToOtherShow and delSettingToOtherShow skip the
 * connection check. The local record methods skip it too and return false or an empty list when
 * the account is not logged in.
 */
package com.melvenia.control.logic;

import android.content.Context;

import com.melvenia.control.bean.BuddySettingsCRSList;
import com.melvenia.control.bean.BuyContentResult;
import com.melvenia.control.bean.CaiXiangSetting;
import com.melvenia.control.bean.CaiXiangShowingObject;
import com.melvenia.control.bean.CaiyinSettingResult;
import com.melvenia.control.bean.ContentIdList;
import com.melvenia.control.bean.ContentResult;
import com.melvenia.control.bean.DIYContentResult;
import com.melvenia.control.bean.MyDIYCRSList;
import com.melvenia.control.bean.MyFavoriteCRSList;
import com.melvenia.control.bean.MyPaidsCRSList;
import com.melvenia.control.bean.ShowingCRS;
import com.melvenia.control.bean.ShowingCRSList;
import com.melvenia.control.biz.CaiYinPhoneBiz;
import com.melvenia.control.dao.CaiYinDao;
import com.melvenia.control.network.NetworkUtil;
import com.melvenia.control.util.PrintLog;
import com.melvenia.control.util.client.ResultEntity;
import com.melvenia.control.util.client.ResultUtil;
import com.melvenia.control.util.client.Setting;

import java.util.ArrayList;

/**
 * 彩印业务接口的封装，登录后通过dao访问服务器或本地数据。
 */
public class CaiYinRepository {

	/**
	 * Log tag used by buddysettings for its PrintLog messages; no other method in this class logs.
	 */
	private static String TAG = "CaiYinSDK";
	/**
	 * Shared dao taken from CaiYinDao.getInstance() in the constructor; most methods return code 8
	 * instead of calling it when it is null.
	 */
	private CaiYinDao dao = null;
	/**
	 * Phone number and password start as empty strings and keep those values when no saved setting
	 * exists; they are sent with every dao call that needs the account, and the local record
	 * methods use the number alone.
	 */
	String phoneNum = "";
	String password = "";
	// 模式
	String mode = "1";

	// 使用本地
	boolean isLocal = false;

	// 服务器地址
	int serverAddress = 3;

	// 用于判断是否是登录状态，"1"为已登录
	String	saveLogin = "0" ;
	// 上下文
	Context mContext;
	/**
	 * Client id and key stay null when no saved setting exists, and are passed unchanged to each
	 * server-facing dao call.
	 */
	String clientid;
	String clientKey;
	/* 初始化的方法 */

	public CaiYinRepository(Context context) {
		// 首先取得context对象拿到当前的Context。
		this.mContext = context;
		// Setting is initialised from the context first, ahead of the dao lookup and the
		// saved-setting read below.
		Setting.initSetting(context);
		dao = CaiYinDao.getInstance();
		// A null setting leaves every account field at its default, so saveLogin stays "0" and
		// each login-gated method reports that the user is not logged in.
		CaiXiangSetting setting = new CaiXiangSettingManager(context).getCaiXiangSetting();
		if(setting!=null){
			this.phoneNum = setting.getPhone_num();
			this.password = setting.getPassword();
			this.clientid = setting.getClientid();
			this.clientKey = setting.getClientKey();
			// The stored savelogin value decides the login state for the whole life of this
			// object; a null here is tolerated later because every check tests for null before
			// calling equals.
			this.saveLogin = setting.getSavelogin();
			this.mode = setting.getMode();
			// Integer.valueOf parses the stored address string, so a null or non-numeric value
			// throws NumberFormatException out of the constructor; a stored "2" makes the field 2.
			this.serverAddress =Integer.valueOf(setting.getServerAddress());
		}
		
	}

	/**
	 * 同步好友的彩印设置，有数据时更新本地的显示设置。
	 * 
	 * @return 返回请查Setting文件里面的resultCode编码含义
	 */
	public ResultEntity buddysettings() {
		ResultEntity result = null;
		// Without a network connection the method returns code 18 at once, without reading the
		// login flag or calling the dao.
		if (NetworkUtil.getNetworkConnectionStatus(mContext)) {
			try {
				// Only a login flag of exactly "1" proceeds; here a missing login is reported as
				// code 0, while the other methods use 9.
				if (saveLogin!=null&&!saveLogin.equals("")&& saveLogin.equals("1")) {
					// Asks for buddy settings with start 0 and count 10000 in a single call,
					// together with the stored mode, server address and client credentials.
					ResultUtil<BuddySettingsCRSList> sresult = dao.getBuddySettings(
							this.phoneNum, this.password, 0, 10000, this.mode, 
							serverAddress, mContext, clientid,clientKey);
					// A null result and an unsuccessful one are handled alike and both become code
					// 0.
					if (sresult != null && sresult.isSuccessed()) {
						PrintLog.v(TAG, "更新成功");
						BuddySettingsCRSList tempResult = sresult.getAttachObj();
						// Local showing data is rewritten only when the list has at least one
						// entry. If 3 entries come back, update_showing receives those 3. An empty
						// list skips the update but still returns code 1.
						if(tempResult!=null&&tempResult.getBuddySettingsCRSList()!=null&&tempResult.getBuddySettingsCRSList().size()>0){
							PrintLog.v(TAG, "更新成功,更新条数为:"+tempResult.getBuddySettingsCRSList().size());
							CaiYinPhoneBiz biz = new CaiYinPhoneBiz(mContext);
							biz.update_showing(tempResult.getBuddySettingsCRSList());
						}
						
						result = new ResultEntity(1, "更新成功");
						PrintLog.v(TAG, "更新成功");
					} else {
						result = new ResultEntity(0, "更新失败");
						PrintLog.v(TAG, "更新失败");
					}
				} else {
					result = new ResultEntity(0, "请登录之后继续操作");
				}

			} catch (Exception e) {
				// Any exception from the dao or from update_showing is caught and reported as code
				// 0 with the same text as a failed update, so callers cannot tell the two apart.
				result = new ResultEntity(0, "更新失败");
			}

		} else {

			result = new ResultEntity(18, "未连接网络");

		}

		return result;
	}

	/**
	 * 查询已购内容
	 * 
	 * @param start
	 *            起始
	 * @param count
	 *            个数
	 * @param key
	 *            查询用的key
	 * @param value
	 *            查询用的数据key对应的value
	 * @return
	 */
	public ResultUtil<BuyContentResult> getBuySelect(
			int start, int count,String key, String value) {

		ResultUtil<BuyContentResult> result = null;
		// The checks run in a fixed order: connection first (18), then login flag (9), then the
		// dao reference (8). Only when all pass is the dao called and its result returned as-is.
		if (NetworkUtil.getNetworkConnectionStatus(mContext)) {
			if (saveLogin!=null&&!saveLogin.equals("")&& saveLogin.equals("1")) {
				if (dao != null) {
					// start and count arrive as ints and become strings by concatenation, so 20 is
					// sent as "20"; the current isLocal value is forwarded as the last argument.
					result = dao.getBuySelect2(this.phoneNum,
							this.password, this.mode,
							start+"", count+"", key, value,serverAddress,mContext, clientid,clientKey,isLocal );
				} else {
					result = new ResultUtil<BuyContentResult>(8, "未知异常",
							null);
				}
			} else {
				result = new ResultUtil<BuyContentResult>(9, "未登录", null);
			}
		} else {

			result = new ResultUtil<BuyContentResult>(18, "未连接网络",
					null);

		}

		return result;
	}

	/**
	 * 删除已购内容
	 * 
	 * @param ids
	 *            需要删除的内容，可以为多个
	 * @return
	 */
	public ResultEntity putBuyDelete(ArrayList<String> ids) {

		ResultEntity result = null;

		if (NetworkUtil.getNetworkConnectionStatus(mContext)) {
			if (saveLogin!=null&&!saveLogin.equals("")&& saveLogin.equals("1")) {
				if (dao != null) {
					// The id list is handed over as given, so an empty or null list reaches
					// deleteBuys without a check here.
					result = dao.deleteBuys(this.phoneNum, this.password, this.mode,
							ids,serverAddress,mContext, clientid,clientKey);
				} else {
					result = new ResultEntity(8, "未知异常");
				}

			} else {
				result = new ResultEntity(9, "未登录");

			}

		} else {

			result = new ResultEntity(18, "未连接网络");

		}

		return result;

	}

	/**
	 * 查询我的收藏
	 * 
	 * @param start
	 *            起始
	 * @param count
	 *            个数
	 * @param key
	 *            查询用的key
	 * @param value
	 *            查询用的数据key对应的value
	 * @return
	 */
	public ResultUtil<ContentResult> getCollectionSelect(
			String start, String count ,String key, String value) {

		ResultUtil<ContentResult> result = null;
		if (NetworkUtil.getNetworkConnectionStatus(mContext)) {
			if (saveLogin!=null&&!saveLogin.equals("")&& saveLogin.equals("1")) {
				if (dao != null) {
					// start and count are already strings and pass straight through, followed by
					// key and value, the stored account data and the current isLocal value.
					result = dao.getCollectionSelect(this.phoneNum, this.password,
							this.mode, start, count, key, value,serverAddress,mContext, clientid,clientKey,isLocal);
				} else {
					result = new ResultUtil<ContentResult>(8, "未知异常",
							null);
				}
			} else {
				result = new ResultUtil<ContentResult>(9, "未登录", null);
			}
		} else {

			result = new ResultUtil<ContentResult>(18, "未连接网络",
					null);

		}

		return result;
	}

	/**
	 * 删除我的收藏
	 * 
	 * @param ids
	 *            需要删除的收藏，可以为多个
	 * @return
	 */
	public ResultEntity putCollectionDelete(ArrayList<String> ids) {

		ResultEntity result = null;
		if (NetworkUtil.getNetworkConnectionStatus(mContext)) {
			if (saveLogin!=null&&!saveLogin.equals("")&& saveLogin.equals("1")) {
				if (dao != null) {
					// Uses deleteCollections, a separate dao call from the deleteMultiple call
					// with type "favorite" in deleteCollectionCaiYin.
					result = dao.deleteCollections(this.phoneNum,
							this.password, this.mode, ids,serverAddress,mContext, clientid,clientKey);
				} else {
					result = new ResultEntity(8, "未知异常");
				}
			} else {
				result = new ResultEntity(9, "未登录");
			}
		} else {

			result = new ResultEntity(18, "未连接网络");

		}

		return result;
	}

	/**
	 * 删除收藏的彩印
	 * 
	 * @param ids
	 *            需要删除的内容id，可以为多个
	 * @return
	 */
	public ResultEntity deleteCollectionCaiYin(ArrayList<String> ids) {

		ResultEntity result = null;
		if (NetworkUtil.getNetworkConnectionStatus(mContext)) {
			if (saveLogin!=null&&!saveLogin.equals("")&& saveLogin.equals("1")) {
				if (dao != null) {
					// The type string "favorite" is what tells this call apart from the "diy" and
					// "paids" deletions, which use the same deleteMultiple method.
					result = dao.deleteMultiple(this.phoneNum, this.password, "favorite",
							ContentIdList.getRelevanceRequest(ids),this.mode,serverAddress,mContext, clientid,clientKey);
				} else {
					result = new ResultEntity(8, "未知异常");
				}
			} else {
				result = new ResultEntity(9, "未登录");
			}
		} else {

			result = new ResultEntity(18, "未连接网络");

		}

		return result;
	}

	/**
	 * 查询所有个性化设置
	 * 
	 * @return
	 */
	public ResultUtil<CaiyinSettingResult> getSettingAllSelect(
			String start, String count,String key, String value) {

		ResultUtil<CaiyinSettingResult> result = null;

		if (NetworkUtil.getNetworkConnectionStatus(mContext)) {
			if (saveLogin!=null&&!saveLogin.equals("")&& saveLogin.equals("1")) {
				if (dao != null) {
					// Forwards the caller's paging and key-value filter; error paths attach null,
					// so callers must check the code before reading the attached result.
					result = dao.getSettingAllSelect(this.phoneNum, this.password,
							this.mode, start, count,key,value,serverAddress,mContext, clientid,clientKey,isLocal );
				} else {
					result = new ResultUtil<CaiyinSettingResult>(8,
							"未知异常", null);
				}
			} else {
				result = new ResultUtil<CaiyinSettingResult>(9,
						"未登录", null);
			}
		} else {

			result = new ResultUtil<CaiyinSettingResult>(18,
					"未连接网络", null);

		}

		return result;
	}

	/**
	 * 查询好友的个性化设置
	 * 
	 * @return
	 */
	public ResultUtil<CaiyinSettingResult> getFriendSettingSelect(
			String start, String count,String key, String value) {

		ResultUtil<CaiyinSettingResult> result = null;

		if (NetworkUtil.getNetworkConnectionStatus(mContext)) {
			if (saveLogin!=null&&!saveLogin.equals("")&& saveLogin.equals("1")) {
				if (dao != null) {
					// Same checks and argument order as getSettingAllSelect; only the dao method
					// called differs.
					result = dao.getFriendSettingSelect(this.phoneNum, this.password,
							this.mode, start, count,key,value,serverAddress,mContext, clientid,clientKey,isLocal );
				} else {
					result = new ResultUtil<CaiyinSettingResult>(8,
							"未知异常", null);
				}
			} else {
				result = new ResultUtil<CaiyinSettingResult>(9,
						"未登录", null);
			}
		} else {

			result = new ResultUtil<CaiyinSettingResult>(18,
					"未连接网络", null);

		}

		return result;
	}
	
	/**
	 * 查询用户的个性化设置
	 * 
	 * @return
	 */
	public ResultUtil<CaiyinSettingResult> getUserSetting(String setting_id,String setting_magic, String customize) {

		ResultUtil<CaiyinSettingResult> result = null;

		if (NetworkUtil.getNetworkConnectionStatus(mContext)) {
			if (saveLogin!=null&&!saveLogin.equals("")&& saveLogin.equals("1")) {
				if (dao != null) {
					// Paging is fixed at start "0" and count "10000" whatever the caller wants;
					// the three caller arguments are forwarded after the client key, ahead of
					// isLocal.
					result = dao.getUserSetting2(this.phoneNum, this.password,
							this.mode, "0","10000",serverAddress,mContext,clientid,clientKey,setting_id,setting_magic,customize,isLocal);
				} else {
					result = new ResultUtil<CaiyinSettingResult>(8,
							"未知异常", null);
				}
			} else {
				result = new ResultUtil<CaiyinSettingResult>(9,
						"未登录", null);
			}
		} else {

			result = new ResultUtil<CaiyinSettingResult>(18,
					"未连接网络", null);

		}

		return result;
	}

	/**
	 * 删除多个个性化设置
	 * 
	 * @param content_ids
	 * @return
	 */
	public ResultEntity putContentSettingAllDelete(ArrayList<String> content_ids) {

		ResultEntity result = null;

		if (NetworkUtil.getNetworkConnectionStatus(mContext)) {
			if (saveLogin!=null&&!saveLogin.equals("")&& saveLogin.equals("1")) {
				if (dao != null) {
					// content_ids are passed to deleteSettingsByIds without inspection, with no
					// isLocal flag.
					result = dao.deleteSettingsByIds(this.phoneNum,
							this.password, this.mode, content_ids,serverAddress,mContext, clientid,clientKey);
				} else {
					result = new ResultEntity(8, "未知异常");
				}
			} else {
				result = new ResultEntity(9, "未登录");
			}
		} else {

			result = new ResultEntity(18, "未连接网络");

		}

		return result;
	}

	/**
	 * 查询Moment类型的个性化设置
	 * 
	 * @param start
	 *            起始
	 * @param count
	 *            个数
	 * @return
	 */
	public ResultUtil<CaiyinSettingResult> getSettingMomentSelect(
			String start, String count,String key, String value) {

		ResultUtil<CaiyinSettingResult> result = null;

		if (NetworkUtil.getNetworkConnectionStatus(mContext)) {
			if (saveLogin!=null&&!saveLogin.equals("")&& saveLogin.equals("1")) {
				if (dao != null) {
					// Same gate and argument order as getSettingAllSelect, routed to
					// getSettingMomentSelect.
					result = dao.getSettingMomentSelect(this.phoneNum, this.password,
							this.mode, start, count,key,value,serverAddress,mContext, clientid,clientKey,isLocal);
				} else {
					result = new ResultUtil<CaiyinSettingResult>(8,
							"未知异常", null);
				}
			} else {
				result = new ResultUtil<CaiyinSettingResult>(9,
						"未登录", null);
			}
		} else {

			result = new ResultUtil<CaiyinSettingResult>(18,
					"未连接网络", null);

		}

		return result;
	}

	/**
	 * 删除Moment类型的个性化设置
	 * 
	 * @param ids
	 * @return
	 */
	public ResultEntity putContentSettingMomentDelete(
			ArrayList<String> ids) {

		ResultEntity result = null;

		if (NetworkUtil.getNetworkConnectionStatus(mContext)) {
			if (saveLogin!=null&&!saveLogin.equals("")&& saveLogin.equals("1")) {
				if (dao != null) {
					// Moment settings are removed through deleteMomentSettings with the unchanged
					// id list.
					result = dao.deleteMomentSettings(this.phoneNum,
							this.password, this.mode, ids,serverAddress,mContext, clientid,clientKey);
				} else {
					result = new ResultEntity(8, "未知异常");
				}
			} else {
				result = new ResultEntity(9, "未登录");

			}
		} else {

			result = new ResultEntity(18, "未连接网络");

		}

		return result;

	}

	/**
	 * 设置是否使用本地数据
	 * 
	 * @param isLocal
	 */
	public void setLocal(boolean isLocal) {
		// Affects only calls made afterwards. The flag is forwarded to the query methods, but the
		// delete methods and buddysettings never receive it.
		this.isLocal = isLocal;
	}

	/**
	 * 提交好评
	 * 
	 * @param ids
	 * @param type
	 * @return
	 */
	public ResultEntity postGoodReview(String ids, String type) {
		ResultEntity result = null;

		if (NetworkUtil.getNetworkConnectionStatus(mContext)) {
			if (saveLogin!=null&&!saveLogin.equals("")&& saveLogin.equals("1")) {

				result = dao.deleteSetting(this.phoneNum, this.password, this.mode, ids,
						type,serverAddress,mContext, clientid,clientKey);

			} else {
				result = new ResultEntity(9, "未登录");
			}

		} else {

			result = new ResultEntity(18, "未连接网络");

		}

		return result;

	}

	/**
	 * 查询自己的DIY内容，根据key-value的键值对查询
	 * 
	 * @param start
	 *            起始标识
	 * @param count
	 *            个数
	 * @param key
	 *            查询使用的key
	 * @param value
	 *            查询使用的value
	 * @return
	 */
	public ResultUtil<DIYContentResult> getContentDiySelect(
			String start, String count,String key, String value) {

		ResultUtil<DIYContentResult> result = null;

		if (NetworkUtil.getNetworkConnectionStatus(mContext)) {
			if (saveLogin!=null&&!saveLogin.equals("")&& saveLogin.equals("1")) {
				if (dao != null) {
					// Forwards start, count, key and value as strings together with the current
					// isLocal flag.
					result = dao.getContentDiySelect(this.phoneNum, this.password,
							this.mode, start, count, key, value,serverAddress,mContext, clientid,clientKey,isLocal);
				} else {
					result = new ResultUtil<DIYContentResult>(8,
							"未知异常", null);
				}
			} else {
				result = new ResultUtil<DIYContentResult>(9,
						"未登录", null);
			}
		} else {

			result = new ResultUtil<DIYContentResult>(18,
					"未连接网络", null);

		}

		return result;

	}

	/**
	 * 删除自己的DIY内容
	 * 
	 * @param contentIds
	 * @return
	 */
	public ResultEntity putContentDIYDelete(
			ArrayList<String> contentIds) {

		ResultEntity result = null;

		if (NetworkUtil.getNetworkConnectionStatus(mContext)) {
			if (saveLogin!=null&&!saveLogin.equals("")&& saveLogin.equals("1")) {
				if (dao != null) {
					// contentIds go to deleteDiyContents unchanged; this is a different dao call
					// from the deleteMultiple call with type "diy" in deleteUpDiyPicCaiYin.
					result = dao.deleteDiyContents(this.phoneNum, this.password,
							this.mode, contentIds,serverAddress,mContext, clientid,clientKey);
				} else {
					result = new ResultEntity(8, "未知异常");
				}

			} else {
				result = new ResultEntity(9, "未登录");

			}

		} else {

			result = new ResultEntity(18, "未连接网络");

		}

		return result;

	}
	
	/**
	 * 取得彩印显示设置。sbtype为"1"时按sbid在常用联系人设置中查找，否则取所有设置中的第一个。
	 * 
	 * @param sbid
	 *            手机号
	 * @param sbtype
	 *            查询类型
	 * @return
	 */
	public ResultUtil<ShowingCRS> getOwnerRichScrnThumCacheForSb(String sbid,String sbtype){
		
		ResultUtil<ShowingCRS> result = null;

		if (NetworkUtil.getNetworkConnectionStatus(mContext)) {
			if (saveLogin!=null&&!saveLogin.equals("")&& saveLogin.equals("1")) {
				if (dao != null) {
					// sbtype must be non-null because equals is called on it directly; any value
					// other than "1", including "", takes the branch that reads all settings.
					if(sbtype.equals("1")){
						
						// An empty or null sbid stops the lookup with code 16 before any further
						// request is made.
						if(sbid!=null&&!sbid.equals("")){
							// Fetches with start "0" and count "10000" through
							// getSettingToOtherShow, which repeats the connection and login
							// checks; its result, failed or not, is handed to findShowingByMsisdn
							// along with the number to match.
							ResultUtil<ShowingCRSList> temp = getSettingToOtherShow("0", "10000");
							result = dao.findShowingByMsisdn(temp, sbid);
						}else{
							
							result = new ResultUtil<ShowingCRS>(16,
									"查询常用联系人设置信息，手机号不能为空", null);
							
						}
						
					}else{
						
						// Uses getAllSettingToOtherShow with the same paging, then getFirstShowing
						// picks from that list; in effect the two branches differ in whether
						// getShowing gets "1" or "3" as its third argument.
						ResultUtil<ShowingCRSList> temp = getAllSettingToOtherShow("0", "10000");
						result = dao.getFirstShowing(temp);
						
					}
					
				} else {
					result = new ResultUtil<ShowingCRS>(8,
							"未知异常", null);
				}

			} else {
				result = new ResultUtil<ShowingCRS>(9,
						"未登录", null);

			}

		} else {

			result = new ResultUtil<ShowingCRS>(18,
					"未连接网络", null);

		}

		return result;
		
	}

	

	/**
	 * 查询自己上传的DIY图片彩印
	 * 
	 * @param start
	 *            起始
	 * @param count
	 *            个数
	 * @param key
	 *            查询用的key
	 * @param value
	 *            查询用的数据key对应的value
	 * @return 返回请查Setting文件里面的resultCode编码含义
	 */
	public ResultUtil<MyDIYCRSList> getUpDIYPicCaiYin(
			int start, int count ,String key, String value ) {

		ResultUtil<MyDIYCRSList> result = null;

		if (NetworkUtil.getNetworkConnectionStatus(mContext)) {
			if (saveLogin!=null&&!saveLogin.equals("")&& saveLogin.equals("1")) {
				if (dao != null) {
					// start and count stay ints here, unlike the string paging of
					// getContentDiySelect, and are passed before mode, key and value.
					result = dao.getMyDiy(this.phoneNum, this.password,
							start, count, this.mode,key,value,serverAddress,mContext, clientid,clientKey,isLocal);
				} else {
					result = new ResultUtil<MyDIYCRSList>(8, "未知异常",
							null);
				}

			} else {
				result = new ResultUtil<MyDIYCRSList>(9, "未登录", null);

			}

		} else {

			result = new ResultUtil<MyDIYCRSList>(18, "未连接网络",
					null);

		}

		return result;

	}

	

	/**
	 * 查询自己上传的DIY视频彩印，当前返回null
	 * 
	 * @return
	 */
	public ResultUtil<MyDIYCRSList> getUpDIYVideoCaiYin(int start, int count,  String key, String value) {

		return null;
	}

	/**
	 * 删除自己上传的DIY图片彩印
	 * 
	 * @param ids
	 *            被删除的ids
	 * @return 返回请查Setting文件里面的resultCode编码含义
	 */
	public ResultEntity deleteUpDiyPicCaiYin(
			ArrayList<String> ids ) {
	
		ResultEntity result = null;
		if (NetworkUtil.getNetworkConnectionStatus(mContext)) {
			if (saveLogin!=null&&!saveLogin.equals("")&& saveLogin.equals("1")) {
				if (dao != null) {
					
					// The ids are wrapped by ContentIdList.getRelevanceRequest and sent with type
					// "diy" to the same deleteMultiple method that favourites and paid items use.
					result = dao.deleteMultiple(this.phoneNum, this.password, "diy",
							ContentIdList.getRelevanceRequest(ids),this.mode,serverAddress,mContext, clientid,clientKey);
				} else {
					result = new ResultEntity(8, "未知异常");
				}

			} else {
				result = new ResultEntity(9, "未登录");

			}

		} else {

			result = new ResultEntity(18, "未连接网络");

		}

		return result;

	}

	/**
	 * 删除自己上传的DIY视频彩印，当前返回null
	 * 
	 * @param ids
	 *            被删除的ids
	 * @return
	 */
	public ResultEntity deleteUpDiyVideoCaiYin(
			ArrayList<String> ids ) {

		return null;
	}

	

	/**
	 * 查询所有展示给他人的设置
	 * 
	 * @return
	 */
	public ResultUtil<ShowingCRSList> getAllSettingToOtherShow(
			String start, String count) {

		ResultUtil<ShowingCRSList> result = null;

		if (NetworkUtil.getNetworkConnectionStatus(mContext)) {
			if (saveLogin!=null&&!saveLogin.equals("")&& saveLogin.equals("1")) {
				if (dao != null) {
					// Calls getShowing with "2" and "3" in the second and third argument
					// positions; getSettingToOtherShow differs only by passing "1" as the third.
					result = dao.getShowing(
							this.phoneNum, "2", "3", start, count, this.password, 
							this.mode,serverAddress,mContext, clientid,clientKey,isLocal); 
				} else {
					result = new ResultUtil<ShowingCRSList>(8, "未知异常",
							null);
				}
			} else {
				result = new ResultUtil<ShowingCRSList>(9, "未登录",
						null);

			}

		} else {

			result = new ResultUtil<ShowingCRSList>(18, "未连接网络",
					null);

		}

		return result;
	}

	/**
	 * 查询展示给他人的设置
	 * 
	 * @return
	 */
	public ResultUtil<ShowingCRSList> getSettingToOtherShow(
			String start, String count) {

		ResultUtil<ShowingCRSList> result = null;

		if (NetworkUtil.getNetworkConnectionStatus(mContext)) {
			if (saveLogin!=null&&!saveLogin.equals("")&& saveLogin.equals("1")) {
				if (dao != null) {
					// Passes "1" in the third position; getOwnerRichScrnThumCacheForSb relies on
					// this call when matching a single number.
					result = dao.getShowing(
							this.phoneNum, "2", "1", start, count, this.password, 
							this.mode,serverAddress,mContext, clientid,clientKey,isLocal); 
				} else {
					result = new ResultUtil<ShowingCRSList>(8, "未知异常",
							null);
				}
			} else {
				result = new ResultUtil<ShowingCRSList>(9, "未登录",
						null);

			}

		} else {

			result = new ResultUtil<ShowingCRSList>(18, "未连接网络",
					null);

		}

		return result;
	}

	/**
	 * 按类型查询展示给他人的设置，不检查网络状态
	 * 
	 * @return
	 */
	public ResultUtil<ShowingCRSList> getSettingToOtherShow(
			String start, String count, String recent) {

		ResultUtil<ShowingCRSList> result = null;

		// No connection check is made here, so the dao is called even when offline; when the user
		// is not logged in the code is still 9, but with a different message text.
		if (saveLogin!=null&&!saveLogin.equals("")&& saveLogin.equals("1")) {
			if (dao != null) {
				// recent fills the third argument position of getShowing, so passing "1" or "3"
				// reproduces the two-argument queries apart from the missing connection check.
				result = dao.getShowing(
						this.phoneNum, "2", recent, start, count, this.password,  
						this.mode,serverAddress,mContext, clientid,clientKey,isLocal); 
			} else {
				result = new ResultUtil<ShowingCRSList>(8, "未知异常",
						null);
			}
		} else {
			result = new ResultUtil<ShowingCRSList>(9,"未快速登录",
					null);

		}

		return result;
	}

	/**
	 * 删除展示给他人的设置
	 * 
	 * @param object
	 * @return
	 */
	public ResultEntity delSettingToOtherShow(
			ShowingCRS object, String type) {

		ResultEntity result = null;

		// Also skips the connection check; the ShowingCRS object goes to deleteShow with "2" and
		// the caller's type.
		if (saveLogin!=null&&!saveLogin.equals("")&& saveLogin.equals("1")) {
			if (dao != null) {
				result = dao.deleteShow(this.phoneNum, this.password, object,
						"2", type, this.mode,serverAddress,mContext, clientid,clientKey);
			} else {
				result = new ResultEntity(8, "未知异常");
			}

		} else {
			result = new ResultEntity(9, "未快速登录");

		}

		return result;

	}

	/**
	 * 删除本地的个人展示记录
	 * 
	 * @param bSID
	 * @return
	 */
	public Boolean delLocalPersonSinceShow(String bSID) {

		// Starts at false, so a caller that is not logged in gets false and the dao is never
		// called.
		Boolean deleted = false;
		if (saveLogin!=null&&!saveLogin.equals("")&& saveLogin.equals("1")) {
			// Works on records stored under this account's number and the given bSID; no
			// connection check is made before it.
			deleted = dao.deleteCallRecords(mContext, phoneNum, bSID);
		}

		return  deleted;

	}

	/**
	 * 删除本地的群展示记录
	 * 
	 * @param bSID
	 * @return
	 */
	public Boolean delLocalGroupSinceShow(String bSID) {

		Boolean deleted = false;
		if (saveLogin!=null&&!saveLogin.equals("")&& saveLogin.equals("1")) {
			// Same login gate as delLocalPersonSinceShow; group records are removed through
			// deleteGroupRecords.
			deleted = dao.deleteGroupRecords(mContext, phoneNum, bSID);
		}

		return deleted;

    }

	/**
	 * 删除本地的所有展示记录
	 * 
	 * @param bSID
	 * @return
	 */
	public Boolean delLocalAllSinceShow(String bSID) {

		Boolean deleted = Boolean.FALSE;
		if (saveLogin!=null&&!saveLogin.equals("")&& saveLogin.equals("1")) {
			// Same login gate; deleteShowingRecords covers the all-records case for this number
			// and bSID.
			deleted = dao.deleteShowingRecords(mContext, phoneNum, bSID);
		}
		
		return deleted;

	}

	/**
	 * 取得本地的个人展示记录
	 * 
	 * @return
	 */
	public ArrayList<CaiXiangShowingObject> getLocalPersonSinceShow() {

		// Starts from an empty list, so a caller that is not logged in gets an empty list rather
		// than null; when logged in, the dao's list replaces it.
		ArrayList<CaiXiangShowingObject> result = new ArrayList<CaiXiangShowingObject>();
		if (saveLogin!=null&&!saveLogin.equals("")&& saveLogin.equals("1")) {
			result = dao.getCallRecords(mContext, phoneNum);
		}

		return result;
	}

	/**
	 * 取得本地的群展示记录
	 * 
	 * @return
	 */
	public ArrayList<CaiXiangShowingObject> getLocalGroupSinceShow() {

		ArrayList<CaiXiangShowingObject> result = new ArrayList<CaiXiangShowingObject>();
		if (saveLogin!=null&&!saveLogin.equals("")&& saveLogin.equals("1")) {
			// Group records for the stored phone number; no connection check is made before
			// reading them.
			result = dao.getGroupRecords(mContext, phoneNum);
		}

		return result;

	}

	/**
	 * 取得本地的所有展示记录
	 * 
	 * @return
	 */
	public ArrayList<CaiXiangShowingObject> getLocalAllSinceShow() {

		ArrayList<CaiXiangShowingObject> result = new ArrayList<CaiXiangShowingObject>();
		if (saveLogin!=null&&!saveLogin.equals("")&& saveLogin.equals("1")) {
			// All showing records for the stored phone number, under the same login gate and
			// empty-list default.
			result = dao.getShowingRecords(mContext, phoneNum);
		}

		return result;

	}

	/**
	 * 删除已购图片
	 * 
	 * @param ids
	 *            需要删除的内容id，可以为多个
	 * @return 返回请查Setting文件里面的resultCode编码含义
	 */
	public ResultEntity deletePicturePaidsRepository(ArrayList<String> ids) {

		ResultEntity result = null;

		if (NetworkUtil.getNetworkConnectionStatus(mContext)) {
			if (saveLogin!=null&&!saveLogin.equals("")&& saveLogin.equals("1")) {
				if (dao != null) {
					// The wrapped id list goes to deleteMultiple with type "paids", with no
					// isLocal flag.
					result = dao.deleteMultiple(this.phoneNum, this.password,
							"paids", ContentIdList.getRelevanceRequest(ids),this.mode,serverAddress,mContext, clientid,clientKey);
				} else {
					result = new ResultEntity(8, "未知异常");
				}

			} else {
				result = new ResultEntity(9, "未登录");

			}

		} else {

			result = new ResultEntity(18, "未连接网络");

		}

		return result;

	}

	/**
	 * 删除已购视频
	 * 
	 * @param ids
	 *            需要删除的内容id，可以为多个
	 * @return 返回请查Setting文件里面的resultCode编码含义
	 */
	public ResultEntity deleteVideoPaidsRepository(ArrayList<String> ids) {

		ResultEntity result = null;

		if (NetworkUtil.getNetworkConnectionStatus(mContext)) {
			if (saveLogin!=null&&!saveLogin.equals("")&& saveLogin.equals("1")) {
				if (dao != null) {
					// Video deletion also goes through deleteMultiple with type "paids" and the
					// wrapped id list.
					result = dao.deleteMultiple(this.phoneNum, this.password,
							"paids", ContentIdList.getRelevanceRequest(ids),this.mode,serverAddress,mContext, clientid,clientKey);
				} else {
					result = new ResultEntity(8, "未知异常");
				}

			} else {
				result = new ResultEntity(9, "未登录");

			}

		} else {

			result = new ResultEntity(18, "未连接网络");

		}

		return result;

	}

	/**
	 * 查询已购图片
	 * 
	 * @param start
	 *            起始
	 * @param count
	 *            个数
	 * @param key
	 *            查询用的key
	 * @param value
	 *            查询用的数据key对应的value
	 * @return 返回请查Setting文件里面的resultCode编码含义
	 */
	public ResultUtil<MyPaidsCRSList> getPicturePaids(
			int start, int count,String key, String value ) {

		ResultUtil<MyPaidsCRSList> result = null;
		if (NetworkUtil.getNetworkConnectionStatus(mContext)) {
			if (saveLogin!=null&&!saveLogin.equals("")&& saveLogin.equals("1")) {
				if (dao != null) {
					// Setting.picture selects the content kind passed to getMyPaids; getVideoPaids
					// makes the same call with Setting.video.
					result = dao.getMyPaids(this.phoneNum, this.password,
							start, count, Setting.picture,
							this.mode,key,value,serverAddress,mContext, clientid,clientKey,isLocal);
				} else {
					result = new ResultUtil<MyPaidsCRSList>(8,
							"未知异常", null);
				}

			} else {
				result = new ResultUtil<MyPaidsCRSList>(9,
						"未登录", null);

			}

		} else {

			result = new ResultUtil<MyPaidsCRSList>(18,
					"未连接网络", null);

		}

		return result;
	}

	/**
	 * 查询已购视频
	 * 
	 * @return 返回请查Setting文件里面的resultCode编码含义
	 */
	public ResultUtil<MyPaidsCRSList> getVideoPaids(int start,
			int count,  String key, String value) {

		ResultUtil<MyPaidsCRSList> result = null;
		if (NetworkUtil.getNetworkConnectionStatus(mContext)) {
			if (saveLogin!=null&&!saveLogin.equals("")&& saveLogin.equals("1")) {
				if (dao != null) {
					// Identical to getPicturePaids except for Setting.video in the content-kind
					// position.
					result = dao.getMyPaids(this.phoneNum, this.password,
							start, count, Setting.video,
							this.mode, key, value,serverAddress,mContext, clientid,clientKey,isLocal);
				} else {
					result = new ResultUtil<MyPaidsCRSList>(8, "未知异常",
							null);
				}

			} else {
				result = new ResultUtil<MyPaidsCRSList>(9, "未登录", null);

			}

		} else {

			result = new ResultUtil<MyPaidsCRSList>(18, "未连接网络",
					null);

		}

		return result;

	}

	/**
	 * 查询收藏的视频
	 * 
	 * @return 返回请查Setting文件里面的resultCode编码含义
	 */
	public ResultUtil<MyFavoriteCRSList> getVideoFavorite(
			int start, int count, String key,
			String value ) {

		ResultUtil<MyFavoriteCRSList> result = null;

		if (NetworkUtil.getNetworkConnectionStatus(mContext)) {
			if (saveLogin!=null&&!saveLogin.equals("")&& saveLogin.equals("1")) {
				if (dao != null) {
					// getMyFavorites gets Setting.video here and Setting.picture in
					// getPictureFavorite; all other arguments are the same.
					result = dao.getMyFavorites(this.phoneNum, this.password,
							start, count, Setting.video,
							this.mode, key, value,serverAddress,mContext, clientid,clientKey,isLocal);
				} else {
					result = new ResultUtil<MyFavoriteCRSList>(8,
							"未知异常", null);
				}

			} else {
				result = new ResultUtil<MyFavoriteCRSList>(9,
						"未登录", null);

			}

		} else {

			result = new ResultUtil<MyFavoriteCRSList>(18,
					"未连接网络", null);

		}

		return result;
	}

	/**
	 * 查询收藏的图片
	 * 
	 * @return 返回请查Setting文件里面的resultCode编码含义
	 */
	public ResultUtil<MyFavoriteCRSList> getPictureFavorite(
			int start, int count,  String key,
			String value ) {

		ResultUtil<MyFavoriteCRSList> result = null;
		if (NetworkUtil.getNetworkConnectionStatus(mContext)) {
			if (saveLogin!=null&&!saveLogin.equals("")&& saveLogin.equals("1")) {
				if (dao != null) {
					// int paging is passed straight through; Setting.picture marks the favourite
					// kind.
					result = dao.getMyFavorites(this.phoneNum, this.password,
							start, count, Setting.picture,
							this.mode, key, value,serverAddress,mContext, clientid,clientKey,isLocal);
				} else {
					result = new ResultUtil<MyFavoriteCRSList>(8,
							"未知异常", null);
				}

			} else {
				result = new ResultUtil<MyFavoriteCRSList>(9,
						"未登录", null);

			}

		} else {

			// As with the other queries, every early exit attaches null, so callers must read the
			// code before using the attached list.
			result = new ResultUtil<MyFavoriteCRSList>(18,
					"未连接网络", null);

		}

		return result;

	}

}
