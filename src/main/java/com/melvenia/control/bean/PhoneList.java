/*
 * The setter keeps the very list it is given, so later changes by the caller show up in any XML
 * written from this object.
 */
package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.ArrayList;

/**
 * 彩显的接收号码：Buddies下重复的Msisdn元素，解析与发送都用
 */
@XStreamAlias("PhoneList")
public class PhoneList {
	@XStreamImplicit(itemFieldName = "Msisdn")
	public ArrayList<String> msisdnlist;

	public ArrayList<String> getMsisdnlist() {
		return msisdnlist;
	}

	public void setMsisdnlist(ArrayList<String> msisdnlist) {
		this.msisdnlist = msisdnlist;
	}
}
