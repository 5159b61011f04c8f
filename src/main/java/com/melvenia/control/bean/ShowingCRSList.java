/*
 * Maps a ShowingCRSList reply into its ShowingCRS items plus the offset and range of the slice.
 * Both are kept as strings and never converted.
 */
package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.ArrayList;

/**
 * 正在显示的彩显列表
 */
@XStreamAlias("ShowingCRSList")
public class ShowingCRSList {
	/**
	 * Items appear as repeated ShowingCRS elements directly under the root, with no wrapping list
	 * element.
	 */
	@XStreamImplicit(itemFieldName = "ShowingCRS")
	public ArrayList<ShowingCRS> showingCRSList;
	/**
	 * offset and range are read from attributes of the root element, not from child elements.
	 */
	@XStreamAsAttribute
	public String offset;
	/**
	 * Like offset, range stays null when the attribute is absent.
	 */
	@XStreamAsAttribute
	public String range;
}
