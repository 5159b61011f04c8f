/*
 * Subclasses add only a root element alias, so every such result reads its code and text the same
 * way.
 */
package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * 各类操作结果的共同部分：code为"0"表示成功，text为服务器的说明
 */
public class CodeTextResult {
	@XStreamAlias("code")
	public String code;
	@XStreamAlias("text")
	public String text;

	public String getCode() {
		return code;
	}
	public String getText() {
		return text;
	}
}
