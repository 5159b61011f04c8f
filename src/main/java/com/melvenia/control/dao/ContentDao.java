/*
 * Sends content operations (suggestions, repository deletes, purchases and favorites, votes,
 * flowers, and collection add and delete) to the server and turns each reply into a ResultEntity.
 * Every request method follows the same path. UrlBuilder makes the URL, Signature signs it in most
 * methods, and HttpHeaders builds the header map. HttpRequester then sends the request and returns
 * a list of strings, and saxObject fills a reply bean from the XML in that list. The bean's code
 * chooses ResultEntity code 1 for success or 0 for failure, a parse failure gives 6, and an
 * ErrorCodeException passes its own code and message through.
 */
package com.melvenia.control.dao;

import android.content.Context;

import com.melvenia.control.bean.ContentIdList;
import com.melvenia.control.bean.CrsVoteResult;
import com.melvenia.control.bean.ErrorXMLException;
import com.melvenia.control.bean.OperationResult;
import com.melvenia.control.bean.Result;
import com.melvenia.control.bean.SuggestResult;
import com.melvenia.control.exception.ErrorCodeException;
import com.melvenia.control.http.HttpHeaders;
import com.melvenia.control.http.HttpRequester;
import com.melvenia.control.http.UrlBuilder;
import com.melvenia.control.util.PrintLog;
import com.melvenia.control.util.client.ResultEntity;
import com.melvenia.control.util.encry.Signature;
import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.io.xml.DomDriver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ContentDao{
	
	/**
	 * Log tag used by every PrintLog call in this class; PointsDao uses the same value.
	 */
	static final String TAG = "CaiYinSDK";
	/**
	 * Lazily created singleton; volatile makes the unlocked read in getInstance see a fully
	 * constructed object.
	 */
	private volatile static ContentDao instance = null;
	
	/**
	 * Double-checked locking: the outer null test skips the lock once the instance exists, and the
	 * inner test stops two threads that both saw null from each creating an instance.
	 */
	public static ContentDao getInstance() {

		if (instance == null) {
			synchronized (ContentDao.class) {
				if (instance == null) {
					instance = new ContentDao();
				}
			}

		}

		return instance;

	}
	
	/**
	 * Picks the user-facing text for a reply that could not be used, based only on whether data
	 * has elements: a non-empty list (a reply arrived but was not "200" with a body) gets the
	 * first message, while null or an empty list (nothing came back) gets the second.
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

    /** 荐点提交
     * @param cid
     * @param body
     * @param suggester
     * @param myversion
     * @param myContext
     * @param myApkname
     * @param myIdentigytoken
     */
	public ResultEntity suggestion2(
			String cid,
			String body, String suggester,
			int myversion
			,Context myContext,String myApkname
			,String myIdentigytoken
			){
		
		
		try
		{
			// The content id builds the URL and is also the first header argument; no signature is
			// computed, so the signature slot stays empty.
			String url = UrlBuilder.buildSuggestionUrl(cid,myversion);
	        
	        HashMap<String, String> mHashMap = HttpHeaders.getInstance().buildHeaders(cid,
					"",
					"",
					"application/xml",
					"",
					"", 
					suggester, myversion, myContext, myApkname, myIdentigytoken);
	        
	        PrintLog.i(TAG,"suggestion()=="+url+mHashMap.toString());
			HttpRequester httpRequester = new HttpRequester(myContext);
			// The reply list is read by position: element 0 is compared with "200" and element 1
			// holds the XML body.
			List<String> strs = httpRequester.postString(body, url, mHashMap);
	        
	        
			if(strs != null && strs.size() > 0)
			{
				PrintLog.i(TAG,"suggestion()=="+strs.toString());
				ResultEntity content_entity = new ResultEntity();
				SuggestResult entity = new SuggestResult();
				// Parsing happens only when element 0 is "200" and a non-empty element 1 exists;
				// for example ["500"] or ["200", ""] skips parsing and falls through to
				// buildErrorResult with a non-empty list, giving the first message.
				if(strs.get(0).equals("200") && strs.size() > 1 && !strs.get(1).equals(""))
				{	
					try{
						// saxObject fills the passed bean from the XML and returns it; any
						// exception, including a class rejected by the XStream allow list, becomes
						// code 6.
						entity = (SuggestResult)saxObject(SuggestResult.class, strs.get(1), entity);	
					}
					catch(Exception ex)
					{
						return new ResultEntity(6,"xml解析异常");
					}	
					// Only a server code of exactly "0" counts as success and maps to ResultEntity
					// code 1; any other code, such as "3", falls to code 0.
					if(entity != null && entity.getCode() != null && !entity.getCode().equals("") && entity.getCode().equals("0"))
					{
						content_entity.setCode(1);
						content_entity.setText(entity.getText());
						return content_entity;
					}
					
					String text = "";
					if(entity != null && entity.getText() != null && !entity.getText().equals(""))
					{
						text = entity.getText();
					}
				    // On a parsed failure the text falls back to "" rather than to
				    // buildErrorResult's message, so the caller may get code 0 with empty text.
				    content_entity.setCode(0);
				    content_entity.setText(text);
				    return content_entity;
					
				}
				ErrorXMLException error_entity = buildErrorResult(strs);
				return new ResultEntity(0, error_entity.getText());
			}
	        else
	        {
					// 整理错误信息
					ErrorXMLException error_entity = buildErrorResult(strs);
					// Reached when HttpRequester returned null or an empty list, so
					// buildErrorResult gives the second message.
					return new ResultEntity(0, error_entity.getText());
	        }  
		}
		catch(ErrorCodeException ex)
		{
			// An ErrorCodeException from any step in the try block is returned with its own code
			// and message instead of 0.
			return new ResultEntity(ex.getErrorCode(), ex.getMessage());
		}
	}
	
	/** 删除用户的pushlist
	 * @param appId
	 * @param secret
	 * @param packageName
     * @param repositoryType
     * @param contentId
	 * @param userId
	 * @return code为1时操作成功
	 */
	public ResultEntity deleteRepository2(String appId,
			String secret
			,String packageName, String repositoryType, String contentId,
			String userId,int myversion,
			Context myContext,String myApkname,
			String myIdentigytoken) {
		try {
			// The delete is sent as a PUT: the signature covers the secret, user id, app id and
			// the method name "PUT", and the request goes out through putForm.
			String url = UrlBuilder.buildDeleteRepositoryUrl(appId, packageName, repositoryType, contentId, myversion);
			// 构造x-Signature
			String sig = Signature.getSignature(secret,userId, appId,
					"PUT");
			HashMap<String, String> mHashMap = HttpHeaders.getInstance().buildHeaders(appId,sig,
					"",
					"application/xml",
					"",
					"", 
					userId,
					myversion, myContext, myApkname, myIdentigytoken);
			// Headers are logged before the delete flag is added, so this log line never shows
			// x-use-as-delete-method.
			PrintLog.i(TAG,"deleteRepository()==" + url+mHashMap.toString());
			// 用PUT请求代替删除
			mHashMap.put("x-use-as-delete-method", "true");
			HttpRequester httpRequester = new HttpRequester(myContext);
			// putForm gets null as its form argument, so the request carries only the URL and the
			// headers.
			List<String> vectorStrings = httpRequester.putForm(url, null, mHashMap);
			if (vectorStrings != null && vectorStrings.size() > 0) {
				PrintLog.i(TAG,"deleteRepository()==" + vectorStrings.toString());
				ResultEntity content_entity = new ResultEntity();
				// Same reply handling as suggestion2 with OperationResult as the bean: "200" plus
				// a non-empty body is parsed, code "0" gives 1, and any other code gives 0 with
				// the server's text or "".
				if (vectorStrings.get(0).equals("200")
						&& vectorStrings.size() > 1
						&& !vectorStrings.get(1).equals("")) {
					OperationResult entity = new OperationResult();
					try {
						entity = (OperationResult) saxObject(
								OperationResult.class, vectorStrings.get(1), entity);
					} catch (Exception ex) {
						return new ResultEntity(6,"xml解析异常");
					}
					if (entity != null && entity.getCode() != null
							&& !entity.getCode().equals("")
							&& entity.getCode().equals("0")) {
						content_entity.setCode(1);
						content_entity.setText(entity.getText());
						return content_entity;
					}
					String text = "";
					if (entity != null && entity.getText() != null
							&& !entity.getText().equals("")) {
						text = entity.getText();
					}
					content_entity.setCode(0);
					content_entity.setText(text);
					return content_entity;
				}
				ErrorXMLException error_entity = buildErrorResult(vectorStrings);
				return new ResultEntity(0, error_entity.getText());
			} else {
				// 整理错误信息
				ErrorXMLException error_entity = buildErrorResult(vectorStrings);
				return new ResultEntity(0, error_entity.getText());
			}

		} catch (ErrorCodeException ex) {
			return new ResultEntity(ex.getErrorCode(), ex.getMessage());
		}
	}
	
	/** 提交pushlist操作,收藏失败时给出提示
	 * @param packageName
	 * @param clientSign
	 * @param action
	 * @param contentId
	 * @param bespoken_id
	 * @param product_id
	 * @param order_id
	 * @param tvId
	 * @param operate
	 * @param autoDebit
	 * @param terType
	 * @param checkcode
	 * @param version
	 * @param context
	 * @param apkId
	 * @param token
	 * @return
	 */
	public ResultEntity purchase(String packageName, //applicationId
			 String clientSign, //secret
			 String action,
			 String contentId, 
			 String bespoken_id,
			 String product_id, 
			 String order_id,
			 String tvId,
			 String operate,
			 String autoDebit,
			 String terType,
			 String checkcode,
			 int version, Context context,
			 String apkId,
			 String token) {
		
		// 构造Url
		try {
			// All order fields go into the URL; postForm takes no body argument, and the headers
			// carry a "POST" signature over clientSign, checkcode and packageName.
			String url = UrlBuilder.buildPostRepositoryUrl(packageName, action, contentId, 
					bespoken_id,
					product_id, order_id, tvId, operate, terType, version);
			HttpRequester httpRequester = new HttpRequester(context);
			PrintLog.i(TAG,"postRepository=="+url);
			HashMap<String, String> mHashMap = HttpHeaders.getInstance().buildHeaders(packageName, Signature.getSignature(clientSign, checkcode, packageName,
					"POST"), 
					"",
					"text/plain",
					"",
					"", 
					checkcode,
					version, context, apkId, token);
			// Logs the full header map, signature included.
			PrintLog.i(TAG,"mHashMap="+mHashMap);
			
				List<String> strs = httpRequester.postForm(url, mHashMap);
				if (strs != null && strs.size() > 0) {
					PrintLog.i(TAG,"postRepository()==" + strs.toString());
					ResultEntity content_entity = new ResultEntity();
					OperationResult entity = new OperationResult();
					if (strs.get(0).equals("200")
							&& strs.size() > 1
							&& !strs.get(1).equals("")) {
						try {
							entity = (OperationResult) saxObject(
									OperationResult.class, strs.get(1),
									entity);
						} catch (Exception ex) {
							return new ResultEntity(6,"xml解析异常");
						}
						// Server codes "0" and "12" both count as success here, so a reply with
						// code "12" also returns 1 and is logged as a successful purchase.
						if (entity != null 
								&& entity.getCode() != null
								&& !entity.getCode().equals("")
								&& (entity.getCode().equals("0") ||
								entity.getCode().equals("12"))){
							String text = entity.getText();
							content_entity.setCode(1);
							content_entity.setText(text);
							PrintLog.i(TAG,"购买成功");
							return content_entity;
						} else {
							// On failure the text depends on action: any action other than
							// "favorite" returns code 0 with empty text and ignores the server's
							// text. action must not be null on this path, because equals is called
							// on it.
							String text = "";
							// For favorites, server code "31" is checked first and returns
							// ResultEntity code 31 with its own message. Otherwise a non-empty
							// server text replaces the default favorite-failure text; for example,
							// code "5" with no text returns 0 and the default.
							if (action.equals("favorite")) {
								text = "收藏失败,请稍候重试!";
								if (entity != null && entity.getCode() != null
										&& !entity.getCode().equals("")
										&& entity.getCode().equals("31")) {
									return new ResultEntity(31,
											"您的收藏图库已满，请删除后再收藏");
								}
								if (entity != null
										&& (entity.getText() != null)
										&& (!entity.getText().equals(""))) {
									String resultText = entity.getText();
									content_entity.setCode(0);
									content_entity.setText(resultText);
									return content_entity;
								}
							}
							content_entity.setCode(0);
							content_entity.setText(text);
							return content_entity;
						}
					}else{
						// Element 0 was not "200" or the body was empty; buildErrorResult gets a
						// non-empty list here, so the first message is used.
						PrintLog.i(TAG,"购买失败");
						ErrorXMLException error_entity = buildErrorResult(strs);
						return new ResultEntity(0, error_entity.getText());
					}
				}
				else{
					// HttpRequester returned null or an empty list, so the second message is used.
					PrintLog.i(TAG,"购买失败");
					ErrorXMLException error_entity = buildErrorResult(strs);
					return new ResultEntity(0, error_entity.getText());
				}
		}  
		catch (ErrorCodeException ex) {
			return new ResultEntity(ex.getErrorCode(), ex.getMessage());
		}

	}
	
	
	/**
	 * 投票
	 * @param packageName
	 * @param clientSign
	 * @param body
	 * @param date
	 * @param version
	 * @param context
	 * @param imei
	 * @param apkname
	 * @return
	 */
	public ResultEntity vote2(String packageName,String clientSign,
			String body,String date,int version,Context context,String imei,
			String apkname)
	{
		// The URL is built from packageName, clientSign and version. The two nested try blocks
		// both map ErrorCodeException in the same way, so the step that threw does not change the
		// result.
		try
		{
			//1构造url
			String url = UrlBuilder.buildVoteUrl(packageName
	 				,clientSign, version);
			//2拼参数 构造map
			// No signature is sent. clientSign is the first header argument, and date fills the
			// slot other methods fill with userId or checkcode.
			HashMap<String, String> mHashMap = HttpHeaders.getInstance().buildHeaders(clientSign,
											"",
											"",
											"application/xml",
											"",
											"", 
											date,
											version, context, imei, apkname);
			//3 获取返回结果
			try {
				HttpRequester httpRequester = new HttpRequester(context);
				// body must not be null, because toString is called on it here,
				// before the request is sent.
				PrintLog.i(TAG,"vote()==" + url+mHashMap.toString()+body.toString());
				// postString sends body as the request content, and the reply list is read by
				// position as in the other methods.
				List<String> strings = httpRequester.postString(body, url, mHashMap);
				//对返回结果进行解析
				if(strings != null && strings.size() > 0)
				{
					
					PrintLog.i(TAG,"vote()=="+strings.toString());
					ResultEntity content_entity = new ResultEntity();
					CrsVoteResult entity = new CrsVoteResult();
					// Parsed into CrsVoteResult only on "200" with a non-empty body; code "0"
					// gives 1, and anything else gives 0 with the server's text or "".
					if(strings.get(0).equals("200") && strings.size() > 1 && !strings.get(1).equals(""))
					{	
						try{
							entity = (CrsVoteResult)saxObject(CrsVoteResult.class, strings.get(1), entity);	
						}
						catch(Exception ex)
						{
							return new ResultEntity(6,"xml解析异常");
						}	
						if(entity != null && entity.getCode() != null && !entity.getCode().equals("") && entity.getCode().equals("0"))
						{
							content_entity.setCode(1);
							content_entity.setText(entity.getText());
							return content_entity;
						}
						String text = "";
						if (entity != null && entity.getText() != null
								&& !entity.getText().equals(""))
							{
							text = entity.getText();
							}
					    content_entity.setCode(0);
					    content_entity.setText(text);
					    return content_entity;
						
					}
					ErrorXMLException error_entity = buildErrorResult(strings);
					return new ResultEntity(0, error_entity.getText());
				
				}
		        else
		        {
					// 整理错误信息
					ErrorXMLException error_entity = buildErrorResult(strings);
					// Nothing came back, so buildErrorResult returns the second message.
					return new ResultEntity(0, error_entity.getText());
		        }  
			}  //end 调用postString post 结束
			catch (ErrorCodeException ex) {
				return new ResultEntity(ex.getErrorCode(), ex.getMessage());
			}
		}  //end 构造请求头 结束
		catch (ErrorCodeException ex) {
			return new ResultEntity(ex.getErrorCode(), ex.getMessage());
		}
	}
	/**
	 * 内容的送花
	 * @param packageName
	 * @param clientSign
	 * @param contentIds
	 * @param checkCode
	 * @param version
	 * @param context
	 * @param userId
	 * @param apkId
	 * @return
	 */
	public ResultEntity postContentFlowers2(String packageName,
			String clientSign, String contentIds, String checkCode,
			int version, Context context,String userId,String apkId) {
		
		try {
			// checkCode goes only into the URL. contentIds is signed together with clientSign,
			// packageName and "POST", and it fills the header slot that other methods fill with a
			// user id or a checkcode.
			String url = UrlBuilder.buildContentFlowersUrl(packageName, checkCode, version);
			String sig = Signature.getSignature(clientSign, contentIds, packageName,
					"POST");
			HashMap<String, String> mHashMap = HttpHeaders.getInstance().buildHeaders(packageName,sig,
					"",
					"application/xml",
					"",
					"", 
					contentIds,
					version, context, userId, apkId);

			HttpRequester httpRequester = new HttpRequester(context);
			// The URL is logged after the request, so it is written only if postForm returns
			// instead of throwing.
			List<String> strs = httpRequester.postForm(url, mHashMap);
			PrintLog.i(TAG,"postContentFlowers()=="+url);
				if (strs != null && strs.size() > 0) {
					PrintLog.i(TAG,"postContentFlowers()=="+strs.toString());
					ResultEntity content_entity = new ResultEntity();
					Result entity = new Result();
					if (strs.get(0).equals("200")
							&& strs.size() > 1
							&& !strs.get(1).equals("")) {
						try {
							entity = (Result) saxObject(Result.class, strs.get(1), entity);
						} 
						catch (Exception ex) {
							return new ResultEntity(6,"xml解析异常");
						}
						// Result exposes getResultCode and getResultText rather than getCode and
						// getText; "0" gives 1, and any other code gives 0.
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
					}
					ErrorXMLException error_entity = buildErrorResult(strs);
					return new ResultEntity(0, error_entity.getText());
				}
				 else{
					// 整理错误信息
					ErrorXMLException error_entity = buildErrorResult(strs);
					return new ResultEntity(0, error_entity.getText());
				}
		}// end the try to execute
		 
		catch (ErrorCodeException ex) {
			return new ResultEntity(ex.getErrorCode(), ex.getMessage());
		}
	}

	/**
	 * 收藏内容
	 * @param packageName
	 * @param clientSign
	 * @param contentIds
	 * @param checkCode
	 * @param version
	 * @param context
	 * @param userId
	 * @param apkId
	 * @return
	 */
	public ResultEntity postContentCollect2(String packageName,
			String clientSign, String contentIds, String checkCode,
			int version, Context context,String userId,String apkId) {
				
				try {
					// Built the same way as postContentFlowers2, differing only in the URL from
					// buildContentCollectUrl; the reply is parsed into Result with the same code
					// mapping.
					String url = UrlBuilder.buildContentCollectUrl(packageName, checkCode, version);
					
					String sig = Signature.getSignature(clientSign, contentIds, packageName,
							"POST");
					HashMap<String, String> mHashMap = HttpHeaders.getInstance().buildHeaders(packageName,sig,
							"",
							"application/xml",
							"",
							"", 
							contentIds,
							version, context, userId, apkId);

					HttpRequester httpRequester = new HttpRequester(context);
					List<String> strs = httpRequester.postForm(url, mHashMap);
				PrintLog.i(TAG,"postContentCollect()=="+url);
				if (strs != null && strs.size() > 0) {
					PrintLog.i(TAG,"postContentCollect()=="+strs.toString());
					ResultEntity content_entity = new ResultEntity();
					Result entity = new Result();
					if (strs.get(0).equals("200")
							&& strs.size() > 1
							&& !strs.get(1).equals("")) {
						try {
							entity = (Result) saxObject(
									Result.class,
									strs.get(1), entity);
						} catch (Exception ex) {
							return new ResultEntity(6,"xml解析异常");
						}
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
					} 

					// Element 0 was not "200" or the body was empty, so the first message is
					// returned with code 0.
					ErrorXMLException error_entity = buildErrorResult(strs);
					return new ResultEntity(0, error_entity.getText());
				} else {
					// 整理错误信息
					ErrorXMLException error_entity = buildErrorResult(strs);
					return new ResultEntity(0, error_entity.getText());
				}
			}// end try
		catch (ErrorCodeException ex) {
			return new ResultEntity(ex.getErrorCode(), ex.getMessage());
		}
	}
	
	/**
	 * 内容的收藏删除
	 * @param packageName
	 * @param clientSign
	 * @param checkCode
	 * @param fmCrsId
	 * @param version
	 * @param context
	 * @param userId
	 * @param apkId
	 * @return
	 */
	public ResultEntity putCollectionDelete2(String packageName,
			String clientSign, String checkCode, String fmCrsId, int version,
			Context context,String userId,String apkId) {
	  try{
		// The single favorite id is wrapped in a one-element list because
		// ContentIdList.getRelevanceRequest takes a list; its output becomes the request body.
		ArrayList<String> favoriteIds = new ArrayList<String>();
	    		favoriteIds.add(fmCrsId);
	    		String message = ContentIdList.getRelevanceRequest(favoriteIds);
			//1 构造url
			String url = UrlBuilder.buildCollectionDeleteUrl(packageName, version);
			PrintLog.i(TAG,"putCollectionDelete()==="+url);
			//构造签名
			String sig = Signature.getSignature(clientSign, checkCode, packageName,
					"PUT");
			// The signature covers checkCode, not the favorite id, and uses "PUT"; the delete flag
			// is added only after the header map is built.
			HashMap<String, String> mHashMap = HttpHeaders.getInstance().buildHeaders(packageName,sig,
					"",
					"text/plain",
					"",
					"", 
					checkCode,
					version, context, userId, apkId);
			// 用PUT请求代替删除
			mHashMap.put("x-use-as-delete-method", "true");

			HttpRequester httpRequester = new HttpRequester(context);
			// putString gets the id-list message as its body and null as its third argument.
			List<String> strings = httpRequester
					.putString(message, url, null, mHashMap);
				if (strings != null && strings.size() > 0) {
					PrintLog.i(TAG,"putCollectionDelete()==="+strings.toString());
					ResultEntity content_entity = new ResultEntity();
					Result entity = new Result();
					if (strings.get(0).equals("200")
							&& strings.size() > 1
							&& !strings.get(1).equals("")) {
						//如果请求成功，则解析返回的xml文件
						try {
							entity = (Result) saxObject(Result.class,
									strings.get(1), entity);
						} catch (Exception ex) {//如果解析应答xml文件时出现异常
							return new ResultEntity(6,"xml解析异常");
						}
						// A parsed code of exactly "0" gives 1 with the server's text; any other
						// code falls through to 0.
						if (entity != null && entity.getResultCode() != null
								&& !entity.getResultCode().equals("")
								&& entity.getResultCode().equals("0")) {
							//如果请求返回值是逻辑0则认为请求成功
							content_entity.setCode(1);
							content_entity.setText(entity.getResultText());
							return content_entity;
						}
						//以下跟上面只所以不同在于逻辑0和提示错误信息
						String text = "";
						if (entity != null && entity.getResultText() != null
								&& !entity.getResultText().equals("")) {
							text = entity.getResultText();
						}
						content_entity.setCode(0);
						content_entity.setText(text);
						return content_entity;
					}
					ErrorXMLException error_entity = buildErrorResult(strings);
					return new ResultEntity(0, error_entity.getText());
				}//该种请求方式请求失败
				 else {
				     // 整理错误信息
				     ErrorXMLException error_entity = buildErrorResult(strings);
				     // A null or empty reply list gives the second message.
				     return new ResultEntity(0, error_entity.getText());

				}
		} catch (ErrorCodeException ex) {
			return new ResultEntity(ex.getErrorCode(), ex.getMessage());
		}
	}
	
	/* 将s作为body的xml文件解析成对象 */
	public Object saxObject(Class<?> T, String s, Object obj) {
		// Fills obj from the XML string s and returns it. Each call builds a new XStream with
		// default security, which rejects classes outside the allow list. The list admits T's
		// package and its subpackages plus T itself, and T's annotations set up the element
		// mapping. Any XStream failure reaches the caller, which turns it into code 6.
		XStream xStream = new XStream(new DomDriver()); // 初始化xStream,Dom解析XML
		XStream.setupDefaultSecurity(xStream);
		String typeName = T.getName();
		// For example, "com.melvenia.control.bean.Result" gives the package "com.melvenia.control.bean"
		// and the wildcard "com.melvenia.control.bean.**". A name without a dot gives "" and the
		// wildcard ".**".
		int lastDot = typeName.lastIndexOf('.');
		String packageName = lastDot > 0 ? typeName.substring(0, lastDot) : "";
		xStream.allowTypesByWildcard(new String[] { packageName + ".**" });
		xStream.allowTypes(new Class[] { T });
		xStream.processAnnotations(T);
		// fromXML with a root object writes into the given instance; callers pass a fresh bean and
		// keep the returned reference.
		return xStream.fromXML(s, obj);// 将xml字段解析到obj对象里
	}

}//end class totally
