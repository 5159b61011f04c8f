/*
 * Builds the single sign-on URLs and fetches an access token. The login URL carries the token and
 * key encrypted by Signature. The token URL signs the fixed account with an MD5 digest over
 * account, password and a UTC timestamp. getSSOToken sends that URL through HttpRequester, whose
 * result list holds the status code first and the body second, and maps the XML body onto SSOToken
 * using an XStream limited to known types. The base URL is read from a system property on every
 * call, so all the builders and isSSOTokenUrl follow its current value.
 */
package com.melvenia.control.biz;

import android.content.Context;
import android.text.TextUtils;

import com.melvenia.control.bean.SSOToken;
import com.melvenia.control.http.HttpRequester;
import com.melvenia.control.util.PrintLog;
import com.melvenia.control.util.UTCCode;
import com.melvenia.control.util.encry.Signature;
import com.melvenia.control.util.encry.MD5Code;
import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.io.xml.DomDriver;
import com.thoughtworks.xstream.security.ArrayTypePermission;
import com.thoughtworks.xstream.security.NoTypePermission;
import com.thoughtworks.xstream.security.NullPermission;
import com.thoughtworks.xstream.security.PrimitiveTypePermission;

import java.net.URLEncoder;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * 业务层
 */

public class PbsBiz {
	static final String TAG = "PbsBiz";

	public static final String SSO_BASE_URL = "http://sso.example/auth";

	/** 地址取自设置caiyin.sso（系统属性），未设时为SSO_BASE_URL */
	private static String ssoBaseUrl() {
		return System.getProperty("caiyin.sso", SSO_BASE_URL);
	}

	/** 彩音SSO登录帐号 */
	public static final String SSO_ACCOUNT = "<SSO_ACCOUNT_ID>";
	/** 彩音SSO登录密码 */
	public static final String SSO_PASSWORD = "<SSO_PASSWORD>";

	HttpRequester httpClient;

	public PbsBiz(Context context) {
		httpClient = new HttpRequester(context);
	}

	/**
	 * 加密登录信息
	 * 
	 */
	private static String buildLoginMessage(String keyFrom, String token) {

		// Starts empty, so a missing token and a cipher failure both yield an empty message. The
		// cipher input is the token followed by keyFrom.
		String encryText = "";
		if (!TextUtils.isEmpty(token)) {
			try {
				encryText = Signature.cipherSSO("<SSO_CIPHER_KEY>",	token + keyFrom);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return encryText;
	}

	/**
	 * sso登陆请求地址
	 * 
	 */
	public static final String getSSOLoginUrl(String keyFrom, String ssoService, String token) {

		String encryText = buildLoginMessage(keyFrom, token);
		StringBuilder urlBuilder = new StringBuilder();
		// The result has the form base/login?message=...&service=...&loginType=thirdParty, with
		// the service value URL-encoded.
		urlBuilder.append(ssoBaseUrl()).append("/login?");
		urlBuilder.append("message=").append(TextUtils.isEmpty(encryText) ? "" : encryText);
		urlBuilder.append("&service=").append(URLEncoder.encode(ssoService));
		urlBuilder.append("&loginType=").append("thirdParty");
		return urlBuilder.toString();
	}

	/**
	 * sso获取accessToken接口
	 * 
	 */
	public static final String getSSOTokenUrl(int time) {
		StringBuilder urlBuilder = new StringBuilder();
		String baseUrl = ssoBaseUrl();
		String account = SSO_ACCOUNT;
		String timestamp = UTCCode.getCurrentUTC();
		// The same timestamp string goes into the digest and into the query, so authString always
		// matches the timestamp parameter sent with it.
		String md5 = MD5Code.md5Encode(account + SSO_PASSWORD + timestamp);
		urlBuilder.append(baseUrl).append("/accessAuthLogin?");
		urlBuilder.append("accountID=").append(URLEncoder.encode(account)).append("&authString=").append(md5).append("&timestamp=").append(timestamp)
				.append("&effectiveTime=").append(time);

		return urlBuilder.toString();
	}

	/**
	 * 是否是sso获取token的请求地址
	 * 
	 */
	public static final boolean isSSOTokenUrl(String getUrl) {
		// Compares against the base URL current at call time, so a URL built before the property
		// changed no longer matches.
		return !TextUtils.isEmpty(getUrl) && getUrl.startsWith(ssoBaseUrl() + "/accessAuthLogin");
	}

	/**
	 * 获取sso token
	 */
	public SSOToken getSSOToken(int time) {
		SSOToken result = null;
		String tokenUrl = getSSOTokenUrl(time);
		try {
			long createTime = System.currentTimeMillis();
			List<String> lstResult = httpClient.get(tokenUrl, null);
			// Created before the status check, so a non-200 answer, an empty body or a parse
			// failure still returns an empty token that carries the timing fields set below.
			result = new SSOToken();
			if (lstResult != null && lstResult.size() > 0) {
				PrintLog.i(TAG, "resultValue==" + lstResult.toString());
				String resultCode = lstResult.get(0);
				if (resultCode.equals("200")) {
					if (lstResult.size() > 1 && !lstResult.get(1).equals("")) {
						PrintLog.i(TAG, "resultValue==" + lstResult.get(1));
						try {
							result = (SSOToken) saxObject(SSOToken.class, lstResult.get(1), new SSOToken());
						} catch (Exception e) {
							PrintLog.i(TAG, "getSSOToken()XML解析异常");
						}
					}
				}
			}
			// Stored as one less than requested, so 7200 becomes 7199. createTime was taken before
			// the request was sent.
			result.effectiveTime = time - 1;
			result.createTime = createTime;
		} catch (Exception e) {
			e.printStackTrace();
			// On any exception the returned token is a fresh one whose timing fields are left
			// unset.
			result = new SSOToken();
		}
		return result;
	}

	public Object saxObject(Class<?> enclosedType, String xml, Object obj) {
		XStream xstream = new XStream(new DomDriver());
		// Permissions are set before parsing. fromXML then fills the passed object rather than
		// creating a new root.
		limitTypes(xstream, enclosedType);
		xstream.processAnnotations(enclosedType);
		return xstream.fromXML(xml, obj);

	}

	private static void limitTypes(XStream xstream, Class<?> enclosedType) {
		// NONE comes first because it clears earlier permissions. The later calls then allow null,
		// primitives, arrays, String, collections, maps, the target type's hierarchy and
		// everything under the bean package.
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
