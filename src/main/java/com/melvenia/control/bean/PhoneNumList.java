/*
 * The public list can be set but has no getter; each number in it is written as its own msisdn
 * element.
 */
package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.ArrayList;

/**
 * 设置的好友号码：buddies下重复的msisdn元素
 */
@XStreamAlias("PhoneNumList")
public class PhoneNumList {
	@XStreamImplicit(itemFieldName = "msisdn")
	public ArrayList<String> buddies;

	public void setBuddies(ArrayList<String> buddies) {
		this.buddies = buddies;
	}
}
