/*
 * XStream fills this wrapper from a BoxList element, turning each box child into one Box held in
 * boxList.
 */
package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.ArrayList;

@XStreamAlias("BoxList")
public class BoxList {
	/**
	 * Items appear as repeated box elements directly under this element, with no wrapping list
	 * element. The list stays null when none appears.
	 */
	@XStreamImplicit(itemFieldName = "box")
	public ArrayList<Box> boxList;
}
