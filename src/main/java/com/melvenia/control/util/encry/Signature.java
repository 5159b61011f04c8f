/*
 * Builds request signatures and encodings: an HMAC-SHA1 over the method, token and id joined by
 * newlines, a SHA1 hex of a device id, and AES encryption of SSO text. The HMAC and AES results
 * are turned into text by Base64Code.
 */
package com.melvenia.control.util.encry;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 请求签名：Authorization的签名、设备号/IMSI的签名，SSO登录信息的加密
 */
public class Signature {

	private static String text(String s) {
		// Turns null parts into empty strings, so the signed message always has three
		// newline-separated fields.
		return s == null ? "" : s;
	}

	/**
	 * 以secret为密钥，对请求方法、token和id做HMAC-SHA1，结果为URL安全的Base64。
	 * httpMethod须与实际发送的方法一致
	 */
	public static String getSignature(String secret, String token, String id, String httpMethod) {
		// Example: method GET, token t and id 7 give the message "GET\nt\n7".
		String message = text(httpMethod) + "\n" + text(token) + "\n" + text(id);
		return Base64Code.encodedByteBase64(HMACSHA1.getHmacSHA1(message, text(secret)));
	}

	/** 设备号或IMSI的SHA1(40位小写十六进制)，原值不外传 */
	public static String getIMEISignature(String id) {
		// id must not be null, because getBytes is called on it directly.
		return new SHA1().getDigestOfString(id.getBytes(Charset.forName("UTF-8")));
	}

	/** AES加密(密钥为key的前16字节)，URL安全的Base64 */
	public static String cipherSSO(String key, String text) throws Exception {
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		byte[] keyBytes = new byte[16];
		byte[] given = key.getBytes(Charset.forName("UTF-8"));
		// Keys shorter than 16 bytes are padded with zero bytes, and longer ones are cut to their
		// first 16 bytes.
		System.arraycopy(given, 0, keyBytes, 0, Math.min(given.length, 16));
		cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(keyBytes, "AES"));
		return Base64Code.encodedByteBase64(cipher.doFinal(text.getBytes(Charset.forName("UTF-8"))));
	}
}
