/*
 * Talks to a remote service through signed HTTP requests and turns its XML replies into bean
 * objects. It also reads and deletes rows of a local database, matching on an encrypted user id.
 * Every network method follows one path: UrlBuilder makes the URL, HttpHeaders builds headers
 * around a Signature computed for the HTTP verb actually sent, and HttpRequester returns a list
 * whose first element is compared with "200" and whose second holds the body. saxObject then
 * parses that body. Results come back as ResultEntity or ResultUtil with code 1 for success, 0 for
 * failure, 6 for unparseable XML, or the code carried by an ErrorCodeException. The class holds no
 * state besides its lazily created singleton, so its calls need no particular order.
 */
package com.melvenia.control.dao;

import android.content.Context;

import com.melvenia.control.bean.BusinessPackageResult;
import com.melvenia.control.bean.CRSProfile;
import com.melvenia.control.bean.CaiXiangShowingObject;
import com.melvenia.control.bean.CaiyinSettingResource;
import com.melvenia.control.bean.CaiyinSettingResourceList;
import com.melvenia.control.bean.CaiyinSettingResult;
import com.melvenia.control.bean.ContentIdList;
import com.melvenia.control.bean.ContentResult;
import com.melvenia.control.bean.DIYContentResult;
import com.melvenia.control.bean.ErrorXMLException;
import com.melvenia.control.bean.MyDIYCRSList;
import com.melvenia.control.bean.MyFavoriteCRSList;
import com.melvenia.control.bean.OperationResult;
import com.melvenia.control.bean.PhoneList;
import com.melvenia.control.bean.Result;
import com.melvenia.control.bean.ResultInfo;
import com.melvenia.control.bean.RichScrnSettingObject;
import com.melvenia.control.bean.SettingIdList;
import com.melvenia.control.bean.SettingResult;
import com.melvenia.control.bean.ShowingCRS;
import com.melvenia.control.bean.ShowingCRSList;
import com.melvenia.control.database.DBContext;
import com.melvenia.control.database.Impl.CaiXiangGroupShowingStrategy;
import com.melvenia.control.database.Impl.CaiXiangSinceShowingStrategy;
import com.melvenia.control.download.AsyncLoadImageTask;
import com.melvenia.control.exception.ErrorCodeException;
import com.melvenia.control.http.HttpHeaders;
import com.melvenia.control.http.HttpRequester;
import com.melvenia.control.http.UrlBuilder;
import com.melvenia.control.util.PrintLog;
import com.melvenia.control.util.client.ResultEntity;
import com.melvenia.control.util.client.ResultUtil;
import com.melvenia.control.util.encry.Signature;
import com.melvenia.control.util.encry.SecretUtils;
import com.melvenia.control.util.file.FileUtil;
import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.io.xml.DomDriver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Has no instance fields. One shared instance from getInstance can serve every caller, and each
 * method builds its own requester, headers and database context on every call.
 */
public class CaiYinDao2 {

	static final String TAG = "CaiYinSDK";

	/**
	 * volatile is what makes the double-checked locking in getInstance correct: a thread that
	 * reads a non-null value also sees the finished constructor, never a half-built object.
	 */
	private static volatile CaiYinDao2 instance = null;
	public static CaiYinDao2 getInstance(){
		// The first null check skips the lock once the instance exists. The second check, inside
		// the lock, stops two threads that both saw null from each creating an instance.
		if (instance == null) {  
			synchronized (CaiYinDao2.class) {  
				if (instance == null) {  
					instance = new CaiYinDao2();  
				}  
			}  
		}  
		return instance;
	}
	
	//返回数据异常
	public ErrorXMLException createErrorResult(List<String> results) {
		ErrorXMLException error = new ErrorXMLException();
		if (results != null && results.size() > 0) {
			error.setText("关键时刻掉链子了,程序猿正在努力修补中!");
		} else {
			error.setText("咦，网络好像不给力，请稍后重试~");
		}
		return error;
	}
	
	/**
	 * 删除显示
	 * @return ResultEntity
	 */
	public ResultEntity deleteShow(String appKey, String appSecret, ShowingCRS showingCRS,String uid,String msisdn,String token,int globalID,Context context,String imeiInfo,String otherInfo){
		// Requires a non-null showingCRS that has both a profile and a buddy list. Its content id
		// and numbers name what to remove. Returns 1 when the server's code is "0", 0 with the
		// server's text otherwise, 6 when the body can't be parsed, and the exception's own code
		// when the request layer throws ErrorCodeException.
		try {
			String contentId = showingCRS.getcRSProfile().getContentId();
			PhoneList phoneList = showingCRS.getBuddies();
			ArrayList<String> list = phoneList.getMsisdnlist();
			// Joins the buddy numbers with commas and strips every space. For example, ["138
			// 0013", "139"] becomes "1380013,139", and a null or empty list gives an empty string.
			StringBuilder phoneSbBuilder = new StringBuilder();
			if(list!=null&&list.size()>0){
			for(int i=0;i<list.size();i++){
				if(i==0){
					phoneSbBuilder.append(list.get(i).replace(" ", ""));
				}else{
					phoneSbBuilder.append(","+list.get(i).replace(" ", ""));
				}
			}}
			
			// The content id, the joined numbers and globalID all travel in the URL; no request
			// body is sent.
			String requestUrl = UrlBuilder.buildDeleteShowUrl(appKey,contentId,uid,msisdn,phoneSbBuilder.toString(),globalID);
			
			PrintLog.i("CaiYinSDK", "delShow()===" + requestUrl);
			
			HttpRequester requester = new HttpRequester(context);
			// Signed for "PUT" because putForm below sends a PUT. The signature's method must
			// match the verb the requester really uses.
			HashMap<String, String> headers = HttpHeaders.getInstance().buildHeaders(
					appKey,
					Signature.getSignature(appSecret, token, appKey, "PUT"),
					"",
					"application/xml",
					"",
					"",
					token,
					globalID,
					context,imeiInfo,otherInfo
					);
			// Added after buildHeaders so it goes out with the signed headers. Every PUT-based
			// delete in this class sets the same flag to "true".
			headers.put("x-use-as-delete-method", "true");
			
			PrintLog.i("CaiYinSDK", "delShow()===" + headers.keySet());
			
			// The form argument is null, so the PUT carries no form fields.
			List<String> response = requester.putForm(requestUrl,null,headers);

			if (response != null && response.size() > 0) {
				PrintLog.i("CaiYinSDK", "delShow()===" + response.toString());
				
				// Only a 200 with a non-empty second element is parsed. Any other shape, like
				// ["404"] or ["200", ""], falls through to createErrorResult.
				if (response.get(0).equals("200") && response.size() > 1 && !response.get(1).equals("")) {
					try {
						
						SettingResult settingResult = (SettingResult) saxObject(SettingResult.class, response.get(1),new SettingResult());
						// The server's own code "0" is the success signal and maps to ResultEntity
						// code 1, with the server's text passed back as the message.
						if (settingResult != null && (settingResult.getCode() != null)
								&& !settingResult.getCode().equals("")
								&& settingResult.getCode().equals("0")) {
							return new ResultEntity(1,
									settingResult.getText());
						}

						// Any other server code is reported as 0, with the server's text when it
						// has one and an empty message otherwise.
						String failed_text = "";
						if (settingResult != null
								&& settingResult.getText() != null
								&& !settingResult.getText().equals("")) {
							failed_text = settingResult.getText();
						}

						return new ResultEntity(
								0, failed_text);
						
					} catch (Exception e) {
						// saxObject throws on malformed XML or on a type outside its allowed set.
						// Both cases become code 6 with the parse-failure message.
						return new ResultEntity(6, "xml解析异常");
					}
				}
			}
			ErrorXMLException exceptionResult = createErrorResult(response);
			
			return new ResultEntity(0,exceptionResult.getText());
			
	    } catch (ErrorCodeException e) {
	    	// Failures raised by the request layer keep their own code and message instead of the
	    	// generic 0.
	    	int resultCode = e.getErrorCode();
	    	String failed_text = e.getMessage();
			return new ResultEntity(resultCode, failed_text);
		}  
	}
	
	/**
	 * 款套购/删除(多次修改)
	 * @return ResultEntity
	 */
	public ResultEntity deleteMultiple(String appKey, String appSecret, String uid,String bodyStr,String token,int globalID,Context context,String imeiInfo,String otherInfo){
		// Sends the caller's prepared bodyStr as the PUT body; nothing here builds it. bodyStr
		// must be non-null, because the log line calls toString on it before the request is made.
		try {
			
			String requestUrl = UrlBuilder.buildDeleteMultipleUrl(appKey,uid,globalID);
			
			HashMap<String, String> headers = HttpHeaders.getInstance().buildHeaders(
					appKey,
					Signature.getSignature(appSecret, token, appKey, "PUT"),
					"",
					"application/xml",
					"",
					"",
					token,
					globalID,
					context,imeiInfo,otherInfo
					);
			headers.put("x-use-as-delete-method", "true");
			
			PrintLog.i("CaiYinSDK", "deleteMul()==" + requestUrl + headers.keySet().toString() + bodyStr.toString());
			
			HttpRequester requester = new HttpRequester(context);
			// putString sends bodyStr with no extra parameters (null), using the signed headers
			// plus the delete flag.
			List<String> response = requester.putString(bodyStr,requestUrl,null,headers);

			if (response != null && response.size() > 0) {
				PrintLog.i("CaiYinSDK", "deleteMul()==" + response.toString());
				if (response.get(0).equals("200") && response.size() > 1 && !response.get(1).equals("")) {
					try {
						
						// Parsed as OperationResult rather than Result. It exposes code and text
						// through getters, and the same "0" rule decides success.
						OperationResult settingResult = (OperationResult) saxObject(OperationResult.class, response.get(1),new OperationResult());
						if (settingResult != null && (settingResult.getCode() != null)
								&& !settingResult.getCode().equals("")
								&& settingResult.getCode().equals("0")) {
							return new ResultEntity(1,
									settingResult.getText());
							
						}else{

							String failed_text = "";
							if (settingResult != null
									&& settingResult.getText() != null
									&& !settingResult.getText().equals("")) {
								failed_text = settingResult.getText();
							}

							return new ResultEntity(
									0, failed_text);
						}

					} catch (Exception e) {
						return new ResultEntity(6, "xml解析异常");
					}
				}
			}
			ErrorXMLException exceptionResult = createErrorResult(response);
			
			return new ResultEntity(0,exceptionResult.getText());
			
			
	    } catch (ErrorCodeException e) {
	    	int resultCode = e.getErrorCode();
	    	String failed_text = e.getMessage();
			return new ResultEntity(resultCode, failed_text);
		}  
	}
	
	/**
	 * 款套购/删除(多次修改)
	 * @return ResultEntity
	 */
	public ResultEntity putBuyDelete2(String appKey, String appSecret, String token,ArrayList<String> list,int globalID,Context context,String imeiInfo,String otherInfo){
		// The id list becomes the request body through ContentIdList.getRelevanceRequest, the same
		// builder used by deleteDiyContent and deleteCollectionByIds. This method differs from
		// them only in its URL.
		try {
			
			String bodyStr = ContentIdList.getRelevanceRequest(list);
			
			String requestUrl = UrlBuilder.buildBuyDeleteUrl(appKey,globalID);

			PrintLog.i("CaiYinSDK", "putBuyDelete()===" + requestUrl);
			
			// The body is declared as text/plain here, while the setting and showing deletes
			// declare application/xml.
			HashMap<String, String> headers = HttpHeaders.getInstance().buildHeaders(
					appKey,
					Signature.getSignature(appSecret, token, appKey, "PUT"),
					"",
					"text/plain",
					"",
					"",
					token,
					globalID,
					context,
					imeiInfo,
					otherInfo
					);
			headers.put("x-use-as-delete-method", "true");
			HttpRequester requester = new HttpRequester(context);
			List<String> response = requester.putString(bodyStr,requestUrl,null,headers);

			if (response != null && response.size() > 0) {
				PrintLog.i("CaiYinSDK", "putBuyDelete()===" + response.toString());
				if (response.get(0).equals("200") && response.size() > 1 && !response.get(1).equals("")) {
					try {
						// Result exposes public resultCode and resultText fields. A resultCode of
						// "0" is success, anything else is failure with resultText.
						Result result = (Result) saxObject(Result.class, response.get(1),new Result());
						if (result != null && (result.resultCode != null)
								&& !result.resultCode.equals("")
								&& result.resultCode.equals("0")) {
							return new ResultEntity(1,
									result.resultText);
						}

						String failed_text = "";
						if (result != null
								&& result.resultText != null
								&& !result.resultText.equals("")) {
							failed_text = result.resultText;
						}

						return new ResultEntity(
								0, failed_text);
					} catch (Exception e) {
						return new ResultEntity(6, "xml解析异常");
					}
				}
			}
			ErrorXMLException exceptionResult = createErrorResult(response);
			
			return new ResultEntity(0,exceptionResult.getText());
	    } catch (ErrorCodeException e) {
	    	int resultCode = e.getErrorCode();
	    	String failed_text = e.getMessage();
			return new ResultEntity(resultCode, failed_text);
		}  
	}
	
	/**
	 * 取第一个正在使用的彩显
	 */
	public ResultUtil<ShowingCRS> getFirstShowing(ResultUtil<ShowingCRSList> result_showingCRSList){
		
		// Works on a list result that was already fetched, for example by getShowList, and sends
		// no request. The argument must be non-null, because the failure branch reads its code and
		// message to pass them through unchanged.
		if(result_showingCRSList!=null&&result_showingCRSList.isSuccessed()){
			ShowingCRSList showingCRSList = result_showingCRSList.getAttachObj();
			if(showingCRSList!=null){
				ArrayList<ShowingCRS> list = showingCRSList.showingCRSList;
				if(list!=null&&list.size()>0){
					// Only index 0 is examined. If that entry is null, the method reports no data
					// even when later entries exist.
					ShowingCRS showingCRS = list.get(0);
					if(showingCRS!=null){
						return new ResultUtil<ShowingCRS>(1, "", showingCRS);
					}
				}
			}
			// Code 15 means the fetch succeeded but gave nothing usable: a null list object, an
			// empty list, or a null first entry.
			return new ResultUtil<ShowingCRS>(15,
					"请求成功，但是没有数据", null);
		}else{
			return new ResultUtil<ShowingCRS>(result_showingCRSList.getResCode(),result_showingCRSList.getResMsg(), null);
		}
	
	}
	
	
	/**
	 * 按号码查找联系人正在使用的彩显
	 */
	public ResultUtil<ShowingCRS> findShowingByMsisdn(ResultUtil<ShowingCRSList> result_showingCRSList,String msisdn){
		// Scans every showing and every buddy number in order and returns the first showing whose
		// list holds msisdn. The match is exact, with no space stripping, so a stored "138 0013"
		// does not match "1380013". msisdn must be non-null, and a failed input result is passed
		// through as in getFirstShowing.
		if(result_showingCRSList!=null&&result_showingCRSList.isSuccessed()){
			ShowingCRSList showingCRSList = result_showingCRSList.getAttachObj();
			if(showingCRSList!=null){
				ArrayList<ShowingCRS> list = showingCRSList.showingCRSList;
				if(list!=null&&list.size()>0){
					for(int i=0;i<list.size();i++){ 
						ShowingCRS showingCRS = list.get(i);
						if(showingCRS!=null){
							PhoneList phoneList = showingCRS.getBuddies();
							if(phoneList!=null){
								ArrayList<String> phoneArrayList = phoneList.getMsisdnlist();
								if(phoneArrayList!=null&&phoneArrayList.size()>0){
									for(int j=0;j<phoneArrayList.size();j++){
										if(msisdn.equals(phoneArrayList.get(j))){
											return new ResultUtil<ShowingCRS>(1, "", showingCRS);
										}
									}
								}
							}
						}
					}
				}
			}
			// Code 15 when the list was fetched but no buddy number matched, including when every
			// showing lacks a buddy list.
			return new ResultUtil<ShowingCRS>(15,
					"请求成功，但是没有数据", null);
		}else{
			return new ResultUtil<ShowingCRS>(result_showingCRSList.getResCode(),result_showingCRSList.getResMsg(), null);
		}
		
	}
	
	/**
	 * 我的DIY文件库
	 * @return ResultUtil<MyDIYCRSList> 用户的DIY文件库全列表
	 */
	public ResultUtil<MyDIYCRSList> getMyDiy(String appKey, String appSecret,
			int pageNo, int pageSize, String accessToken, String primaryKey,
			String primaryOrder, int globalID, Context context, String imeiInfo,
			String otherInfo,boolean sub) {
		try {
			// Page number, page size and sort key and order are all put into the URL. The boolean
			// sub is forwarded to sendRequest as writeToFile.
			String requestUrl = UrlBuilder.buildMyDiyUrl(appKey,pageNo,pageSize,primaryKey,primaryOrder,globalID);
			List<String> response = sendRequest(appKey,appSecret,accessToken,globalID,requestUrl,sub,context,imeiInfo,otherInfo);
			if(response!=null&&response.size()>0){
				PrintLog.i("CaiYinSDK", "diy()==" + response.toString());
				if(response.get(0).equals("200")&&response.size()>1&&!response.get(1).equals("")){
					try {
						MyDIYCRSList myDIYCRSList =(MyDIYCRSList) saxObject(MyDIYCRSList.class, response.get(1),new MyDIYCRSList());
						// Code 1 carries the parsed object as it is; no server code inside it is
						// checked.
						return new ResultUtil<MyDIYCRSList> (1, "", myDIYCRSList);
					} catch (Exception e) {
						return new ResultUtil<MyDIYCRSList>(6, "xml解析异常",null);
					}
				}
			}
			ErrorXMLException exceptionResult = createErrorResult(response);
			return new ResultUtil<MyDIYCRSList>(0, exceptionResult.getText(), null);
		} catch (ErrorCodeException e) {
			int resultCode = e.getErrorCode();
			String failed_text = e.getMessage();
			return new ResultUtil<MyDIYCRSList>(resultCode, failed_text,null);
			
		}
	}
	
	/**
	 * Fetches and parses a CaiyinSettingResult. Unless skipSave is true, a successful reply then
	 * stores the raw XML and loads every resource's thumbnail, one after another, before
	 * returning, so the call can last as long as all the downloads. Every branch assigns temp, and
	 * there is a single return at the end.
	 */
	public ResultUtil<CaiyinSettingResult> getUserSetting3(String appKey,
			String appSecret, String token, String langCode, String uid,
			int globalID, Context context, 
			String imeiInfo, String otherInfo,String version,String viewType,String layoutType,boolean skipSave) {
		
		ResultUtil<CaiyinSettingResult> temp = null;
		
		try {

			// Unlike the plain fetches, this URL builder also takes the Context, along with
			// version, viewType and layoutType.
			String requestUrl = UrlBuilder.buildUserSettingUrl(appKey, langCode, uid, version, viewType, layoutType, globalID, context);
			PrintLog.i("CaiYinSDK", "getUserSetting()==" + requestUrl);
			List<String> response = sendRequest(appKey,appSecret,token,globalID,requestUrl,skipSave,context,imeiInfo,otherInfo);
			if (response != null && response.size()>0) {
			PrintLog.i("CaiYinSDK", "getUserSetting()==" + response.toString());
				if (response.get(0).equals("200")&&response.size()>1&&!response.get(1).equals("")) {
					try {
						PrintLog.i("CaiYinSDK", "开始解析xml");
						CaiyinSettingResult caiyinSettingResult =(CaiyinSettingResult) saxObject(CaiyinSettingResult.class, response.get(1),new CaiyinSettingResult());
						// Success is stored before the saving step. A thumbnail that fails to load
						// is only logged and leaves code 1 in place.
						temp = new ResultUtil<CaiyinSettingResult> (1, "", caiyinSettingResult);
						
						if(!skipSave){
							PrintLog.i("CaiYinSDK", "开始解析saveData");
							// Saves the body text exactly as received, not the parsed object,
							// keyed by the request URL.
							FileUtil.saveData(requestUrl, response.get(1));
							if(caiyinSettingResult!=null){
								PrintLog.i("CaiYinSDK", "diyContentResult != null");
								CaiyinSettingResourceList list = caiyinSettingResult.getmCaiyinSettingResourceList();
								if(list!=null){
									PrintLog.i("CaiYinSDK", "caiyinSettingResourceList != null");
									ArrayList<CaiyinSettingResource> resourceList = list.getCaiyinSettingResourceList();
									if(resourceList!=null&&resourceList.size()>0){
										PrintLog.i("CaiYinSDK", "list != null");
										// Null entries and entries without a profile are skipped.
										// Each remaining profile's thumbnail URL is passed to a
										// new AsyncLoadImageTask, and its boolean outcome is only
										// logged.
										for(int i=0;i<resourceList.size();i++){
											CaiyinSettingResource caiyinSettingResource = resourceList.get(i);
											if(caiyinSettingResource!=null){
												PrintLog.i("CaiYinSDK", "caiyinSettingResource != null");
												CRSProfile cRSProfile = caiyinSettingResource.getCrsProfile();
												if(cRSProfile!=null){
													PrintLog.i("CaiYinSDK", "开始保存缩略图");
													//加载缩略图
													String downLoadUrl = cRSProfile.getThumbUrl();
													PrintLog.i("CaiYinSDK", "缩略图网络地址："+downLoadUrl);
													AsyncLoadImageTask task = new AsyncLoadImageTask();
													if(task.downloadThumbFinish(downLoadUrl)){
														PrintLog.i("CaiYinSDK", "保存缩略图成功");
													}else{
														PrintLog.i("CaiYinSDK", "保存缩略图失败");
													}
												}
											}
										}
									}
								}
							}
						}
					} catch (ErrorCodeException e) {
						//解析后的处理出错时按请求失败返回
						ErrorXMLException exceptionResult = createErrorResult(response);
						// Overwrites the success stored above. Even though parsing worked, the
						// result becomes code 0 with createErrorResult's text, which here is
						// always the message for a non-empty reply.
						temp = new ResultUtil<CaiyinSettingResult>(0, exceptionResult.getText(), null);
					} catch (Exception e) {
						// Must follow the ErrorCodeException catch, which is the narrower type.
						// Everything else, parse errors and unchecked errors from saving or
						// downloading included, gives code 6.
						temp = new ResultUtil<CaiyinSettingResult>(6, "xml解析异常", null);
					}
				}else{
					// A reply that is not a 200 with a body, such as ["500"], gets the generic
					// failure text.
					ErrorXMLException exceptionResult = createErrorResult(response);
					temp = new ResultUtil<CaiyinSettingResult>(0, exceptionResult.getText(), null);
				}
			}else{
				// A null or empty reply gets the network message from createErrorResult.
				ErrorXMLException exceptionResult = createErrorResult(response);
				temp = new ResultUtil<CaiyinSettingResult>(0, exceptionResult.getText(), null);
			}
	    } catch (ErrorCodeException e) {
	    	int resultCode = e.getErrorCode();
	    	String failed_text = e.getMessage();
	    	temp = new ResultUtil<CaiyinSettingResult>(resultCode, failed_text, null);
		}
		return temp;
	}
	
	public Boolean deleteCaiXiangByCid(Context context, String appKey,
			String appSecret, String uid, String cid) {
		// Local rows only; no request is sent. Returns false without touching the database when
		// context, uid or cid is null or empty. Otherwise it returns true exactly when at least
		// one row was deleted.
		Boolean result = false;
		if(context==null||uid==null||uid.equals("")||cid==null||cid.equals("")){
			return result;
		}
		DBContext<CaiXiangShowingObject> dbContext = new DBContext<CaiXiangShowingObject>(new CaiXiangSinceShowingStrategy(context));
		// The uid column is compared with SecretUtils.encryptMode(uid), so only rows holding that
		// encrypted form match, while cid is compared as given. Only rows whose show_method is "3"
		// or "4" are removed.
		String[] selectionArgs = {cid,SecretUtils.encryptMode(uid),"3","4"};
		int rows = dbContext.delete("cid=? and uid=? and (show_method=? or show_method=? ) ", selectionArgs);
		result = rows>0;
		return result;
	}

	public ArrayList<CaiXiangShowingObject> getCaiXiangShowingList(Context context,
			String appKey, String appSecret, String uid) {
		// Never returns null. Any exception, whether from building the context or from either
		// query, is swallowed, and whatever was added so far is returned.
		ArrayList<CaiXiangShowingObject> resultList = new ArrayList<CaiXiangShowingObject>();
		try {
			String[] selectionArgs = {"3",SecretUtils.encryptMode(uid)};
			String[] selectionArgs2 = {"4",SecretUtils.encryptMode(uid)};
			DBContext<CaiXiangShowingObject> dbContext = new DBContext<CaiXiangShowingObject>(new CaiXiangSinceShowingStrategy(context));
			// Two queries run instead of one, so all show_method "3" rows come first, newest
			// autoid first, then all "4" rows in the same order. The result is not sorted as a
			// whole. For example, "3" rows with autoid 5 and 2 and a "4" row with autoid 9 give
			// the order 5, 2, 9.
			ArrayList<CaiXiangShowingObject> list = dbContext.getListByFilter(" show_method=? and uid=? ", selectionArgs, "autoid desc");
			if(list!=null&&list.size()>0){
				resultList.addAll(list);
			}
			ArrayList<CaiXiangShowingObject> list2 = dbContext.getListByFilter(" show_method=? and uid=? ", selectionArgs2, "autoid desc");
			if(list2!=null&&list2.size()>0){
				resultList.addAll(list2);
			}
		} catch (Exception e) {
		}
		return resultList;
	}
	
	/**
	 * The shared GET path for every fetch in this class. It signs for "GET", builds the headers,
	 * and returns HttpRequester.get's list unchanged for the caller to inspect. ErrorCodeException
	 * is not caught here, so each caller's own catch turns it into a result code.
	 */
	public List<String> sendRequest(String appKey,
			String appSecret, String token,int globalID,String requestUrl,boolean writeToFile,Context context,String imeiInfo,String otherInfo) throws ErrorCodeException{
			PrintLog.i("CaiYinSDK", "请求服务器数据");
			
			// The URL's character count goes into buildHeaders' third slot, where the PUT and POST
			// calls in this class pass an empty string.
			int urlLength = requestUrl.length();
			
			HashMap<String, String> headers = HttpHeaders
					.getInstance()
					.buildHeaders(
							appKey,
							Signature.getSignature(appSecret, token, appKey, "GET"),
							String.valueOf(urlLength),
							"text/plain",
							"",
							"",
							token,
							globalID,
							context,imeiInfo,otherInfo
							);

			HttpRequester requester = new HttpRequester(context);
			return requester.get(requestUrl, headers);
	}
	

	/**
	 * Unlike the id-list deletes, this one is a POST with no body and no x-use-as-delete-method
	 * header. language and uid go into the URL, and the signature is computed for "POST" to match.
	 */
	public ResultEntity deleteSettingMoment(String appKey, String appSecret, String token,String language,String uid,int globalID,Context context,String imeiInfo,String otherInfo){
		
		try {
			String requestUrl = UrlBuilder.buildSettingMomentDeleteUrl(appKey,language,uid,globalID);
			
			PrintLog.i("CaiYinSDK", "putContentSettingMomentDelete()===" + requestUrl);
			
			HashMap<String, String> headers = HttpHeaders.getInstance().buildHeaders(
					appKey,
					Signature.getSignature(appSecret, token, appKey, "POST"),
					"",
					"application/xml",
					"",
					"",
					token,
					globalID,
					context,
					imeiInfo,otherInfo);

			HttpRequester requester = new HttpRequester(context);
			// postForm is given only the URL and headers, so no form fields are sent.
			List<String> response = requester.postForm(requestUrl, headers);

			if (response != null &&response.size()>0) {
			
				PrintLog.i("CaiYinSDK", "putContentSettingMomentDelete()===" + response.toString());
				if (response.get(0).equals("200")&&response.size()>1&&!response.get(1).equals("")) {
					try {
						Result result = (Result) saxObject(Result.class, response.get(1),new Result());
						
						if (result != null && (result.resultCode != null)
								&& !result.resultCode.equals("")
								&& result.resultCode.equals("0")) {
							return new ResultEntity(1,
									result.resultText);
						}

						String failed_text = "";
						if (result != null
								&& result.resultText != null
								&& !result.resultText.equals("")) {
							failed_text = result.resultText;
						}

						return new ResultEntity(
								0, failed_text);
					} catch (Exception e) {
						return new ResultEntity(6, "xml解析异常");
					}
				}
			}
			
			ErrorXMLException exceptionResult = createErrorResult(response);
			
			return new ResultEntity(0,exceptionResult.getText());
			
		} catch (ErrorCodeException e) {
			int resultCode = e.getErrorCode();
			String failed_text = e.getMessage();
			return new ResultEntity(resultCode, failed_text);
		}  
	}
	

	/**
	 * Same flow as putBuyDelete2 but with the DIY delete URL. ContentIdList builds the body from
	 * the ids, it is sent as text/plain by PUT with the delete flag, and Result's "0" code decides
	 * success.
	 */
	public ResultEntity deleteDiyContent(String appKey,String appSecret, String token,ArrayList<String> list,int globalID,Context context,String imeiInfo,String otherInfo){
		
		try {
			String bodyStr = ContentIdList.getRelevanceRequest(list);

			String requestUrl = UrlBuilder.buildDiyDeleteUrl(appKey,globalID);

			
			PrintLog.i("CaiYinSDK", "putContentDIYDelete()===" + requestUrl);
			HashMap<String, String> headers = HttpHeaders.getInstance().buildHeaders(
					appKey,
					Signature.getSignature(appSecret, token, appKey, "PUT"),
					"",
					"text/plain",
					"",
					"",
					token,
					globalID,
					context,imeiInfo,otherInfo
					);
			headers.put("x-use-as-delete-method", "true");

			HttpRequester requester = new HttpRequester(context);
			// putString sends the built id body; an empty or null list is handed to ContentIdList
			// as is, with no check here.
			List<String> response = requester.putString(bodyStr,requestUrl,null,headers);
			
			if (response != null && response.size() > 0) {
				PrintLog.i("CaiYinSDK", "putContentDIYDelete()===" + response.toString());
				if (response.get(0).equals("200") && response.size() > 1 && !response.get(1).equals("")) {
					try {
						Result result = (Result) saxObject(Result.class, response.get(1),new Result());
						if (result != null && (result.resultCode != null)
								&& !result.resultCode.equals("")
								&& result.resultCode.equals("0")) {
							return new ResultEntity(1,
									result.resultText);
						}

						String failed_text = "";
						if (result != null
								&& result.resultText != null
								&& !result.resultText.equals("")) {
							failed_text = result.resultText;
						}

						return new ResultEntity(
								0, failed_text);
					} catch (Exception e) {
						return new ResultEntity(6, "xml解析异常");
					}
				}
			}
			ErrorXMLException exceptionResult = createErrorResult(response);
			
			return new ResultEntity(0,exceptionResult.getText());
			
	    } catch (ErrorCodeException e) {
	    	int resultCode = e.getErrorCode();
	    	String failed_text = e.getMessage();
			return new ResultEntity(resultCode, failed_text);
		}  
	}
	
	public ResultUtil<MyFavoriteCRSList> getFavoriteList(String appKey,
			String appSecret, int pageNo, int pageSize, String type,
			String token, String uid, String sortOrder, int globalID, Context context,
			String imeiInfo, String otherInfo,boolean subToWrite) {
		// A paged GET whose type, uid and sort order all go into the URL; subToWrite is forwarded
		// as writeToFile.
		try {
			String requestUrl = UrlBuilder.buildFavoriteUrl(appKey, pageNo, pageSize, type, uid, sortOrder,globalID);
			List<String> response = sendRequest(appKey,appSecret,token,globalID,requestUrl,subToWrite,context,imeiInfo,otherInfo);
			if(response!=null&&response.size()>0){
			
				PrintLog.i("CaiYinSDK", "favorite()==" + response.toString());
				
				// Unlike the other fetches, this one also checks the body element for null before
				// comparing it with an empty string, so ["200", null] falls through to the failure
				// text instead of throwing.
				if(response.get(0).equals("200")&&response.size()>1&&response.get(1)!=null&&!response.get(1).equals("")){
					try {
						MyFavoriteCRSList myFavoriteCRSList = (MyFavoriteCRSList)saxObject(MyFavoriteCRSList.class, response.get(1),new MyFavoriteCRSList());
						return new ResultUtil<MyFavoriteCRSList>(1, "", myFavoriteCRSList);
					} catch (Exception e) {
						return new ResultUtil<MyFavoriteCRSList>(6, "xml解析异常",null);
					}
				}
			
			}
			ErrorXMLException exceptionResult = createErrorResult(response);
			return new ResultUtil<MyFavoriteCRSList>(0, exceptionResult.getText(), null);
		} catch (ErrorCodeException e) {
			int resultCode = e.getErrorCode();
			String failed_text = e.getMessage();
			return new ResultUtil<MyFavoriteCRSList>(resultCode, failed_text,null);
		}   
	}
	
	public ResultUtil<DIYContentResult> getDiyContent(String appKey,
			String appSecret, String uid, String contentId, String crsType,
			String primaryKey, String primaryOrder, int globalID, Context context,
			String imeiInfo, String otherInfo,boolean sub) {
		try {
			String requestUrl = UrlBuilder.buildDiyContentUrl(appKey,contentId,crsType,  primaryKey, primaryOrder,globalID);
			// uid is passed in sendRequest's token slot, so it is the value that gets signed and
			// sent as the token. contentId, crsType and the sort keys shape the URL.
			List<String> response = sendRequest(appKey,appSecret,uid,globalID,requestUrl,sub,context,imeiInfo,otherInfo);
			if(response!=null&&response.size()>0){
				PrintLog.i("CaiYinSDK", "getContentDiySelect()==" + response.toString());
				if(response.get(0).equals("200")&&response.size()>1&&!response.get(1).equals("")){
					try {
						DIYContentResult diyContentResult = (DIYContentResult)saxObject(DIYContentResult.class, response.get(1),new DIYContentResult());
						return new ResultUtil<DIYContentResult>(1, "", diyContentResult);
					} catch (Exception e) {
						return new ResultUtil<DIYContentResult>(6, "xml解析异常",null);
					}
				}
			}
			
			ErrorXMLException exceptionResult = createErrorResult(response);
			return new ResultUtil<DIYContentResult>(0, exceptionResult.getText(), null);
		} catch (ErrorCodeException e) {
			int resultCode = e.getErrorCode();
			String failed_text = e.getMessage();
			return new ResultUtil<DIYContentResult>(resultCode, failed_text,null);
		}
	}

	public Boolean deleteCaiXiangByCallNumber(Context context, String appKey,
			String appSecret, String uid, String call_number) {
		// Local delete of show_method "1" rows. Returns false without touching the database when
		// any input is null or empty, and otherwise true when at least one row was removed.
		Boolean result = false;
		if(context==null||uid==null||uid.equals("")||call_number==null||call_number.equals("")){
			return result;
		}
		DBContext<CaiXiangShowingObject> dbContext = new DBContext<CaiXiangShowingObject>(new CaiXiangSinceShowingStrategy(context));
		// Both the call number and the uid are encrypted with SecretUtils.encryptMode before
		// matching, so the missdn and uid columns must hold encrypted values for a row to be
		// found.
		String[] selectionArgs = {SecretUtils.encryptMode(call_number),SecretUtils.encryptMode(uid),"1"};
		int rows = dbContext.delete("missdn=? and uid=? and show_method=? ", selectionArgs);
		result = rows>0;
		return result;
	}

	public ArrayList<CaiXiangShowingObject> getCaiXiangCallList(Context context,
			String appKey, String appSecret, String uid) {
		// Only show_method "1" rows for the encrypted uid are read, newest autoid first. Errors
		// are swallowed and give an empty list, never null.
		ArrayList<CaiXiangShowingObject> resultList = new ArrayList<CaiXiangShowingObject>();
		try {
			String[] selectionArgs = {"1",SecretUtils.encryptMode(uid)};
			DBContext<CaiXiangShowingObject> dbContext = new DBContext<CaiXiangShowingObject>(new CaiXiangSinceShowingStrategy(context));
			ArrayList<CaiXiangShowingObject> list = dbContext.getListByFilter(" show_method=? and uid=? ", selectionArgs, "autoid desc");
			if(list!=null&&list.size()>0){
				resultList.addAll(list);
			}
		} catch (Exception e) {
		}
		return resultList;
	}
	
	/**
	 * Both product ids and the message go into the URL of a body-less POST signed for "POST" and
	 * declared as text/html.
	 */
	public ResultEntity postProductInfo2(String appKey, String appSecret, String cbss_productId,String crbt_productId,String message, String token,int globalID, Context context,String imeiInfo,String otherInfo){
		try {
		
			String requestUrl = UrlBuilder.buildPostProductInfoUrl(appKey,cbss_productId,crbt_productId,message,globalID);
			
			HttpRequester requester = new HttpRequester(context);
			
			PrintLog.i("CaiYinSDK", "postProductInfo()==" + requestUrl);

			HashMap<String, String> headers = HttpHeaders.getInstance().buildHeaders(
					appKey,
					Signature.getSignature(appSecret, token, appKey,
							"POST"),
					"",
					"text/html",
					"",
					"",
					token,
					globalID,
					context,
					imeiInfo,
					otherInfo);
			PrintLog.i("CaiYinSDK", "postProductInfo()==" + headers.keySet().toString());
			List<String> response = requester.postForm(requestUrl, headers);
			
			if (response != null && response.size() > 0) {
				PrintLog.i("CaiYinSDK", "postProductInfo()==" + response.toString());
				if (response.get(0).equals("200") && response.size() > 1 && !response.get(1).equals("")) {
					try {
						ResultInfo result = (ResultInfo) saxObject(ResultInfo.class, response.get(1),new ResultInfo());
						// Parsed as ResultInfo. A failed server code with no text gets a fixed
						// retry message rather than the empty message the delete methods return.
						if (result != null && (result.getCode() != null)
								&& !result.getCode().equals("")
								&& result.getCode().equals("0")) {
							return new ResultEntity(1,
									result.getText());
							
						}else{
							if (result != null && (result.getText() != null)
									&& !result.getText().equals("")) {
								return new ResultEntity(0, result.getText());
							}else{
								return new ResultEntity(0, "业务操作失败，请稍候重试!");
							}
						}
					} catch (Exception e) {
						return new ResultEntity(6, "xml解析异常");
					}
				}
			}
			
			ErrorXMLException exceptionResult = createErrorResult(response);
			
			return new ResultEntity(0,exceptionResult.getText());

		} catch (ErrorCodeException e) {
			int resultCode = e.getErrorCode();
			String failed_text = e.getMessage();
			return new ResultEntity(resultCode, failed_text);
		}
	}
	
	/**
	 * Builds a new XStream on every call and fills the given instance from the XML. Security
	 * defaults are applied first. After that only types under com.melvenia.control.bean, plus cls
	 * itself, may be created, so XML naming any other class is rejected. Malformed XML or a
	 * rejected type throws, and every caller turns that into code 6.
	 */
	public Object saxObject(Class<?> cls,String xmlStr,Object obj){
		XStream xStream= new XStream(new DomDriver());
		XStream.setupDefaultSecurity(xStream);
		xStream.allowTypesByWildcard(new String[] { "com.melvenia.control.bean.**" });
		xStream.allowTypes(new Class[] { cls });
		// Loads the XStream annotations declared on cls so its mappings apply. fromXML then fills
		// the given obj rather than creating a new root, and returns it.
		xStream.processAnnotations(cls);
		return xStream.fromXML(xmlStr,obj);
	}
	
	public ResultEntity deleteSettingByIds(String appKey,
			String appSecret, String token, ArrayList<String> list, int globalID,
			Context context, String imeiInfo, String otherInfo){
		try {
			// Builds the body with SettingIdList rather than ContentIdList.
			String bodyStr = SettingIdList.getRelevanceRequest(list);
			
			String requestUrl = UrlBuilder.buildSettingDeleteUrl(appKey,globalID);
			
			PrintLog.i("CaiYinSDK", "putContentSettingMomentDelete()===" + requestUrl);
			
			// Declared as application/xml. Otherwise this is the same PUT-as-delete flow and "0"
			// success rule as deleteDiyContent.
			HashMap<String, String> headers = HttpHeaders.getInstance().buildHeaders(
					appKey,
					Signature.getSignature(appSecret, token, appKey, "PUT"),
					"",
					"application/xml",
					"",
					"",
					token,
					globalID,
					context,imeiInfo,otherInfo);
			headers.put("x-use-as-delete-method", "true");
			
			HttpRequester requester = new HttpRequester(context);
			List<String> response = requester.putString(bodyStr,requestUrl,null,headers);

			if (response != null && response.size() > 0) {
			
				PrintLog.i("CaiYinSDK", "putContentSettingMomentDelete()===" + response.toString());
				if (response.get(0).equals("200")&&response.size()>1&&!response.get(1).equals("")) {
					try {
						Result result = (Result) saxObject(Result.class, response.get(1),new Result());
						
						if (result != null && (result.resultCode != null)
								&& !result.resultCode.equals("")
								&& result.resultCode.equals("0")) {
							return new ResultEntity(1,
									result.resultText);
						}

						String failed_text = "";
						if (result != null
								&& result.resultText != null
								&& !result.resultText.equals("")) {
							failed_text = result.resultText;
						}

						return new ResultEntity(
								0, failed_text);
					} catch (Exception e) {
						return new ResultEntity(6, "xml解析异常");
					}
				}
			}
			
			ErrorXMLException exceptionResult = createErrorResult(response);
			
			return new ResultEntity(0,exceptionResult.getText());
		} catch (ErrorCodeException e) {
			int resultCode = e.getErrorCode();
			String failed_text = e.getMessage();
			return new ResultEntity(resultCode, failed_text);
		}
	}
	/**
	 * 彩彩音设置 CaiyinSettingResult.class
	 */
	public ResultUtil<CaiyinSettingResult> getSettingMoment(String appKey, String appSecret, String token, String language,
			String uid, String primaryKey, String primaryOrder, int globalID, Context context,String imeiInfo,String otherInfo,boolean skipSave) {
		// Same fetch, save and download sequence as getUserSetting3, but with the setting-moment
		// URL. skipSave decides both whether the XML is saved and what sendRequest receives as
		// writeToFile.
		ResultUtil<CaiyinSettingResult> temp = null;
		try {
			String requestUrl = UrlBuilder.buildSettingMomentUrl(appKey,language,uid,primaryKey,primaryOrder,globalID, context);
			List<String> response = sendRequest(appKey,appSecret,token,globalID,requestUrl,skipSave,context,imeiInfo,otherInfo);
			if(response!=null&&response.size()>0){
				PrintLog.i("CaiYinSDK", "getSettingMomentSelect()==" + response.toString());
				if(response.get(0).equals("200")&&response.size()>1&&!response.get(1).equals("")){
					try {
						PrintLog.i("CaiYinSDK", "开始解析xml");
						CaiyinSettingResult caiyinSettingResult = (CaiyinSettingResult)saxObject(CaiyinSettingResult.class, response.get(1),new CaiyinSettingResult());
						temp = new ResultUtil<CaiyinSettingResult> (1, "", caiyinSettingResult);
						if(!skipSave){
							PrintLog.i("CaiYinSDK", "开始解析saveData");
							// The raw body is stored under the request URL before the thumbnail
							// loop runs, so a download failure happens after the XML is already
							// saved.
							FileUtil.saveData(requestUrl, response.get(1));
							if(caiyinSettingResult!=null){
								PrintLog.i("CaiYinSDK", "diyContentResult != null");
								CaiyinSettingResourceList list = caiyinSettingResult.getmCaiyinSettingResourceList();
								if(list!=null){
									PrintLog.i("CaiYinSDK", "caiyinSettingResourceList != null");
									ArrayList<CaiyinSettingResource> resourceList = list.getCaiyinSettingResourceList();
									if(resourceList!=null&&resourceList.size()>0){
										PrintLog.i("CaiYinSDK", "list != null");
										for(int i=0;i<resourceList.size();i++){
											CaiyinSettingResource caiyinSettingResource = resourceList.get(i);
											if(caiyinSettingResource!=null){
												PrintLog.i("CaiYinSDK", "caiyinSettingResource != null");
												CRSProfile cRSProfile = caiyinSettingResource.getCrsProfile();
												if(cRSProfile!=null){
													PrintLog.i("CaiYinSDK", "开始保存缩略图");
													//加载缩略图
													String downLoadUrl = cRSProfile.getThumbUrl();
													PrintLog.i("CaiYinSDK", "缩略图网络地址："+downLoadUrl);
													AsyncLoadImageTask task = new AsyncLoadImageTask();
													if(task.downloadThumbFinish(downLoadUrl)){
														PrintLog.i("CaiYinSDK", "保存缩略图成功");
													}else{
														PrintLog.i("CaiYinSDK", "保存缩略图失败");
													}
												}
											}
										}
									}
								}
							}
						}
					} catch (ErrorCodeException e) {
						//解析后的处理出错时按请求失败返回
						ErrorXMLException exceptionResult = createErrorResult(response);
						// As in getUserSetting3, an ErrorCodeException from saving or downloading
						// replaces the success already held in temp with code 0.
						temp = new ResultUtil<CaiyinSettingResult>(0, exceptionResult.getText(), null);
					} catch (Exception e) {
						temp = new ResultUtil<CaiyinSettingResult>(6, "xml解析异常", null);
					}
				}else{
					ErrorXMLException exceptionResult = createErrorResult(response);
					temp = new ResultUtil<CaiyinSettingResult>(0, exceptionResult.getText(), null);
				}
			}else{
				ErrorXMLException exceptionResult = createErrorResult(response);
				temp = new ResultUtil<CaiyinSettingResult>(0, exceptionResult.getText(), null);
			}
		} catch (ErrorCodeException e) {
			int resultCode = e.getErrorCode();
			String failed_text = e.getMessage();
			temp = new ResultUtil<CaiyinSettingResult>(resultCode, failed_text,null);
		}
		return temp;
	}
	
	/**
	 * 全部彩彩音设置 CaiyinSettingResult.class
	 */
	public ResultUtil<CaiyinSettingResult> getSettingAll(String appKey, String appSecret, String token, String language,
			String uid, String primaryKey, String primaryOrder, int globalID, Context context,String imeiInfo,String otherInfo,boolean subToWrite) {
		// Parses the same CaiyinSettingResult type as getSettingMoment but never saves the XML or
		// loads thumbnails. The request URL is logged before sending.
		try {
			String requestUrl = UrlBuilder.buildSettingAllUrl(appKey,language,uid,primaryKey,primaryOrder,globalID,context);
			PrintLog.i("CaiYinSDK", "请求地址："+requestUrl);
			List<String> response = sendRequest(appKey,appSecret,token,globalID,requestUrl,subToWrite,context,imeiInfo,otherInfo);
			if(response!=null&&response.size()>0){
				PrintLog.i("CaiYinSDK", "getSettingAllSelect()==" + response.toString());
				if(response.get(0).equals("200")&&response.size()>1&&!response.get(1).equals("")){
					try {
						CaiyinSettingResult caiyinSettingResult = (CaiyinSettingResult)saxObject(CaiyinSettingResult.class, response.get(1),new CaiyinSettingResult());
						return new ResultUtil<CaiyinSettingResult>(1, "", caiyinSettingResult);
					} catch (Exception e) {
						return new ResultUtil<CaiyinSettingResult>(6, "xml解析异常",null);
					}
				}
			}
			ErrorXMLException exceptionResult = createErrorResult(response);
			return new ResultUtil<CaiyinSettingResult>(0, exceptionResult.getText(), null);
		} catch (ErrorCodeException e) {
			int resultCode = e.getErrorCode();
			String failed_text = e.getMessage();
			return new ResultUtil<CaiyinSettingResult>(resultCode, failed_text,null);
		}        
	}
	/**
	 * 朋友彩彩音设置 CaiyinSettingResult.class
	 */
	public ResultUtil<CaiyinSettingResult> getFriendSetting(String appKey, String appSecret, String token, String language,
			String uid, String primaryKey, String primaryOrder, int globalID, Context context,String imeiInfo,String otherInfo,boolean subToWrite) {
		// Same fetch shape as getSettingAll with the friend URL. The log line runs before the null
		// check, which is harmless because string concatenation prints a null list as "null".
		try {
			String requestUrl = UrlBuilder.buildFriendSettingUrl(appKey,language,uid,primaryKey,primaryOrder,globalID,context);
			List<String> response = sendRequest(appKey,appSecret,token,globalID,requestUrl,subToWrite,context,imeiInfo,otherInfo);
			PrintLog.i("CaiYinSDK", "getFriendSettingSelect()==" + response);
			if(response!=null&&response.size()>0){
				if(response.get(0).equals("200")&&response.size()>1&&!response.get(1).equals("")){
					try {
						CaiyinSettingResult caiyinSettingResult = (CaiyinSettingResult)saxObject(CaiyinSettingResult.class, response.get(1),new CaiyinSettingResult());
						return new ResultUtil<CaiyinSettingResult>(1, "", caiyinSettingResult);
					} catch (Exception e) {
						return new ResultUtil<CaiyinSettingResult>(6, "xml解析异常",null);
					}
				}
			}
			ErrorXMLException exceptionResult = createErrorResult(response);
			return new ResultUtil<CaiyinSettingResult>(0, exceptionResult.getText(), null);
		} catch (ErrorCodeException e) {
			int resultCode = e.getErrorCode();
			String failed_text = e.getMessage();
			return new ResultUtil<CaiyinSettingResult>(resultCode, failed_text,null);
		}        
	}
	
	/**
	 * 收藏 ContentResult.class
	 */
	public ResultUtil<ContentResult> getCollection(String appKey, String appSecret, String token, String language,
			String uid, String primaryKey, String primaryOrder, int globalID, Context context,String imeiInfo,String otherInfo,boolean subToWrite) {
		// Same fetch shape, parsed into ContentResult; a 200 with a body gives code 1 regardless
		// of what the parsed object holds.
		try {
			String requestUrl = UrlBuilder.buildCollectionUrl(appKey,language,uid,primaryKey,primaryOrder,globalID);
			List<String> response = sendRequest(appKey,appSecret,token,globalID,requestUrl,subToWrite,context,imeiInfo,otherInfo);
			PrintLog.i("CaiYinSDK", "getCollectionSelect()==" + response);
			if(response!=null&&response.size()>0){
				if(response.get(0).equals("200")&&response.size()>1&&!response.get(1).equals("")){
					try {
						ContentResult contentResult = (ContentResult)saxObject(ContentResult.class, response.get(1),new ContentResult());
						return new ResultUtil<ContentResult>(1, "", contentResult);
					} catch (Exception e) {
						return new ResultUtil<ContentResult>(6, "xml解析异常",null);
					}
				}
			}
			ErrorXMLException exceptionResult = createErrorResult(response);
			return new ResultUtil<ContentResult>(0, exceptionResult.getText(), null);
		} catch (ErrorCodeException e) {
			int resultCode = e.getErrorCode();
			String failed_text = e.getMessage();
			return new ResultUtil<ContentResult>(resultCode, failed_text,null);
		}        
	}
	
	/**
	 * 富屏设置，找不到时返回null
	 */
	public ResultUtil<RichScrnSettingObject> getRichScreenSetting(String appKey, String appSecret, String uid,
			String phoneNumber, String category,
			String primaryKey, String primaryOrder, int globalID, Context context,
			String imeiInfo, String otherInfo,boolean subToWrite) {
		// Arguments reach getShowList by position: "2" as showType, category as pageNum,
		// primaryKey as pageSize, primaryOrder as sortType, and uid as phoneNo, which sendRequest
		// uses as the token. otherInfo becomes szVersion, and subToWrite is replaced by true.
		ResultUtil<ShowingCRSList> showingCRSList_temp = getShowList(appKey,
				"2", category, primaryKey, primaryOrder, appSecret,
				uid, globalID, context, imeiInfo, otherInfo, true);
		// A failed fetch passes its code and message through. A successful one with no match falls
		// to the final null, so callers must check for null as well as for failure.
		if(showingCRSList_temp!=null&&showingCRSList_temp.isSuccessed()){
			ShowingCRSList showingCRSList = showingCRSList_temp.getAttachObj();
			if(showingCRSList!=null){
				ArrayList<ShowingCRS> list = showingCRSList.showingCRSList;
				if(list!=null&&list.size()>0){
					for(int i=0;i<list.size();i++){
						ShowingCRS showingCRS = list.get(i);
						PhoneList phoneList = showingCRS.getBuddies();
						if(phoneList!=null){
							ArrayList<String> msisdnlist = phoneList.getMsisdnlist();
							if(msisdnlist!=null&&msisdnlist.size()>0){
								// Only the first buddy number is compared, by exact string. A
								// match returns this entry, and anything else moves on to the next
								// showing.
								String msisdn = msisdnlist.get(0);
								if(msisdn!=null){
									if(phoneNumber.equals(msisdn)){
										CRSProfile cRSProfile = showingCRS.cRSProfile;
										String crs_type = cRSProfile.getCrsType();
										String localImageUrl = null;
										// crsType "3" takes the source URL and any other type
										// takes the HiFi URL. That URL is stored as the local
										// thumb URL together with the type.
										if(crs_type.equals("3")){
											localImageUrl = cRSProfile.getSourceUrl();
										}else{
											localImageUrl = cRSProfile.getHiFiUrl();
										}	
										RichScrnSettingObject richScrnSettingObject = new RichScrnSettingObject();
										richScrnSettingObject.setLocalThumUrl(localImageUrl);
										richScrnSettingObject.setType(crs_type);
										return new ResultUtil<RichScrnSettingObject>(1, "", richScrnSettingObject);
									}
									continue;
								}
								continue;
							}else{
								// A showing whose number list is null or empty is returned at
								// once, whatever phoneNumber is, so list order matters. With
								// entries A ["139"] and B [] and phoneNumber "138", A is skipped
								// and B is returned. Had B come before a matching entry, B would
								// have won.
								CRSProfile cRSProfile = showingCRS.cRSProfile;
								String crs_type = cRSProfile.getCrsType();
								String localImageUrl = null;
								if(crs_type.equals("3")){
									localImageUrl = cRSProfile.getSourceUrl();
								}else{
									localImageUrl = cRSProfile.getHiFiUrl();
								}		
								RichScrnSettingObject richScrnSettingObject = new RichScrnSettingObject();
								richScrnSettingObject.setLocalThumUrl(localImageUrl);
								richScrnSettingObject.setType(crs_type);
								return new ResultUtil<RichScrnSettingObject>(1, "", richScrnSettingObject);
							}
						}
					}
					
				}
			}
		}else{
			return new ResultUtil<RichScrnSettingObject>(showingCRSList_temp.getResCode(),showingCRSList_temp.getResMsg(), null);
		}
		// Reached when the list is missing or empty, when every entry lacks a buddy list, or when
		// no first number matched.
		return null;
	}

	public Boolean deleteCaiXiangByGroupId(Context context, String appKey,
			String appSecret, String uid, String groupId) {
		// Uses the group strategy rather than the since-showing one, deleting show_method "2" rows
		// whose gid matches as given and whose uid matches its encrypted form. Bad input returns
		// false, and otherwise true means at least one row was removed.
		Boolean result = false;
		if(context==null||uid==null||uid.equals("")||groupId==null||groupId.equals("")){
			return result;
		}
		DBContext<CaiXiangShowingObject> dbContext = new DBContext<CaiXiangShowingObject>(new CaiXiangGroupShowingStrategy(context));
		String[] selectionArgs = {groupId,SecretUtils.encryptMode(uid),"2"};
		int rows = dbContext.delete("gid=? and uid=? and show_method=? ", selectionArgs);
		result = rows>0;
		return result;
	}

	public ArrayList<CaiXiangShowingObject> getCaiXiangGroupList(Context context,
			String appKey, String appSecret, String uid) {
		// Reads show_method "2" rows for the encrypted uid through the group strategy, newest
		// autoid first. Exceptions give back the empty list.
		ArrayList<CaiXiangShowingObject> resultList = new ArrayList<CaiXiangShowingObject>();
		try {
			String[] selectionArgs = {"2",SecretUtils.encryptMode(uid)};
			DBContext<CaiXiangShowingObject> dbContext = new DBContext<CaiXiangShowingObject>(new CaiXiangGroupShowingStrategy(context));
			// "group by gid" is appended to the selection, so only one row per gid comes
			// back.
			ArrayList<CaiXiangShowingObject> list = dbContext.getListByFilter(" show_method=? and uid=? group by gid", selectionArgs, "autoid desc");
			if(list!=null&&list.size()>0){
				resultList.addAll(list);
			}
		} catch (Exception e) {
		}
		return resultList;
	}
	
	/**
	 * 删除彩显
	 */
	public ResultEntity deleteShowingByIds(String appKey,
			String appSecret, String token, ArrayList<String> list, int globalID,
			Context context, String devInfo, String extraInfo){
		// Same PUT-as-delete flow as deleteSettingByIds but with the showing delete URL. devInfo
		// and extraInfo fill the slots that other methods fill with imeiInfo and otherInfo.
		try {
			String bodyStr = SettingIdList.getRelevanceRequest(list);
			
			String requestUrl = UrlBuilder.buildShowingDeleteUrl(appKey,globalID);
			
			// This log line prints the request body as well as the URL.
			PrintLog.i("CaiYinSDK", "putContentSettingMomentDelete()===" + requestUrl + "====" + bodyStr);
			
			HashMap<String, String> headers = HttpHeaders.getInstance().buildHeaders(
					appKey,
					Signature.getSignature(appSecret, token, appKey, "PUT"),
					"",
					"application/xml",
					"",
					"",
					token,
					globalID,
					context,devInfo,extraInfo);
			headers.put("x-use-as-delete-method", "true");

			
			HttpRequester requester = new HttpRequester(context);
			List<String> response = requester.putString(bodyStr,requestUrl,null,headers);

			if (response != null && response.size() > 0) {
			
				PrintLog.i("CaiYinSDK", "putContentSettingMomentDelete()===" + response.toString());
				if (response.get(0).equals("200")&&response.size()>1&&!response.get(1).equals("")) {
					try {
						Result result = (Result) saxObject(Result.class, response.get(1),new Result());
						
						if (result != null && (result.resultCode != null)
								&& !result.resultCode.equals("")
								&& result.resultCode.equals("0")) {
							return new ResultEntity(1,
									result.resultText);
						}

						String failed_text = "";
						if (result != null
								&& result.resultText != null
								&& !result.resultText.equals("")) {
							failed_text = result.resultText;
						}

						return new ResultEntity(
								0, failed_text);
					} catch (Exception e) {
						return new ResultEntity(6, "xml解析异常");
					}
				}
			}
			
			ErrorXMLException exceptionResult = createErrorResult(response);
			
			return new ResultEntity(0,exceptionResult.getText());
		} catch (ErrorCodeException e) {
			int resultCode = e.getErrorCode();
			String failed_text = e.getMessage();
			return new ResultEntity(resultCode, failed_text);
		}
	}
	
	public ResultUtil<ShowingCRSList> getShowList(String appKey,
			String showType, String pageNum, String pageSize, String sortType,
			String appSecret, String phoneNo, int globalID, Context context, String imeiInfo,
			String szVersion, boolean subToWrite) {
		try {
			// phoneNo is sent as the token and szVersion in the otherInfo slot, and subToWrite
			// goes to sendRequest as writeToFile. The paging and sort values are strings handed to
			// UrlBuilder as they are.
			String requestUrl = UrlBuilder.buildShowListUrl(appKey,showType,pageNum,pageSize,sortType,globalID);
			List<String> response = sendRequest(appKey,appSecret,phoneNo,globalID,requestUrl,subToWrite,context,imeiInfo,szVersion);
			if(response!=null&&response.size()>0){
				PrintLog.i("CaiYinSDK", "getShow()==" + response.toString());
				if(response.get(0).equals("200")&&response.size()>1&&!response.get(1).equals("")){
					try {
						// Code 1 wraps the parsed list. getFirstShowing, findShowingByMsisdn and
						// getRichScreenSetting read its showingCRSList field.
						ShowingCRSList showingCRSList = (ShowingCRSList)saxObject(ShowingCRSList.class, response.get(1),new ShowingCRSList());
						return new ResultUtil<ShowingCRSList>(1, "", showingCRSList);
					} catch (Exception e) {
						return new ResultUtil<ShowingCRSList>(6, "xml解析异常",null);
					}
				}
			}
			ErrorXMLException exceptionResult = createErrorResult(response);
			return new ResultUtil<ShowingCRSList>(0, exceptionResult.getText(), null);
		} catch (ErrorCodeException e) {
			int resultCode = e.getErrorCode();
			String failed_text = e.getMessage();
			return new ResultUtil<ShowingCRSList>(resultCode, failed_text,null);
		}
	}

	public ResultEntity deleteCollectionByIds(String appKey,
			String appSecret, String token, ArrayList<String> list, int globalID,
			Context context, String imeiInfo, String otherInfo) {
		try {
			
			// ContentIdList builds the body, which is sent as text/plain by PUT with the delete
			// flag to the collection delete URL. Results follow the Result "0" rule.
			String bodyStr = ContentIdList.getRelevanceRequest(list);

			
			String requestUrl = UrlBuilder.buildCollectionDeleteUrl(appKey,globalID);
			
			PrintLog.i("CaiYinSDK", "putCollectionDelete()===" + requestUrl);
			
			HashMap<String, String> headers = HttpHeaders.getInstance().buildHeaders(
					appKey,
					Signature.getSignature(appSecret, token, appKey, "PUT"),
					"",
					"text/plain",
					"",
					"",
					token,
					globalID,
					context,
					imeiInfo,
					otherInfo
					);
			headers.put("x-use-as-delete-method", "true");
			
			HttpRequester requester = new HttpRequester(context);
			List<String> response = requester.putString(bodyStr,requestUrl,null,headers);

			if (response != null && response.size() > 0) {
				PrintLog.i("CaiYinSDK", "putCollectionDelete()===" + response.toString());
					
				if (response.get(0).equals("200") && response.size() > 1 && !response.get(1).equals("")) {
					try {
						Result result = (Result) saxObject(Result.class, response.get(1),new Result());
						
						if (result != null && (result.resultCode != null)
								&& !result.resultCode.equals("")
								&& result.resultCode.equals("0")) {
							return new ResultEntity(1,
									result.resultText);
						}

						String failed_text = "";
						if (result != null
								&& result.resultText != null
								&& !result.resultText.equals("")) {
							failed_text = result.resultText;
						}

						return new ResultEntity(
								0, failed_text);
					} catch (Exception e) {
						return new ResultEntity(6, "xml解析异常");
					}
				}
			}
			ErrorXMLException exceptionResult = createErrorResult(response);
			
			return new ResultEntity(0,exceptionResult.getText());
		} catch (ErrorCodeException e) {
			int resultCode = e.getErrorCode();
			String failed_text = e.getMessage();
			return new ResultEntity(resultCode, failed_text);
		}
	}

	public ResultUtil<BusinessPackageResult> getProductInfo2(String appKey, String appSecret, String uid,
			String cbss_productId, int globalID, Context context,String imeiInfo,String otherInfo) {
		
		ResultUtil<BusinessPackageResult> result_class = null;
		try {
		
			String requestUrl = UrlBuilder.buildProductInfoUrl(appKey, cbss_productId,globalID);
			
			PrintLog.i("CaiYinSDK", "getProductInfo()==" + requestUrl);

			// Fetches one product's package info by cbss_productId. uid goes into the token slot,
			// and writeToFile is fixed at false.
			List<String> response = sendRequest(appKey,appSecret,uid,globalID,requestUrl,false,context,imeiInfo,otherInfo);
	
			if (response != null && response.size() > 0) {
				PrintLog.i("CaiYinSDK", "getProductInfo()==" + response.toString());
				
				if (response.get(0).equals("200") && response.size() > 1 && !response.get(1).equals("")) {
					try {
						BusinessPackageResult result = (BusinessPackageResult) saxObject(BusinessPackageResult.class, response.get(1),new BusinessPackageResult());
			
						// Code 1 carries the parsed BusinessPackageResult without checking any
						// server code inside it; the caller must read that itself.
						result_class = new ResultUtil<BusinessPackageResult>(1, "", result);
							
							return result_class;	  
					} catch (Exception e) {
						return new ResultUtil<BusinessPackageResult>(6, "xml解析异常", null);
					}
				}
			}
			// Reached for a non-200 status, an empty body or no reply. result_class is assigned on
			// every path before the single return.
			ErrorXMLException exceptionResult = createErrorResult(response);

			result_class = new ResultUtil<BusinessPackageResult>(0, exceptionResult.getText(), null);
	    } catch (ErrorCodeException e) {
	    	int resultCode = e.getErrorCode();
			String failed_text = e.getMessage();
			result_class = new ResultUtil<BusinessPackageResult>(resultCode, failed_text, null);
		}  
		
		return result_class;
	}
}
