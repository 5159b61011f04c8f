/*
 * Holds the DisplaySettingInfo items that XStream finds directly under the element; if none are
 * present, the field and the getter stay null.
 */
package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.ArrayList;

@XStreamAlias("DisplaySettingList")
public class DisplaySettingList {
	@XStreamImplicit(itemFieldName = "DisplaySettingInfo")
	public ArrayList<DisplaySettingInfo> displaySettingInfoList;

	public ArrayList<DisplaySettingInfo> getDisplaySettingInfoList() {
		return displaySettingInfoList;
	}
}
