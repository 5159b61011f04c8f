/*
 * Sends HTTP GET, POST, PUT and DELETE requests through an Apache HttpClient built once per
 * instance. Each answer comes back as a list whose first entry is the status code as text and
 * whose optional second entry is the response body. The constructor stores the context and
 * timeouts, then builds the client with redirects off and, when Wi-Fi is off, the preferred APN
 * proxy. Every request method passes the response to handleResponseHeaders before reading the
 * body. Form parameters are gathered on the instance by addPostParam or setPostParams for the POST
 * methods, while the PUT methods take theirs as an argument.
 */
package com.melvenia.control.http;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.net.wifi.WifiManager;

import com.melvenia.control.exception.ErrorCodeException;
import com.melvenia.control.util.UTCCode;
import com.melvenia.control.util.client.Setting;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.entity.FileEntity;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HTTP;
import org.apache.http.protocol.HttpContext;

/**
 * http请求通讯
 */
public class HttpRequester {

	static final String TAG = "CaiYinSDK"; //$NON-NLS-1$

	/**
	 * {@link HttpClient}网络请求默认客户端
	 */
	private HttpClient httpClient;

	/**
	 * Used by createHttpClient for the Wi-Fi service and the APN query, and by
	 * handleResponseHeaders to send broadcasts, so it must be set before the client is built.
	 */
	private Context mContext;

	/**
	 * Shared by postForm, postString and postFile, and never cleared after a request, so
	 * parameters added once go out with each later POST from this instance.
	 */
	private ArrayList<NameValuePair> postParams;

	/**
	 * Milliseconds, as HttpConnectionParams expects, so 40000 is a 40 second limit for opening the
	 * connection; the socket read limit below uses the same unit.
	 */
	private int connectTimeout = 40000;

	private int socketTimeout = 40000;

	/**
	 * 默认构造函数,设置成员对象
	 * 
	 * @param context
	 */
	public HttpRequester(Context context) {
		// Assignment order matters: createHttpClient reads mContext, so the context has to be
		// stored before the client is created.
		postParams = null;
		mContext = context;
		httpClient = createHttpClient();
	}

	/**
	 * 上下文构造函数
	 * 
	 * @param context
	 * @param connectTimrOut
	 * @param socketTimeOut
	 */
	public HttpRequester(Context context, int connectTimrOut, int socketTimeOut) {
		// The timeout fields are assigned before createHttpClient runs, because the client copies
		// their values into its parameters when it is built. Changing them later has no effect on
		// this instance.
		postParams = null;
		mContext = context;
		connectTimeout = connectTimrOut;
		socketTimeout = socketTimeOut;
		httpClient = createHttpClient();
	}

	/**
	 * 封装错误异常
	 * 
	 * @param errorCode
	 * @param msg
	 * @return
	 */
	private ErrorCodeException buildException(int errorCode, String msg) {
		// Only the code and message reach the caller; the caught exception is not attached, so its
		// stack trace is lost at each call site that uses this helper.
		ErrorCodeException errorCodeException = new ErrorCodeException(msg);
		errorCodeException.setErrorCode(errorCode);
		return errorCodeException;
	}

	/**
	 * 接口Header中返回的升级信息
	 * 
	 * @param response
	 */
	private void handleResponseHeaders(HttpResponse response) {
		// Only the first X-Notify header is read, and its value is broadcast only when it is
		// neither empty nor the literal NONE.
		Header[] headers_ = response
				.getHeaders("X-Notify"); // 版本更新信息

		if (headers_ != null && headers_.length > 0) {
			if (!headers_[0].getValue().equals("")
					&& !headers_[0].getValue().equals("NONE")) {
				// Receivers get the raw header value under the extra key X-Notify, together with
				// gototab set to update; nothing here parses the value.
				Intent intent = new Intent("com.melvenia.phone.updateapk");
				intent.putExtra("gototab", "update");
				intent.putExtra("X-Notify",
						headers_[0].getValue());
				mContext.sendBroadcast(intent);
			}
		}

		// The server Date header gives the difference to the local clock, stored through Setting. An empty
		// value or "NONE" leaves the stored value unchanged.
		headers_ = response.getHeaders("Date"); // 本地与服务器间的时间差

		if (headers_ != null && headers_.length > 0) {
			if (!headers_[0].getValue().equals("")
					&& !headers_[0].getValue().equals("NONE")) {
				String utcTime = headers_[0].getValue();
				Long datetime = UTCCode.utc2Local(utcTime);
				Setting.saveDistanceTime(datetime);
			}
		}
	}

	/**
	 * 取得userAgent
	 */
	private String getUserAgent() {
		// System.getProperty returns null when the property is unset, so the result can be null as
		// well as a real agent string.
		String userAgent = ""; //$NON-NLS-1$
		try {
			userAgent = System.getProperty("http.agent"); //$NON-NLS-1$
		} catch (Exception e) {
			e.printStackTrace();
		}
		return userAgent;
	}

	/**
	 * HttpClient对象
	 * 
	 * @return
	 */
	private HttpClient createHttpClient() {
		HttpClient client = null;
		// The two timeouts come from the fields, and each socket buffer is sized at 8192 bytes.
		BasicHttpParams httpParameters = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(httpParameters,
				connectTimeout);
		HttpConnectionParams.setSoTimeout(httpParameters, socketTimeout);
		HttpConnectionParams.setSocketBufferSize(httpParameters, 8192);
		// Set the default HTTP parameters
		HttpClientParams.setRedirecting(httpParameters, false);
		// With redirects turned off, a 3xx answer is not followed: its status code and body come
		// back in the result list like any other response.
		HttpProtocolParams.setUserAgent(httpParameters, getUserAgent());

		DefaultHttpClient defaultHttpClient = new DefaultHttpClient(
				httpParameters);
		client = defaultHttpClient;

		// The proxy is chosen once, here, at construction: a later switch between Wi-Fi and mobile
		// data does not change the route this client uses.
		WifiManager wm = (WifiManager) mContext
				.getSystemService(Context.WIFI_SERVICE);
		boolean wifiEnabled = wm.isWifiEnabled();
		// 未开启WiFi时使用当前APN的代理
		if (!wifiEnabled) {
			Cursor cursor = null;
			final Uri APN_PREFER_URI = Uri
					.parse("content://telephony/carriers/preferapn");
			try {
				cursor = mContext.getContentResolver().query(APN_PREFER_URI,
						null, null, null, null);
				// Only the first row of the preferred-APN query is used. A null cursor or an empty
				// result leaves the client without a proxy.
				if (cursor != null && cursor.moveToFirst()) {
					String proxyHost = cursor.getString(cursor
							.getColumnIndex("proxy"));
					if (proxyHost != null && proxyHost.trim().length() > 0) {
						HttpHost proxy = new HttpHost(proxyHost,
								cursor.getInt(cursor.getColumnIndex("port")));
						defaultHttpClient.getParams().setParameter(
								ConnRoutePNames.DEFAULT_PROXY, proxy);
					}
				}
			} catch (Exception e) {
				// Any failure in the query, such as a missing column or a refused content
				// provider, is only printed, and the client is returned without a proxy.
				e.printStackTrace();
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
		}

		return client;
	}

	/**
	 * 以PUT方式发送文件
	 * 
	 * @param file
	 *            需发送文件
	 * @param url
	 *            目标地址
	 * @param _parameters
	 * @param headers
	 * @return 状态码及响应内容
	 */
	public List<String> putFile(File file, String url,
			ArrayList<NameValuePair> _parameters,
			HashMap<String, String> headers) throws ConnectTimeoutException,
			SocketTimeoutException, ClientProtocolException, IOException,
			RuntimeException {

		// Unlike the other request methods, failures here are not turned into ErrorCodeException:
		// timeouts, protocol errors and I/O errors reach the caller as the exception types
		// declared in the throws clause.
		HttpPut request = null;
		List<String> responseList = new ArrayList<String>();

		request = new HttpPut(url);
		if (headers != null) {
			for (String key : headers.keySet()) {
				request.setHeader(key, headers.get(key));
			}
		}

		FileEntity mpEntity = new FileEntity(file, "binary/octet-stream"); //$NON-NLS-1$
		BufferedReader streamReader = null;
		try {
			// setEntity replaces, not adds. When _parameters is non-null the form entity takes the
			// file's place, so the file is not sent at all.
			request.setEntity(mpEntity);
			if (_parameters != null) {
				request.setEntity(new UrlEncodedFormEntity(_parameters,
						HTTP.UTF_8));
			}
			// Every exception in this block is printed and thrown on to the caller.
			HttpResponse httpResponse = httpClient.execute(request);
			// 取得回应字串
			handleResponseHeaders(httpResponse);
			// The status code sits at index 0 whatever its value, so an error status such as 500
			// returns normally with its body at index 1.
			int statuscode = httpResponse.getStatusLine().getStatusCode();
			responseList.add(0, String.valueOf(statuscode));
			// A no-content answer, such as 204, has no entity: the list holds the status alone.
			if (httpResponse.getEntity() == null) return responseList;
			streamReader = new BufferedReader(new InputStreamReader(
					httpResponse.getEntity().getContent()));
			StringBuilder responseBuilder = new StringBuilder();
			String responseLine = null;
			// readLine drops line terminators, so a body of "a\nb" comes back as "ab"; callers get
			// the lines joined with no separator.
			while ((responseLine = streamReader.readLine()) != null) {
				responseBuilder.append(responseLine);
			}
			// An empty body adds nothing, so the list has two entries only when the response
			// carried text.
			if (responseBuilder != null && !responseBuilder.toString().equals("")) { //$NON-NLS-1$
				responseList.add(1, responseBuilder.toString());
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {
			// The client is released after every request, so each HttpRequester serves a single
			// request. A later call on the same instance fails inside the try: putFile then
			// throws a NullPointerException, and the other methods throw code 5.
			httpClient = null;
			// close can still throw IOException here.
			if (streamReader != null)
				streamReader.close();
		}

		return responseList;
	}

	/**
	 * 以POST方式发送文件
	 * 
	 * @param file
	 * @param url
	 * @param headers
	 * @return
	 * @throws ErrorCodeException
	 */
	public List<String> postFile(File file, String url,
			HashMap<String, String> headers) throws ErrorCodeException {

		// Uses the instance's postParams, not an argument; when they are set, the form entity
		// replaces the file entity, as in putFile.
		HttpPost request = null;
		List<String> responseList = new ArrayList<String>();
		try {
			request = new HttpPost(url);
			if (headers != null) {
				for (String key : headers.keySet()) {
					request.setHeader(key, headers.get(key));
				}
			}

			FileEntity mpEntity = new FileEntity(file,
					"binary/octet-stream"); //$NON-NLS-1$
			request.setEntity(mpEntity);
			// Parameters set earlier through addPostParam or setPostParams decide the body here,
			// so the file reaches the server only while postParams is null.
			if (this.postParams != null) {
				request.setEntity(new UrlEncodedFormEntity(this.postParams,
						HTTP.UTF_8));
			}
			HttpResponse httpResponse = httpClient.execute(request);
			// 取得回应字串
			handleResponseHeaders(httpResponse);

			int statuscode = httpResponse.getStatusLine().getStatusCode();
			responseList.add(0, String.valueOf(statuscode));
			if (httpResponse.getEntity() == null) return responseList;
			BufferedReader streamReader = new BufferedReader(
					new InputStreamReader(httpResponse.getEntity()
							.getContent()));
			StringBuilder responseBuilder = new StringBuilder();
			String responseLine = null;
			while ((responseLine = streamReader.readLine()) != null) {
				responseBuilder.append(responseLine);
			}
			if (responseBuilder != null && !responseBuilder.toString().equals("")) { //$NON-NLS-1$
				responseList.add(1, responseBuilder.toString());
			}
		} catch (UnsupportedEncodingException e) {
			// Caught before IOException, which it extends, so an encoding failure gets code 17
			// here rather than the general network code 4.
			throw buildException(17,
					"\u7f51\u7edc\u8bf7\u6c42\u7f16\u7801\u9519\u8bef"); //$NON-NLS-1$
		} catch (ClientProtocolException e) {
			// ClientProtocolException also extends IOException, so this clause must stay ahead of
			// the IOException one or protocol errors would be reported as code 4.
			throw buildException(2,
					"\u534f\u8bae\u5f02\u5e38\uff08\u91cd\u5b9a\u5411\uff09"); //$NON-NLS-1$
		} catch (IllegalStateException e) {
			// IllegalStateException extends RuntimeException, so it must stay above the
			// RuntimeException clause to keep its own code 3.
			throw buildException(3,
					"\u91cd\u590d\u8bf7\u6c42\u64cd\u4f5c\u5f02\u5e38"); //$NON-NLS-1$
		} catch (IOException e) {
			// Connection and read timeouts are IOExceptions, so a request that exceeds the 40
			// second limits is reported with code 4.
			throw buildException(4,
					"\u7f51\u7edc\u5f02\u5e38"); //$NON-NLS-1$
		} catch (RuntimeException e) {
			throw buildException(5, "\u7a0b\u5e8f\u5f02\u5e38"); //$NON-NLS-1$
		} finally {
			try {
				httpClient = null;
			} catch (Exception e2) {
				// Assigning null cannot throw, so this handler never runs in practice.
				throw buildException(4,
						"\u7f51\u7edc\u5f02\u5e38"); //$NON-NLS-1$
			}
		}

		return responseList;
	}

	/**
	 * 以PUT方式发送字符串
	 * 
	 * @param body
	 *            请求体内容
	 * @param url
	 * @param _parameters
	 * @param headers
	 * @return 状态码及响应内容
	 */
	public List<String> putString(String body, String url,
			ArrayList<NameValuePair> _parameters,
			HashMap<String, String> headers) throws ErrorCodeException {

		// Runs the same way as putFile, but converts failures to ErrorCodeException with codes 2
		// to 5 and closes the reader in finally.
		HttpPut request = null;
		List<String> responseList = new ArrayList<String>();

		request = new HttpPut(url);
		if (headers != null) {
			for (String key : headers.keySet()) {
				request.setHeader(key, headers.get(key));
			}
		}

		BufferedReader streamReader = null;
		try {
			// The body is sent encoded as UTF-8.
			HttpEntity entity = new StringEntity(body, HTTP.UTF_8);
			request.setEntity(entity);
			if (_parameters != null) {
				request.setEntity(new UrlEncodedFormEntity(_parameters,
						HTTP.UTF_8));
			}
			HttpResponse httpResponse = httpClient.execute(request);
			// 取得回应字串
			handleResponseHeaders(httpResponse);
			int statuscode = httpResponse.getStatusLine().getStatusCode();
			// The list is filled by index: add(0, ...) on the empty list, then add(1, ...) only
			// after the status is in place.
			responseList.add(0, String.valueOf(statuscode));
			if (httpResponse.getEntity() == null) return responseList;
			streamReader = new BufferedReader(new InputStreamReader(
					httpResponse.getEntity().getContent()));
			StringBuilder responseBuilder = new StringBuilder();
			String responseLine = null;
			while ((responseLine = streamReader.readLine()) != null) {
				responseBuilder.append(responseLine);
			}
			if (responseBuilder != null && !responseBuilder.toString().equals("")) { //$NON-NLS-1$
				responseList.add(1, responseBuilder.toString());
			}
		} catch (ClientProtocolException e) {
			// An UnsupportedEncodingException from StringEntity or UrlEncodedFormEntity is an
			// IOException, so in this method it is reported as code 4.
			throw buildException(2,
					"\u534f\u8bae\u5f02\u5e38\uff08\u91cd\u5b9a\u5411\uff09"); //$NON-NLS-1$
		} catch (IllegalStateException e) {
			throw buildException(3,
					"\u91cd\u590d\u8bf7\u6c42\u64cd\u4f5c\u5f02\u5e38"); //$NON-NLS-1$
		} catch (IOException e) {
			throw buildException(4,
					"\u7f51\u7edc\u5f02\u5e38"); //$NON-NLS-1$
		} catch (RuntimeException e) {
			throw buildException(5, "\u7a0b\u5e8f\u5f02\u5e38"); //$NON-NLS-1$
		} finally {
			try {
				httpClient = null;
				if (streamReader != null)
					streamReader.close();
			} catch (IOException e2) {
				// An IOException from close in finally replaces any exception already on its way
				// out, so the caller sees code 4 instead of the original code.
				throw buildException(4,
						"\u7f51\u7edc\u5f02\u5e38"); //$NON-NLS-1$
			}
		}
		return responseList;
	}

	/**
	 * Sends body as a UTF-8 string entity in a POST request, and returns the status and body list
	 * in the same way as the other request methods.
	 */
	public List<String> postString(String body, String url,
			HashMap<String, String> headers) throws ErrorCodeException {

		HttpPost request = null;
		List<String> responseList = new ArrayList<String>();

		request = new HttpPost(url);
		if (headers != null) {
			for (String key : headers.keySet()) {
				request.setHeader(key, headers.get(key));
			}
		}

		try {
			// A null body throws IllegalArgumentException from StringEntity, which is a
			// RuntimeException and is reported as code 5.
			HttpEntity entity = new StringEntity(body, HTTP.UTF_8);
			request.setEntity(entity);
			// A non-null postParams replaces the string body, so body is then not sent.
			if (this.postParams != null) {
				request.setEntity(new UrlEncodedFormEntity(this.postParams,
						HTTP.UTF_8));
			}
			// Only the status and body are returned; response headers other than X-Notify and Date
			// are not passed on to the caller.
			HttpResponse httpResponse = httpClient.execute(request);
			// 取得回应字串
			handleResponseHeaders(httpResponse);
			int statuscode = httpResponse.getStatusLine().getStatusCode();
			responseList.add(0, String.valueOf(statuscode));
			if (httpResponse.getEntity() == null) return responseList;
			BufferedReader streamReader = new BufferedReader(
					new InputStreamReader(httpResponse.getEntity()
							.getContent()));
			StringBuilder responseBuilder = new StringBuilder();
			String responseLine = null;
			while ((responseLine = streamReader.readLine()) != null) {
				responseBuilder.append(responseLine);
			}
			if (responseBuilder != null && !responseBuilder.toString().equals("")) { //$NON-NLS-1$
				responseList.add(1, responseBuilder.toString());
			}
		} catch (ClientProtocolException e) {
			throw buildException(2,
					"\u534f\u8bae\u5f02\u5e38\uff08\u91cd\u5b9a\u5411\uff09"); //$NON-NLS-1$
		} catch (IllegalStateException e) {
			throw buildException(3,
					"\u91cd\u590d\u8bf7\u6c42\u64cd\u4f5c\u5f02\u5e38"); //$NON-NLS-1$
		} catch (IOException e) {
			throw buildException(4,
					"\u7f51\u7edc\u5f02\u5e38"); //$NON-NLS-1$
		} catch (RuntimeException e) {
			throw buildException(5, "\u7a0b\u5e8f\u5f02\u5e38"); //$NON-NLS-1$
		} finally {
			httpClient = null;
		}

		return responseList;
	}

	/**
	 * Put方式发送表单数据
	 * 
	 * @param url
	 * @param _parameters
	 * @param headers
	 */
	public List<String> putForm(String url, ArrayList<NameValuePair> _parameters,
			HashMap<String, String> headers) throws ErrorCodeException {

		List<String> responseList = new ArrayList<String>();
		BufferedReader streamReader = null;
		try {
			// The request is built inside the try, so a malformed url, which throws
			// IllegalArgumentException, is reported as code 5 instead of escaping unconverted.
			HttpPut request = new HttpPut(url);
			if (headers != null) {
				for (String key : headers.keySet()) {
					request.setHeader(key, headers.get(key));
				}
			}
			// 以utf-8格式发送数据
			if (_parameters != null) {
				// With _parameters null, the PUT goes out with no body at all.
				request.setEntity(new UrlEncodedFormEntity(_parameters,
						HTTP.UTF_8));
			}

			HttpResponse httpResponse = httpClient.execute(request);
			handleResponseHeaders(httpResponse);
			// 取得回应字串
			int statuscode = httpResponse.getStatusLine().getStatusCode();
			responseList.add(0, String.valueOf(statuscode));
			if (httpResponse.getEntity() == null) return responseList;
			streamReader = new BufferedReader(new InputStreamReader(
					httpResponse.getEntity().getContent()));
			StringBuilder responseBuilder = new StringBuilder();
			String responseLine = null;
			while ((responseLine = streamReader.readLine()) != null) {
				responseBuilder.append(responseLine);
			}
			if (responseBuilder != null && !responseBuilder.toString().equals("")) { //$NON-NLS-1$
				responseList.add(1, responseBuilder.toString());
			}
		} catch (ClientProtocolException e) {
			throw buildException(2,
					"\u534f\u8bae\u5f02\u5e38\uff08\u91cd\u5b9a\u5411\uff09"); //$NON-NLS-1$
		} catch (IllegalStateException e) {
			throw buildException(3,
					"\u91cd\u590d\u8bf7\u6c42\u64cd\u4f5c\u5f02\u5e38"); //$NON-NLS-1$
		} catch (IOException e) {
			throw buildException(4,
					"\u7f51\u7edc\u5f02\u5e38"); //$NON-NLS-1$
		} catch (RuntimeException e) {
			throw buildException(5, "\u7a0b\u5e8f\u5f02\u5e38"); //$NON-NLS-1$
		} finally {
			try {
				httpClient = null;
				if (streamReader != null)
					streamReader.close();
			} catch (IOException e2) {
				throw buildException(4,
						"\u7f51\u7edc\u5f02\u5e38"); //$NON-NLS-1$
			}
		}
		return responseList;
	}

	public List<String> get(String url, HashMap<String, String> headers)
			throws ErrorCodeException {

		List<String> responseList = new ArrayList<String>();
		BufferedReader streamReader = null;
		try {
			// A fresh context is used for each call, so no cookies or authentication state carry
			// over from other requests.
			HttpContext httpContext = new BasicHttpContext();
			HttpGet request = new HttpGet(url);
			if (headers != null) {
				for (String key : headers.keySet()) {
					request.setHeader(key, headers.get(key));
				}
			}

			// Of all the request methods, only this one passes an explicit context to execute; the
			// others use the client's default.
			HttpResponse httpResponse = httpClient.execute(request, httpContext);
			handleResponseHeaders(httpResponse);
			// 取得回应字串
			int statuscode = httpResponse.getStatusLine().getStatusCode();
			responseList.add(0, String.valueOf(statuscode));
			if (httpResponse.getEntity() == null) return responseList;
			streamReader = new BufferedReader(new InputStreamReader(
					httpResponse.getEntity().getContent()));
			StringBuilder responseBuilder = new StringBuilder();
			String responseLine = null;
			while ((responseLine = streamReader.readLine()) != null) {
				responseBuilder.append(responseLine);
			}
			if (responseBuilder != null && !responseBuilder.toString().equals("")) { //$NON-NLS-1$
				responseList.add(1, responseBuilder.toString());
			}
		} catch (ClientProtocolException e) {
			throw buildException(2,
					"\u534f\u8bae\u5f02\u5e38\uff08\u91cd\u5b9a\u5411\uff09"); //$NON-NLS-1$
		} catch (IllegalStateException e) {
			throw buildException(3,
					"\u91cd\u590d\u8bf7\u6c42\u64cd\u4f5c\u5f02\u5e38"); //$NON-NLS-1$
		} catch (IOException e) {
			throw buildException(4,
					"\u7f51\u7edc\u5f02\u5e38"); //$NON-NLS-1$
		} catch (RuntimeException e) {
			throw buildException(5, "\u7a0b\u5e8f\u5f02\u5e38"); //$NON-NLS-1$
		} finally {
			try {
				httpClient = null;
				if (streamReader != null)
					streamReader.close();
			} catch (IOException e2) {
				throw buildException(4,
						"\u7f51\u7edc\u5f02\u5e38"); //$NON-NLS-1$
			}
		}
		return responseList;
	}

	/**
	 * 设置Post参数
	 * 
	 * @param parameters
	 */
	public void setPostParams(ArrayList<NameValuePair> parameters) {
		// The field now refers to the caller's list itself, so later changes to that list change
		// what the next POST sends. Passing null means no form body.
		if (this.postParams == null)
			this.postParams = new ArrayList<NameValuePair>();
		this.postParams = parameters;
	}

	/**
	 * Post方式发送表单数据
	 * 
	 * @param url
	 * @param headers
	 */
	public List<String> postForm(String url, HashMap<String, String> headers)
			throws ErrorCodeException {

		HttpPost request = null;
		List<String> responseList = new ArrayList<String>();
		request = new HttpPost(url);
		if (headers != null) {
			for (String key : headers.keySet()) {
				request.setHeader(key, headers.get(key));
			}
		}
		BufferedReader streamReader = null;
		try {
			// 以utf-8格式发送数据
			if (this.postParams != null) {
				// Without parameters, the POST is sent with no entity, so the server receives an
				// empty body.
				request.setEntity(new UrlEncodedFormEntity(this.postParams,
						HTTP.UTF_8));
			}

			HttpResponse httpResponse = httpClient.execute(request);
			handleResponseHeaders(httpResponse);
			// 取得回应字串
			int statuscode = httpResponse.getStatusLine().getStatusCode();
			responseList.add(0, String.valueOf(statuscode));
			if (httpResponse.getEntity() == null) return responseList;
			streamReader = new BufferedReader(new InputStreamReader(
					httpResponse.getEntity().getContent()));
			StringBuilder responseBuilder = new StringBuilder();
			String responseLine = null;
			while ((responseLine = streamReader.readLine()) != null) {
				responseBuilder.append(responseLine);
			}
			if (responseBuilder != null && !responseBuilder.toString().equals("")) { //$NON-NLS-1$
				responseList.add(1, responseBuilder.toString());
			}
		} catch (ClientProtocolException e) {
			throw buildException(2,
					"\u534f\u8bae\u5f02\u5e38\uff08\u91cd\u5b9a\u5411\uff09"); //$NON-NLS-1$
		} catch (IllegalStateException e) {
			throw buildException(3,
					"\u91cd\u590d\u8bf7\u6c42\u64cd\u4f5c\u5f02\u5e38"); //$NON-NLS-1$
		} catch (IOException e) {
			throw buildException(4,
					"\u7f51\u7edc\u5f02\u5e38"); //$NON-NLS-1$
		} catch (RuntimeException e) {
			throw buildException(5, "\u7a0b\u5e8f\u5f02\u5e38"); //$NON-NLS-1$
		} finally {
			try {
				httpClient = null;
				if (streamReader != null)
					streamReader.close();
			} catch (IOException e2) {
				throw buildException(4,
						"\u7f51\u7edc\u5f02\u5e38"); //$NON-NLS-1$
			}
		}
		return responseList;
	}

	public List<String> delete(String url, HashMap<String, String> headers)
			throws ErrorCodeException {
		List<String> responseList = new ArrayList<String>();
		HttpDelete request = new HttpDelete(url);
		if (headers != null) {
			for (String key : headers.keySet()) {
				request.setHeader(key, headers.get(key));
			}
		}
		BufferedReader streamReader = null;
		try {
			// A DELETE carries no entity here; headers are the only data sent besides the url.
			HttpResponse httpResponse = httpClient.execute(request);
			handleResponseHeaders(httpResponse);
			// 取得回应字串
			int statuscode = httpResponse.getStatusLine().getStatusCode();
			responseList.add(0, String.valueOf(statuscode));
			if (httpResponse.getEntity() == null) return responseList;
			streamReader = new BufferedReader(new InputStreamReader(
					httpResponse.getEntity().getContent()));
			StringBuilder responseBuilder = new StringBuilder();
			String responseLine = null;
			while ((responseLine = streamReader.readLine()) != null) {
				responseBuilder.append(responseLine);
			}
			if (responseBuilder != null && !responseBuilder.toString().equals("")) { //$NON-NLS-1$
				responseList.add(1, responseBuilder.toString());
			}
		} catch (ClientProtocolException e) {
			throw buildException(2,
					"\u534f\u8bae\u5f02\u5e38\uff08\u91cd\u5b9a\u5411\uff09"); //$NON-NLS-1$
		} catch (IllegalStateException e) {
			throw buildException(3,
					"\u91cd\u590d\u8bf7\u6c42\u64cd\u4f5c\u5f02\u5e38"); //$NON-NLS-1$
		} catch (IOException e) {
			throw buildException(4,
					"\u7f51\u7edc\u5f02\u5e38"); //$NON-NLS-1$
		} catch (RuntimeException e) {
			throw buildException(5, "\u7a0b\u5e8f\u5f02\u5e38"); //$NON-NLS-1$
		} finally {
			try {
				httpClient = null;
				if (streamReader != null)
					streamReader.close();
			} catch (IOException e2) {
				throw buildException(4,
						"\u7f51\u7edc\u5f02\u5e38"); //$NON-NLS-1$
			}
		}
		return responseList;
	}

	/**
	 * 添加Post参数
	 * 
	 * @param key
	 * @param value
	 */
	public void addPostParam(String key, String value) {
		// Entries are only appended, so adding the same key twice sends both pairs, for example
		// a=1&a=2, and nothing here removes or resets them.
		if (this.postParams == null)
			this.postParams = new ArrayList<NameValuePair>();
		this.postParams.add(new BasicNameValuePair(key, value));
	}

}
