/*
 * Maps a MyFavoriteCRSList XML element, collecting its repeated MyFavoriteCRS children into one
 * list and reading offset and range from attributes of the root element. The accessors pass
 * everything through unchanged.
 */
package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.ArrayList;

@XStreamAlias("MyFavoriteCRSList")
public class MyFavoriteCRSList {
	public ArrayList<MyFavoriteCRS> getMyFavoriteCRSList() {
		return myFavoriteCRSList;
	}
	public void setMyFavoriteCRSList(ArrayList<MyFavoriteCRS> myFavoriteCRSList) {
		this.myFavoriteCRSList = myFavoriteCRSList;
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
	 * No wrapper element surrounds the items. Nothing here creates the list, so it can be null.
	 */
	@XStreamImplicit(itemFieldName = "MyFavoriteCRS")
	public ArrayList<MyFavoriteCRS> myFavoriteCRSList;
	@XStreamAsAttribute
	public String offset;
	@XStreamAsAttribute
	public String range;
}
