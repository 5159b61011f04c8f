// Stand-in for the sauronsoftware Base64 library (not served by Maven Central): hands on to java.util.Base64.
package it.sauronsoftware.base64;

import java.nio.charset.Charset;

public class Base64 {

	public static String encode(String text, String charset) {
		return new String(java.util.Base64.getEncoder().encode(text.getBytes(Charset.forName(charset))), Charset.forName(charset));
	}

	public static String decode(String text, String charset) {
		return new String(java.util.Base64.getMimeDecoder().decode(text), Charset.forName(charset));
	}

	public static byte[] encode(byte[] bytes) {
		return java.util.Base64.getEncoder().encode(bytes);
	}
}
