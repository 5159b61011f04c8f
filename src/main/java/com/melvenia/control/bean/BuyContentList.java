/*
 * XStream fills this wrapper from a BuyContentList element, turning each buyContent child into one
 * BuyContent in document order.
 */
package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.ArrayList;

@XStreamAlias("BuyContentList")
public class BuyContentList {
	/**
	 * Items appear as repeated buyContent elements directly under this element, with no wrapping list
	 * element. The list stays null when none appears.
	 */
	@XStreamImplicit(itemFieldName = "buyContent")
	public ArrayList<BuyContent> buyContentList;
}
