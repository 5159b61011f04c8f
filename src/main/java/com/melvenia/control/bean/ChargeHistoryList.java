/*
 * XStream fills this wrapper from a ChargeHistoryList element, turning each ChargeHistory child
 * into one ChargeHistory in document order; the getter returns the field itself.
 */
package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.ArrayList;

@XStreamAlias("ChargeHistoryList")
public class ChargeHistoryList {
	/**
	 * Items appear as repeated ChargeHistory elements directly under this element, with no wrapping list
	 * element. The list stays null when none appears.
	 */
	@XStreamImplicit(itemFieldName = "ChargeHistory")
	public ArrayList<ChargeHistory> chargeHistoryList;

	public ArrayList<ChargeHistory> getChargeHistoryList() {
		return chargeHistoryList;
	}
}
