/*
 * Maps a StatusResult XML element to three strings, a result code, a result text and a status,
 * which XStream fills through their aliases and getters and setters expose.
 */
package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("StatusResult")
public class StatusResult {
	/**
	 * No code here checks resultCode, so callers decide what counts as success.
	 */
	@XStreamAlias("resultCode")
	public String resultCode;
	@XStreamAlias("resultText")
	public String resultText;
	@XStreamAlias("status")
	public String status;
	public String getResultCode() {
		return resultCode;
	}
	public String getResultText() {
		return resultText;
	}
	public String getStatus() {
		return status;
	}
	public void setResultCode(String resultCode) {
		this.resultCode = resultCode;
	}
	public void setResultText(String resultText) {
		this.resultText = resultText;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	
}
