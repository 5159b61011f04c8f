/*
 * Posts a request's XML body to a gateway URL with Apache HttpClient and hands the reply to the
 * Response object for parsing. Failures are reported two ways: a status code stored with
 * PayCode.setStatusCode, and either a null return or a thrown PurchaseException. doRequest retries
 * up to NetworkUtil.RETRY_TIMES on transport errors and non-200 replies. doRequestNotDoNetwork
 * skips the network and parses the response object's canned string instead.
 */
package com.zentezo.record.dataprovider;

import com.zentezo.record.PayCode;
import com.zentezo.record.PurchaseException;
import com.zentezo.record.protocol.Request;
import com.zentezo.record.protocol.Response;
import com.zentezo.record.utils.Global;
import com.zentezo.record.utils.LogUtil;
import com.zentezo.record.utils.NetworkUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.util.EntityUtils;

public class NetworkProvider implements DataProvider {
	private static final String TAG = NetworkProvider.class.getSimpleName();

	/**
	 * 对外接口
	 * 
	 * @param request
	 *             请求对象
	 * @param url
	 *             网关URL
	 * @param response
	 *             响应对象
	 * @return 成功 响应字符串 失败 null
	 * @throws PurchaseException
	 *             内部异常
	 */
	public static String doRequest(Request request, String url,
			Response response) throws PurchaseException {
		LogUtil.e(TAG, "doRequest in 0806");
		LogUtil.d(TAG, "url=" + url);
		// 网络判断
		if (!NetworkUtil.hasNetworkConnection(Global.getContext())) {
			LogUtil.e(TAG, " 检查网络:无连接！");
			PayCode.setStatusCode(110);
			throw new PurchaseException(110);
		}
		HttpClient client = NetworkUtil.getHttpClient(Global.getContext());
		if (client == null) {
			LogUtil.e(TAG,
					"doRequest PurchaseException ：client == null");
			PayCode.setStatusCode(122);
			throw new PurchaseException(122);
		}
		
		HttpPost hPost = new HttpPost(url);
		// One HttpPost is reused; each attempt rebuilds the body from makeRequest and sets a new
		// entity.
		for (int i = 0; i < NetworkUtil.RETRY_TIMES; i++) {
			String data = null;
			// 组装请求对象
			try {
				data = request.makeRequest();
				// A body that can't be built returns null at once, without using further attempts.
				if (data == null) {
					LogUtil.e(TAG, "failed to make query request.code="	);
					return null;
				}
			} catch (Exception e) {
				LogUtil.e(TAG,
								"failed to make query request.exception.code=",
								e);
				return null;
			}

			StringEntity requEntity = null;
			try {
				requEntity = new StringEntity(data);
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
				return null;
			}
			LogUtil.d(TAG, "request : code = " + data);
			hPost.setEntity(requEntity);

			try {
				/* Do post */
				long delta = System.currentTimeMillis();
				HttpResponse httpResponse = client.execute(hPost);
				delta = System.currentTimeMillis() - delta;
				LogUtil.d(TAG, "Req/Resp Time: "
						+ delta);
				/* Response */

				int statusCode = httpResponse.getStatusLine().getStatusCode();
				LogUtil.d(TAG, "" + statusCode);
				LogUtil.e(TAG, "" + statusCode);
				// A non-200 status falls through without a return, so the loop tries again.
				if (statusCode == HttpStatus.SC_OK) {
					// 成功
					String rcp = EntityUtils.toString(
							httpResponse.getEntity(), "utf-8");
					LogUtil.d(TAG,
									"响应长度:" + rcp.length());
					LogUtil.d(TAG, rcp);
					LogUtil.e(TAG, rcp);

					// parse may throw, for example on malformed XML; that lands in the catch below
					// and counts as a failed attempt. A false result ends the call with status
					// 119.
					boolean result = response.parse(rcp);
					if (result) {
						LogUtil.e(TAG, "xml is suceess");
						return rcp;
					} else {
						PayCode.setStatusCode(119);
						return null;
					}
				}
			} catch (Exception e) {
				String msgStr = e.getMessage();
				// 服务器地址不正确，直接报错「网络通讯失败」
				boolean isServerAddrErr = false;
				if (msgStr != null) // 避免出现 null pointer exception
				{
					// Each word is searched on its own, so the words may appear in any order. A
					// match means the host can't be reached, so 122 is thrown at once instead of
					// retrying.
					if (msgStr.indexOf("Unable") >= 0
							&& msgStr.indexOf("to") >= 0
							&& msgStr.indexOf("resolve") >= 0
							&& msgStr.indexOf("host") >= 0
							&& msgStr.indexOf("No") >= 0
							&& msgStr.indexOf("address") >= 0
							&& msgStr.indexOf("associated") >= 0
							&& msgStr.indexOf("with") >= 0
							&& msgStr.indexOf("hostname") >= 0) {
						isServerAddrErr = true;
					} else if (msgStr.indexOf("network") >= 0
							&& msgStr.indexOf("parse") >= 0
							&& msgStr.indexOf("failed") >= 0
							&& msgStr.indexOf("refused") >= 0) {
						isServerAddrErr = true;
					}
				}

				if (isServerAddrErr) {
					PayCode.setStatusCode(122);
					throw new PurchaseException(122);
				}

				e.printStackTrace();
				LogUtil.e(TAG, "network parse failed e.msg:"
						+ e.getMessage(), e);
			}
		}

		// Reached only when every attempt failed with a non-200 status or a non-address exception;
		// with a RETRY_TIMES of zero it is reached at once.
		LogUtil.e(TAG, "http response network timeout");
		LogUtil.e(TAG, " 抛出异常 PurchaseException");
		throw new PurchaseException(115);
	}

	/**
	 * 测试用 非正常返回
	 */
	public static String doRequestNotDoNetwork(Request request, String url,
			Response response) throws PurchaseException {
		LogUtil.e(TAG,
				"进入虚拟数据返回方法(doRequestNotDoNetwork)");
		LogUtil.d(TAG, "d url=" + url);

		String data = null;
		// 组装请求对象
		try {
			data = request.makeRequest();
			if (data == null) {
				LogUtil.e(TAG, "failed to make query request.code="	);
				return null;
			}
			LogUtil.d(TAG, "request : code = " + data);
		} catch (Exception e) {
			LogUtil.e(TAG, "e.msg:" + e.getMessage());
			LogUtil.e(TAG,
							"failed to make query request.exception.code=",
							e);
			return null;
		}

		// With the base Response this string is a placeholder and parse returns false, so the call
		// sets 119 and returns null.
		String rcp = response.getResponseStringNoNetwork();
		boolean result = false;
		try {
			result = response.parse(rcp);
			if (result) {
				return rcp;
			} else {
				PayCode.setStatusCode(119);
				return null;
			}
		} catch (Exception e) {
			LogUtil.e(TAG, "e.msg:" + e.getMessage());
			LogUtil.e(TAG, "parse failed", e);

			LogUtil.d(TAG, "非正常返回");
			LogUtil.e(TAG, " 抛出异常 PurchaseException");
			throw new PurchaseException(115);
		}
	}

	/**
	 * The stream is decoded as one text, so a character split across two reads stays whole. Only
	 * the n chars actually read are appended, so stale chars from an earlier, longer read never
	 * reach the output.
	 */
	public static String inputStream2String(InputStream is) throws IOException {
		StringBuffer out = new StringBuffer();
		// The reader decodes with the platform default charset.
		InputStreamReader reader = new InputStreamReader(is);
		char[] b = new char[10200];
		for (int n; (n = reader.read(b)) != -1;) {
			out.append(b, 0, n);// 末尾某些字节为0，应以n为准，才不出现空格

		}
		LogUtil.d("String的长度", String.valueOf(out.length()));
		return out.toString();
	}

	@Override
	public String getProductInfo() throws PurchaseException {

		// Always returns null.
		return null;
	}

}
