/*
 * XStream fills this wrapper from a CaiyinSettingResourceList element, turning each
 * caiyinSettingResource child into one item in document order.
 */
package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.ArrayList;

@XStreamAlias("CaiyinSettingResourceList")
public class CaiyinSettingResourceList {
	/**
	 * Items appear as repeated caiyinSettingResource elements directly under this element, with no wrapping list
	 * element. The list stays null when none appears.
	 */
	@XStreamImplicit(itemFieldName = "caiyinSettingResource")
	public ArrayList<CaiyinSettingResource> caiyinSettingResourceList;

	/**
	 * Returns the field itself, not a copy, so changes made through the returned list change this
	 * object.
	 */
	public ArrayList<CaiyinSettingResource> getCaiyinSettingResourceList() {
		return caiyinSettingResourceList;
	}
}
