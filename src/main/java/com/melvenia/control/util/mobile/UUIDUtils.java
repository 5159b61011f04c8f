/*
 * Makes random hex ids from a UUID with its dashes removed; a length above 32 or below 0 throws.
 */
package com.melvenia.control.util.mobile;

import java.util.UUID;

/**
 * 读不到设备号时用的唯一识别号
 */
public class UUIDUtils {

	/** length位的随机十六进制串(最多32位) */
	public static String getUniqueId(int length) {
		return UUID.randomUUID().toString().replace("-", "").substring(0, length);
	}
}
