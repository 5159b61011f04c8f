/*
 * XStream fills this wrapper from a SubContentSortList element, turning each SubContentSort child
 * into one SubContentSort in document order.
 */
package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.ArrayList;

@XStreamAlias("SubContentSortList")
public class SubContentSortList {
	/**
	 * Items appear as repeated SubContentSort elements directly under this element, with no wrapping list
	 * element. The list stays null when none appears.
	 */
	@XStreamImplicit(itemFieldName = "SubContentSort")
	public ArrayList<SubContentSort> subContentSortList;
}
