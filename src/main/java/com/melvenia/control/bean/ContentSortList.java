/*
 * XStream fills this wrapper from a ContentSortList element, turning each ContentSort child into
 * one ContentSort in document order; the getter returns the field itself.
 */
package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.ArrayList;

@XStreamAlias("ContentSortList")
public class ContentSortList {
	/**
	 * Items appear as repeated ContentSort elements directly under this element, with no wrapping list
	 * element. The list stays null when none appears.
	 */
	@XStreamImplicit(itemFieldName = "ContentSort")
	public ArrayList<ContentSort> contentSortList;

	public ArrayList<ContentSort> getContentSortList() {
		return contentSortList;
	}
}
