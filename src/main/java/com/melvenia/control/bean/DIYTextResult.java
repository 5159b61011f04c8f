/*
 * Maps a DiyResult XML element carrying a resultCode, a resultText and a nested textDiy element.
 * The accessors store and return these values unchanged and never check the code.
 */
package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("DiyResult")
public class DIYTextResult {
	@XStreamAlias("resultCode")
	public String resultCode;
	
	public String getResultCode() {
		return resultCode;
	}
	public void setResultCode(String resultCode) {
		this.resultCode = resultCode;
	}
	@XStreamAlias("resultText")
	public String resultText;
	public String getResultText() {
		return resultText;
	}
	public void setResultText(String resultText) {
		this.resultText = resultText;
	}
	public TextDiy getTextDiy() {
		return textDiy;
	}
	public void setTextDiy(TextDiy textDiy) {
		this.textDiy = textDiy;
	}
	@XStreamAlias("textDiy")
	public TextDiy textDiy;
}
