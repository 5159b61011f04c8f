/*
 * XStream fills this wrapper from a ContentList element, turning each Content child into one
 * Content in document order.
 */
package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.ArrayList;

@XStreamAlias("ContentList")
public class ContentList {
	/**
	 * Items appear as repeated Content elements directly under this element, with no wrapping list
	 * element. The list stays null when none appears.
	 */
	@XStreamImplicit(itemFieldName = "Content")
	public ArrayList<Content> contentList;

	public ArrayList<Content> getContentList() {
		return contentList;
	}
}
