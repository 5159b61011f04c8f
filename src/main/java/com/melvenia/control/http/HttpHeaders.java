/*
 * Builds the header map for outgoing HTTP requests, reading device, network and app-type state
 * from an Android Context each time. buildHeaders is the one instance method and gets its object
 * through getInstance. Its static helpers turn Setting values into the x-corp and x-net-type
 * codes, and turn the device ID and IMSI into signatures through Signature. addAuthPrefix puts a
 * scheme word in front of the token before it is stored as Authorization.
 */
package com.melvenia.control.http;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.melvenia.control.network.NetworkInfoDP;
import com.melvenia.control.network.NetworkTypeEnum;
import com.melvenia.control.util.BitmapUtils;
import com.melvenia.control.util.UTCCode;
import com.melvenia.control.util.client.AppConfigDP;
import com.melvenia.control.util.client.Setting;
import com.melvenia.control.util.encry.Signature;
import com.melvenia.control.util.mobile.UUIDUtils;

import java.util.HashMap;

/**
 * 请求的Header信息管理。所有请求的Header信息均由此类构造。
 */
public class HttpHeaders {

    /**
     * Holds no state besides itself; getInstance creates it on the first call and returns that
     * same object afterwards.
     */
    private static HttpHeaders instance = null;

    /**
     * 根据应用类型取得渠道代码
     */
    public static String getCorpName(Context context){
        // initSetting runs before loadAppType so that Setting reads from this context. As an
        // example, app type 3 gives "htxl". Any value outside 1 to 5, including 0, falls back to
        // "gaoyang", the same result as 1.
        Setting.initSetting(context);
        int appTypeInt = Setting.loadAppType();
        String appTyperesult = "";
        if(appTypeInt==1){
            appTyperesult = "gaoyang";
        }
        else if(appTypeInt==2){
            appTyperesult = "zqpx";
        }
        else if(appTypeInt==3){
            appTyperesult = "htxl";
        }
        else if(appTypeInt==4){
            appTyperesult = "htxlzs";
        }
        else if(appTypeInt==5){
            appTyperesult = "hdm";
        }
        else{
            appTyperesult = "gaoyang";
        }
		return appTyperesult;
    }
    
    /**
     * x-net-type 由客户端提供网络接入方式 网络代码（1.CMWAP, 2.CMNET，3.WIFI, 4.其他）
     */
    public static String getNetworkTypeCode(Context context){
    	// setNetWorkType is called with the context before NetworkInfoDP is read. The enum is then
    	// mapped to a code string: WIFI gives "3", CMNET "2", CMWAP "1", and any other type "4".
    	Setting.setNetWorkType(context);
        NetworkTypeEnum networkType = NetworkInfoDP.getNetworkType();
        
        if(networkType.equals(NetworkTypeEnum.WIFI)){
        	return "3";
        }else if(networkType.equals(NetworkTypeEnum.CMNET)){
        	return "2";
        }else if(networkType.equals(NetworkTypeEnum.CMWAP)){
        	return "1";
        }else{
        	return "4";
        }
    }
    
    /**
     * 获取用户唯一的识别号
     */
    public static String getDeviceIdSignature(Context context){
    	String DeviceId = "";
    	// 获取用户编号
		try {
			// If getDeviceId returns null or empty, a 15-character ID from UUIDUtils is used
			// instead. Any exception, such as one raised when the phone permission is missing, is
			// caught and "" is returned. Only the signature of the ID is ever returned, never the
			// raw ID.
			DeviceId = ((TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
			if(DeviceId==null || DeviceId.equals("")){
				DeviceId=UUIDUtils.getUniqueId(15);
			}
			if(DeviceId!=null && !DeviceId.equals("")){
				return Signature.getIMEISignature(DeviceId);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
    }
    
    /**
     * 获取手机IMSI的签名
     */
    public static String getIMSI(Context context){
		// A null or empty IMSI gives "" rather than a signature.
		String imsi=BitmapUtils.getIMSI(context);
		if(imsi!=null && !imsi.equals("")){
			return Signature.getIMEISignature(imsi);
		}
		return "";
    }
    
	/**
	 * 添加请求头的鉴权前缀。
	 * 
	 * @param auth_prefix
	 * @param Authorization
	 */
    public static String addAuthPrefix(String auth_prefix,String Authorization) {
		// Maps prefix codes 1 to 7 to scheme words, so ("3", "abc") gives "ZQPX abc". A null or
		// unknown code returns the token unchanged, with no scheme word.
		if (auth_prefix != null && auth_prefix.equals("1")) {// 鉴权方式 
			Authorization = "JSIF3 " + Authorization;
		} else if (auth_prefix != null && auth_prefix.equals("2")) {
			Authorization = "SMS " + Authorization;
		} else if (auth_prefix != null && auth_prefix.equals("3")) {
			Authorization = "ZQPX " + Authorization;
		} else if (auth_prefix != null && auth_prefix.equals("4")) {
			Authorization = "CMWAP " + Authorization;
		} else if (auth_prefix != null && auth_prefix.equals("5")) {
			Authorization = "ZSIMSI " + Authorization;
		} else if (auth_prefix != null && auth_prefix.equals("6")) {
			Authorization = "ZSPWD " + Authorization;
		} else if (auth_prefix != null && auth_prefix.equals("7")) {
			Authorization = "JDSDK " + Authorization;
		}
		return Authorization;
	}
    
    
    public static HttpHeaders getInstance() {
        if (instance == null) {
            instance = new HttpHeaders();
        }
        return instance;
    }
    
    /**
     * 取得系统的userAgent，如果取值出错，则返回空字符串。
     */
    public static String getUserAgent() {
        String userAgent = "";
        try {
            // When the property is unset, getProperty returns null and that null is returned. The
            // "" default only survives when an exception is thrown.
            userAgent = System.getProperty("http.agent");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return userAgent;
    }
    
    /**
     * 构造http请求中的header。
     * 
     * @param x_jsif_up_calling_line_id
     *          主叫号码
     * @param mJsifToken
     *          鉴权的token
     * @param Cookie
     *          保留，未使用
     * @param Content_Type
     *          请求类型
     * @param If_None_Match
     *          服务器建议取回
     * @param mJsifVersion
     *          保留，未使用
     * @param auth_prefix
     *          鉴权前缀
     * @param hostIndex
     *          Host索引
     * @param context
     * @param client
     * @param clientKey
     */
    public HashMap<String, String> buildHeaders(String x_jsif_up_calling_line_id,
                                                String mJsifToken,
                                                String Cookie,
                                                String Content_Type,
                                                String If_None_Match,
                                                String mJsifVersion,
                                                String auth_prefix,
                                                int hostIndex,
                                                Context context,
                                                String client,
                                                String clientKey) {
        HashMap<String, String> headers = new HashMap<String, String>();
        // x-jsif-date and Date each call getUTC separately, so the two values can differ if the
        // clock moves between the calls.
        headers.put("x-jsif-date", UTCCode.getUTC());
        headers.put("x-jsif-up-calling-line-id", x_jsif_up_calling_line_id);
        headers.put("Date", UTCCode.getUTC());
        // Authorization is added only for a non-empty token, with the prefix chosen by
        // auth_prefix.
        if (mJsifToken != null && !mJsifToken.equals("")) {
            headers.put("Authorization", addAuthPrefix(auth_prefix,mJsifToken));
        } if(client!=null && !client.equals("")){
        	headers.put("clientId", client);
        }
        if(clientKey!=null && !clientKey.equals("")){
        	headers.put("clientKey", clientKey);
        }
        
        // Content-Type and If-None-Match are stored even when they are null. HashMap accepts null
        // values, so code that reads the map must handle them.
        headers.put("Content-Type", Content_Type);
        headers.put("If-None-Match", If_None_Match);
        // The Host value comes from HostConfig, chosen by hostIndex.
        headers.put("Host", HostConfig.getHost(hostIndex));
        headers.put("Accept", "application/xml");
        headers.put("User-Agent", getUserAgent());
        headers.put("x-jsif-api-verison", AppConfigDP.api);
        // Each call reads the device ID, app type, network type and IMSI again; an unavailable ID
        // or IMSI leaves "" in its header.
        headers.put("x-umid", getDeviceIdSignature(context));
        // x-corp 由客户端提供渠道信息，由字母(gaoyang,zqpx,htxl)编码组成
        headers.put("x-corp", getCorpName(context));
        // 由客户端提供版本信息，默认为0000
        headers.put("x-channel", "0000");
        // x-net-type 由客户端提供网络接入方式 网络代码（1.CMWAP, 2.CMNET，3.WIFI, 4.其他）
        headers.put("x-net-type", getNetworkTypeCode(context));
        headers.put("x-usid", getIMSI(context));

        return headers;
    }
}
