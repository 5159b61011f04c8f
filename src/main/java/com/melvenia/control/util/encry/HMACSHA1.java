/*
 * Computes HMAC-SHA1 in two ways. getHmacSHA1 builds it by hand from this package's SHA1 class,
 * encoding key and message in the platform default charset. getSignature uses the platform Mac
 * with a charset the caller chooses. Both return the raw 20-byte result.
 */
package com.melvenia.control.util.encry;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class HMACSHA1 {

	private static byte[] concatBytes(byte[] b1, byte[] b2) {
		byte[] b = new byte[b1.length + b2.length];
		for (int i = 0; i < b1.length; i++) {
			b[i] = b1[i];
		}
		for (int i = 0; i < b2.length; i++) {
			b[b1.length + i] = b2[i];
		}
		return b;
	}

	/**
	 * HMAC-SHA1加密算法
	 */
	public static byte[] getHmacSHA1(String message, String key) {
		byte[] IPAD, OPAD, keyb;
		IPAD = new byte[64];
		OPAD = new byte[64];
		keyb = new byte[64];
		int i, j, keyLen;
		keyLen = key.getBytes().length;

		// One SHA1 instance serves all three digests; it resets its state at the start of each
		// call, so sequential reuse gives independent results.
		SHA1 shaMD = new SHA1();

		// Keys longer than the 64-byte block are first hashed to 20 bytes, and keyLen then marks
		// where zero padding starts, so a 100-byte key becomes its digest plus 44 zero bytes.
		if (keyLen > 64) {
			byte[] keytemp = shaMD.getDigestOfBytes(key.getBytes());
			keyLen = keytemp.length;
			for (i = 0; i < keyLen; i++)
				keyb[i] = keytemp[i];
		} else {
			byte[] keytemp2 = key.getBytes();
			for (i = 0; i < keytemp2.length; i++)
				keyb[i] = keytemp2[i];
		}
		for (i = keyLen; i < 64; i++)
			keyb[i] = 0x00;
		for (j = 0; j < 64; j++) {
			IPAD[j] = (byte) (keyb[j] ^ 0x36);
			OPAD[j] = (byte) (keyb[j] ^ 0x5c);
		}
		byte[] tempData;
		// The inner hash covers IPAD followed by the message. The outer hash covers OPAD followed
		// by that 20-byte inner digest, and this outer result is the HMAC.
		tempData = concatBytes(IPAD, message.getBytes());
		tempData = shaMD.getDigestOfBytes(tempData);
		tempData = concatBytes(OPAD, tempData);
		return shaMD.getDigestOfBytes(tempData);
	}
	public static byte[] getSignature(String data, String key,String charset)  
    {  
        byte[] rawHmac = null;  
        try {  
            // An unknown algorithm, an invalid key or an unsupported charset is printed and null
            // is returned, so callers must check for null.
            Mac mac = Mac.getInstance("HmacSHA1");  
              
            SecretKeySpec secretKey = new SecretKeySpec(key.getBytes(charset), "HmacSHA1");  
              
            mac.init(secretKey);  
              
            rawHmac = mac.doFinal(data.getBytes(charset));  
              
            mac.doFinal();  
              
        } catch (InvalidKeyException e) {  
            e.printStackTrace();  
        } catch (NoSuchAlgorithmException e) {  
            e.printStackTrace();  
        } catch (UnsupportedEncodingException e) {  
            e.printStackTrace();  
        }  
        return rawHmac;  
    }  
}
