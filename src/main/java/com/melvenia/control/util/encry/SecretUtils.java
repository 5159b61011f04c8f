/*
 * Encrypts and decrypts stored text with Triple DES under a fixed built-in key, turning the cipher
 * bytes into hex text through BCDCode and back again. encryptMode throws IllegalStateException on
 * failure, while decryptMode swallows errors and returns null, so to a caller null means either a
 * null input or text that could not be decrypted.
 */
package com.melvenia.control.util.encry;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 本地库中号码、用户号、问候语的加密存储(3DES，BCD十六进制文本)。同一明文总得同一密文，
 * 所以查询时把条件值加密后与列比较。null进出都是null
 */
public class SecretUtils {

	private static final String ALGORITHM = "DESede";
	private static final byte[] KEY = "caixiang#local@store#key".getBytes(Charset.forName("UTF-8"));
	private static final Charset UTF8 = Charset.forName("UTF-8");

	private static byte[] run(int mode, byte[] src) throws Exception {
		// A new Cipher is made on each call, so calls on different threads share no cipher state.
		Cipher cipher = Cipher.getInstance(ALGORITHM + "/ECB/PKCS5Padding");
		cipher.init(mode, new SecretKeySpec(KEY, ALGORITHM));
		return cipher.doFinal(src);
	}

	public static String encryptMode(String text) {
		if (text == null) {
			return null;
		}
		try {
			return new BCDCode().bcd2Str(run(Cipher.ENCRYPT_MODE, text.getBytes(UTF8)));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** 不是本类密文的值解不开，返回null */
	public static String decryptMode(String text) {
		if (text == null) {
			return null;
		}
		try {
			byte[] ascii = text.getBytes(UTF8);
			// ASCII_To_BCD turns the hex text's ASCII bytes back into cipher bytes before
			// decrypting.
			return new String(run(Cipher.DECRYPT_MODE, new BCDCode().ASCII_To_BCD(ascii, ascii.length)), UTF8);
		} catch (Exception e) {
			return null;
		}
	}
}
