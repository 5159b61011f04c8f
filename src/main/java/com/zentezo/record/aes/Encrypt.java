/*
 * Builds device-bound MACs and keys from MD5 digests and wraps AES encryption in both directions.
 * Text keys of any length work, because md5() always yields 16 bytes.
 */
package com.zentezo.record.aes;

import android.util.Base64;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The MACs, keys and AES encryption of the heartbeat protocol. Any text key becomes an AES-128
 * key by its MD5 digest; cipher text travels as Base64. Failures give null or "", never a checked
 * exception.
 */
public class Encrypt {
	private static final String CIPHER = "AES/ECB/PKCS5Padding";

	/** Base64 text to bytes, null for null or bad input. */
	public static byte[] base64decode(String value) {
		if (value == null) {
			return null;
		}
		try {
			// Decodes with NO_WRAP; Android's Base64 throws IllegalArgumentException on bad input,
			// and that becomes null.
			return Base64.decode(value, Base64.NO_WRAP);
		} catch (IllegalArgumentException e) {
			return null;
		}
	}

	/** The MAC of a request: MD5 of programId, IMSI and IMEI, 32 hex digits. */
	public static String getMd5(String programId, String imsi, String imei) {
		// The parts are joined with no separator, and a null part joins as the text "null".
		return hex(md5(programId + imsi + imei));
	}

	/** The 16-character key of a device and app key: the middle of their MD5 hex digits. */
	public static String getMd516(String imsi, String imei, String appKey) {
		// Characters 8 to 23 of the 32 hex digits, that is, the middle 8 bytes of the digest.
		return hex(md5(imsi + imei + appKey)).substring(8, 24);
	}

	/** AES of data under key, as Base64 text; "" if it fails. */
	public static String getEncrypt(String data, String key) {
		try {
			Cipher cipher = Cipher.getInstance(CIPHER);
			// md5(key) gives exactly 16 bytes, which makes an AES-128 key.
			cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(md5(key), "AES"));
			// NO_WRAP keeps the Base64 on one line; a null data throws inside the try and also
			// gives "".
			return Base64.encodeToString(cipher.doFinal(data.getBytes("UTF-8")), Base64.NO_WRAP);
		} catch (Exception e) {
			return "";
		}
	}

	/** The text that getEncrypt made with the same key; "" for bad input or another key. */
	public static String getDecrypt(String data, String key) {
		try {
			Cipher cipher = Cipher.getInstance(CIPHER);
			cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(md5(key), "AES"));
			// A null from base64decode makes doFinal fail, which is caught and gives ""; a wrong
			// key fails in the same way when the padding check fails.
			return new String(cipher.doFinal(base64decode(data)), "UTF-8");
		} catch (Exception e) {
			return "";
		}
	}

	private static byte[] md5(String text) {
		try {
			return MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
		} catch (Exception e) {
			// MD5 and UTF-8 are required on every Java platform, so this is not expected to
			// happen.
			throw new IllegalStateException(e);
		}
	}

	private static String hex(byte[] bytes) {
		StringBuilder sb = new StringBuilder();
		for (byte b : bytes) {
			// b & 0xff gives 0 to 255, so each byte prints as two lowercase digits.
			sb.append(String.format("%02x", b & 0xff));
		}
		return sb.toString();
	}
}
