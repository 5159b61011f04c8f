/*
 * Wraps a set of remote service calls. Each public request method builds a URL with UrlBuilder and
 * a header map with HttpHeaders, sends it with a new HttpRequester, and reads the returned list as
 * element 0 holding the status string and element 1 holding the XML body. The body is turned into
 * a bean by saxObject and wrapped in a ResultEntity or ResultUtil whose code is 1 for success, 0
 * for a failed call or rejected answer, 6 for a body that would not parse, or the code carried by
 * an ErrorCodeException. buildErrorInfo supplies the failure text, and the only shared state is
 * the lazily created singleton.
 */
package com.melvenia.control.dao;

import android.content.Context;

import com.melvenia.control.bean.CRSInfo;
import com.melvenia.control.bean.ClientResult;
import com.melvenia.control.bean.DefaultCRSInfo;
import com.melvenia.control.bean.DisplayResult;
import com.melvenia.control.bean.ErrorXMLException;
import com.melvenia.control.bean.LoginResult;
import com.melvenia.control.bean.MediaResult;
import com.melvenia.control.bean.MsisdnInfo;
import com.melvenia.control.bean.RegionInfo;
import com.melvenia.control.bean.Result;
import com.melvenia.control.bean.SoftwarePackage;
import com.melvenia.control.bean.UserStatus;
import com.melvenia.control.bean.UserTokenInfo;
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
import com.thoughtworks.xstream.security.NoTypePermission;
import com.thoughtworks.xstream.security.NullPermission;
import com.thoughtworks.xstream.security.PrimitiveTypePermission;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds no per-call fields, so one instance can serve any caller. Every request method builds its
 * own HttpRequester, and saxObject builds its own XStream on every call.
 */
public class CaiYinApi {
	/**
	 * Log tag used by most methods. getDefaultDisplay, getUserToken, getCRSInfo and getDisplay
	 * pass their own literal tags instead.
	 */
	static final String TAG="CaiYinSDK";
	/**
	 * Declared volatile for the double-checked locking in getInstance, so another thread never
	 * sees the field set before the constructor has finished.
	 */
	private static volatile CaiYinApi instance=null;   
	
	/**单例模式*/
	  public static CaiYinApi getInstance() { 
	        //如果已经存在对象,就直接使用。
	        if (instance == null) { 
	            //加锁
	            synchronized(CaiYinApi.class) { 
	                //二次判断
	                if (instance == null) { 
	                    // This second null check runs under the class lock, so two threads that
	                    // both passed the first check still create only one instance.
	                    instance = new CaiYinApi(); 
	                } 
	            } 
	        }
	        // After the first call this returns the same object without taking the lock.
	        return instance; 
	    } 
	/**
	 * 组装网络连接的错误信息
	 * @param resultValue http服务请求的结果
	 * @return ErrorXMLException 错误信息的实体类
	 */
	public ErrorXMLException buildErrorInfo(List<String> resultValue){
		 // The message depends only on whether any response came back; the status and body are not
		 // inspected here.
		 ErrorXMLException data = new ErrorXMLException();
		 // A non-empty list means the server answered but the answer was unusable, for example
		 // ["500"] or ["200", ""], and this gives the "server-side failure" text. A null or empty
		 // list gets the network-problem text in the else branch.
		 if(resultValue!=null&&resultValue.size()>0){
       	  data.setText("关键时刻掉链子了,程序猿正在努力修补中!");
         }else{
       	  data.setText("咦，网络好像不给力，请稍后重试~");
         }
		 return data;
	}
	
	/**
	 * 初始化业务信息
	 * @param mSIMSNU 手机的sim卡码
	 * @param mAppKey 应用的AppKey
	 * @param mAppSecret 应用的AppSecret
	 * @param AuthSignature 签名
	 * @param serverAddress 服务器序号（serverAddress设置）
	 * @param context 上下文信息
	 * @return ResultEntity xml解析后的实体类
	 */
	public ResultEntity initialUserInfo2(String mSIMSNU,String mAppKey,String mAppSecret,String AuthSignature,int  serverAddress,Context context){
		// Stays null only if an exception other than ErrorCodeException escapes, in which case
		// nothing is returned at all.
		ResultEntity ret=null;
		 try {
			 //获取请求数据的url
			String url = UrlBuilder.getInitialUserInfoUrl(mSIMSNU, serverAddress);
			 //获取http请求的请求头
			HashMap<String, String> requestProperty = HttpHeaders.getInstance().buildHeaders(mSIMSNU, "", String.valueOf(url.length()),
               	 "text/plain", "", "", AuthSignature,serverAddress,context,mAppKey,mAppSecret);
			 // Logs the full URL and every header value.
			 PrintLog.i(TAG, "initialUserInfo()=="+url+requestProperty.toString());
			 //创建http请求的实例对象
			 HttpRequester request = new HttpRequester(context);
			 //获取http请求的返回结果
             List<String> resultValue = request.postForm(url, requestProperty);
             if(resultValue!=null&&resultValue.size()>0)
             {
             	PrintLog.i(TAG, "initialUserInfo()=="+resultValue.toString());
             	// The status is compared as an exact string, so "201" or "204" take the same
             	// failure path as "500".
             	if(resultValue.get(0).equals("200")){
             		// A 200 with no body, or with an empty body, is treated as a failure through
             		// buildErrorInfo.
             		if(resultValue.size()>1&&!resultValue.get(1).equals("")){
                 		try{
	                 			//利用xstream的saxObject()方法解析xml
	                 			Result tempResult=(Result)saxObject(Result.class, resultValue.get(1), new Result());
	
	                 			//服务调用返回成功
	         					if(tempResult!=null&&tempResult.getResultCode()!=null&&!tempResult.getResultCode().equals("")){
	                 					// Only a result code of exactly "0" counts as success
	                 					// here. Any other non-empty code, such as "1" or "-1",
	                 					// returns code 0 with the server's text. This is stricter
	                 					// than login2 and hxtlLogin2, which accept any code except
	                 					// "-1" and "-2".
	                 					if(tempResult.getResultCode().equals("0")){
	                 						ret = new  ResultEntity(1,tempResult.getResultText());
	                 						PrintLog.i(TAG,"初始化信息成功");
	                 					}else{
	                 						// Stays empty when the server sends no text, so the
	                 						// caller gets code 0 with an empty message.
	                 						String errorInfo="";
	                        				if(tempResult!=null&&tempResult.getResultText()!=null&&!tempResult.getResultText().equals("")){
	                        					errorInfo=tempResult.getResultText();
	                        				}
	                        				ret= new ResultEntity(0,errorInfo);
	                 					}
	         					}else{
			                			// Reached when the parsed Result has a null or empty code.
			                			// The server's text is still passed through if present.
			                			String errorInfo="";
										if(tempResult!=null&&tempResult.getResultText()!=null&&!tempResult.getResultText().equals("")){
											errorInfo=tempResult.getResultText();
										}
										ret= new ResultEntity(0,errorInfo);
	         					}
	                 		}catch(Exception e){
	                 			// Catches every Exception from parsing or from the Result getters,
	                 			// including XStream's unchecked exceptions for types that
	                 			// saxObject does not allow.
	                 			ret = new ResultEntity(6,"xml解析异常");
	                 		}
             		}else{
             			// The status was 200 but the body was missing. Because the list is
             			// non-empty, buildErrorInfo returns the server-side message.
             			ErrorXMLException errorInfo = buildErrorInfo(resultValue);
             			ret= new ResultEntity(0,errorInfo.getText());
             		}
             	}else{
	        			// Any non-200 status gets here. The list is non-empty, so the server-side
	        			// message is used.
	        			ErrorXMLException errorInfo = buildErrorInfo(resultValue);
	        			ret = new ResultEntity(0,errorInfo.getText());
				  }
             }else{
            	 ErrorXMLException errorInfo = buildErrorInfo(resultValue);
            	 // A null or empty list from postForm yields the network message.
            	 ret = new ResultEntity(0,errorInfo.getText());
             }
         }catch(ErrorCodeException e){
        	 	// An ErrorCodeException raised anywhere in the try block is passed through with
        	 	// its own code and message, so callers can see codes other than 0, 1 and 6.
        	 	int errorCode = e.getErrorCode();
       		    String errorInfo = e.getMessage();
       		    ret = new ResultEntity(errorCode,errorInfo);
         }

		return ret;
	}
	
	
	/**
	 * 手机软件的最新版本信息
	 * @param softChannel
	 * @param serverAddress
	 * @param context
	 * @param mAppKey
	 * @param mAppSecret
	 * @return 解析后的结果实体
	 */
	   public ResultUtil<SoftwarePackage> getPhoneLatest(String softChannel,int  serverAddress,Context context,String mAppKey,String mAppSecret){
			// Same request-and-parse flow as the other methods, but success carries the parsed
			// SoftwarePackage. The message is "" on success.
			ResultUtil<SoftwarePackage> ret = null;
			 try {
					// The URL depends only on the server index. The first header argument is empty
					// because no SIM value is taken.
					String url = UrlBuilder.getPhoneLatestUrl(serverAddress);
					HashMap<String, String> requestProperty = HttpHeaders.getInstance().buildHeaders("", "", String.valueOf(url.length()),
		                   	 "text/plain", "", "", softChannel,serverAddress,context,mAppKey,mAppSecret);
					 PrintLog.i(TAG, "phoneLatest()=="+url+requestProperty.toString());
					 HttpRequester request = new HttpRequester(context);
		             // This is a GET. Any non-null, non-empty list is treated as status followed
		             // by body.
		             List<String> resultValue = request.get(url, requestProperty);
		             if(resultValue!=null&&resultValue.size()>0){
		             	PrintLog.i(TAG, "phoneLatest()=="+resultValue.toString());
		             	if(resultValue.get(0).equals("200")){
		             		if(resultValue.size()>1&&!resultValue.get(1).equals("")){
		                 		try{
		                 			// The fresh SoftwarePackage is the root object that XStream
		                 			// fills. saxObject's return value is cast back to that type.
		                 			SoftwarePackage data =(SoftwarePackage)saxObject(SoftwarePackage.class, resultValue.get(1), new SoftwarePackage());
		                 			ret = new ResultUtil<SoftwarePackage>(1, "", data);
		                 		}catch(Exception e){
		                 			// A parse failure returns code 6 with null data, so callers
		                 			// must check the code before using the data.
		                 			ret = new ResultUtil<SoftwarePackage>(6, "xml解析异常", null);
		                 		}
		             		}else{
		             			ErrorXMLException errorInfo = buildErrorInfo(resultValue);
		        				// Every non-success path in this method returns null data with
		        				// code 0, except the code-6 and ErrorCodeException paths.
		        				ret = new ResultUtil<SoftwarePackage>(0, errorInfo.getText(), null);
		             		}
		             	}else{
		        			 ErrorXMLException errorInfo = buildErrorInfo(resultValue);
		        			 ret = new ResultUtil<SoftwarePackage>(0, errorInfo.getText(), null);
					  }
		             }else{
		            	 ErrorXMLException errorInfo = buildErrorInfo(resultValue);
			             ret = new ResultUtil<SoftwarePackage>(0, errorInfo.getText(), null);
		             }
		         }catch(ErrorCodeException e){
		        	 	int errorCode = e.getErrorCode();
		       		    String errorInfo = e.getMessage();
		       		    // The exception's code becomes the result code unchanged, with null data.
		       		    ret = new ResultUtil<SoftwarePackage>(errorCode, errorInfo, null);
		         }

			return ret;
		}
	
	
	/**
	 * 获取默认显示信息
	 * @param mSIMSNU
	 * @param softChannel
	 * @param serverAddress
	 * @param context
	 * @param mAppKey
	 * @param mAppSecret
	 */
	 public ResultUtil<DefaultCRSInfo> getDefaultDisplay(String mSIMSNU,String softChannel,int serverAddress,Context context,String mAppKey,String mAppSecret){
			// Mirrors getPhoneLatest, except that the SIM value is also sent first to buildHeaders
			// and the body parses into DefaultCRSInfo.
			ResultUtil<DefaultCRSInfo> ret = null;
			try {
					// serverAddress feeds the URL builder and is also passed in the host-index position
					// of buildHeaders.
					String url = UrlBuilder.getDefaultDisplayUrl( serverAddress);
					HashMap<String, String> requestProperty = HttpHeaders.getInstance().buildHeaders(mSIMSNU, "", String.valueOf(url.length()),
		                   	 "text/plain", "", "", softChannel,serverAddress,context,mAppKey,mAppSecret);
					 HttpRequester request = new HttpRequester(context);
					
					// Logs under a literal tag rather than TAG, so filtering on TAG alone will not
					// show these lines.
					PrintLog.i("CaiYinSDKdefaultDisplay()", "url="+url);	
		             List<String> resultValue = request.get(url, requestProperty);
		             if(resultValue!=null&&resultValue.size()>0){
		             	PrintLog.i("CaiYinSDKdefaultDisplay()", resultValue.toString());
		             	if(resultValue.get(0).equals("200")){
		             		// An empty body after a 200 is reported with the server-side message
		             		// rather than as a parse error.
		             		if(resultValue.size()>1&&!resultValue.get(1).equals("")){
		                 		try{
		                 			// The DefaultCRSInfo class must allow XStream's
		                 			// deserialisation; saxObject permits it by name as xmlClass
		                 			// and by the bean-package wildcard.
		                 			DefaultCRSInfo data =  (DefaultCRSInfo)saxObject(DefaultCRSInfo.class, resultValue.get(1), new DefaultCRSInfo());
		                 			ret = new ResultUtil<DefaultCRSInfo>(1, "", data);	                        	                    
		                 		}catch(Exception e){
		                 			ret = new ResultUtil<DefaultCRSInfo>(6, "xml解析异常", null);
		                 		}
		             		}else{
		             			ErrorXMLException errorInfo = buildErrorInfo(resultValue);
		        				ret = new ResultUtil<DefaultCRSInfo>(0, errorInfo.getText(), null);
		             		}
		             	}else{
		        			 ErrorXMLException errorInfo = buildErrorInfo(resultValue);
		        			 ret = new ResultUtil<DefaultCRSInfo>(0,  errorInfo.getText(), null);
					  }
		             }else{
		            	 ErrorXMLException errorInfo = buildErrorInfo(resultValue);
			             ret = new ResultUtil<DefaultCRSInfo>(0,  errorInfo.getText(), null);
		             }
		         }catch(ErrorCodeException e){
		        	 	int errorCode = e.getErrorCode();
		       		    String errorInfo = e.getMessage();
		       		    // Carries the exception's code and message into the ResultUtil, with null
		       		    // data.
		       		    ret = new ResultUtil<DefaultCRSInfo>(errorCode, errorInfo, null);
		         }
			return ret;
		}
	  
	  /**
	   * 获取省份地区信息
	   * @param mSIMSNU
	   * @param AuthSignature
	   * @param serverAddress
	   * @param context
	   * @param mAppKey
	   * @param mAppSecret
	   * @return ResultUtil<RegionInfo>
	   */
	  public ResultUtil<RegionInfo> getRegionLatest(String mSIMSNU,String AuthSignature,int  serverAddress,Context context,String mAppKey,String mAppSecret){
			// Same flow as getDefaultDisplay, with AuthSignature in the seventh header slot and
			// the body parsed as RegionInfo.
			ResultUtil<RegionInfo> ret = null;
			 try {
					// Only the server index shapes the URL; the SIM value goes only into the
					// headers.
					String url = UrlBuilder.getRegionLatestUrl(serverAddress);
					HashMap<String, String> requestProperty = HttpHeaders.getInstance().buildHeaders(mSIMSNU, "", String.valueOf(url.length()),
			                   	 "text/plain", "", "", AuthSignature,serverAddress,context,mAppKey,mAppSecret);
					 PrintLog.i(TAG, "regionLatest()=="+url);
					 HttpRequester request = new HttpRequester(context);
			         // Sent as a GET with the same header set as the other methods.
			         List<String> resultValue = request.get(url, requestProperty);
			             if(resultValue!=null&&resultValue.size()>0){
			             	PrintLog.i(TAG, "regionLatest()=="+resultValue.toString());
			             	if(resultValue.get(0).equals("200")){
			             		if(resultValue.size()>1&&!resultValue.get(1).equals("")){
			                 		try{
			                 			// Only the XML body, element 1, is parsed. Any further
			                 			// list elements are ignored.
			                 			RegionInfo data =  (RegionInfo)saxObject(RegionInfo.class, resultValue.get(1), new RegionInfo());
			                 			ret = new ResultUtil<RegionInfo>(1, "", data);	                        	                    
			                 		}catch(Exception e){
			                 			// Code 6 marks a body that arrived but could not be mapped
			                 			// to RegionInfo.
			                 			ret = new ResultUtil<RegionInfo>(6, "xml解析异常", null);
			                 		}
			             		}else{
			             			ErrorXMLException errorInfo = buildErrorInfo(resultValue);
			        				ret = new ResultUtil<RegionInfo>(0, errorInfo.getText(), null);
			             		}
			             	}else{
			        			 ErrorXMLException errorInfo = buildErrorInfo(resultValue);
			        			 ret = new ResultUtil<RegionInfo>(0,  errorInfo.getText(), null);
						  }
			             }else{
			            	 ErrorXMLException errorInfo = buildErrorInfo(resultValue);
				             ret = new ResultUtil<RegionInfo>(0,  errorInfo.getText(), null);
			             }
			         }catch(ErrorCodeException e){
			        	 	int errorCode = e.getErrorCode();
			       		    String errorInfo = e.getMessage();
			       		    // The code and message come straight from the exception.
			       		    ret = new ResultUtil<RegionInfo>(errorCode, errorInfo, null);
			         }
				return ret;
			}
	  
	  /**
	   * 登录
	   * @param mSIMSNU 手机的sim序列号
	   * @param mMD5UP md5加密的用户名密码
	   * @param mAppKey
	   * @param serverAddress
	   * @param context 活动的上下文信息
	   * @param clientId
	   * @param clientKey
	   * @return ResultEntity {@link ResultEntity}
	   */
	  public ResultEntity login2(String mSIMSNU,String mMD5UP,String mAppKey,int serverAddress,Context context,String clientId,String clientKey){
		  	// Returns a ResultEntity whose text, on success, is the server's text.
		  	ResultEntity ret=null;
		  	try{
		  		//获取请求的url
		  		String url = UrlBuilder.getLoginUrl(mSIMSNU,mMD5UP, serverAddress);
		  		HashMap<String, String> requestProperty = HttpHeaders.getInstance().buildHeaders(mSIMSNU, "", String.valueOf(url.length()),
		                   	 "text/plain", "", "", mAppKey, serverAddress, context,clientId,clientKey);
		  		// Logs the URL, which contains the credential string, together with all headers.
		  		PrintLog.i(TAG, "login()=="+url+requestProperty.toString());
		  		HttpRequester request = new HttpRequester(context);
		  		// Login here is a GET, while hxtlLogin2 uses postForm.
		  		List<String> resultValue = request.get(url, requestProperty);
		  		
		  		if(resultValue!=null&&resultValue.size()>0)
	            {
	            	PrintLog.i(TAG, "login()=="+resultValue.toString());
	            	if(resultValue.get(0).equals("200"))
	        		{
	            		if(resultValue.size()>1&&!resultValue.get(1).equals("")){
	                		try{
	                			// The body parses into LoginResult, read through getCode and
	                			// getText rather than the Result getters.
	                			LoginResult tempResult = (LoginResult)saxObject(LoginResult.class, resultValue.get(1), new LoginResult());
	                			
	                			//不为空且不等于-1:(服务调用返回成功)
	        					if(tempResult!=null&&tempResult.getCode()!=null&&!tempResult.getCode().equals("")&&!tempResult.getCode().equals("-1")){
	        						if(!tempResult.getCode().equals("-2")){
	        							// On success the server's text is passed on, and it may be
	        							// null if the XML had none.
	        							ret = new ResultEntity(1,tempResult.getText());
	        						}else{
	        							//等于-2:密码连续输入错误次数过多
	        							ret = new ResultEntity(0,"密码连续输入错误次数超过5次,请30分钟后重试!");
	        						}
	        					}else{
	        						//为空或等于-1:登录账号密码不对
	        						ret = new ResultEntity(0,"你的用户名或密码有误,请确认后重新登录!");
	        					}
	                		}catch(Exception e){
	                			// Parse errors give code 6, as in every other method.
	                			ret = new ResultEntity(6,"xml解析异常");
	                		}
	            		}else{
	            			ErrorXMLException errorInfo = buildErrorInfo(resultValue);
	        				// A 200 with no body falls back to the generic server-side message,
	        				// not to the credential message.
	        				ret = new ResultEntity(0, errorInfo.getText());
	            		}
	        		}else{
	        			 ErrorXMLException errorInfo = buildErrorInfo(resultValue);
	        			 ret = new ResultEntity(0, errorInfo.getText());
	        		}
	            }else{
	            	ErrorXMLException errorInfo = buildErrorInfo(resultValue);
            	 	ret = new ResultEntity(0, errorInfo.getText());
	            }
		  	}catch(ErrorCodeException e){
		  		int errorCode = e.getErrorCode();
		       	String errorInfo = e.getMessage();
		       	// The exception's code and message pass through unchanged.
		       	ret = new ResultEntity(errorCode,errorInfo);
		  	}
		  	return ret;
	  }
	  
	  
	  
	  /**
	   * 获得客户端的unikey 
	   * @param mClientKey
	   * @param mAppKey
	   * @param serverAddress
	   * @param context
	   * @param clientId
	   * @param clientKey
	   * @return
	   */
	public ResultUtil<ClientResult> getClientKey2(String mClientKey,String mAppKey,int  serverAddress,Context context,String clientId,String clientKey){
			// Looks up a key using mClientKey in the URL and returns the parsed ClientResult.
			ResultUtil<ClientResult> ret = null;
			try{
				// The first header argument is empty here, and mAppKey takes the seventh slot.
				String url = UrlBuilder.getClientKeyUrl(mClientKey, serverAddress);
		        HashMap<String, String> requestProperty = HttpHeaders.getInstance().buildHeaders("", "", String.valueOf(url.length()),
		                        "text/plain", "", "", mAppKey, serverAddress, context,clientId,clientKey);  
		        PrintLog.i(TAG, "getClientKey()="+url+requestProperty.toString());
		        HttpRequester request = new HttpRequester(context);
		        // Sent as a GET; the list is read in the same status-then-body form as elsewhere.
		        List<String> resultValue = request.get(url, requestProperty);
	            if(resultValue!=null&&resultValue.size()>0)
	            {
	            	PrintLog.i(TAG, "getClientKey()="+resultValue.toString());
	            	if(resultValue.get(0).equals("200"))
	        		{
	            		if(resultValue.size()>1&&!resultValue.get(1).equals("")){
	                		try{
	        			        // ClientResult is the root object that XStream fills. Its
	        			        // annotations are processed in saxObject before parsing.
	        			        ClientResult data =(ClientResult)saxObject(ClientResult.class,resultValue.get(1),new ClientResult());                
	                 			ret = new ResultUtil<ClientResult>(1, "", data);	                        	                    
	                 		}catch(Exception e){
	                 			// Code 6 with null data.
	                 			ret = new ResultUtil<ClientResult>(6, "xml解析异常", null);
	                 		}
	            		}else{
	            			ErrorXMLException errorInfo = buildErrorInfo(resultValue);
	        				ret = new ResultUtil<ClientResult>(0, errorInfo.getText(), null);
	            		}
	        		}else{
	        			 ErrorXMLException errorInfo = buildErrorInfo(resultValue);
	        			 ret = new ResultUtil<ClientResult>(0, errorInfo.getText(), null);
	        		}
	            }else{
	            	ErrorXMLException errorInfo = buildErrorInfo(resultValue);
            	 	// A null or empty response list gives the network message.
            	 	ret = new ResultUtil<ClientResult>(0,errorInfo.getText(), null);
	            }
			}catch(ErrorCodeException e){
		  		int errorCode = e.getErrorCode();
		       	String errorInfo = e.getMessage();
		       	// The code comes from the exception, and data is null.
		       	ret = new ResultUtil<ClientResult>(errorCode,errorInfo, null);
		  	}
		  	return ret;
	}
	
	
	/**
	 * 获得userToken
	 * @param mTokenMsisdn
	 * @param mAppKey
	 * @param serverAddress
	 * @param context
	 * @param clientId
	 * @param clientKey
	 * @return
	 */
	public ResultUtil<UserTokenInfo> getUserToken(String mTokenMsisdn,String mAppKey,int serverAddress,Context context,String clientId,String clientKey){
		// Sends mTokenMsisdn in the URL with no SIM value in the headers, and returns the parsed
		// UserTokenInfo.
		ResultUtil<UserTokenInfo> ret = null;
		try {
			// The URL is logged under a literal tag, separately from the headers.
			String url = UrlBuilder.getUserTokenUrl(mTokenMsisdn, serverAddress);
			PrintLog.i("CaiYinSDKtokenMsisdn():", url);
			HashMap<String, String> requestProperty = HttpHeaders.getInstance().buildHeaders("", "", String.valueOf(url.length()),
		             	 "text/plain", "", "", mAppKey, serverAddress, context,clientId,clientKey);
			PrintLog.i("CaiYinSDKtokenMsisdn():", requestProperty.toString());
			HttpRequester request = new HttpRequester(context);
		    // This is a GET; the list is checked below before elements are read.
		    List<String> resultValue = request.get(url, requestProperty);
		    PrintLog.i("CaiYinSDKtokenMsisdn():", resultValue.toString());
		    if(resultValue!=null&&resultValue.size()>0)
			{
		    	if(resultValue.get(0).equals("200"))
		    	{
		    		// The body must be present and non-empty before parsing is attempted.
		    		if(resultValue.size()>1&&!resultValue.get(1).equals(""))
		    		{
		    			try{
		    				// UserTokenInfo is filled by XStream. Any exception while parsing
		    				// becomes code 6 in the catch below.
		    				UserTokenInfo data =  (UserTokenInfo) saxObject(UserTokenInfo.class, resultValue.get(1), new UserTokenInfo());
		    				ret = new ResultUtil<UserTokenInfo>(1, "", data);	
		            	}catch(Exception e){
		            		ret = new ResultUtil<UserTokenInfo>(6, "xml解析异常", null);
		            	}
		    		}else{
		    			ErrorXMLException errorInfo = buildErrorInfo(resultValue);
						// Code 0 with the server-side message when a 200 came back without a body.
						ret = new ResultUtil<UserTokenInfo>(0, errorInfo.getText(), null);
		    		}
		    	}else{
		    		ErrorXMLException errorInfo = buildErrorInfo(resultValue);
        			ret = new ResultUtil<UserTokenInfo>(0, errorInfo.getText(), null);
		    	}
			}else
			{
				ErrorXMLException errorInfo = buildErrorInfo(resultValue);
		    	ret = new ResultUtil<UserTokenInfo>(0,errorInfo.getText(),null);
			}
		}catch(ErrorCodeException e){
				  int errorCode = e.getErrorCode();
		       	  String errorInfo = e.getMessage();
		       	  // Carries the exception's code and message, with null data.
		       	  ret = new ResultUtil<UserTokenInfo>(errorCode,errorInfo,null);
		}
		return ret;
	}
	
	/**
	 * 获取媒体信息
	 * @param mSIMSNU
	 * @param mAppKey
	 * @param mAppSecret
	 * @param serverAddress
	 * @param context
	 * @param clientId
	 * @param clientKey
	 * @return
	 */
	public ResultUtil<MediaResult> getMediaInfo(String mSIMSNU,String mAppKey,String mAppSecret,int  serverAddress,Context context,String clientId,String clientKey){
			// Returns parsed MediaResult data. Its flow matches getRegionLatest apart from the
			// header slots described below.
			ResultUtil<MediaResult> ret = null;
			 try {
					// mAppKey is placed in the URL and mAppSecret in the seventh header slot.
					// clientId and clientKey are the last two arguments, as in the other
					// methods.
					String url = UrlBuilder.getMediaInfoUrl(mAppKey, serverAddress);
					HashMap<String, String> requestProperty = HttpHeaders.getInstance().buildHeaders(mSIMSNU, "", String.valueOf(url.length()),
		                   	 "text/plain", "", "", mAppSecret, serverAddress, context,clientId,clientKey);  
					 // The log label reads getMsisdnInfo, the same label that getMsisdnInfo2 uses,
					 // so log lines from the two methods look alike.
					 PrintLog.i(TAG, "getMsisdnInfo()=="+url);
					 HttpRequester request = new HttpRequester(context);
		             // Sent as a GET.
		             List<String> resultValue = request.get(url, requestProperty);
	
		             if(resultValue!=null&&resultValue.size()>0){
			             	PrintLog.i(TAG, "getMsisdnInfo()=="+resultValue.toString());
			             	if(resultValue.get(0).equals("200")){
			             		if(resultValue.size()>1&&!resultValue.get(1).equals("")){
			                 		try{
			                 			// MediaResult is filled from element 1 only.
			                 			MediaResult data = (MediaResult)saxObject(MediaResult.class, resultValue.get(1), new MediaResult());                 					
		        					    ret = new ResultUtil<MediaResult>(1, "", data);	                        	                    
			                 		}catch(Exception e){
			                 			// A parse exception returns code 6 with null data.
			                 			ret = new ResultUtil<MediaResult>(6, "xml解析异常", null);
			                 		}
			             		}else{
			             			ErrorXMLException errorInfo = buildErrorInfo(resultValue);
			        				ret = new ResultUtil<MediaResult>(0, errorInfo.getText(), null);
			             		}
			             	}else{
			        			 ErrorXMLException errorInfo = buildErrorInfo(resultValue);
			        			 ret = new ResultUtil<MediaResult>(0, errorInfo.getText(), null);
						  }
			             }else{
			            	 ErrorXMLException errorInfo = buildErrorInfo(resultValue);
			            	 // A null or empty list gives the network message.
			            	 ret = new ResultUtil<MediaResult>(0,errorInfo.getText(), null);
			             }
		         }catch(ErrorCodeException e){
		        	 	  int errorCode = e.getErrorCode();
		       		      String errorInfo = e.getMessage();
		       		      // The exception's code and message are kept.
		       		      ret = new ResultUtil<MediaResult>(errorCode,errorInfo, null);
		         }
			return ret;
	}
	
	
	   /**
	    * 获取号码信息
	    * @param mTryoutcode
	    * @param mAppKey
	    * @param mAppSecret
	    * @param serverAddress
	    * @param context
	    * @param clientId
	    * @param clientKey
	    * @return
	    */
	public ResultUtil<MsisdnInfo> getMsisdnInfo2(String mTryoutcode,String mAppKey,String mAppSecret,int  serverAddress,Context context,String clientId,String clientKey){
		// Looks up number information from mTryoutcode and returns the parsed MsisdnInfo.
		ResultUtil<MsisdnInfo> ret = null;
		try {
				String url = UrlBuilder.getMsisdnInfoUrl(mTryoutcode,  serverAddress);
				// mAppKey is passed in the first header slot, where the SIM-based methods put the
				// SIM value, and mAppSecret is passed in the seventh.
				HashMap<String, String> requestProperty = HttpHeaders.getInstance().buildHeaders(mAppKey, "", String.valueOf(url.length()),
	                   	 "text/plain", "", "", mAppSecret, serverAddress, context,clientId,clientKey);  
				 PrintLog.i(TAG, "getMsisdnInfo()=="+url);
				 HttpRequester request = new HttpRequester(context);
	             // Sent as a GET.
	             List<String> resultValue = request.get(url, requestProperty);

	             if(resultValue!=null&&resultValue.size()>0){
	             	PrintLog.i(TAG, "getMsisdnInfo()=="+resultValue.toString());
	             	if(resultValue.get(0).equals("200")){
	             		if(resultValue.size()>1&&!resultValue.get(1).equals("")){
	                 		try{
	                 			// MsisdnInfo is filled by XStream.
	                 			MsisdnInfo data =  (MsisdnInfo)saxObject(MsisdnInfo.class, resultValue.get(1), new MsisdnInfo());
	                 			ret = new ResultUtil<MsisdnInfo>(1, "", data);	                        	                     
	                 		}catch(Exception e){
	                 			// Code 6 with null data when parsing throws.
	                 			ret = new ResultUtil<MsisdnInfo>(6, "xml解析异常", null);
	                 		}
	             		}else{
	             			ErrorXMLException errorInfo = buildErrorInfo(resultValue);
	        				ret = new ResultUtil<MsisdnInfo>(0, errorInfo.getText(), null);
	             		}
	             	}else{
	        			 ErrorXMLException errorInfo = buildErrorInfo(resultValue);
	        			 ret = new ResultUtil<MsisdnInfo>(0, errorInfo.getText(), null);
				  }
	             }else{
	            	 ErrorXMLException errorInfo = buildErrorInfo(resultValue);
	            	 ret = new ResultUtil<MsisdnInfo>(0,errorInfo.getText(), null);
	             }
	         }catch(ErrorCodeException e){
	        	 	int errorCode = e.getErrorCode();
	       		    String errorInfo = e.getMessage();
	       		    // The code and message come from the exception, with null data.
	       		    ret = new ResultUtil<MsisdnInfo>(errorCode,errorInfo, null);
	         }
		return ret;
	}
	/**
	 * 获得手机用户端的用户状态
	 * @param mSIMSNU sim序列号
	 * @param mCookieValue
	 * @param mAppKey
	 * @param serverAddress
	 * @param context 软件的上下文信息
	 * @param clientId
	 * @param clientKey
	 * @return ResultUtil<UserStatus>  {@link ResultUtil} 
	 */
	public ResultUtil<UserStatus> getUserStatus(String mSIMSNU,String mCookieValue,String mAppKey,int  serverAddress,Context context,String clientId,String clientKey)
	{
		// The only request method here that writes no log lines.
		ResultUtil<UserStatus> ret = null;
		try
		{
			// Both the SIM value and mCookieValue go into the URL, and mAppKey fills the seventh
			// header slot.
			String url = UrlBuilder.getUserStatusUrl(mSIMSNU,mCookieValue, serverAddress);
			HashMap<String, String> requestProperty = HttpHeaders.getInstance().buildHeaders(mSIMSNU, "", String.valueOf(url.length()),
                   	 "text/plain", "", "", mAppKey, serverAddress, context,clientId,clientKey);  
			HttpRequester request = new HttpRequester(context);
		    // Sent as a GET.
		    List<String> resultValue = request.get(url, requestProperty);
		    if(resultValue!=null&&resultValue.size()>0)
				{
			    	if(resultValue.get(0).equals("200"))
			    	{
			    		if(resultValue.size()>1&&!resultValue.get(1).equals(""))
			    		{
			    			try{
			    				// UserStatus is filled from element 1.
			    				UserStatus data =  (UserStatus)saxObject(UserStatus.class, resultValue.get(1), new UserStatus());
			    				ret = new ResultUtil<UserStatus>(1, "", data);	
			            	}catch(Exception e){
			            		// Code 6 when the XML cannot be mapped.
			            		ret = new ResultUtil<UserStatus>(6, "xml解析异常", null);
			            	}
			    		}else{
			    			ErrorXMLException errorInfo = buildErrorInfo(resultValue);
							ret = new ResultUtil<UserStatus>(0, errorInfo.getText(), null);
			    		}
			    	}else{
			    		ErrorXMLException errorInfo = buildErrorInfo(resultValue);
	        			ret = new ResultUtil<UserStatus>(0,  errorInfo.getText(), null);
			    	}
				}else
				{
					ErrorXMLException errorInfo = buildErrorInfo(resultValue);
			    	 ret = new ResultUtil<UserStatus>(0,errorInfo.getText(),null);
				}
		}catch(ErrorCodeException e){
        	 	int errorCode = e.getErrorCode();
       		    String errorInfo = e.getMessage();
       		    // The code and message are passed on from the exception.
       		    ret = new ResultUtil<UserStatus>(errorCode,errorInfo,null);
         }
	    
		return ret;
	}
	
	
	/**
	 * 登录(hxtl)
	 * @param mSIMSNU 应用的用户名
	 * @param mAppKey
	 * @param mAppSecret
	 * @param mMD5UP 加密后的用户名密码
	 * @param serverAddress
	 * @param context 活动的上下文信息
	 * @param clientId
	 * @param clientKey
	 * @return
	 */
	public ResultEntity hxtlLogin2(String mSIMSNU,String mAppKey,String mAppSecret,String mMD5UP,int serverAddress,Context context,String clientId,String clientKey){
		// Same outcome rules as login2, but the request is a POST and the body is read through
		// Result.
		ResultEntity ret=null;
		try{
			// The URL takes the SIM value, mAppKey and mAppSecret. mMD5UP goes only into the
			// seventh header slot.
			String url = UrlBuilder.getHxtlLoginUrl(mSIMSNU,mAppKey,mAppSecret,serverAddress);
			HashMap<String, String> requestProperty = HttpHeaders.getInstance().buildHeaders(mSIMSNU, "", String.valueOf(url.length()),
                   	 "text/plain", "", "", mMD5UP, serverAddress, context,clientId,clientKey);
			 PrintLog.i(TAG, "hxtlLogin()=="+url+requestProperty.toString());
			 HttpRequester request = new HttpRequester(context);
			 // postForm sends the request with the given headers; the response is read in the same
			 // list form as get.
			 List<String> resultValue = request.postForm(url, requestProperty);
			 
			 if(resultValue!=null&&resultValue.size()>0)
             {
             	PrintLog.i(TAG, "hxtlLogin()=="+resultValue.toString());
             	if(resultValue.get(0).equals("200")){
             		if(resultValue.size()>1&&!resultValue.get(1).equals("")){
                 		try{
                 			// The body parses into Result, and getResultCode and getResultText are
                 			// read.
                 			Result tempResult = (Result)saxObject(Result.class, resultValue.get(1), new Result());
                 			//不为空且不等于-1:(服务调用返回成功)
        					if(tempResult!=null&&tempResult.getResultCode()!=null&&!tempResult.getResultCode().equals("")&&!tempResult.getResultCode().equals("-1")){
        						if(!tempResult.getResultCode().equals("-2")){
        							ret = new ResultEntity(1,tempResult.getResultText());
        						}else{
        							//等于-2:密码连续输入错误次数过多
        							ret = new ResultEntity(0,"密码连续输入错误次数超过5次,请30分钟后重试!");
        						}
        					}else{
        						//为空或等于-1:登录账号密码不对
        						ret = new ResultEntity(0,"你的用户名或密码有误,请确认后重新登录!");
        					}
                		}catch(Exception e){
                			// A parse failure gives code 6.
                			ret = new ResultEntity(6,"xml解析异常");
                		}
            		}else{
        					ErrorXMLException errorInfo = buildErrorInfo(resultValue);
        					// A 200 without a body gives the server-side message.
        					ret = new ResultEntity(0, errorInfo.getText());
            		}
        		}else{
        			 ErrorXMLException errorInfo = buildErrorInfo(resultValue);
        			 ret = new ResultEntity(0,  errorInfo.getText());
        		}
            }else{
            	ErrorXMLException errorInfo = buildErrorInfo(resultValue);
           	 	ret = new ResultEntity(0,  errorInfo.getText());
            }
		}catch(ErrorCodeException e){
  		  int errorCode = e.getErrorCode();
       	  String errorInfo = e.getMessage();
          // The code and message come from the exception.
          ret = new ResultEntity(errorCode,errorInfo);
        }
		
		  return ret;
	}

	
	  /**
     * 获取CRS信息
     * @param mTerminalId
     * @param mAppKey
     * @param mAppSecret
     * @param mCookieValue
     * @param serverAddress
     * @param context 活动的上下文信息
     * @param clientId
     * @param clientKey
     */
    public ResultUtil<CRSInfo> getCRSInfo(String mTerminalId,String mAppKey,String mAppSecret,String mCookieValue,int serverAddress,Context context,String clientId,String clientKey)
    {
		// Unlike the other methods, this one fills the second header argument with a computed
		// signature instead of an empty string.
		ResultUtil<CRSInfo> ret = null;
		try
		{
			// The URL carries the terminal id and mAppSecret. mAppSecret also takes the first
			// header slot, and mCookieValue the seventh.
			String url = UrlBuilder.getCrsInfoUrl(mTerminalId, mAppSecret,  serverAddress);
			// The signature is built from mAppKey, mCookieValue, mAppSecret and the literal "GET".
			// That literal matches the get call below, so the two change together.
			HashMap<String, String> requestProperty = HttpHeaders.getInstance().buildHeaders(mAppSecret, Signature.getSignature(mAppKey,mCookieValue,mAppSecret,"GET"), String.valueOf(url.length()), "text/plain", "", "", mCookieValue, serverAddress, context,clientId,clientKey);
			HttpRequester httpGet = new HttpRequester(context);
			PrintLog.i("CaiYinSDKdisplay()", "url="+url);
			// Sent as a GET, which matches the "GET" in the signature above.
			List<String> resultValue = httpGet.get(url, requestProperty);
			// The list is logged by string concatenation, so a null list prints "null" instead of
			// throwing.
			PrintLog.i("CaiYinSDKdisplay()", "resultValue="+resultValue);
			if(resultValue!=null&&resultValue.size()>0)
			{
		    	if(resultValue.get(0).equals("200"))
		    	{
		    		if(resultValue.size()>1&&!resultValue.get(1).equals(""))
		    		{
		    			try{
		    			// CRSInfo is filled by XStream from element 1.
		    			CRSInfo data =  (CRSInfo)saxObject(CRSInfo.class, resultValue.get(1), new CRSInfo());
	    				ret = new ResultUtil<CRSInfo>(1, "", data);
		    			}catch(Exception e){
			            	// Code 6 with null data.
			            	ret = new ResultUtil<CRSInfo>(6, "xml解析异常", null);
			            }
		    		}else{
		    			ErrorXMLException errorInfo = buildErrorInfo(resultValue);
						ret = new ResultUtil<CRSInfo>(0, errorInfo.getText(), null);
		    		}
		    	}else{
		    		ErrorXMLException errorInfo = buildErrorInfo(resultValue);
        			ret = new ResultUtil<CRSInfo>(0, errorInfo.getText(), null);
		    	}
			}else{
					ErrorXMLException errorInfo = buildErrorInfo(resultValue);
					ret = new ResultUtil<CRSInfo>(0, errorInfo.getText(), null);
			}
		}catch(ErrorCodeException e){
			int errorCode = e.getErrorCode();
      	  	String errorInfo = e.getMessage();
      	  	// The code and message come from the exception.
      	  	ret = new ResultUtil<CRSInfo>(errorCode,errorInfo, null);
		}
		return ret;
    }
    
    /**
     * 获取显示信息
     * @param mTerminalId
     * @param mAppKey
     * @param mAppSecret
     * @param mCookieValue
     * @param serverAddress
     * @param context 活动的上下文信息
     * @param clientId
     * @param clientKey
     */
	public ResultUtil<DisplayResult> getDisplay(String mTerminalId,String mAppKey,String mAppSecret,String mCookieValue,int serverAddress,Context context,String clientId,String clientKey)
	{
		// Identical in structure to getCRSInfo; only the URL builder and the result type
		// DisplayResult differ.
		ResultUtil<DisplayResult> ret = null;
		try
		{
			// The URL is built from the terminal id, mAppSecret and the server index.
			String url = UrlBuilder.getDisplayUrl(mTerminalId, mAppSecret, serverAddress);
			// As in getCRSInfo, the "GET" passed to the signature matches the get call below.
			HashMap<String, String> requestProperty = HttpHeaders.getInstance().buildHeaders(mAppSecret, Signature.getSignature(mAppKey,mCookieValue,mAppSecret,"GET"), String.valueOf(url.length()), "text/plain", "", "", mCookieValue, serverAddress, context,clientId,clientKey);
			HttpRequester httpGet = new HttpRequester(context);
			PrintLog.i("CaiYinSDKdisplay()", "url="+url);
			// Sent as a GET with the signed headers.
			List<String> resultValue = httpGet.get(url,requestProperty);
			// Concatenation logs null as the text "null" instead of throwing.
			PrintLog.i("CaiYinSDKdisplay()", "resultValue="+resultValue);
			if(resultValue!=null&&resultValue.size()>0)
			{
		    	if(resultValue.get(0).equals("200"))
		    	{
		    		if(resultValue.size()>1&&!resultValue.get(1).equals(""))
		    		{
		    			try{
		    				// DisplayResult is filled from element 1.
		    				DisplayResult data =  (DisplayResult)saxObject(DisplayResult.class, resultValue.get(1), new DisplayResult());
		    	    		ret = new ResultUtil<DisplayResult>(1, "", data);
		    			}catch(Exception e){
			            	// Code 6 when parsing throws.
			            	ret = new ResultUtil<DisplayResult>(6, "xml解析异常", null);
			            }
		    		}else{
		    			ErrorXMLException errorInfo = buildErrorInfo(resultValue);
						ret = new ResultUtil<DisplayResult>(0, errorInfo.getText(), null);
		    		}
		    	}else{
		    		ErrorXMLException errorInfo = buildErrorInfo(resultValue);
        			ret = new ResultUtil<DisplayResult>(0, errorInfo.getText(), null);
		    	}
			}else{
					ErrorXMLException errorInfo = buildErrorInfo(resultValue);
					ret = new ResultUtil<DisplayResult>(0, errorInfo.getText(), null);
			}
		}catch(ErrorCodeException e){
			int errorCode = e.getErrorCode();
	      	  String errorInfo = e.getMessage();
	      	  // The code and message come from the exception.
	      	  ret = new ResultUtil<DisplayResult>(errorCode,errorInfo, null);
		}
		return ret;
	}
	
	/**
	 * 利用xstream进行解析xml
	 * @param xmlClass 不同的xml实体类
	 * @param xml 需要解析的xml文件
	 * @param obj 解析出来的xml实体类
	 * @return 解析出来的实体
	 */
	public Object saxObject(Class<?> xmlClass,String xml,Object obj){
		// A new XStream is built for every call, so permissions and annotations set here do not
		// carry over between calls. DomDriver reads the whole document into a DOM before mapping.
		XStream xstream = new XStream(new DomDriver());
		// NONE clears all type permissions, so it must come first; added after the others, it
		// would wipe them out.
		xstream.addPermission(NoTypePermission.NONE);
		// NULL and PRIMITIVES let fields that are null or of a primitive type deserialize.
		xstream.addPermission(NullPermission.NULL);
		xstream.addPermission(PrimitiveTypePermission.PRIMITIVES);
		// Only String and the requested root class are allowed by exact name. Any other named type
		// must be covered by one of the rules below.
		xstream.allowTypes(new Class[]{String.class, xmlClass});
		// Allows any Collection or Map implementation, so list and map fields in the beans can be
		// built.
		xstream.allowTypeHierarchy(Collection.class);
		xstream.allowTypeHierarchy(Map.class);
		// The "**" wildcard matches the bean package and all its subpackages, so nested bean types
		// are accepted. A type outside every rule makes fromXML throw, and callers turn that into
		// code 6.
		xstream.allowTypesByWildcard(new String[]{"com.melvenia.control.bean.**"});
		// Reads XStream annotations on xmlClass so that XML element and attribute names map onto
		// its fields. This must run before fromXML.
		xstream.processAnnotations(xmlClass);
		// Fills the supplied root object rather than creating a new one, and returns it. Callers
		// cast the result back to xmlClass's type.
		return xstream.fromXML(xml,obj);
	}
}
