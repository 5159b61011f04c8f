/*
 * Wraps one page of content records for XStream, with offset, range and the buyContentList child.
 */
package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("BuyContentResult")
public class BuyContentResult {
	@XStreamAlias("offset")
	public String offset;
	@XStreamAlias("range")
	public String range;
	/**
	 * No initializer, so getmBuyContentList() returns null on a new instance until the list is set
	 * or filled by unmarshalling.
	 */
	@XStreamAlias("buyContentList")
	public BuyContentList mBuyContentList;
	
	public String getOffset() {
		return offset;
	}
	public String getRange() {
		return range;
	}
	public BuyContentList getmBuyContentList() {
		return mBuyContentList;
	}
	public void setOffset(String offset) {
		this.offset = offset;
	}
	public void setRange(String range) {
		this.range = range;
	}
	public void setmBuyContentList(BuyContentList mBuyContentList) {
		this.mBuyContentList = mBuyContentList;
	}
}
