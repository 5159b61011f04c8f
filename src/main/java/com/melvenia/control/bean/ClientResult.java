/*
 * Keeps its own code and text fields instead of extending CodeTextResult, and adds the clientKey
 * string.
 */
package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * 客户端密钥查询结果：code为"0"时带clientKey
 */
@XStreamAlias("ClientResult")
public class ClientResult {
	@XStreamAlias("code")
	public String code;
	@XStreamAlias("text")
	public String text;
	@XStreamAlias("clientKey")
	public String clientKey;
}
