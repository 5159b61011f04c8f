/*
 * Queries and changes a user's points on the server. Charge history, consumption history and the
 * balance are fetched through signed GET requests, and point top-ups go through a signed POST.
 * Each method builds a URL with UrlBuilder, a signature with Signature and headers with
 * HttpHeaders, then sends them with HttpRequester. The returned string list is read by position:
 * element 0 is compared with "200" and element 1 is parsed as XML. The three queries return a
 * ResultUtil with code 1 whenever the XML parses, while the top-up returns a ResultEntity whose
 * code depends on the server's result code.
 */
package com.melvenia.control.dao;

import android.content.Context;

import com.melvenia.control.bean.ChargeHistoryResult;
import com.melvenia.control.bean.ConsumeHistoryResult;
import com.melvenia.control.bean.ErrorXMLException;
import com.melvenia.control.bean.PointsBalance;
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

import java.util.HashMap;
import java.util.List;

public class PointsDao {
	/**
	 * Same log tag as ContentDao.
	 */
	static final String TAG = "CaiYinSDK";
	/**
	 * Lazily created singleton; volatile makes the unlocked read in getInstance see a fully
	 * constructed object.
	 */
	private volatile static PointsDao instance = null;

	/**
	 * Double-checked locking: only the first callers take the lock, and the inner test stops
	 * racing threads from creating a second instance.
	 */
	public static PointsDao getInstance() {

		if (instance == null) {
			// 'PointsDao.class' is synchronize lock
			synchronized (PointsDao.class) {
				if (instance == null) {
							instance = new PointsDao();
				}
			}

		}
		return instance;
	}
	/**
	 * Same rule as ContentDao: a non-empty list means a reply arrived but could not be used and
	 * gets the first message, while null or an empty list gets the second.
	 */
	public ErrorXMLException buildErrorResult(List<String> data)
	{
		ErrorXMLException entity = new ErrorXMLException();
		if(data != null && data.size() > 0){
			entity.setText("关键时刻掉链子了,程序猿正在努力修补中!");
		}else{
			entity.setText("咦，网络好像不给力，请稍后重试~");
		}
		return entity;
	}


	/**
	 * 获取充值记录
	 * @param appId
	 * @param secret
	 * @param userId
	 * @param startDate
	 * @param endDate
	 * @param pageIndex
	 * @param pageSize
	 * @param version
	 * @param context
	 * @param apkId
	 * @param checkCode
	 * @return
	 */
	public ResultUtil<ChargeHistoryResult> getChargeHistory2(String appId,
			String secret, String userId,String startDate,String endDate,String pageIndex,
			String pageSize,int version, Context context,
			String apkId, String checkCode) {
		
		try {
			//构造URL
			String url = 	UrlBuilder.buildChargeHistoryUrl(appId, startDate, endDate, pageIndex,pageSize,version);
			PrintLog.i(TAG,"getChargeHistory()=="+url);
			HttpRequester httpRequester = new HttpRequester(context);
			// The GET is signed over secret, userId and appId with "GET". The third header
			// argument is the URL's length as a string, so a 57-character URL sends "57", whereas
			// the POST methods pass "" in that slot.
			String sig = Signature.getSignature(secret, userId, appId, "GET");
			//构造请求头		
			
			List<String> strs = httpRequester.get(url,HttpHeaders.getInstance().buildHeaders(appId, sig, 
					String.valueOf(url.length()), "text/plain",
					 "", "", userId, version, context, apkId, checkCode) );
				
				if (strs != null && strs.size() > 0) {
					PrintLog.i(TAG,"getChargeHistory()=="+strs.toString());
					ChargeHistoryResult entity = new ChargeHistoryResult();
					// On "200" with a non-empty body the bean is returned with code 1 and empty
					// text; no result code inside the XML is checked, so any reply that parses
					// counts as success.
					if (strs.get(0).equals("200")
							&& strs.size() > 1
							&& !strs.get(1).equals("")) {
						try {
							entity = (ChargeHistoryResult) saxObject(
									ChargeHistoryResult.class, strs.get(1), entity);
						} catch (Exception ex) {
							// Every path that does not succeed returns a null bean, so the code
							// has to be checked before the bean is used.
							return new ResultUtil<ChargeHistoryResult>(6,"xml解析异常", null);
						}
						return new ResultUtil<ChargeHistoryResult>(
								1,
								"",
								entity);
					} else {
						ErrorXMLException error_entity = buildErrorResult(strs);
						return new ResultUtil<ChargeHistoryResult>(0,
								error_entity.getText(), null);
					}
				} else {
					ErrorXMLException error_entity = buildErrorResult(strs);
					return new ResultUtil<ChargeHistoryResult>(0,
							error_entity.getText(), null);
				}
			
		}
		catch (ErrorCodeException ex) {
			return new ResultUtil<ChargeHistoryResult>(ex.getErrorCode(),
					ex.getMessage(), null);
		}
	}
	
	
	/**
	 * 获取扣款记录
	 * @param appId
	 * @param secret
	 * @param userId
	 * @param startDate
	 * @param endDate
	 * @param pageIndex
	 * @param pageSize
	 * @param resType
	 * @param version
	 * @param context
	 * @param apkId
	 * @param checkCode
	 * @return
	 */
	public ResultUtil<ConsumeHistoryResult> getConsumeHistory2(String appId,
			String secret, String userId,String startDate,String endDate,String pageIndex,
			String pageSize,String resType,int version, Context context,
			String apkId, String checkCode) {
		
		try {
			//构造URL
			String url = 	UrlBuilder.buildConsumeHistoryUrl(appId, resType, startDate, endDate, pageIndex,pageSize,version);
			PrintLog.i(TAG,"getConsumeHistory()=="+url);
			HttpRequester httpRequester = new HttpRequester(context);
			String sig = Signature.getSignature(secret, userId, appId, "GET");
			//构造请求头		
			
			List<String> strs = httpRequester.get(url,HttpHeaders.getInstance().buildHeaders(appId, sig, 
					String.valueOf(url.length()), "text/plain",
					 "", "", userId, version, context, apkId, checkCode) );
				
				if (strs != null && strs.size() > 0) {
					PrintLog.i(TAG,"getConsumeHistory()=="+strs.toString());
					ConsumeHistoryResult entity = new ConsumeHistoryResult();
					if (strs.get(0).equals("200")
							&& strs.size() > 1
							&& !strs.get(1).equals("")) {
						try {
							entity = (ConsumeHistoryResult) saxObject(
									ConsumeHistoryResult.class, strs.get(1), entity);
						} catch (Exception ex) {
							// A parse failure gives code 6 and a null bean, as in the other
							// queries.
							return new ResultUtil<ConsumeHistoryResult>(6,
									"xml解析异常", null);
						}
						return new ResultUtil<ConsumeHistoryResult>(
								1,
								"",
								entity);
					} else {
						ErrorXMLException error_entity = buildErrorResult(strs);
						return new ResultUtil<ConsumeHistoryResult>(0,
								error_entity.getText(), null);

					}
				} else {
					ErrorXMLException error_entity = buildErrorResult(strs);
					return new ResultUtil<ConsumeHistoryResult>(0,
							error_entity.getText(), null);

				}
			
		}
		catch (ErrorCodeException ex) {
			return new ResultUtil<ConsumeHistoryResult>(ex.getErrorCode(),
					ex.getMessage(), null);
		}
	}
	
	/**
	 * 获取积分余额
	 * @param applicationId
	 * @param secret
	 * @param userId
	 * @param version
	 * @param context
	 * @param apkId
	 * @param checkcode
	 * @return
	 */
	public ResultUtil<PointsBalance> getPointsBalance2(
			String applicationId,
			String secret, String userId,
			int version, Context context,
			String apkId, String checkcode) {
		try {
			//构造URL
			String url = UrlBuilder.buildPointsBalanceUrl( applicationId, version);
			PrintLog.i(TAG,"getPointsBalance()=="+url);
			HttpRequester httpRequester = new HttpRequester(context);
			String sig = Signature.getSignature(secret, userId, applicationId, "GET");
			//构造请求头		
			
			List<String> strs = httpRequester.get(url, HttpHeaders.getInstance().buildHeaders(applicationId, sig, 
					String.valueOf(url.length()), "text/plain",
					 "", "", userId, version, context, apkId, checkcode) );
				
				if (strs != null && strs.size() > 0) {
					PrintLog.i(TAG,"getPointsBalance()=="+strs.toString());
					PointsBalance entity = new PointsBalance();
					if (strs.get(0).equals("200")
							&& strs.size() > 1
							&& !strs.get(1).equals("")) {
						try {
							entity = (PointsBalance) saxObject(
									PointsBalance.class, strs.get(1),
									entity);
						} catch (Exception ex) {
							return new ResultUtil<PointsBalance>(6,"xml解析异常", null);
						}
						// As in the history queries, a parsed balance returns code 1 without
						// checking any code inside the XML.
						return new ResultUtil<PointsBalance>(
								1,
								"",
								entity);
					} else {
						ErrorXMLException error_entity = buildErrorResult(strs);
						return new ResultUtil<PointsBalance>(0, error_entity.getText(), null);

					}
				} else {
					ErrorXMLException error_entity = buildErrorResult(strs);
					return new ResultUtil<PointsBalance>(0, error_entity.getText(), null);

				}
			
		}// end the try to execute

		catch (ErrorCodeException ex) {
			return new ResultUtil<PointsBalance>(ex.getErrorCode(),
					ex.getMessage(), null);
		}
	}//end getPointsBalance()
    
     /**
	 * 积分充值
	 * @param applicationId
	 * @param secret
	 * @param name
	 * @param chargePoint
	 * @param trxId
	 * @param version
	 * @param context
	 * @param apkId
	 * @param myIdentitytoken
	 * @return
	 */
    	public ResultEntity postChargeGamePoint2(String applicationId,
    			String secret, String name,String chargePoint,String trxId, 
    			int version, Context context,String apkId,String myIdentitytoken) {
    		try {
    			//构造URL
    			 String url = UrlBuilder.buildChargeGamePointUrl(applicationId, chargePoint, trxId, version);
    			PrintLog.i(TAG,"postChargeGamePoint()=="+url);
    			HttpRequester httpRequester = new HttpRequester(context);
    			String sig = Signature.getSignature(secret, name, applicationId, "POST");
    			//2 构造http请求头
    			HashMap<String, String> mHashMap = HttpHeaders.getInstance().buildHeaders(applicationId, sig, 
						"",
						"application/xml",
						"",
						"", 
						name,
						version, context, apkId, myIdentitytoken);
    		
    			//3传输post请求  获取返回结果
    			List<String> strs = httpRequester.postForm(url, mHashMap);
    	
    			if (strs != null && strs.size() > 0) {
    				PrintLog.i(TAG,"postChargeGamePoint()=="+strs.toString());
    				ResultEntity content_entity = new ResultEntity();
    				Result entity = new Result();
    				if (strs.get(0).equals("200")
    						&& strs.size() > 1
    						&& !strs.get(1).equals("")) {
    					try {
    						entity = (Result) saxObject(Result.class, strs.get(1), entity);
    					} catch (Exception ex) {
    						return new ResultEntity(6, "xml解析异常");
    					}
    					// Unlike the queries above, the top-up checks the server's result code:
    					// only "0" gives code 1, and any other code gives 0 with the server's text
    					// or "".
    					if (entity != null && entity.getResultCode() != null
    							&& !entity.getResultCode().equals("")
    							&& entity.getResultCode().equals("0")) {
    						content_entity.setCode(1);
    						content_entity.setText(entity.getResultText());
    						return content_entity;
    					}
    					String text = "";
    					if (entity != null && entity.getResultText() != null
    							&& !entity.getResultText().equals("")) {
    						text = entity.getResultText();
    					}
    					content_entity.setCode(0);
    					content_entity.setText(text);
    					return content_entity;
    				} else {
    					// Element 0 was not "200" or the body was empty; buildErrorResult gets a
    					// non-empty list and returns the first message.
    					ErrorXMLException error_entity = buildErrorResult(strs);
    					return new ResultEntity(0, error_entity.getText());

    				}
    			} else {
    				// A null or empty reply list gives the second message.
    				ErrorXMLException error_entity = buildErrorResult(strs);
					return new ResultEntity(0, error_entity.getText());

    			}
    		}// end the try to execute
    		 
    		catch (ErrorCodeException ex) {
    			return new ResultEntity(ex.getErrorCode(), ex.getMessage());
    		}
    	} //end postChargeGamePoint()
    	
    
	/**
	 * 将xmlStr 作为body的xml文件解析成对象
	 * @param T
	 * @param xmlStr
	 * @param obj
	 * @return
	 */
	public Object saxObject(Class<?> T, String xmlStr, Object obj) {
		// Same parser setup as ContentDao.saxObject: a new XStream per call with default security,
		// allowing only T's package tree and T itself, and filling obj in place. Exceptions reach
		// the caller, which returns code 6.
		XStream xStream = new XStream(new DomDriver()); // 初始化xStream,Dom解析XML
		XStream.setupDefaultSecurity(xStream);
		String typeName = T.getName();
		// For example, "com.melvenia.control.bean.PointsBalance" allows "com.melvenia.control.bean.**". A
		// name without a dot gives the wildcard ".**".
		int lastDot = typeName.lastIndexOf('.');
		String packageName = lastDot > 0 ? typeName.substring(0, lastDot) : "";
		xStream.allowTypesByWildcard(new String[] { packageName + ".**" });
		xStream.allowTypes(new Class[] { T });
		xStream.processAnnotations(T);
		return xStream.fromXML(xmlStr, obj);// 将xml字段解析到obj对象里
	}

}//end class totally
