/*
 * Wraps the remote calls and local record lookups behind one shared instance. Each remote method
 * builds a URL with UrlBuilder, signs headers through HttpHeaders and Signature, and sends the
 * request with a new HttpRequester. It then reads the reply list, where element 0 is the status
 * text and element 1 the body; a body that arrives with status "200" is mapped onto a bean by
 * saxObject. Outcomes come back as ResultEntity or ResultUtil with code 1 on success, 0 on a
 * failed or unusable reply (getBuddySettings returns null when nothing came back), 6 when mapping
 * throws, or the code an ErrorCodeException carries. GET queries share sendGetRequest, deletes go
 * out as PUT with an x-use-as-delete-method header except deleteSetting, which posts, and the
 * local methods match the user through its SecretUtils-encrypted form in DBContext.
 */
package com.melvenia.control.dao;

import android.content.Context;

import com.melvenia.control.bean.BuddySettingsCRSList;
import com.melvenia.control.bean.BuyContentResult;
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
import com.melvenia.control.bean.MyPaidsCRSList;
import com.melvenia.control.bean.OperationResult;
import com.melvenia.control.bean.PhoneList;
import com.melvenia.control.bean.Result;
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
import com.thoughtworks.xstream.security.NoTypePermission;
import com.thoughtworks.xstream.security.NullPermission;
import com.thoughtworks.xstream.security.PrimitiveTypePermission;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 彩音数据访问类：发送网络请求并解析返回的xml，读写本地展示记录。单例，双重检查null创建
 */
public class CaiYinDao {

	/**
	 * 日志
	 */
	final static String TAG = "CaiYinSDK";

	// 懒汉式
	private static volatile CaiYinDao instance = null;

	/**
	 * Returns the one shared instance, creating it on first use. The class has no instance fields,
	 * so every caller shares only this object reference and each request builds its own requester,
	 * headers and mapper.
	 */
	public static CaiYinDao getInstance() {
		// The unlocked first check lets every call after creation return without taking the class
		// lock.
		if (instance == null)
			synchronized (CaiYinDao.class) {
				// Checked again under the lock because two threads can both see null at the first
				// check; without this second test each of them would construct its own instance.
				// The volatile field keeps a thread from seeing a reference to a half-built
				// object.
				if (instance == null)
					instance = new CaiYinDao();
			}
		return instance;
	}

	/**
	 * Turns an unusable reply into a user message and decides which one by whether anything came
	 * back. For example, ["500"] or ["200", ""] is non-empty and gets the service message, while
	 * null or an empty list gets the network message. Only the text is read by the callers in this
	 * class.
	 */
	public ErrorXMLException createErrorResult(List<String> receivedData) {
		ErrorXMLException dto = new ErrorXMLException();
		// 有响应但无法使用时提示服务异常，无响应时提示网络问题
		if (receivedData != null && receivedData.size() > 0) {
			dto.setText("关键时刻掉链子了,程序猿正在努力修补中!");
		} else {
			dto.setText("咦，网络好像不给力，请稍后重试~");
		}
		return dto;
	}

	/**
	 * 删除彩箱内容
	 * 
	 * @param crsModels
	 *            ---要删除的内容及其接收号码
	 * @return 删除结果
	 */

	public ResultEntity deleteShow(String userId, String authKey,
			ShowingCRS crsModels, String sessionId, String deviceId,
			String signKey, int deviceType, Context context, String domain,
			String productName) {
		// Removes one showing entry for the numbers it was sent to; the receivers are joined into
		// one string and passed in the URL, and the reply is judged by a SettingResult code.
		// crsModels, its profile and its buddies object are dereferenced without checks, so all
		// three must be non-null.
		try {
			String _crsId = crsModels.getcRSProfile().getContentId();
			ArrayList<String> msisdnList = crsModels.getBuddies().getMsisdnlist();
			StringBuilder receiver = new StringBuilder();
			// A null or empty number list leaves the receiver string empty, and the request is
			// still sent with it.
			if (msisdnList != null && msisdnList.size() > 0) {
				// Numbers are joined with commas and every space is removed from each, so ["12
				// 34", "5 6"] becomes "1234,56". The comma goes before every number but the first,
				// so there is no leading or trailing comma.
				for (int i = 0; i < msisdnList.size(); i++) {
					if (i == 0) {
						receiver.append(msisdnList.get(i).replace(" ", ""));
					} else {
						receiver.append(","
								+ msisdnList.get(i).replace(" ", ""));
					}
				}
			}

			// The content ID, session, device and joined receiver string all travel in the URL;
			// the request carries no body, which is why putForm gets a null form below.
			String _url = UrlBuilder.getDeleteShowUrl(userId, _crsId,
					sessionId, deviceId, receiver.toString(), deviceType);
			PrintLog.i(TAG, "delShow()===" + _url);
			HttpRequester _httpRequester = new HttpRequester(context);
			// The signature is computed for "PUT", the verb putForm sends, with signKey in the
			// target key position and again as the header key. Content type is application/xml and
			// the length argument is left empty.
			HashMap<String, String> _headMap = HttpHeaders.getInstance()
					.buildHeaders(userId,
							Signature.getSignature(authKey, signKey, userId, "PUT"),
							"", "application/xml", "", "", signKey, deviceType,
							context, domain, productName);
			// The request goes out as PUT, and this header set to "true" marks it as a delete for
			// the receiving side. Every PUT-based delete in this class adds the same header after
			// buildHeaders.
			_headMap.put("x-use-as-delete-method", "true");
			PrintLog.i(TAG, "delShow()===" + _headMap);
			List<String> _resultStrList = _httpRequester.putForm(_url, null,
					_headMap);

			// The reply list is read positionally: index 0 holds the status as text and index 1
			// holds the body. The status is compared as the string "200", so any other status,
			// including other 2xx values, falls to the error branch.
			if (_resultStrList != null && _resultStrList.size() > 0) {
				PrintLog.i(TAG, "delShow()===" + _resultStrList.toString());
				boolean statusOk = _resultStrList.get(0).equals("200");
				// A "200" with no body, or a blank body, is treated like an error reply and gets
				// the service message, because the list is non-empty.
				if (statusOk && _resultStrList.size() > 1
						&& !(_resultStrList.get(1).equals(""))) {
					// 解析XML文件
					try {
						SettingResult result = (SettingResult) saxObject(
								SettingResult.class, _resultStrList.get(1),
								new SettingResult());
						// Only a code that is exactly the string "0" counts as success and yields
						// code 1 with the server text. A null, empty or any other code, such as
						// "1" or " 0", returns code 0.
						if (result != null && result.getCode() != null
								&& !result.getCode().equals("")
								&& result.getCode().equals("0")) {
							return new ResultEntity(1, result.getText());
						} else {
							// On failure the server's own text is passed through when present,
							// otherwise an empty message, so callers can get code 0 with no text.
							return new ResultEntity(
									0,
									(result != null && result.getText() != null
											&& !result.getText().equals("") ? result
											.getText() : ""));
						}
					} catch (Exception e) {
						// Any exception from saxObject, including a type rejected by the XStream
						// allow-list, becomes code 6 with the fixed parse-failure text; the
						// exception itself is dropped.
						return new ResultEntity(6, "xml解析异常");
					}
				} else {
					String resultText = createErrorResult(_resultStrList)
							.getText();
					return new ResultEntity(0, resultText);
				}

			} else {
				String resultText = createErrorResult(_resultStrList).getText();
				return new ResultEntity(0, resultText);
			}

		} catch (ErrorCodeException e) {
			// An ErrorCodeException from building the URL, the headers or the request is passed on
			// as its own code and message instead of 0 or 6.
			int errorCode = e.getErrorCode();
			String resultInfo = e.getMessage();
			return new ResultEntity(errorCode, resultInfo);
		}
	}

	/**
	 * 批量删除，请求体为调用方给出的xml
	 * 
	 * @param requestData
	 *            请求体
	 * @return 删除结果
	 */
	public ResultEntity deleteMultiple(String userId, String authKey,
			String sessionId, String requestData, String targetAuthKey,
			int deviceType, Context context, String domain, String productName) {
		// Sends a caller-built request body as a PUT delete. Nothing checks or builds the body
		// here; it is forwarded as given, and the reply is judged by OperationResult in the same
		// way deleteShow judges SettingResult.
		try {
			String url = UrlBuilder.getDeleteMultipleUrl(userId, sessionId,
					deviceType);
			HashMap<String, String> headMap = HttpHeaders.getInstance()
					.buildHeaders(userId,
							Signature.getSignature(authKey, targetAuthKey, userId, "PUT"),
							"", "application/xml", "", "", targetAuthKey,
							deviceType, context, domain, productName);
			headMap.put("x-use-as-delete-method", "true");
			PrintLog.i(TAG, "deleteMul()==" + url + headMap.toString()
					+ requestData.toString());
			// putString sends requestData as the body with a null form argument and the
			// delete-marking headers.
			List<String> resultStrList = new HttpRequester(context)
					.putString(requestData, url, null, headMap);

			if (resultStrList != null && resultStrList.size() > 0) {
				PrintLog.i(TAG, "deleteMul()==" + resultStrList.toString());
				boolean statusOk = resultStrList.get(0).equals("200");
				if (statusOk && resultStrList.size() > 1
						&& !(resultStrList.get(1).equals(""))) {
					// 解析xml
					try {
						// OperationResult exposes the code and text through getters; the success
						// rule is the same: exactly "0" maps to code 1.
						OperationResult result = (OperationResult) saxObject(
								OperationResult.class, resultStrList.get(1),
								new OperationResult());
						if (result != null && result.getCode() != null
								&& !result.getCode().equals("")
								&& result.getCode().equals("0")) {
							return new ResultEntity(1, result.getText());
						} else {
							return new ResultEntity(
									0,
									(result != null && result.getText() != null
											&& !result.getText().equals("") ? result
											.getText() : ""));
						}
					} catch (Exception e) {
						return new ResultEntity(6, "xml解析异常");
					}
				} else {
					String resultText = createErrorResult(resultStrList)
							.getText();
					return new ResultEntity(0, resultText);
				}
			} else {
				String resultText = createErrorResult(resultStrList).getText();
				return new ResultEntity(0, resultText);
			}
		} catch (ErrorCodeException e) {
			int errorCode = e.getErrorCode();
			String resultInfo = e.getMessage();
			return new ResultEntity(errorCode, resultInfo);
		}
	}

	/**
	 * 删除已购内容(支持多个删除)
	 * 
	 * @param contentIds
	 *            内容ID列表
	 * @return 删除结果
	 */
	public ResultEntity deleteBuys(String userId, String authKey,
			String targetAuthKey, ArrayList<String> contentIds,
			int deviceType, Context context, String domain, String productName) {
		// Deletes purchased items by ID; ContentIdList.getRelevanceRequest builds the body from
		// the list, and the headers declare text/plain rather than the application/xml used by
		// deleteShow.
		try {
			String requestData = ContentIdList.getRelevanceRequest(contentIds);
			String url = UrlBuilder.getBuyDeleteUrl(userId, deviceType);
			PrintLog.i(TAG, "putBuyDelete()===" + url);
			HashMap<String, String> headMap = HttpHeaders.getInstance()
					.buildHeaders(userId,
							Signature.getSignature(authKey, targetAuthKey, userId, "PUT"),
							"", "text/plain", "", "", targetAuthKey,
							deviceType, context, domain, productName);
			headMap.put("x-use-as-delete-method", "true");
			List<String> resultStrList = new HttpRequester(context)
					.putString(requestData, url, null, headMap);

			if (resultStrList != null && resultStrList.size() > 0) {
				PrintLog.i(TAG, "putBuyDelete()===" + resultStrList.toString());
				boolean statusOk = resultStrList.get(0).equals("200");
				if (statusOk && resultStrList.size() > 1
						&& !(resultStrList.get(1).equals(""))) {
					// 解析xml
					try {
						// Result exposes resultCode and resultText as fields rather than getters,
						// but the "0" means success rule and the empty-text fallback are
						// unchanged.
						Result result = (Result) saxObject(Result.class,
								resultStrList.get(1), new Result());
						if (result != null && result.resultCode != null
								&& !result.resultCode.equals("")
								&& result.resultCode.equals("0")) {
							return new ResultEntity(1, result.resultText);
						} else {
							return new ResultEntity(
									0,
									(result != null && result.resultText != null
											&& !result.resultText.equals("") ? result.resultText
											: ""));
						}
					} catch (Exception e) {
						return new ResultEntity(6, "xml解析异常");
					}
				} else {
					String resultText = createErrorResult(resultStrList)
							.getText();
					return new ResultEntity(0, resultText);
				}
			} else {
				String resultText = createErrorResult(resultStrList).getText();
				return new ResultEntity(0, resultText);
			}
		} catch (ErrorCodeException e) {
			int errorCode = e.getErrorCode();
			String resultInfo = e.getMessage();
			return new ResultEntity(errorCode, resultInfo);
		}
	}

	/**
	 * Picks the first entry of a getShowing result. It reads the result passed in and sends no
	 * request of its own.
	 */
	public ResultUtil<ShowingCRS> getFirstShowing(
			ResultUtil<ShowingCRSList> resultUtil) {
		ResultUtil<ShowingCRS> ru = null;
		// On a successful input, an entry at index 0 yields code 1; a null list, an empty list or
		// a null first entry all give code 15 with the no-data message, even when later entries
		// exist.
		if (resultUtil != null && resultUtil.isSuccessed()) {
			ShowingCRSList mShowingCRSList = resultUtil.getAttachObj();
			if (mShowingCRSList != null) {
				ArrayList<ShowingCRS> showingCRSList = mShowingCRSList.showingCRSList;
				if (showingCRSList != null && showingCRSList.size() > 0) {
					ShowingCRS mShowingCRS = showingCRSList.get(0);
					if (mShowingCRS != null) {
						return new ResultUtil<ShowingCRS>(1,
								"", mShowingCRS);
					}
				}
			}
			ru = new ResultUtil<ShowingCRS>(15, "请求成功，但是没有数据",
					null);
		} else {
			// An unsuccessful input has its code and message copied into the new result with no
			// payload, so network or parse failures from getShowing keep their codes here.
			ru = new ResultUtil<ShowingCRS>(resultUtil.getResCode(), resultUtil
					.getResMsg(), null);
		}
		return ru;
	}

	/**
	 * 找寻特定号码
	 * 
	 * @param resultUtil
	 * @param msisdn
	 * @return
	 */
	public ResultUtil<ShowingCRS> findShowingByMsisdn(
			ResultUtil<ShowingCRSList> resultUtil, String msisdn) {
		// Searches a getShowing result for the first entry whose receiver numbers include msisdn.
		// Entries are walked in list order and, within each, numbers in order, so with entries A
		// ["111","222"] and B ["222"], asking for "222" returns A.
		ResultUtil<ShowingCRS> ru = null;
		if (resultUtil != null && resultUtil.isSuccessed()) {
			ShowingCRSList mShowingCRSList = resultUtil.getAttachObj();
			if (mShowingCRSList != null) {
				ArrayList<ShowingCRS> showingCRSList = mShowingCRSList.showingCRSList;
				if (showingCRSList != null && showingCRSList.size() > 0) {
					for (int i = 0; i < showingCRSList.size(); i++) {
						ShowingCRS mShowingCRS = showingCRSList.get(i);
						if (mShowingCRS != null) {
							PhoneList buddies = mShowingCRS.getBuddies();
							if (buddies != null) {
								ArrayList<String> msisdnlist = buddies
										.getMsisdnlist();
								if (msisdnlist != null && msisdnlist.size() > 0) {
									for (int j = 0; j < msisdnlist.size(); j++) {
										String newMsisdn = msisdnlist.get(j);
										// The match is exact String.equals, with no space removal
										// as in deleteShow, so "12 34" does not match "1234".
										// msisdn is the receiver of equals, so it must be non-null
										// once any entry has numbers.
										if (msisdn.equals(newMsisdn)) {
											return new ResultUtil<ShowingCRS>(
													1, "",
													mShowingCRS);
										}
									}
								}
							}
						}
					}
				}
			}
			// A success with no matching number anywhere, including an empty list, gives code 15
			// rather than 0.
			ru = new ResultUtil<ShowingCRS>(15, "请求成功，但是没有数据",
					null);
		} else {
			ru = new ResultUtil<ShowingCRS>(resultUtil.getResCode(), resultUtil
					.getResMsg(), null);
		}
		return ru;
	}

	/**
	 * 获取好友设置列表，无响应数据时返回null
	 * 
	 * @param from
	 * @param step
	 * @return
	 */
	public ResultUtil<BuddySettingsCRSList> getBuddySettings(String userId,
			String authKey, int from, int step, String targetAuthKey,
			int deviceType, Context context, String domain, String productName) {
		// Fetches one page of buddy settings for the range from/step. It builds its own signed GET
		// headers instead of calling sendGetRequest, logs under its own tag, and returns null
		// instead of a result object when no reply arrives.
		try {
			String url = UrlBuilder.getBuddySettingsUrl(userId, from, step,
					deviceType);
			// The third header argument is the URL's character count as text, so a 57-character
			// URL sends "57"; sendGetRequest passes the same value.
			HashMap<String, String> _headMap = HttpHeaders.getInstance()
					.buildHeaders(userId,
							Signature.getSignature(authKey, targetAuthKey, userId, "GET"),
							String.valueOf(url.length()), "text/plain", "", "",
							targetAuthKey, deviceType, context, domain, productName);

			PrintLog.i("CaiYinSDKbuddysettings()", "url=" + url);
			List<String> receivedData = new HttpRequester(context).get(url,
					_headMap);
			if (receivedData != null && receivedData.size() > 0) {
				PrintLog.i("CaiYinSDKbuddysettings()", receivedData.toString());
				boolean statusOk = receivedData.get(0).equals("200");
				if (statusOk && (receivedData.size() > 1)
						&& !(receivedData.get(1).equals(""))) {

					// 解析xml
					try {
						BuddySettingsCRSList _myBuddySettings = (BuddySettingsCRSList) saxObject(
								BuddySettingsCRSList.class,
								receivedData.get(1), new BuddySettingsCRSList());
						return new ResultUtil<BuddySettingsCRSList>(
								1, "", _myBuddySettings);
					} catch (Exception e) {
						return new ResultUtil<BuddySettingsCRSList>(
								6, "xml解析异常", null);
					}
				} else {
					String resultText = createErrorResult(receivedData)
							.getText();
					return new ResultUtil<BuddySettingsCRSList>(
							0, resultText, null);
				}
			} else {
				// Callers must handle null here: an empty or null reply yields no ResultUtil at
				// all, unlike the other queries, which return code 0 with the network message.
				return null;
			}
		} catch (ErrorCodeException e) {
			int errorCode = e.getErrorCode();
			String resultInfo = e.getMessage();
			return new ResultUtil<BuddySettingsCRSList>(errorCode, resultInfo,
					null);
		}

	}

	/**
	 * 获取我的DIY列表
	 * 
	 * @param from
	 * @param step
	 * @param localVersionDate
	 * @return
	 */
	public ResultUtil<MyDIYCRSList> getMyDiy(String userId, String authKey,
			int from, int step, String targetAuthKey, String sessionId,
			String localVersionDate, int deviceType, Context context,
			String domain, String productName, boolean offLine) {
		// Fetches a page of DIY items; from, step, session and localVersionDate all go into the
		// URL built by UrlBuilder.getMyDiyUrl.
		try {
			String url = UrlBuilder.getMyDiyUrl(userId, from, step, sessionId,
					localVersionDate, deviceType);
			// sendGetRequest signs for GET and returns the raw status/body list; an
			// ErrorCodeException it throws lands in this method's outer catch.
			List<String> receivedData = sendGetRequest(userId, authKey,
					targetAuthKey, deviceType, url, offLine, context, domain,
					productName);
			if (receivedData != null && receivedData.size() > 0) {
				PrintLog.i(TAG, "diy()==" + receivedData.toString());
				boolean statusOk = receivedData.get(0).equals("200");
				if (statusOk && (receivedData.size() > 1)
						&& !(receivedData.get(1).equals(""))) {

					// 解析xml
					try {
						MyDIYCRSList _myDIYCRS = (MyDIYCRSList) saxObject(
								MyDIYCRSList.class, receivedData.get(1),
								new MyDIYCRSList());
						return new ResultUtil<MyDIYCRSList>(1,
								"", _myDIYCRS);
					} catch (Exception e) {
						return new ResultUtil<MyDIYCRSList>(
								6, "xml解析异常", null);
					}
				} else {
					String resultText = createErrorResult(receivedData)
							.getText();
					return new ResultUtil<MyDIYCRSList>(0,
							resultText, null);
				}
			} else {
				String resultText = createErrorResult(receivedData).getText();
				return new ResultUtil<MyDIYCRSList>(0,
						resultText, null);
			}
		} catch (ErrorCodeException e) {
			int errorCode = e.getErrorCode();
			String resultInfo = e.getMessage();
			return new ResultUtil<MyDIYCRSList>(errorCode, resultInfo, null);
		}
	}

	/**
	 * 获取已购列表
	 * 
	 * @param from
	 * @param step
	 * @param localVersionDate
	 * @return
	 */
	public ResultUtil<MyPaidsCRSList> getMyPaids(String userId,
			String authKey, int from, int step, String sessionId, String targetAuthKey,
			String deviceId, String localVersionDate, int deviceType, Context context,
			String domain, String productName, boolean offLine) {
		// Fetches a page of paid items, adding deviceId to the URL; the reply handling matches
		// getMyDiy, with MyPaidsCRSList as the mapped type.
		try {
			String url = UrlBuilder.getMyPaidsUrl(userId, from, step, sessionId, deviceId,
					localVersionDate, deviceType);
			List<String> receivedData = sendGetRequest(userId, authKey,
					targetAuthKey, deviceType, url, offLine, context, domain,
					productName);
			if (receivedData != null && receivedData.size() > 0) {
				PrintLog.i(TAG, "paids()==" + receivedData.toString());
				boolean statusOk = receivedData.get(0).equals("200");
				if (statusOk && (receivedData.size() > 1)
						&& !(receivedData.get(1).equals(""))) {

					// 解析xml
					try {
						MyPaidsCRSList _myPaids = (MyPaidsCRSList) saxObject(
								MyPaidsCRSList.class, receivedData.get(1),
								new MyPaidsCRSList());
						return new ResultUtil<MyPaidsCRSList>(
								1, "", _myPaids);
					} catch (Exception e) {
						return new ResultUtil<MyPaidsCRSList>(
								6, "xml解析异常", null);
					}
				} else {
					String resultText = createErrorResult(receivedData)
							.getText();
					return new ResultUtil<MyPaidsCRSList>(0,
							resultText, null);
				}
			} else {
				String resultText = createErrorResult(receivedData).getText();
				return new ResultUtil<MyPaidsCRSList>(0,
						resultText, null);
			}
		} catch (ErrorCodeException e) {
			int errorCode = e.getErrorCode();
			String resultInfo = e.getMessage();
			return new ResultUtil<MyPaidsCRSList>(errorCode, resultInfo, null);
		}
	}

	/**
	 * 获取用户设置；offLine为false时保存返回数据并下载缩略图
	 * 
	 * @param sessionId
	 *            :会话密钥
	 * @param deviceId
	 *            :设备ID
	 * @param targetAuthKey
	 *            :目标账号的密钥
	 * @param productCode
	 *            : 套餐编码
	 * @return
	 */
	public ResultUtil<CaiyinSettingResult> getUserSetting2(String userId,
			String authKey, String targetAuthKey, String sessionId,
			String deviceId, int deviceType, Context context, String domain,
			String productName, String requestChannel, String productCategory,
			String productCode, boolean offLine) {
		// Fetches the user's settings for a product code. When offLine is false it also saves the
		// raw XML and fetches each resource's thumbnail before returning, so the call time
		// includes one download per resource.
		try {
			String url = UrlBuilder.getUserSettingUrl(userId, sessionId, deviceId,
					requestChannel, productCategory, productCode, deviceType,
					context);

			PrintLog.i(TAG, "getUserSetting()==" + url);
			List<String> receivedData = sendGetRequest(userId, authKey,
					targetAuthKey, deviceType, url, offLine, context, domain,
					productName);

			if (receivedData != null && receivedData.size() > 0) {
				PrintLog.i(TAG, "getUserSetting()==" + receivedData.toString());
				boolean statusOk = receivedData.get(0).equals("200");
				if (statusOk && receivedData.size() > 1
						&& !(receivedData.get(1).equals(""))) {

					try {
						PrintLog.i(TAG, "开始解析xml");
						// 解析xml
						CaiyinSettingResult caiyinSettingResult = (CaiyinSettingResult) saxObject(
								CaiyinSettingResult.class,
								receivedData.get(1), new CaiyinSettingResult());
						// The success result is built before any saving or downloading, so the
						// returned payload is the same whether those side steps succeed or not; a
						// thumbnail failure is only logged.
						ResultUtil<CaiyinSettingResult> ru = new ResultUtil<CaiyinSettingResult>(
								1, "", caiyinSettingResult);
						if (!offLine) {
							PrintLog.i(TAG, "开始解析saveData");
							// The raw body is stored under the request URL as its key, so a later
							// call with the same parameters produces the same key.
							FileUtil.saveData(url, receivedData.get(1));
							if (caiyinSettingResult != null) {
								PrintLog.i(TAG, "diyContentResult != null");
								CaiyinSettingResourceList caiyinSettingResourceList = caiyinSettingResult
										.getmCaiyinSettingResourceList();
								if (caiyinSettingResourceList != null) {
									PrintLog
											.i(TAG,
													"caiyinSettingResourceList != null");
									ArrayList<CaiyinSettingResource> mList = caiyinSettingResourceList
											.getCaiyinSettingResourceList();
									if (mList != null && mList.size() > 0) {
										PrintLog.i(TAG, "list != null");
										// Resources are handled one at a time in list order; null
										// resources and resources without a profile are skipped,
										// and the others each get a thumbnail fetch.
										for (int i = 0; i < mList.size(); i++) {
											CaiyinSettingResource caiyinSettingResource = mList
													.get(i);
											if (caiyinSettingResource != null) {
												PrintLog
														.i(
																TAG,
																"caiyinSettingResource != null");
												CRSProfile crsProfile = caiyinSettingResource
														.getCrsProfile();
												if (crsProfile != null) {
													PrintLog
															.i(TAG,
																	"开始保存缩略图");
													String _url = crsProfile
															.getThumbUrl();
													PrintLog
															.i(
																	TAG,
																	"缩略图网络地址："
																			+ _url);
													// downloadThumbFinish is called directly and its
													// boolean is read at once, so each download finishes
													// before the next resource is handled.
													boolean result = new AsyncLoadImageTask()
															.downloadThumbFinish(_url);
													if (result) {
														PrintLog
																.i(TAG,
																		"保存缩略图成功");
													} else {
														PrintLog
																.i(TAG,
																		"保存缩略图失败");
													}
												}
											}
										}
									}
								}
							}
						}
						return ru;
					} catch (ErrorCodeException e) {
						return new ResultUtil<CaiyinSettingResult>(
								e.getErrorCode(), e.getMessage(), null);
					} catch (Exception e) {
						return new ResultUtil<CaiyinSettingResult>(
								6, "xml解析异常", null);
					}
				} else {
					String resultText = createErrorResult(receivedData)
							.getText();
					return new ResultUtil<CaiyinSettingResult>(0,
							resultText, null);
				}
			} else {
				String resultText = createErrorResult(receivedData).getText();
				return new ResultUtil<CaiyinSettingResult>(0,
						resultText, null);
			}
		} catch (ErrorCodeException e) {
			int errorCodeId = e.getErrorCode();
			String resultInfo = e.getMessage();
			return new ResultUtil<CaiyinSettingResult>(errorCodeId, resultInfo,
					null);
		}
	}

	/**
	 * 查询已购内容
	 */
	public ResultUtil<BuyContentResult> getBuySelect2(String userId,
			String authKey, String targetAuthKey, String sessionId,
			String phone, String service, String step, int deviceType,
			Context context, String domain, String productName, boolean offLine) {
		// Queries purchased content by phone, service and step; step is a string here, unlike the
		// int paging arguments of the list methods. Nothing is saved, whatever offLine holds.
		try {
			String url = UrlBuilder.getBuySelectUrl(userId, sessionId, phone, service, step,
					deviceType);

			List<String> receivedData = sendGetRequest(userId, authKey,
					targetAuthKey, deviceType, url, offLine, context, domain,
					productName);

			if (receivedData != null && receivedData.size() > 0) {
				PrintLog.i(TAG, "getBuySelect()==" + receivedData.toString());
				boolean statusOk = receivedData.get(0).equals("200");
				if (statusOk && receivedData.size() > 1
						&& !(receivedData.get(1).equals(""))) {

					try {
						// 解析xml
						BuyContentResult buyContentResult = (BuyContentResult) saxObject(
								BuyContentResult.class, receivedData.get(1),
								new BuyContentResult());
						ResultUtil<BuyContentResult> ru = new ResultUtil<BuyContentResult>(
								1, "", buyContentResult);
						return ru;
					} catch (Exception e) {
						return new ResultUtil<BuyContentResult>(
								6, "xml解析异常", null);
					}
				} else {
					String resultText = createErrorResult(receivedData)
							.getText();
					return new ResultUtil<BuyContentResult>(0,
							resultText, null);
				}
			} else {
				String resultText = createErrorResult(receivedData).getText();
				return new ResultUtil<BuyContentResult>(0,
						resultText, null);
			}
		} catch (ErrorCodeException e) {
			int errorCodeId = e.getErrorCode();
			String resultInfo = e.getMessage();

			return new ResultUtil<BuyContentResult>(errorCodeId, resultInfo,
					null);
		}
	}

	/**
	 * 删除某内容的本地展示记录(类型3和4)
	 * 
	 * @param context
	 *            上下文
	 * @param userId
	 *            用户账号
	 * @param contentId
	 *            内容ID
	 * @return 删除是否成功
	 */
	public Boolean deleteShowingRecords(Context context, String userId,
			String contentId) {
		// All three arguments must be non-null, and userId and contentId must be non-empty, or
		// nothing is touched. Returns true only when at least one row was deleted.
		if (context != null && userId != null && !userId.equals("")
				&& contentId != null && !contentId.equals("")) {
			// contentId is matched against the cid column and covers both type 3 and type 4 rows.
			// Values are bound as arguments, never concatenated.
			String deleteSql = "cid=? and uid=? and (show_method=? or show_method=? ) ";
			// userId is encrypted before binding because the uid column is matched in its
			// encrypted form; contentId is bound as given.
			String[] deleteArgs = { contentId, SecretUtils.encryptMode(userId), "3", "4" };
			DBContext db = new DBContext<>(
					new CaiXiangSinceShowingStrategy(context));
			// db.delete returns the affected row count, so asking to delete a contentId with no
			// rows returns false just as a rejected argument does.
			int num = db.delete(deleteSql, deleteArgs);
			if (num > 0) {
				return true;
			} else {
				return false;
			}
		} else {
			return false;
		}
	}

	/**
	 * 获取本地展示记录(类型3和4)
	 * 
	 * @param context
	 *            上下文
	 * @param userId
	 *            用户账号
	 * @return 记录列表
	 */
	public ArrayList<CaiXiangShowingObject> getShowingRecords(Context context,
			String userId) {
		// Collects the user's rows with show_method "3" and "4" via two queries on the same
		// DBContext. The result is always a list, empty rather than null when nothing matches.
		ArrayList<CaiXiangShowingObject> resultList = new ArrayList<CaiXiangShowingObject>();
		try {
			String selection = " show_method=? and uid=? ";
			String[] selectionArgs1 = { "3", SecretUtils.encryptMode(userId) };
			String[] selectionArgs2 = { "4", SecretUtils.encryptMode(userId) };

			DBContext db = new DBContext<>(
					new CaiXiangSinceShowingStrategy(context));
			// Each query orders by autoid descending, but the lists are appended, not merged: with
			// "3" rows autoid 5 and 2 and a "4" row autoid 7, the result is 5, 2, 7.
			ArrayList<CaiXiangShowingObject> list1 = db.getListByFilter(
					selection, selectionArgs1, "autoid desc");
			if (list1 != null && list1.size() > 0) {
				resultList.addAll(list1);
			}
			ArrayList<CaiXiangShowingObject> list2 = db.getListByFilter(
					selection, selectionArgs2, "autoid desc");
			if (list2 != null && list2.size() > 0) {
				resultList.addAll(list2);
			}
		} catch (Exception e) {

		}
		// Any exception inside the try is swallowed, so a failing first query yields an empty list
		// and a failing second query keeps the "3" rows already added.
		return resultList;
	}

	/**
	 * Shared GET path: signs the request for "GET" with targetAuthKey, builds text/plain headers
	 * carrying the URL length, and returns HttpRequester.get's status/body list unchanged.
	 * ErrorCodeException is declared, so every caller wraps this in its own try.
	 */
	public List<String> sendGetRequest(String userId, String authKey,
			String targetAuthKey, int deviceType, String url, boolean isOffLine,
			Context context, String domain, String productName)
			throws ErrorCodeException {
		PrintLog.i(TAG, "请求服务器数据");
		HashMap<String, String> _headMap = HttpHeaders.getInstance().buildHeaders(userId,
				Signature.getSignature(authKey, targetAuthKey, userId, "GET"),
				String.valueOf(url.length()), "text/plain", "", "",
				targetAuthKey, deviceType, context, domain, productName);

		PrintLog.i(TAG, "url==" + url);
		HttpRequester httpRequester = new HttpRequester(context);
		PrintLog.i(TAG, "url==" + _headMap.toString());
		return httpRequester.get(url, _headMap);

	}

	/**
	 * 删除单个设置(POST请求)
	 * 
	 * @param settingId
	 * @return 删除结果
	 */
	public ResultEntity deleteSetting(String userId, String authKey,
			String targetAuthKey, String sessionId, String settingId,
			int deviceType, Context context, String domain, String productName) {
		// Deletes one setting by ID, sent in the URL. This is the only delete here that uses POST:
		// the signature is computed for "POST", postForm sends no body, and no delete-marking
		// header is added.
		try {
			String url = UrlBuilder.getSingleSettingDeleteUrl(userId,
					sessionId, settingId, deviceType);
			PrintLog.i(TAG, "putContentSettingMomentDelete()===" + url);
			HashMap<String, String> headMap = HttpHeaders.getInstance()
					.buildHeaders(userId,
							Signature.getSignature(authKey, targetAuthKey, userId, "POST"),
							"", "application/xml", "", "", targetAuthKey,
							deviceType, context, domain, productName);
			List<String> resultStrList = new HttpRequester(context).postForm(
					url, headMap);

			if (resultStrList != null && resultStrList.size() > 0) {
				PrintLog.i(TAG, "putContentSettingMomentDelete()==="
						+ resultStrList.toString());
				boolean statusOk = resultStrList.get(0).equals("200");
				if (statusOk && resultStrList.size() > 1
						&& !(resultStrList.get(1).equals(""))) {
					// 解析xml
					try {
						Result result = (Result) saxObject(Result.class,
								resultStrList.get(1), new Result());
						if (result != null && result.resultCode != null
								&& !result.resultCode.equals("")
								&& result.resultCode.equals("0")) {
							return new ResultEntity(1, result.resultText);
						} else {
							return new ResultEntity(
									0,
									(result != null && result.resultText != null
											&& !result.resultText.equals("") ? result.resultText
											: ""));
						}
					} catch (Exception e) {
						return new ResultEntity(6, "xml解析异常");
					}
				} else {
					String resultText = createErrorResult(resultStrList)
							.getText();
					return new ResultEntity(0, resultText);
				}
			} else {
				String resultText = createErrorResult(resultStrList).getText();
				return new ResultEntity(0, resultText);
			}
		} catch (ErrorCodeException e) {
			int errorCode = e.getErrorCode();
			String resultInfo = e.getMessage();
			return new ResultEntity(errorCode, resultInfo);
		}
	}

	/**
	 * 删除DIY内容(支持多个删除)
	 * 
	 * @param contentIds
	 *            内容ID列表
	 * @return 删除结果
	 */
	public ResultEntity deleteDiyContents(String userId, String authKey,
			String targetAuthKey, ArrayList<String> contentIds,
			int deviceType, Context context, String domain, String productName) {
		// Deletes DIY items by ID; the body comes from ContentIdList.getRelevanceRequest, as in
		// deleteBuys and deleteCollections, with a text/plain content type.
		try {
			String requestData = ContentIdList.getRelevanceRequest(contentIds);
			String url = UrlBuilder.getDiyDeleteUrl(userId, deviceType);
			PrintLog.i(TAG, "putContentDIYDelete()===" + url);
			HashMap<String, String> headMap = HttpHeaders.getInstance()
					.buildHeaders(userId,
							Signature.getSignature(authKey, targetAuthKey, userId, "PUT"),
							"", "text/plain", "", "", targetAuthKey,
							deviceType, context, domain, productName);
			headMap.put("x-use-as-delete-method", "true");
			List<String> resultStrList = new HttpRequester(context)
					.putString(requestData, url, null, headMap);

			if (resultStrList != null && resultStrList.size() > 0) {
				PrintLog.i(TAG, "putContentDIYDelete()==="
						+ resultStrList.toString());
				boolean statusOk = resultStrList.get(0).equals("200");
				if (statusOk && resultStrList.size() > 1
						&& !(resultStrList.get(1).equals(""))) {
					// 解析xml
					try {
						Result result = (Result) saxObject(Result.class,
								resultStrList.get(1), new Result());
						if (result != null && result.resultCode != null
								&& !result.resultCode.equals("")
								&& result.resultCode.equals("0")) {
							return new ResultEntity(1, result.resultText);
						} else {
							return new ResultEntity(
									0,
									(result != null && result.resultText != null
											&& !result.resultText.equals("") ? result.resultText
											: ""));
						}
					} catch (Exception e) {
						return new ResultEntity(6, "xml解析异常");
					}
				} else {
					String resultText = createErrorResult(resultStrList)
							.getText();
					return new ResultEntity(0, resultText);
				}
			} else {
				String resultText = createErrorResult(resultStrList).getText();
				return new ResultEntity(0, resultText);
			}
		} catch (ErrorCodeException e) {
			int errorCode = e.getErrorCode();
			String resultInfo = e.getMessage();
			return new ResultEntity(errorCode, resultInfo);
		}
	}

	/**
	 * 获取收藏列表
	 * 
	 * @param from
	 * @param step
	 * @param localVersionDate
	 * @return
	 */
	public ResultUtil<MyFavoriteCRSList> getMyFavorites(String userId,
			String authKey, int from, int step, String sessionId, String targetAuthKey,
			String deviceId, String localVersionDate, int deviceType, Context context,
			String domain, String productName, boolean offLine) {
		// Fetches a page of favourites; the request mirrors getMyPaids, with
		// UrlBuilder.getMyFavoriteUrl building the URL.
		try {
			String url = UrlBuilder.getMyFavoriteUrl(userId, from, step, sessionId, deviceId,
					localVersionDate, deviceType);
			List<String> receivedData = sendGetRequest(userId, authKey,
					targetAuthKey, deviceType, url, offLine, context, domain,
					productName);
			if (receivedData != null && receivedData.size() > 0) {
				PrintLog.i(TAG, "favorite()==" + receivedData.toString());
				boolean statusOk = receivedData.get(0).equals("200");
				// Unlike the sibling list methods, this also checks the body for null, so a null
				// body falls to the service-message branch instead of reaching equals.
				if (statusOk && (receivedData.size() > 1)
						&& receivedData.get(1) != null
						&& !(receivedData.get(1).equals(""))) {

					// 解析xml
					try {
						MyFavoriteCRSList _myFavorites = (MyFavoriteCRSList) saxObject(
								MyFavoriteCRSList.class, receivedData.get(1),
								new MyFavoriteCRSList());
						return new ResultUtil<MyFavoriteCRSList>(
								1, "", _myFavorites);
					} catch (Exception e) {
						return new ResultUtil<MyFavoriteCRSList>(
								6, "xml解析异常", null);
					}
				} else {
					String resultText = createErrorResult(receivedData)
							.getText();
					return new ResultUtil<MyFavoriteCRSList>(0,
							resultText, null);
				}
			} else {
				String resultText = createErrorResult(receivedData).getText();
				return new ResultUtil<MyFavoriteCRSList>(0,
						resultText, null);
			}
		} catch (ErrorCodeException e) {
			int errorCode = e.getErrorCode();
			String resultInfo = e.getMessage();
			return new ResultUtil<MyFavoriteCRSList>(errorCode, resultInfo, null);
		}
	}

	/**
	 * 查询DIY内容
	 */
	public ResultUtil<DIYContentResult> getContentDiySelect(String userId,
			String authKey, String targetAuthKey, String sessionId,
			String phone, String service, String step, int deviceType,
			Context context, String domain, String productName, boolean offLine) {
		// Queries DIY content by phone, service and step and maps the body onto DIYContentResult;
		// it saves nothing whatever offLine holds.
		try {
			String url = UrlBuilder.getDiySelectUrl(userId, sessionId, phone, service, step,
					deviceType);

			List<String> receivedData = sendGetRequest(userId, authKey,
					targetAuthKey, deviceType, url, offLine, context, domain,
					productName);

			if (receivedData != null && receivedData.size() > 0) {
				PrintLog.i(TAG, "getContentDiySelect()==" + receivedData.toString());
				boolean statusOk = receivedData.get(0).equals("200");
				if (statusOk && receivedData.size() > 1
						&& !(receivedData.get(1).equals(""))) {

					try {
						// 解析xml
						DIYContentResult diyContentResult = (DIYContentResult) saxObject(
								DIYContentResult.class, receivedData.get(1),
								new DIYContentResult());
						return new ResultUtil<DIYContentResult>(
								1, "", diyContentResult);
					} catch (Exception e) {
						return new ResultUtil<DIYContentResult>(
								6, "xml解析异常", null);
					}
				} else {
					String resultText = createErrorResult(receivedData)
							.getText();
					return new ResultUtil<DIYContentResult>(0,
							resultText, null);
				}
			} else {
				String resultText = createErrorResult(receivedData).getText();
				return new ResultUtil<DIYContentResult>(0,
						resultText, null);
			}
		} catch (ErrorCodeException e) {
			int errorCodeId = e.getErrorCode();
			String resultInfo = e.getMessage();
			return new ResultUtil<DIYContentResult>(errorCodeId, resultInfo,
					null);
		}
	}

	/**
	 * 删除某号码的本地呼叫记录(类型1)
	 * 
	 * @param context
	 *            上下文
	 * @param userId
	 *            用户账号
	 * @param callNumber
	 *            电话号码
	 * @return 删除是否成功
	 */
	public Boolean deleteCallRecords(Context context, String userId,
			String callNumber) {
		// Deletes the user's rows with show_method "1" for one number. Null context, or a null or
		// empty userId or callNumber, returns false without opening the database.
		if (context != null && userId != null && !userId.equals("")
				&& callNumber != null && !callNumber.equals("")) {
			String deleteSql = "missdn=? and uid=? and show_method=? ";
			// Both the number and the user are encrypted before binding, so the missdn column
			// holds numbers in their encrypted form, unlike cid and gid, which are matched raw.
			String[] deleteArgs = { SecretUtils.encryptMode(callNumber),
					SecretUtils.encryptMode(userId), "1" };
			DBContext db = new DBContext<>(
					new CaiXiangSinceShowingStrategy(context));
			int num = db.delete(deleteSql, deleteArgs);
			if (num > 0) {
				return true;
			} else {
				return false;
			}

		} else {
			return false;
		}
	}

	/**
	 * 获取本地呼叫记录(类型1)
	 * 
	 * @param context
	 *            上下文
	 * @param userId
	 *            用户账号
	 * @return 记录列表
	 */
	public ArrayList<CaiXiangShowingObject> getCallRecords(Context context,
			String userId) {
		// Returns the user's show_method "1" rows newest first by autoid; exceptions are swallowed
		// and yield an empty list.
		ArrayList<CaiXiangShowingObject> resultList = new ArrayList<CaiXiangShowingObject>();
		try {
			String selection = " show_method=? and uid=? ";
			String[] selectionArgs = { "1", SecretUtils.encryptMode(userId) };

			DBContext db = new DBContext<>(
					new CaiXiangSinceShowingStrategy(context));
			ArrayList<CaiXiangShowingObject> list = db.getListByFilter(
					selection, selectionArgs, "autoid desc");
			if (list != null && list.size() > 0) {
				resultList.addAll(list);
			}
		} catch (Exception e) {

		}
		return resultList;
	}

	/**
	 * 删除设置(支持多个删除)
	 * 
	 * @param settingIds
	 *            设置ID列表
	 * @param context
	 * @return 删除结果
	 */

	public ResultEntity deleteSettingsByIds(String userId, String authKey,
			String targetAuthKey, ArrayList<String> settingIds, int deviceType,
			Context context, String domain, String productName) {
		// Deletes settings by ID; SettingIdList.getRelevanceRequest builds the body, and the
		// headers declare application/xml, unlike the text/plain used for content-ID deletes.
		try {
			String requestData = SettingIdList.getRelevanceRequest(settingIds);
			String url = UrlBuilder.getSettingDeleteUrl(userId, deviceType);
			PrintLog.i(TAG, "putContentSettingMomentDelete()===" + url);
			HashMap<String, String> headMapNew = HttpHeaders.getInstance()
					.buildHeaders(userId,
							Signature.getSignature(authKey, targetAuthKey, userId, "PUT"),
							"", "application/xml", "", "", targetAuthKey,
							deviceType, context, domain, productName);
			headMapNew.put("x-use-as-delete-method", "true");
			List<String> resultStrList = new HttpRequester(context)
					.putString(requestData, url, null, headMapNew);

			if (resultStrList != null && resultStrList.size() > 0) {
				PrintLog.i(TAG, "putContentSettingMomentDelete()==="
						+ resultStrList.toString());
				boolean statusOk = resultStrList.get(0).equals("200");
				if (statusOk && resultStrList.size() > 1
						&& !(resultStrList.get(1).equals(""))) {
					// 解析xml
					try {
						Result result = (Result) saxObject(Result.class,
								resultStrList.get(1), new Result());
						if (result != null && result.resultCode != null
								&& !result.resultCode.equals("")
								&& result.resultCode.equals("0")) {
							return new ResultEntity(1, result.resultText);
						} else {
							return new ResultEntity(
									0,
									(result != null && result.resultText != null
											&& !result.resultText.equals("") ? result.resultText
											: ""));
						}
					} catch (Exception e) {
						return new ResultEntity(6, "xml解析异常");
					}
				} else {
					String resultText = createErrorResult(resultStrList)
							.getText();
					return new ResultEntity(0, resultText);
				}
			} else {
				String resultText = createErrorResult(resultStrList).getText();
				return new ResultEntity(0, resultText);
			}
		} catch (ErrorCodeException e) {
			int errorCode = e.getErrorCode();
			String resultInfo = e.getMessage();
			return new ResultEntity(errorCode, resultInfo);

		}
	}

	/**
	 * 删除某分组的本地记录(类型2)
	 * 
	 * @param context
	 *            上下文
	 * @param userId
	 *            用户账号
	 * @param groupId
	 *            分组ID
	 * @return 删除是否成功
	 */
	public Boolean deleteGroupRecords(Context context, String userId,
			String groupId) {
		// Deletes the user's show_method "2" rows for one group ID. Null context, or a null or
		// empty userId or groupId, returns false without opening the database.
		if (context != null && userId != null && !userId.equals("")
				&& groupId != null && !groupId.equals("")) {
			String deleteSql = "gid=? and uid=? and show_method=? ";
			String[] deleteArgs = { groupId, SecretUtils.encryptMode(userId), "2" };
			// Group rows go through CaiXiangGroupShowingStrategy, the same strategy
			// getGroupRecords reads with, while call and showing records use
			// CaiXiangSinceShowingStrategy.
			DBContext db = new DBContext<>(
					new CaiXiangGroupShowingStrategy(context));
			int num = db.delete(deleteSql, deleteArgs);
			if (num > 0) {
				return true;
			} else {
				return false;
			}
		} else {
			return false;
		}
	}

	/**
	 * 获取本地分组记录(类型2)，按分组合并
	 * 
	 * @param context
	 *            上下文
	 * @param userId
	 *            用户账号
	 * @return 记录列表
	 */
	public ArrayList<CaiXiangShowingObject> getGroupRecords(Context context,
			String userId) {
		// Returns one row per group of the user's show_method "2" rows; exceptions are swallowed
		// and yield an empty list.
		ArrayList<CaiXiangShowingObject> resultList = new ArrayList<CaiXiangShowingObject>();
		try {
			// The GROUP BY travels inside the selection string, so one row per gid comes
			// back. Which row of a group represents it is not fixed by this query.
			String selection = " show_method=? and uid=? group by gid";
			String[] selectionArgs1 = { "2", SecretUtils.encryptMode(userId) };
			DBContext db = new DBContext<>(
					new CaiXiangGroupShowingStrategy(context));
			ArrayList<CaiXiangShowingObject> list1 = db.getListByFilter(
					selection, selectionArgs1, "autoid desc");

			if (list1 != null && list1.size() > 0) {
				resultList.addAll(list1);
			}
		} catch (Exception e) {

		}
		return resultList;
	}

	/**
	 * 删除素材包设置方法
	 * 
	 * @param settingIds
	 *            删除设置素材包ID
	 * @param context
	 * @return 删除结果
	 */
	public ResultEntity deleteMomentSettings(String userId, String authKey,
			String targetAuthKey, ArrayList<String> settingIds, int deviceType,
			Context context, String domain, String productName) {
		// Deletes moment settings by ID with the same body builder and content type as
		// deleteSettingsByIds, but at the URL from getMomentSettingDeleteUrl; the body is logged
		// along with the URL.
		try {
			String requestData = SettingIdList.getRelevanceRequest(settingIds);
			String url = UrlBuilder.getMomentSettingDeleteUrl(userId, deviceType);
			PrintLog.i(TAG, "putContentSettingMomentDelete()===" + url + "===="
					+ requestData);
			HashMap<String, String> headMapNew = HttpHeaders.getInstance()
					.buildHeaders(userId,
							Signature.getSignature(authKey, targetAuthKey, userId, "PUT"),
							"", "application/xml", "", "", targetAuthKey,
							deviceType, context, domain, productName);
			headMapNew.put("x-use-as-delete-method", "true");
			List<String> resultStrList = new HttpRequester(context)
					.putString(requestData, url, null, headMapNew);

			if (resultStrList != null && resultStrList.size() > 0) {
				PrintLog.i(TAG, "putContentSettingMomentDelete()==="
						+ resultStrList.toString());
				boolean statusOk = resultStrList.get(0).equals("200");
				if (statusOk && resultStrList.size() > 1
						&& !(resultStrList.get(1).equals(""))) {
					// 解析xml
					try {
						Result result = (Result) saxObject(Result.class,
								resultStrList.get(1), new Result());
						if (result != null && result.resultCode != null
								&& !result.resultCode.equals("")
								&& result.resultCode.equals("0")) {
							return new ResultEntity(1, result.resultText);
						} else {
							return new ResultEntity(
									0,
									(result != null && result.resultText != null
											&& !result.resultText.equals("") ? result.resultText
											: ""));
						}
					} catch (Exception e) {
						return new ResultEntity(6, "xml解析异常");
					}
				} else {
					String resultText = createErrorResult(resultStrList)
							.getText();
					return new ResultEntity(0, resultText);
				}
			} else {
				String resultText = createErrorResult(resultStrList).getText();
				return new ResultEntity(0, resultText);
			}
		} catch (ErrorCodeException e) {
			int errorCode = e.getErrorCode();
			String resultInfo = e.getMessage();
			return new ResultEntity(errorCode, resultInfo);

		}
	}

	/**
	 * 请求定制过的彩信列表
	 * 
	 * @param userId
	 * @param authKey
	 * @param sessionID
	 * @param deviceId
	 * @param deviceType
	 * @param context
	 * @return
	 */
	public ResultUtil<ShowingCRSList> getShowing(String userId,
			String p_ClientVersion, String sessionID, String deviceId,
			String existTime, String authKey, String targetAuthKey,
			int deviceType, Context context, String domain,
			String productName, boolean offLine) {
		try {
			// Fetches the showing list; existTime goes into the URL and the body maps onto
			// ShowingCRSList. getFirstShowing, findShowingByMsisdn and getRichScreenSetting
			// consume what this returns.
			String url = UrlBuilder.getShowingUrl(userId, p_ClientVersion,
					sessionID, deviceId, existTime, deviceType);
			List<String> receivedData = sendGetRequest(userId, authKey,
					targetAuthKey, deviceType, url, offLine, context, domain,
					productName);

			if (receivedData != null && receivedData.size() > 0) {
				PrintLog.i(TAG, "getShow()==" + receivedData.toString());
				boolean statusOk = receivedData.get(0).equals("200");
				if (statusOk && (receivedData.size() > 1)
						&& !(receivedData.get(1).equals(""))) {
					// 解析xml
					try {
						ShowingCRSList showingCRSList = (ShowingCRSList) saxObject(
								ShowingCRSList.class, receivedData.get(1),
								new ShowingCRSList());
						return new ResultUtil<ShowingCRSList>(
								1, "", showingCRSList);
					} catch (Exception e) {
						return new ResultUtil<ShowingCRSList>(
								6, "xml解析异常", null);
					}
				} else {
					String resultText = createErrorResult(receivedData)
							.getText();
					return new ResultUtil<ShowingCRSList>(0,
							resultText, null);
				}
			} else {
				String resultText = createErrorResult(receivedData).getText();
				return new ResultUtil<ShowingCRSList>(0,
						resultText, null);
			}
		} catch (ErrorCodeException e) {
			int errorCodeId = e.getErrorCode();
			String resultInfo = e.getMessage();
			return new ResultUtil<ShowingCRSList>(errorCodeId, resultInfo, null);
		}
	}

	/**
	 * 删除收藏(支持多个删除)
	 * 
	 * @param context
	 *            上下文
	 * @param userId
	 *            用户账号
	 * @param relevanceIds
	 *            收藏内容ID列表
	 * @return 删除结果
	 */
	public ResultEntity deleteCollections(String userId, String authKey,
			String targetAuthKey, ArrayList<String> relevanceIds,
			int deviceType, Context context, String domain, String productName) {
		try {

			// Deletes favourites; the IDs go through ContentIdList.getRelevanceRequest, the same
			// builder deleteBuys uses, and only the URL differs.
			String requestData = ContentIdList
					.getRelevanceRequest(relevanceIds);
			String url = UrlBuilder.getCollectionDeleteUrl(userId, deviceType);
			PrintLog.i(TAG, "putCollectionDelete()===" + url);
			HashMap<String, String> headMapNew = HttpHeaders.getInstance()
					.buildHeaders(userId,
							Signature.getSignature(authKey, targetAuthKey, userId, "PUT"),
							"", "text/plain", "", "", targetAuthKey,
							deviceType, context, domain, productName);
			headMapNew.put("x-use-as-delete-method", "true");

			List<String> resultStrList = new HttpRequester(context)
					.putString(requestData, url, null, headMapNew);

			if (resultStrList != null && resultStrList.size() > 0) {
				PrintLog.i(TAG, "putCollectionDelete()==="
						+ resultStrList.toString());
				boolean statusOk = resultStrList.get(0).equals("200");

				if (statusOk && resultStrList.size() > 1
						&& !(resultStrList.get(1).equals(""))) {
					// 解析xml
					try {
						Result result = (Result) saxObject(Result.class,
								resultStrList.get(1), new Result());
						if (result != null && result.resultCode != null
								&& !result.resultCode.equals("")
								&& result.resultCode.equals("0")) {
							return new ResultEntity(1, result.resultText);
						} else {
							return new ResultEntity(
									0,
									(result != null && result.resultText != null
											&& !result.resultText.equals("") ? result.resultText
											: ""));
						}
					} catch (Exception e) {
						return new ResultEntity(6, "xml解析异常");
					}
				} else {
					String resultText = createErrorResult(resultStrList)
							.getText();
					return new ResultEntity(0, resultText);
				}

			} else {
				String resultText = createErrorResult(resultStrList).getText();
				return new ResultEntity(0, resultText);
			}
		} catch (ErrorCodeException e) {
			int errorCodeId = e.getErrorCode();
			String resultInfo = e.getMessage();
			return new ResultEntity(errorCodeId, resultInfo);

		}
	}

	/**
	 * 从定制过的彩信列表中取富屏设置
	 * 
	 * @param phoneNumber
	 *            要匹配的接收号码
	 * @param localVersionDate
	 *            版本时间
	 * @return 富屏设置，未找到时为null
	 */
	public ResultUtil<RichScrnSettingObject> getRichScreenSetting(String userId,
			String authKey, String targetAuthKey, String phoneNumber,
			String sessionId, String deviceId, String localVersionDate,
			int deviceType, Context context, String domain,
			String productName, boolean offLine) {

		// 从定制过的彩信列表中获取
		ResultUtil<ShowingCRSList> resultUtil = getShowing(userId,
				"2", sessionId, deviceId, localVersionDate,
				authKey, targetAuthKey, deviceType, context, domain,
				productName, true);
		// Runs after a getShowing call with client version "2" and offLine set to true. A failed
		// fetch returns its code and message; a successful one is scanned for an entry sent to
		// phoneNumber.
		if (resultUtil != null && resultUtil.isSuccessed()) {
			ShowingCRSList showingCRSList = resultUtil.getAttachObj();
			if (showingCRSList != null) {
				ArrayList<ShowingCRS> list = showingCRSList.showingCRSList;
				if (list != null && list.size() > 0) {
					// Entries whose buddies object is null are skipped. Only the first number of
					// each entry is compared, so with an entry ["111","222"] a phoneNumber of
					// "222" does not match it.
					for (int i = 0; i < list.size(); i++) {
						ShowingCRS mShowingCRS = list.get(i);
						PhoneList buddies = mShowingCRS.getBuddies();
						if (buddies != null) {
							ArrayList<String> msisdnlist = buddies
									.getMsisdnlist();
							if (msisdnlist != null && msisdnlist.size() > 0) {
								// A null first number skips the entry; phoneNumber is the receiver
								// of equals, so it must be non-null once an entry has a non-null
								// first number.
								String msisdn = msisdnlist.get(0);
								if (msisdn != null) {
									if (phoneNumber.equals(msisdn)) {
										CRSProfile cRSProfile = mShowingCRS.cRSProfile;
										String type = cRSProfile.getCrsType();
										String localImageUrl = null;
										// crsType "3" takes the profile's source URL and every
										// other type takes the HiFi URL; the chosen URL and the
										// type are the only fields set on the result.
										if (type.equals("3")) {
											localImageUrl = cRSProfile
													.getSourceUrl();
										} else {
											localImageUrl = cRSProfile
													.getHiFiUrl();
										}
										RichScrnSettingObject richScrnSettingObject = new RichScrnSettingObject();
										richScrnSettingObject
												.setLocalThumUrl(localImageUrl);
										richScrnSettingObject.setType(type);
										return new ResultUtil<RichScrnSettingObject>(
												1, "",
												richScrnSettingObject);
									} else {
										continue;
									}
								} else {
									continue;
								}
							} else {
								// An entry whose buddies object exists but has a null or empty
								// number list matches any phoneNumber: given A ["111"] then B [],
								// asking for "222" skips A and returns B.
								CRSProfile cRSProfile = mShowingCRS.cRSProfile;
								String type = cRSProfile.getCrsType();
								String localImageUrl = null;
								if (type.equals("3")) {
									localImageUrl = cRSProfile.getSourceUrl();
								} else {
									localImageUrl = cRSProfile.getHiFiUrl();
								}
								RichScrnSettingObject richScrnSettingObject = new RichScrnSettingObject();
								richScrnSettingObject.setLocalThumUrl(localImageUrl);
								richScrnSettingObject.setType(type);
								return new ResultUtil<RichScrnSettingObject>(
										1, "",
										richScrnSettingObject);
							}
						}
					}
				}
			}
		} else {
			ResultUtil<RichScrnSettingObject> ru = new ResultUtil<RichScrnSettingObject>(
					resultUtil.getResCode(), resultUtil.getResMsg(), null);
			return ru;
		}
		// A successful fetch with no matching entry, or with a null or empty list, ends here with
		// null, not a code-15 result, so callers must test for null.
		return null;
	}

	/**
	 * 查询素材包设置；offLine为false时保存返回数据并下载缩略图
	 */
	public ResultUtil<CaiyinSettingResult> getSettingMomentSelect(String userId,
			String authKey, String targetAuthKey, String sessionId,
			String deviceId, String requestChannel, String productCategory,
			int deviceType, Context context, String domain,
			String productName, boolean offLine) {
		// Queries moment settings. The reply handling repeats getUserSetting2: when offLine is
		// false the raw XML is saved under the URL and each resource's thumbnail is fetched before
		// returning.
		try {
			String url = UrlBuilder.getSettingMomentSelectUrl(userId, sessionId,
					deviceId, requestChannel, productCategory, deviceType,
					context);
			List<String> receivedData = sendGetRequest(userId, authKey,
					targetAuthKey, deviceType, url, offLine, context, domain,
					productName);

			if (receivedData != null && receivedData.size() > 0) {
				PrintLog.i(TAG, "getSettingMomentSelect()==" + receivedData.toString());
				boolean statusOk = receivedData.get(0).equals("200");
				if (statusOk && receivedData.size() > 1
						&& !(receivedData.get(1).equals(""))) {

					try {
						PrintLog.i(TAG, "开始解析xml");
						// 解析xml
						CaiyinSettingResult caiyinSettingResult = (CaiyinSettingResult) saxObject(
								CaiyinSettingResult.class,
								receivedData.get(1), new CaiyinSettingResult());
						// As in getUserSetting2, the returned result is fixed before saving and
						// downloads, and a failed thumbnail download is only logged.
						ResultUtil<CaiyinSettingResult> ru = new ResultUtil<CaiyinSettingResult>(
								1, "", caiyinSettingResult);
						if (!offLine) {
							PrintLog.i(TAG, "开始解析saveData");
							FileUtil.saveData(url, receivedData.get(1));
							if (caiyinSettingResult != null) {
								PrintLog.i(TAG, "diyContentResult != null");
								CaiyinSettingResourceList caiyinSettingResourceList = caiyinSettingResult
										.getmCaiyinSettingResourceList();
								if (caiyinSettingResourceList != null) {
									PrintLog
											.i(TAG,
													"caiyinSettingResourceList != null");
									ArrayList<CaiyinSettingResource> mList = caiyinSettingResourceList
											.getCaiyinSettingResourceList();
									if (mList != null && mList.size() > 0) {
										PrintLog.i(TAG, "list != null");
										for (int i = 0; i < mList.size(); i++) {
											CaiyinSettingResource caiyinSettingResource = mList
													.get(i);
											if (caiyinSettingResource != null) {
												PrintLog
														.i(
																TAG,
																"caiyinSettingResource != null");
												CRSProfile crsProfile = caiyinSettingResource
														.getCrsProfile();
												if (crsProfile != null) {
													PrintLog
															.i(TAG,
																	"开始保存缩略图");
													String _url = crsProfile
															.getThumbUrl();
													PrintLog
															.i(
																	TAG,
																	"缩略图网络地址："
																			+ _url);
													boolean result = new AsyncLoadImageTask()
															.downloadThumbFinish(_url);
													if (result) {
														PrintLog
																.i(TAG,
																		"保存缩略图成功");
													} else {
														PrintLog
																.i(TAG,
																		"保存缩略图失败");
													}
												}
											}
										}
									}
								}
							}
						}
						return ru;
					} catch (ErrorCodeException e) {
						return new ResultUtil<CaiyinSettingResult>(
								e.getErrorCode(), e.getMessage(), null);
					} catch (Exception e) {
						return new ResultUtil<CaiyinSettingResult>(
								6, "xml解析异常", null);
					}
				} else {
					String resultText = createErrorResult(receivedData)
							.getText();
					return new ResultUtil<CaiyinSettingResult>(0,
							resultText, null);
				}
			} else {
				String resultText = createErrorResult(receivedData).getText();
				return new ResultUtil<CaiyinSettingResult>(0,
						resultText, null);
			}
		} catch (ErrorCodeException e) {
			int errorCodeId = e.getErrorCode();
			String resultInfo = e.getMessage();
			return new ResultUtil<CaiyinSettingResult>(errorCodeId, resultInfo,
					null);
		}
	}

	/**
	 * 查询全部设置
	 */
	public ResultUtil<CaiyinSettingResult> getSettingAllSelect(String userId,
			String authKey, String targetAuthKey, String sessionId,
			String deviceId, String requestChannel, String productCategory,
			int deviceType, Context context, String domain,
			String productName, boolean offLine) {
		// Queries all settings and maps them onto CaiyinSettingResult like getSettingMomentSelect,
		// but neither saves the body nor fetches thumbnails, whatever offLine holds.
		try {
			String url = UrlBuilder.getSettingAllSelectUrl(userId, sessionId,
					deviceId, requestChannel, productCategory, deviceType,
					context);
			PrintLog.i(TAG, "请求地址：" + url);
			List<String> receivedData = sendGetRequest(userId, authKey,
					targetAuthKey, deviceType, url, offLine, context, domain,
					productName);

			if (receivedData != null && receivedData.size() > 0) {
				PrintLog.i(TAG, "getSettingAllSelect()==" + receivedData.toString());
				boolean statusOk = receivedData.get(0).equals("200");
				if (statusOk && receivedData.size() > 1
						&& !(receivedData.get(1).equals(""))) {

					try {
						// 解析xml
						CaiyinSettingResult caiyinSettingResult = (CaiyinSettingResult) saxObject(
								CaiyinSettingResult.class,
								receivedData.get(1), new CaiyinSettingResult());
						return new ResultUtil<CaiyinSettingResult>(
								1, "", caiyinSettingResult);
					} catch (Exception e) {
						return new ResultUtil<CaiyinSettingResult>(
								6, "xml解析异常", null);
					}
				} else {
					String resultText = createErrorResult(receivedData)
							.getText();
					return new ResultUtil<CaiyinSettingResult>(0,
							resultText, null);
				}
			} else {
				String resultText = createErrorResult(receivedData).getText();
				return new ResultUtil<CaiyinSettingResult>(0,
						resultText, null);
			}
		} catch (ErrorCodeException e) {
			int errorCodeId = e.getErrorCode();
			String resultInfo = e.getMessage();
			return new ResultUtil<CaiyinSettingResult>(errorCodeId, resultInfo,
					null);
		}
	}

	/**
	 * 查询好友设置
	 */
	public ResultUtil<CaiyinSettingResult> getFriendSettingSelect(String userId,
			String authKey, String targetAuthKey, String sessionId,
			String deviceId, String requestChannel, String productCategory,
			int deviceType, Context context, String domain,
			String productName, boolean offLine) {
		try {
			String url = UrlBuilder.getFriendSettingSelectUrl(userId, sessionId,
					deviceId, requestChannel, productCategory, deviceType,
					context);
			List<String> receivedData = sendGetRequest(userId, authKey,
					targetAuthKey, deviceType, url, offLine, context, domain,
					productName);
			PrintLog.i(TAG, "getFriendSettingSelect()==" + receivedData);

			// All checks sit in one condition, so a null, empty, non-"200" or bodiless reply all
			// reach createErrorResult, which picks the network or service message by whether the
			// list has entries.
			if (receivedData != null && receivedData.size() > 0
					&& receivedData.get(0).equals("200")
					&& receivedData.size() > 1
					&& !(receivedData.get(1).equals(""))) {
				try {
					// 解析xml
					CaiyinSettingResult caiyinSettingResult = (CaiyinSettingResult) saxObject(
							CaiyinSettingResult.class,
							receivedData.get(1), new CaiyinSettingResult());
					return new ResultUtil<CaiyinSettingResult>(
							1, "", caiyinSettingResult);
				} catch (Exception e) {
					return new ResultUtil<CaiyinSettingResult>(
							6, "xml解析异常", null);
				}
			} else {
				String resultText = createErrorResult(receivedData).getText();
				return new ResultUtil<CaiyinSettingResult>(0,
						resultText, null);
			}
		} catch (ErrorCodeException e) {
			int errorCodeId = e.getErrorCode();
			String resultInfo = e.getMessage();
			return new ResultUtil<CaiyinSettingResult>(errorCodeId, resultInfo,
					null);
		}
	}

	/**
	 * 查询收藏内容
	 */
	public ResultUtil<ContentResult> getCollectionSelect(String userId,
			String authKey, String targetAuthKey, String sessionId,
			String phone, String service, String step, int deviceType,
			Context context, String domain, String productName, boolean offLine) {
		try {
			String url = UrlBuilder.getCollectionSelectUrl(userId, sessionId, phone, service, step,
					deviceType);
			List<String> receivedData = sendGetRequest(userId, authKey,
					targetAuthKey, deviceType, url, offLine, context, domain,
					productName);
			PrintLog.i(TAG, "getCollectionSelect()==" + receivedData);

			// Same combined test as getFriendSettingSelect; the log line above prints "null" for a
			// missing reply, since string concatenation accepts null.
			if (receivedData != null && receivedData.size() > 0
					&& receivedData.get(0).equals("200")
					&& receivedData.size() > 1
					&& !(receivedData.get(1).equals(""))) {
				try {
					// 解析xml
					ContentResult contentResult = (ContentResult) saxObject(
							ContentResult.class, receivedData.get(1),
							new ContentResult());
					return new ResultUtil<ContentResult>(
							1, "", contentResult);
				} catch (Exception e) {
					return new ResultUtil<ContentResult>(
							6, "xml解析异常", null);
				}
			} else {
				String resultText = createErrorResult(receivedData).getText();
				return new ResultUtil<ContentResult>(0,
						resultText, null);
			}
		} catch (ErrorCodeException e) {
			int errorCodeId = e.getErrorCode();
			String resultInfo = e.getMessage();
			return new ResultUtil<ContentResult>(errorCodeId, resultInfo,
					null);
		}
	}

	/**
	 * Maps the XML text onto object, which is the root to fill. Only the types allowed below can
	 * be created: String, classType,
	 * collections, maps, primitives, null and anything under com.melvenia.control.bean. Any other type
	 * makes fromXML throw, and every caller turns any exception into code 6 "xml解析异常".
	 */
	public Object saxObject(Class<?> classType, String xml, Object object) {
		// A new XStream is built on every call, so permissions and annotation aliases from one
		// caller's classType are not left over for the next call.
		XStream xstream = new XStream(new DomDriver());
		// NoTypePermission.NONE clears every earlier permission, so it must come first: the calls
		// after it are the complete allow-list, and moving it below them would undo them.
		xstream.addPermission(NoTypePermission.NONE);
		xstream.addPermission(NullPermission.NULL);
		xstream.addPermission(PrimitiveTypePermission.PRIMITIVES);
		// The target class is allowed explicitly, so the root can be created even though the bean
		// wildcard below also covers it.
		xstream.allowTypes(new Class[] { String.class, classType });
		xstream.allowTypeHierarchy(Collection.class);
		xstream.allowTypeHierarchy(Map.class);
		// The double star also covers subpackages of com.melvenia.control.bean, so nested beans from
		// any of them can be created.
		xstream.allowTypesByWildcard(new String[] { "com.melvenia.control.bean.**" });
		// Reads the XStream annotations on classType so element names in the XML map onto its
		// fields.
		xstream.processAnnotations(classType); // 识别节点
		// fromXML fills the caller's fresh root object from the text; malformed XML or a
		// disallowed type throws here, and each caller turns that into code 6.
		return xstream.fromXML(xml, object);
	}

}
