/*
 * Sends content, album and repository orders and the purchase-status query to the server, through
 * one shared instance. Each method builds a URL with UrlBuilder and signed headers with
 * HttpHeaders and Signature, sends them through a new HttpRequester, and reads back a list whose
 * first entry is the HTTP status and second the body. A 200 answer with a body is parsed by
 * saxObject into a bean and mapped to code 1 for success, 0 for failure or 6 for a parse error. An
 * ErrorCodeException keeps its own code and message, and any other outcome gets the fallback text
 * from buildErrorResult.
 */
package com.melvenia.control.dao;

import android.content.Context;

import com.melvenia.control.bean.ContentBuyStatusResult;
import com.melvenia.control.bean.ErrorXMLException;
import com.melvenia.control.bean.OperationResult;
import com.melvenia.control.bean.Result;
import com.melvenia.control.exception.ErrorCodeException;
import com.melvenia.control.http.HttpHeaders;
import com.melvenia.control.http.HttpRequester;
import com.melvenia.control.http.UrlBuilder;
import com.melvenia.control.util.PrintLog;
import com.melvenia.control.util.client.ResultEntity;
import com.melvenia.control.util.client.ResultUtil;
import com.melvenia.control.util.encry.Signature;
import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.io.xml.DomDriver;
import com.thoughtworks.xstream.security.ArrayTypePermission;
import com.thoughtworks.xstream.security.NoTypePermission;
import com.thoughtworks.xstream.security.NullPermission;
import com.thoughtworks.xstream.security.PrimitiveTypePermission;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ContentOrderDao {

	static final String TAG = "CaiYinSDK";
	/**
	 * volatile makes the fully built instance visible to threads that read it outside the lock in
	 * getInstance.
	 */
	private volatile static ContentOrderDao instance = null;


	
	/**
	 * 单例模式，双重检查
	 * 
	 * @return 单例对象
	 */
	
	public static ContentOrderDao getInstance()
	{
		if (instance == null)
		{
			synchronized (ContentOrderDao.class)
			{
				// Checked again under the lock, so two threads that both saw null still create
				// only one instance.
				if (instance == null)
				{
					instance = new ContentOrderDao();
				}
			}
		}
		return instance;
	}	
	
	
	public ErrorXMLException buildErrorResult(List<String> lstResult)
	{
		ErrorXMLException error = new ErrorXMLException();
		// A non-empty list means the server answered but with a non-200 status or an empty body,
		// and gets the service-fault text. A null or empty list means there was no answer at all,
		// and gets the network text.
		if(lstResult!=null&&lstResult.size()>0)
		{
			error.setText("关键时刻掉链子了,程序猿正在努力修补中!");
		}else
		{
			error.setText("咦，网络好像不给力，请稍后重试~");
		}
		return error;
		
	}

	/**
	 *  订购内容
	 * 
	 * @param partnerId
	 * @param partnerKey
	 * @param myKey
	 * @param itemId
	 * @param mode
	 * @param context
	 * @param corpName
	 * @param deviceId
	 * @return
	 */
	public ResultEntity postBuyContent2(String partnerId, String partnerKey,
			String myKey, String itemId, int mode, Context context,
			String corpName, String deviceId) {
		
	

		try {
			
			// URL building, header building and the request all sit inside the try, so an
			// ErrorCodeException from any of them becomes a result with its own code and message.
			String url = UrlBuilder.getBuyContentUrl(partnerId,itemId,mode);
			String contentType = "application/xml";
			String contentLength = "";
			// The signature is computed over partnerKey, myKey, partnerId and the method name
			// "POST". The content length is left empty.
			HashMap<String, String> mHashMap = HttpHeaders.getInstance()
					.buildHeaders(partnerId,
							Signature.getSignature(partnerKey, myKey, partnerId, "POST"),
							contentLength, contentType, "", "", myKey, mode,
							context, corpName,deviceId);
	

			HttpRequester requester = new HttpRequester(context);
			List<String> lstResult = requester.postForm(url, mHashMap);
			PrintLog.i(TAG, "postBuyContent()==" + url);
			if (lstResult != null && lstResult.size() > 0) {
				PrintLog.i(TAG, "postBuyContent()==" + lstResult.toString());
				String resultCode = lstResult.get(0);
				if (resultCode.equals("200")) {
					if (lstResult.size() > 1
							&& !lstResult.get(1).equals("")) {
						String body = lstResult.get(1);
						try {
							
							Result result = (Result) saxObject(Result.class,
									body, new Result());
							if (result != null
									&& result.resultCode != null
									&& !result.resultCode.equals("")) {

								// Server codes "0" and "3" both count as success and return code 1
								// with the server text.
								if (result.resultCode.equals("0")
										|| result.resultCode.equals("3")) {

									return new ResultEntity(
											1,
											result.resultText);
								} else {

									// Any other server code returns 0 with the server text, or an
									// empty string when the server gave none.
									String resultTextPhone = "";
									if (result != null
											&& result.resultText != null
											&& !result.resultText.equals("")) {
										resultTextPhone = result.resultText;
									}

									return new ResultEntity(
											0,
											resultTextPhone);
								}
							} else {

								// A missing or empty result code is treated as failure in the same
								// way.
								String resultTextPhone = "";
								if (result != null && result.resultText != null
										&& !result.resultText.equals("")) {
									resultTextPhone = result.resultText;
								}

								return new ResultEntity(
										0, resultTextPhone);
							}

						} catch (Exception e) {

							// Any exception while parsing or mapping the body ends here as code 6.
							return new ResultEntity(
									6, "xml解析异常");
						}
					}
				}
			}

			// Reached on a non-200 status, a one-entry list, an empty body, or no answer at all.
			ErrorXMLException error = buildErrorResult(lstResult);
			return new ResultEntity(0,error.getText());
		} catch (ErrorCodeException e) {
			int errorcode=e.getErrorCode();
			String msg=e.getMessage();
			return new ResultEntity(errorcode, msg);
		}		
		
		
		
		
	}	

	/**
	 * 提交订单
	 * 
	 * @param partnerId
	 * @param partnerKey
	 * @param action
	 * @param contentId
	 * @param imageUrl
	 * @param buyCode
	 * @param catalogId
	 * @param catalogName
	 * @param orderId
	 * @param itemId
	 * @param type
	 * @param userName
	 * @param mode
	 * @param context
	 * @param corpName
	 * @param deviceId
	 * @return
	 */
	public ResultEntity postRepository2(String partnerId, String partnerKey,
			String action, String contentId, String imageUrl, String buyCode,
			String catalogId, String catalogName, String orderId, String itemId,
			String type, String userName, int mode, Context context,
			String corpName, String deviceId) {
		try {
			
			String url = UrlBuilder.getRepositoryUrl(partnerId, action, contentId, imageUrl,
					buyCode, catalogId, catalogName, orderId, type, mode);

			HttpRequester requester = new HttpRequester(context);

			PrintLog.i(TAG, "postRepository==" + url);

			String contentLength = "";
			String contentType = "text/plain";

			// Unlike the buy calls, the signature and the user header are built from userName
			// instead of myKey.
			HashMap<String, String> mHashMap = HttpHeaders.getInstance()
					.buildHeaders(
							partnerId,
							Signature.getSignature(partnerKey, userName,
									partnerId, "POST"), contentLength,
							contentType, "", "", userName, mode, context,
							corpName, deviceId);

			PrintLog.i(TAG, "mHashMap=" + mHashMap);

			List<String> lstResult = requester.postForm(url, mHashMap);

			// 查询提交订单返回结果
			if (lstResult != null && lstResult.size() > 0) {
				PrintLog.i(TAG, "postRepository()==" + lstResult.toString());
				String resultCode = lstResult.get(0);
				
				if (resultCode.equals("200")) {
					if (lstResult.size() > 1
							&& !lstResult.get(1).equals("")) {
						String body = lstResult.get(1);

						try {
							OperationResult result = (OperationResult)saxObject(
									OperationResult.class, body,new OperationResult());
							// Server codes "0" and "12" both count as success.
							if (result != null
									&& result.getCode() != null
									&& !result.getCode().equals("")
									&& (result.getCode().equals("0")||result.getCode().equals("12"))) {
								String resultText = result.getText();
								
								ResultEntity resultEntity = new ResultEntity(
										1, resultText);
								PrintLog.i(TAG, "购买成功");
								return resultEntity;
							}

							String resultTextPhone = "";									
							// Failure text is filled in only for the favorite action; every other
							// action returns code 0 with an empty text. A null action throws here,
							// inside the parse try, and is reported as code 6.
							if(action.equals("favorite"))
							{
								resultTextPhone = "收藏失败,请稍候重试!";
								// Code "31" gets the full-gallery text and takes precedence over
								// any server text. Otherwise a non-empty server text replaces the
								// generic favorite failure text.
								if (result != null
										&& result.getCode() != null
										&& !result.getCode().equals("")
										&& result.getCode().equals("31")) {
									resultTextPhone = "您的收藏图库已满，请删除后再收藏";
								}
								else if (result != null
									&& result.getText() != null
									&& !result.getText().equals("")) 
								{
									resultTextPhone = result.getText();
								}									
							}

							return new ResultEntity(
									0,
									resultTextPhone);

						} catch (Exception e) {

							return new ResultEntity(
									6, "xml解析异常");
						}
					}
				}
			}

			PrintLog.i(TAG, "购买失败");
			ErrorXMLException error = buildErrorResult(lstResult);
			return new ResultEntity(
					0, error.getText());
		} catch (ErrorCodeException e) {
			int errorcode=e.getErrorCode();
			String msg=e.getMessage();
			return new ResultEntity(errorcode, msg);
		}	
		
	}

	/**
	 * 订购相册
	 * 
	 * @param partnerId
	 * @param partnerKey
	 * @param myKey
	 * @param albumId
	 * @param mode
	 * @param context
	 * @param corpName
	 * @param deviceId
	 * @return
	 */
	public ResultEntity postBuyBox2(String partnerId, String partnerKey,
			String myKey, String albumId, int mode, Context context,
			String corpName, String deviceId) {

		try {
			
			// Follows the same flow as postBuyContent2, with an album id in the URL and the same
			// success codes "0" and "3".
			String url = UrlBuilder.getBuyBoxUrl(partnerId, albumId, mode);
			String contentLength = "";
			String contentType = "application/xml";
			HashMap<String, String> mHashMap = HttpHeaders.getInstance()
					.buildHeaders(partnerId,
							Signature.getSignature(partnerKey, myKey, partnerId, "POST"),
							contentLength, contentType, "", "", myKey,
							mode, context, corpName,deviceId);
			
			
			HttpRequester requester = new HttpRequester(context);
			List<String> lstResult = requester.postForm(url, mHashMap);
			PrintLog.i(TAG, "postBuyBox()==" + url);
			if (lstResult != null && lstResult.size() > 0) {
				PrintLog.i(TAG, "postBuyBox()==" + lstResult.toString());
				String resultCode = lstResult.get(0);
				if (resultCode.equals("200")) {
					if (lstResult.size() > 1
							&& !lstResult.get(1).equals("")) {
						String body = lstResult.get(1);

						try {
							
							Result result = (Result) saxObject(Result.class,
									body, new Result());
							if (result != null
									&& result.resultCode != null
									&& !result.resultCode.equals("")) {

								if (result.resultCode.equals("0")
										|| result.resultCode.equals("3")) {

									return new ResultEntity(
											1,
											result.resultText);
								} else {

									String resultTextPhone = "";
									if (result != null
											&& result.resultText != null
											&& !result.resultText.equals("")) {
										resultTextPhone = result.resultText;
									}

									return new ResultEntity(
											0,
											resultTextPhone);
								}
							} else {

								String resultTextPhone = "";
								if (result != null && result.resultText != null
										&& !result.resultText.equals("")) {
									resultTextPhone = result.resultText;
								}

								return new ResultEntity(
										0, resultTextPhone);
							}

						} catch (Exception e) {

							return new ResultEntity(
									6, "xml解析异常");
						}
					}
				}
			}
			ErrorXMLException error = buildErrorResult(lstResult);
			return new ResultEntity(0,error.getText());
		} catch (ErrorCodeException e) {
			int errorcode=e.getErrorCode();
			String msg=e.getMessage();
			return new ResultEntity(errorcode, msg);
		}	
		
	}
	/**
	 *  获取彩屏内容订购状态
	 * 
	 * @param partnerId
	 * @param partnerKey
	 * @param myKey
	 * @param caiQaidId
	 * @param mode
	 * @param context
	 * @param corpName
	 * @param deviceId
	 * @return
	 */
	public ResultUtil<ContentBuyStatusResult> getContentBuyStatus2(String partnerId,
			String partnerKey, String myKey, String caiQaidId, int mode,
			Context context, String corpName, String deviceId) {

		try {
			
			String url = UrlBuilder.getContentBuyStatusUrl(partnerId,caiQaidId,mode);
			String contentType = "text/plain";
			// For this GET the content length header is the length of the URL string, so a
			// 120-character URL gives "120". The signature uses "GET".
			String contentLength = String.valueOf(url.length());
			HashMap<String, String> mHashMap = HttpHeaders.getInstance()
					.buildHeaders(partnerId,
							Signature.getSignature(partnerKey, myKey, partnerId, "GET"),
							contentLength, contentType, "", "", myKey,
							mode, context, corpName,deviceId);
			PrintLog.i(TAG, "getContentBuyStatus()==" + url);

			PrintLog.i(TAG, "getContentBuyStatus()==" + mHashMap.toString());

			HttpRequester requester = new HttpRequester(context);

			List<String> lstResult = requester.get(url, mHashMap);
			if (lstResult != null && lstResult.size() > 0) {
				PrintLog.i(TAG, "getContentBuyStatus()==" + lstResult.toString());
				String resultCode = lstResult.get(0);
				if (resultCode.equals("200")) {
					if (lstResult.size() > 1
							&& !lstResult.get(1).equals("")) {
						String body = lstResult.get(1);

						try {
							// Any parsed bean is returned with code 1 and empty text. Its fields
							// are not checked here, so the caller reads the purchase status from
							// the bean.
							ContentBuyStatusResult result = (ContentBuyStatusResult) saxObject(
									ContentBuyStatusResult.class, body, new ContentBuyStatusResult());
							String text="";
							return new ResultUtil<ContentBuyStatusResult>(1,text,result);
						} catch (Exception e) {
							String text="xml解析异常";
							return new ResultUtil<ContentBuyStatusResult>(6,text,null);
						}
					}
				}
			}

			
			ErrorXMLException error = buildErrorResult(lstResult);
			String text=error.getText();
			return new ResultUtil<ContentBuyStatusResult>(0,text,null);
			
			
		} catch (ErrorCodeException e) {
			int errorcode=e.getErrorCode();
			String msg=e.getMessage();
			return new ResultUtil<ContentBuyStatusResult>(errorcode,msg,null);
		}		
		
		
		
	}
	
	/**
	 * Builds a new XStream on every call. fromXML fills the given object, which the callers pass
	 * as a fresh instance of the target type.
	 */
	public Object saxObject(Class<?> enclosedType, String xml, Object obj) {
	XStream xstream = new XStream(new DomDriver());
	limitTypes(xstream, enclosedType);
	xstream.processAnnotations(enclosedType);
	return 	xstream.fromXML(xml, obj);	
	
}

	private static void limitTypes(XStream xstream, Class<?> enclosedType) {
		// NONE goes first because it drops earlier permissions. The rest allow null, primitives,
		// arrays, String, collections, maps, the target's hierarchy, and all classes under the
		// bean package and its subpackages.
		xstream.addPermission(NoTypePermission.NONE);
		xstream.addPermission(NullPermission.NULL);
		xstream.addPermission(PrimitiveTypePermission.PRIMITIVES);
		xstream.addPermission(ArrayTypePermission.ARRAYS);
		xstream.allowTypes(new Class[] { String.class });
		xstream.allowTypeHierarchy(Collection.class);
		xstream.allowTypeHierarchy(Map.class);
		xstream.allowTypeHierarchy(enclosedType);
		xstream.allowTypesByWildcard(new String[] { "com.melvenia.control.bean.**" });
	}
}
