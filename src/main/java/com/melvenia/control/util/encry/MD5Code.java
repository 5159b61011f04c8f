/*
 * Hashes text with MD5 over its UTF-8 bytes and returns the digest as lowercase hex.
 */
package com.melvenia.control.util.encry;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Code {

	/** 32位小写十六进制的MD5 */
	public static String md5Encode(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(Charset.forName("UTF-8")));
			StringBuilder hex = new StringBuilder();
			for (byte b : digest) {
				// b & 0xff gives 0 to 255, so each byte prints as exactly two digits and 16 bytes
				// give 32 characters.
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			// MD5 is required on every Java platform, so this is not expected to happen.
			throw new IllegalStateException(e);
		}
	}
}
