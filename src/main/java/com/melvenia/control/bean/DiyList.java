/*
 * XStream fills this wrapper from a DiyList element, turning each TextDiy child into one TextDiy
 * held in diyList.
 */
package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.ArrayList;

@XStreamAlias("DiyList")
public class DiyList {
	/**
	 * Items appear as repeated TextDiy elements directly under this element, with no wrapping list
	 * element. The list stays null when none appears.
	 */
	@XStreamImplicit(itemFieldName = "TextDiy")
	public ArrayList<TextDiy> diyList;
}
