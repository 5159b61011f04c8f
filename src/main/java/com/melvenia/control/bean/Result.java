/*
 * Unlike CodeTextResult, this result uses the resultCode and resultText element names;
 * MarketDao.post2 reads both to build its outcome.
 */
package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * 通用结果：resultCode为"0"表示成功，resultText为服务器的说明
 */
@XStreamAlias("Result")
public class Result {
	@XStreamAlias("resultCode")
	public String resultCode;
	@XStreamAlias("resultText")
	public String resultText;

	public String getResultCode() {
		return resultCode;
	}
	public String getResultText() {
		return resultText;
	}
}
