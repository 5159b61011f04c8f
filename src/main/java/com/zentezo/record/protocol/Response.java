/*
 * Base reply type that NetworkProvider parses into. Its parse and offline string are defaults that
 * subclasses override, and a plain Response never reports success.
 */
package com.zentezo.record.protocol;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

public class Response {
	private String returnCode = null;

	private String orderId = null;

	public String getOrderId() {
		return orderId;
	}

	/**
	 * 虚拟返回String
	 */
	public String getResponseStringNoNetwork() {
		return "子类未实现";
	}

	public String getReturnCode() {
		return returnCode;
	}

	public boolean parse(String data) throws XmlPullParserException,
			IOException {
		// Always false, so doRequest sets 119 and returns null.
		return false;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public void setReturnCode(String returnCode) {
		this.returnCode = returnCode;
	}
}
