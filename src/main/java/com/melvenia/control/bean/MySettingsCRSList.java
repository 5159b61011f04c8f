/*
 * Maps a MySettingsCRSList XML element whose MySettingsCRS children are gathered into one list,
 * with offset and range as attributes of the root. The getter returns the stored list itself, and
 * no accessor makes copies or checks values.
 */
package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.ArrayList;

@XStreamAlias("MySettingsCRSList")
public class MySettingsCRSList {
	public ArrayList<MySettingsCRS> getMySettingsCRSList() {
		return mySettingsCRSList;
	}
	public void setMySettingsCRSList(ArrayList<MySettingsCRS> mySettingsCRSList) {
		this.mySettingsCRSList = mySettingsCRSList;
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
	 * Items repeat directly under the root, and with no initialiser the list is null until it is
	 * filled.
	 */
	@XStreamImplicit(itemFieldName = "MySettingsCRS")
	public ArrayList<MySettingsCRS> mySettingsCRSList;
	@XStreamAsAttribute
	public String offset;
	@XStreamAsAttribute
	public String range;
}
