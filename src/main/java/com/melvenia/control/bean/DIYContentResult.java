/*
 * Maps a DiyResult XML element holding a diyList child plus offset and range strings, which the
 * accessors pass through unchanged. DIYTextResult and DiyResult use the same root name, so the
 * XStream setup decides which class a document is read into.
 */
package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/** 
* 个性化彩铃DIY上传内容
*/
@XStreamAlias("DiyResult")
public class DIYContentResult {
	public DiyList getDiyList() {
		return diyList;
	}
	public void setDiyList(DiyList diyList) {
		this.diyList = diyList;
	}
	public String getOffset() {
		return offset;
	}
	public void setOffset(String offset) {
		this.offset = offset;
	}
	public String getRange() {
		return range;
	}
	public void setRange(String range) {
		this.range = range;
	}
	@XStreamAlias("diyList")
	public DiyList diyList;
	@XStreamAlias("offset")
	public String offset;
	@XStreamAlias("range")
	public String range;
}
