/*
 * Holds the most recent status code in a static int that setStatusCode overwrites.
 */
package com.zentezo.record;

/**
 * The last status code a request recorded: 110 no network, 115 request failed, 119 reply not
 * understood, 122 no client or server address wrong.
 */
public class PayCode {
	private static int statusCode;

	public static void setStatusCode(int code) {
		statusCode = code;
	}
}
