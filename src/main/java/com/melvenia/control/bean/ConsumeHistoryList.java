/*
 * XStream fills this wrapper from a ConsumeHistoryList element, turning each ConsumeHistory child
 * into one ConsumeHistory in document order; the getter returns the field itself.
 */
package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.ArrayList;

@XStreamAlias("ConsumeHistoryList")
public class ConsumeHistoryList {
	/**
	 * Items appear as repeated ConsumeHistory elements directly under this element, with no wrapping list
	 * element. The list stays null when none appears.
	 */
	@XStreamImplicit(itemFieldName = "ConsumeHistory")
	public ArrayList<ConsumeHistory> consumeHistoryList;

	public ArrayList<ConsumeHistory> getConsumeHistoryList() {
		return consumeHistoryList;
	}
}
