/*
 * Maps a TextDiy XML element to a nested Content and several string fields, filled by XStream
 * through their aliases. It also has two unannotated boolean fields that the getters and setters
 * here do not cover.
 */
package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("TextDiy")
public class TextDiy {

	@XStreamAlias("content")
	public Content content;
	
	@XStreamAlias("diyDate")
	public String diyDate;
	
	/**
	 * diyPrice and diyStatus stay strings, so callers must parse or compare the text themselves.
	 */
	@XStreamAlias("diyPrice")
	public String diyPrice;
	
	@XStreamAlias("diyStatus")
	public String diyStatus;
	
	@XStreamAlias("diyTextId")
	public String diyTextId;
	
	@XStreamAlias("isOpen")
	public String isOpen;
	
	/**
	 * isExpand and isChecked default to false and are read and written directly, since no
	 * accessors exist for them.
	 */
	public boolean isExpand;
	
	public boolean isChecked;

	public Content getContent() {
		return content;
	}

	public String getDiyDate() {
		return diyDate;
	}

	public String getDiyPrice() {
		return diyPrice;
	}

	public String getDiyStatus() {
		return diyStatus;
	}

	public String getDiyTextId() {
		return diyTextId;
	}

	public String getIsOpen() {
		return isOpen;
	}

	public void setContent(Content content) {
		this.content = content;
	}

	public void setDiyDate(String diyDate) {
		this.diyDate = diyDate;
	}

	public void setDiyPrice(String diyPrice) {
		this.diyPrice = diyPrice;
	}

	public void setDiyStatus(String diyStatus) {
		this.diyStatus = diyStatus;
	}

	public void setDiyTextId(String diyTextId) {
		this.diyTextId = diyTextId;
	}

	public void setIsOpen(String isOpen) {
		this.isOpen = isOpen;
	}
	

	
}
