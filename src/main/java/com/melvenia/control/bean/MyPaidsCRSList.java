/*
 * Maps a MyPaidsCRSList XML element (the root name is plural) whose MyPaidCRS children form one
 * list, with offset and range as attributes of the root.
 */
package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.ArrayList;

@XStreamAlias("MyPaidsCRSList")
public class MyPaidsCRSList {
	public ArrayList<MyPaidCRS> getMyPaidCRSList() {
		return myPaidCRSList;
	}
	public void setMyPaidCRSList(ArrayList<MyPaidCRS> myPaidCRSList) {
		this.myPaidCRSList = myPaidCRSList;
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
	 * Items appear directly under the root element, and the list stays null until it is set or
	 * filled.
	 */
	@XStreamImplicit(itemFieldName = "MyPaidCRS")
	public ArrayList<MyPaidCRS> myPaidCRSList;

	@XStreamAsAttribute
	public String offset;
	@XStreamAsAttribute
	public String range;
	
}
