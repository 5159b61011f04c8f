/*
 * URL-safe Base64 helpers built on the sauronsoftware library. The encoders swap '+' and '/' for
 * '-' and '_', and the decoder swaps them back before decoding as UTF-8. Null or empty input
 * returns "".
 */
package com.melvenia.control.util.encry;

import it.sauronsoftware.base64.Base64;

/**
 * 功能: Base64加解密 *
 */
public class Base64Code {
	// BASE64解码

	public static String decodedBase64(String str) {
		if ((str != null) && !(str.equals(""))) {
			str = str.replaceAll("-", "\\+").replaceAll("_", "/");
			return Base64.decode(str, "UTF-8");
		} else
			return "";
	}

	// BASE64编码
	public static String encodedBase64(String url) {
		if ((url != null) && !(url.equals(""))) {
			return Base64.encode(url, "UTF-8").replaceAll("\\+", "-")
					.replaceAll("/", "_");
		} else
			return "";
	}

	// BASE64编码
	public static String encodedBase64(byte[] url) {
		if (url != null) {
			// This overload also strips the '=' padding, which encodedByteBase64 keeps: bytes
			// {0xFB, 0xFF} give "-_8" here and "-_8=" there.
			return new String(Base64.encode(url)).replaceAll("\\+", "-")
					.replaceAll("/", "_").replaceAll("=", "");
		} else
			return "";
	}

	public static String encodedByteBase64(byte[] url) {
		if (url != null) {
			return new String(Base64.encode(url)).replaceAll("\\+", "-")
					.replaceAll("/", "_");
		} else
			return "";
	}

}
