/*
 * Wraps the single nested settingList element, which DisplaySettingList parses into its item list;
 * the field is null when that element is absent.
 */
package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * 号码的情景展示设置
 */
@XStreamAlias("DisplayResult")
public class DisplayResult {
	@XStreamAlias("settingList")
	public DisplaySettingList settingList;

	public DisplaySettingList getSettingList() {
		return settingList;
	}
}
