/*
 * A plain holder whose only state is the message text, which is null until it is set.
 */
package com.melvenia.control.bean;

/**
 * 请求失败时给用户看的说明；只是结果的载体，从不抛出
 */
public class ErrorXMLException {
	private String text;

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}
}
