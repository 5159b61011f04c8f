/*
 * Wraps one page of box results for XStream, with offset and range as child elements and the list
 * under boxList.
 */
package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("BoxResult")
public class BoxResult {
	@XStreamAlias("offset")
	public String offset;
	@XStreamAlias("range")
	public String range;
	@XStreamAlias("boxList")
	public BoxList mBoxList=new BoxList();
	
	public String getOffset() {
		return offset;
	}
	public String getRange() {
		return range;
	}
	public BoxList getmBoxList() {
		return mBoxList;
	}
	public void setOffset(String offset) {
		this.offset = offset;
	}
	public void setRange(String range) {
		this.range = range;
	}
	public void setmBoxList(BoxList mBoxList) {
		this.mBoxList = mBoxList;
	}
}
