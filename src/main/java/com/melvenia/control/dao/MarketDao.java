/*
 * Sends one signed request to a market address and turns the reply into a ResultUtil holding a
 * code, a message and an optional bean. request2 picks GET or POST by whether a body is given,
 * signs with that method, builds the headers and parses a good reply through ContentDao.saxObject.
 * post2 narrows a Result reply to a ResultEntity. Every caller shares one lazily created instance.
 */
package com.melvenia.control.dao;

import android.content.Context;

import com.melvenia.control.bean.ErrorXMLException;
import com.melvenia.control.bean.Result;
import com.melvenia.control.exception.ErrorCodeException;
import com.melvenia.control.http.HttpHeaders;
import com.melvenia.control.http.HttpRequester;
import com.melvenia.control.util.PrintLog;
import com.melvenia.control.util.client.ResultEntity;
import com.melvenia.control.util.client.ResultUtil;
import com.melvenia.control.util.encry.Signature;

import java.util.HashMap;
import java.util.List;

/**
 * 彩像市场的请求（地址由UrlBuilder的市场部分给出）。结果码同ContentDao：1成功，0失败(附提示)，
 * 6应答无法解析，其余为ErrorCodeException的码；查询只在码为1时带解析出的bean。
 */
public class MarketDao {

	static final String TAG = "CaiYinSDK";

	/**
	 * volatile lets the double-checked creation in getInstance hand a fully built instance to
	 * other threads.
	 */
	private volatile static MarketDao instance = null;

	public static MarketDao getInstance() {
		if (instance == null) {
			synchronized (MarketDao.class) {
				if (instance == null) {
					instance = new MarketDao();
				}
			}
		}
		return instance;
	}

	/**
	 * 发一次请求，200且有应答体时解析进type的新实例
	 * @param body 为null时GET，否则以之为POST的请求体
	 */
	public <T> ResultUtil<T> request2(Class<T> type, String url, String body, String userId,
			String secret, String checkCode, int version, Context context, String clientId,
			String clientKey) {
		ContentDao contentDao = ContentDao.getInstance();
		try {
			// The same method string feeds both the signature and the request, so the two always
			// agree.
			String method = body == null ? "GET" : "POST";
			String sig = Signature.getSignature(secret, checkCode, userId, method);
			// The content type follows the method: text/plain for a GET, application/xml for the
			// XML body of a POST. The other header values are passed as empty strings.
			HashMap<String, String> mHashMap = HttpHeaders.getInstance().buildHeaders(userId,
					sig, "", body == null ? "text/plain" : "application/xml", "", "", checkCode,
					version, context, clientId, clientKey);
			PrintLog.i(TAG, "market " + method + "==" + url);
			HttpRequester httpRequester = new HttpRequester(context);
			List<String> strs = body == null ? httpRequester.get(url, mHashMap)
					: httpRequester.postString(body, url, mHashMap);
			// Only a 200 status with a non-empty body is parsed. A null list, a single element,
			// any other status or an empty body goes to buildErrorResult instead. Example: ["200",
			// ""] gives code 0.
			if (strs != null && strs.size() > 1 && strs.get(0).equals("200")
					&& !strs.get(1).equals("")) {
				PrintLog.i(TAG, "market==" + strs.toString());
				try {
					// type needs an accessible no-argument constructor. If newInstance or the
					// parse throws, the result is code 6 with no bean.
					T entity = type.newInstance();
					contentDao.saxObject(type, strs.get(1), entity);
					return new ResultUtil<T>(1, "", entity);
				} catch (Exception ex) {
					return new ResultUtil<T>(6, "xml解析异常", null);
				}
			}
			// buildErrorResult receives strs unchanged, even when it is null.
			ErrorXMLException error_entity = contentDao.buildErrorResult(strs);
			return new ResultUtil<T>(0, error_entity.getText(), null);
		} catch (ErrorCodeException ex) {
			// An ErrorCodeException from signing, building the headers or sending the request
			// passes its own code and message through.
			return new ResultUtil<T>(ex.getErrorCode(), ex.getMessage(), null);
		}
	}

	/**
	 * 提交（如内容爆料）：应答的resultCode为"0"时码为1，否则码为0附服务器的提示
	 */
	public ResultEntity post2(String url, String body, String userId, String secret,
			String checkCode, int version, Context context, String clientId, String clientKey) {
		ResultUtil<Result> result = request2(Result.class, url, body, userId, secret, checkCode,
				version, context, clientId, clientKey);
		// A null bean means request2 did not succeed, so its code and message are passed on
		// unchanged.
		Result entity = result.getAttachObj();
		if (entity == null) {
			return new ResultEntity(result.getResCode(), result.getResMsg());
		}
		// A null resultText becomes an empty message. Example: resultCode "0" gives 1, while "2"
		// or a null code gives 0.
		String text = entity.getResultText() == null ? "" : entity.getResultText();
		return new ResultEntity("0".equals(entity.getResultCode()) ? 1 : 0, text);
	}
}
