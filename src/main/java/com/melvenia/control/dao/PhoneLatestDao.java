/*
 * Asks the server for the latest software package description, through one shared instance.
 * queryPhoneLatest builds a GET URL from the mode and headers from HttpHeaders without a partner
 * signature, sends them through a new HttpRequester, and parses a 200 body into SoftwarePackage
 * with a type-limited XStream. The result code is 1 on success and 6 on a parse error. Otherwise
 * it is 0 with the buildErrorResult text, or the code of any ErrorCodeException.
 */
package com.melvenia.control.dao;

import android.content.Context;

import com.melvenia.control.bean.ErrorXMLException;
import com.melvenia.control.bean.SoftwarePackage;
import com.melvenia.control.exception.ErrorCodeException;
import com.melvenia.control.http.HttpHeaders;
import com.melvenia.control.http.HttpRequester;
import com.melvenia.control.http.UrlBuilder;
import com.melvenia.control.util.PrintLog;
import com.melvenia.control.util.client.ResultUtil;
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

public class PhoneLatestDao {

	static final String TAG = "CaiYinSDK";
	/**
	 * volatile lets getInstance return the built instance without locking once it has been set.
	 */
	private volatile static PhoneLatestDao instance = null;


	
	/**
	 * 单例模式，双重检查
	 * 
	 * @return 单例对象
	 */
	
	public static PhoneLatestDao getInstance()
	{
		if (instance == null)
		{
			synchronized (PhoneLatestDao.class)
			{
				if (instance == null)
				{
					instance = new PhoneLatestDao();
				}
			}
		}
		return instance;
	}	
	
	public ErrorXMLException buildErrorResult(List<String> lstResult)
	{
		ErrorXMLException error = new ErrorXMLException();
		// A non-empty list means the server replied with something unusable and gets the
		// service-fault text. A null or empty list means no reply, so the network text is used.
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
	 * 从服务器端获取最新的软件包信息
	 * 
	 * @param keyFrom
	 * @param mode
	 * @param context
	 * @param corpName
	 * @param deviceId
	 * @return
	 */
	public ResultUtil<SoftwarePackage> queryPhoneLatest(String keyFrom, int mode,
			Context context, String corpName, String deviceId) {
		
		

		try {
					
			String url = UrlBuilder.getPhoneLatestUrl(mode);
			String requestContent = "";// 空请求体，作为signature算法的输入参数
			// The header length is the length of the URL, since the request has no body.
			String contentLength = String.valueOf(url.length());
			String contentType = "text/plain";
			// Empty strings fill the first two header slots, where ContentOrderDao passes the
			// partner id and a signature. keyFrom goes in the slot that carries the user key
			// there.
			HashMap<String, String> mHashMap = HttpHeaders.getInstance()
					.buildHeaders(requestContent, "",
							contentLength, contentType, "", "", keyFrom, mode,
							context, corpName,deviceId);
			PrintLog.i(TAG, "phoneLatest()==" + url + mHashMap.toString());
			HttpRequester requester = new HttpRequester(context);

			List<String> lstResult = requester.get(url, mHashMap);

			// 查询指南
			if (lstResult != null && lstResult.size() > 0) {
				PrintLog.i(TAG, "phoneLatest()==" + lstResult.toString());
				String resultCode = lstResult.get(0);
				// Only a 200 status with a non-empty second entry is parsed; any other shape falls
				// through to the fallback text.
				if (resultCode.equals("200")) {
					if (lstResult.size() > 1
							&& !lstResult.get(1).equals("")) {
						String body = lstResult.get(1);

						try {
							SoftwarePackage pkg =  (SoftwarePackage) saxObject(
									SoftwarePackage.class, body, new SoftwarePackage());
							
							
							String text = "";
							// The package is returned as parsed, with no check of its fields.
							return new ResultUtil<SoftwarePackage>(1, text,pkg);
						} catch (Exception e) {
							String text = "xml解析异常";
							return new ResultUtil<SoftwarePackage>(6, text,null);
						}
					}
				}
			}
			String text=buildErrorResult(lstResult).getText();
			return new ResultUtil<SoftwarePackage>(0, text,null);
		} catch (ErrorCodeException e) {
			int errorcode=e.getErrorCode();
			String msg=e.getMessage();
			return new ResultUtil<SoftwarePackage>(errorcode, msg,null);
		}	
		
		
	}
	/**
	 * Fills the SoftwarePackage instance passed in by queryPhoneLatest rather than creating a new
	 * root object.
	 */
	public Object saxObject(Class<?> enclosedType, String xml, Object obj) {
		XStream xstream = new XStream(new DomDriver());
		limitTypes(xstream, enclosedType);
		xstream.processAnnotations(enclosedType);
		return 	xstream.fromXML(xml, obj);	
		
	}	

	private static void limitTypes(XStream xstream, Class<?> enclosedType) {
		// NONE first clears any prior permissions. Then null, primitives, arrays, String,
		// collections, maps, the target type's hierarchy and the bean package tree are allowed.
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
