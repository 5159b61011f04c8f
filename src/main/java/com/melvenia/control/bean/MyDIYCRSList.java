/*
 * Maps a MyDIYCRSList XML element whose MyDIYCRS children fill one list, with offset and range
 * carried as attributes of the root element.
 */
package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.ArrayList;

@XStreamAlias("MyDIYCRSList")
public class MyDIYCRSList {
	public ArrayList<MyDIYCRS> getMyDIYCRSList() {
		return myDIYCRSList;
	}
	public void setMyDIYCRSList(ArrayList<MyDIYCRS> myDIYCRSList) {
		this.myDIYCRSList = myDIYCRSList;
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
	/**
	 * The collection is implicit: items sit directly under the root with no wrapper element.
	 * Nothing initialises the field, so check it for null before iterating.
	 */
	@XStreamImplicit(itemFieldName = "MyDIYCRS")
	public ArrayList<MyDIYCRS> myDIYCRSList;
	@XStreamAsAttribute
	public String offset;
	@XStreamAsAttribute
	public String range;
}
