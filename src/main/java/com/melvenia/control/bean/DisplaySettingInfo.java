/*
 * Maps a DisplaySettingInfo XML element to seventeen public fields: two nested objects,
 * SettingTemplateType and SettingContentType, and fifteen strings. Each element name equals its
 * Java field name, so a renamed field must keep its alias to stay compatible with existing XML.
 * The getters and setters do no parsing or checks, so values travel between XML and callers
 * exactly as written.
 */
package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/** 
* 情景展示类
*/
@XStreamAlias("DisplaySettingInfo")
public class DisplaySettingInfo {

	/**
	 * Start and end dates and times are kept as four separate strings and are never combined or
	 * compared here. Any format or ordering rule between them has to be enforced by whoever fills
	 * them.
	 */
	@XStreamAlias("settingEndDate")
	public String settingEndDate;
	@XStreamAlias("settingEndTime")
	public String settingEndTime;
	@XStreamAlias("settingId")
	public String settingId;
	@XStreamAlias("settingStartDate")
	public String settingStartDate;
	@XStreamAlias("settingStartTime")
	public String settingStartTime;
	/**
	 * XStream builds these nested objects from the settingTemplateType and settingContentType
	 * child elements. When an element is absent, its field stays null.
	 */
	@XStreamAlias("settingTemplateType")
	public SettingTemplateType settingTemplateType;
	@XStreamAlias("settingContentType")
	public SettingContentType settingContentType;
	@XStreamAlias("setFlag")
	public String setFlag;
	/**
	 * priority, settingWeek and dateType are strings, so any comparison on them is textual unless
	 * a caller converts them first; for example "10" sorts before "9".
	 */
	@XStreamAlias("priority")
	public String priority;
	@XStreamAlias("settingWeek")
	public String settingWeek;
	@XStreamAlias("dateType")
	public String dateType;
	/**
	 * These flags are plain strings, and their allowed values are not checked here.
	 */
	@XStreamAlias("cyUserFlag")
	public String cyUserFlag;
	@XStreamAlias("enterpFlag")
	public String enterpFlag;
	@XStreamAlias("enterpId")
	public String enterpId;
	
	/**
	 * greeting, timing and thumbUrl follow the setting fields and map to elements of the same
	 * names.
	 */
	@XStreamAlias("greeting")
	public String greeting;
	@XStreamAlias("timing")
	public String timing;
	@XStreamAlias("thumbUrl")
	public String thumbUrl;
	public String getSettingEndDate() {
		return settingEndDate;
	}
	public void setSettingEndDate(String settingEndDate) {
		this.settingEndDate = settingEndDate;
	}
	public String getSettingEndTime() {
		return settingEndTime;
	}
	public void setSettingEndTime(String settingEndTime) {
		this.settingEndTime = settingEndTime;
	}
	public String getSettingId() {
		return settingId;
	}
	public void setSettingId(String settingId) {
		this.settingId = settingId;
	}
	public String getSettingStartDate() {
		return settingStartDate;
	}
	public void setSettingStartDate(String settingStartDate) {
		this.settingStartDate = settingStartDate;
	}
	public String getSettingStartTime() {
		return settingStartTime;
	}
	public void setSettingStartTime(String settingStartTime) {
		this.settingStartTime = settingStartTime;
	}
	public SettingTemplateType getSettingTemplateType() {
		return settingTemplateType;
	}
	public void setSettingTemplateType(SettingTemplateType settingTemplateType) {
		this.settingTemplateType = settingTemplateType;
	}
	public SettingContentType getSettingContentType() {
		return settingContentType;
	}
	public void setSettingContentType(SettingContentType settingContentType) {
		this.settingContentType = settingContentType;
	}
	public String getSetFlag() {
		return setFlag;
	}
	public void setSetFlag(String setFlag) {
		this.setFlag = setFlag;
	}
	public String getPriority() {
		return priority;
	}
	public void setPriority(String priority) {
		this.priority = priority;
	}
	public String getSettingWeek() {
		return settingWeek;
	}
	public void setSettingWeek(String settingWeek) {
		this.settingWeek = settingWeek;
	}
	public String getDateType() {
		return dateType;
	}
	public void setDateType(String dateType) {
		this.dateType = dateType;
	}
	public String getCyUserFlag() {
		return cyUserFlag;
	}
	public void setCyUserFlag(String cyUserFlag) {
		this.cyUserFlag = cyUserFlag;
	}
	public String getEnterpFlag() {
		return enterpFlag;
	}
	public void setEnterpFlag(String enterpFlag) {
		this.enterpFlag = enterpFlag;
	}
	public String getEnterpId() {
		return enterpId;
	}
	public void setEnterpId(String enterpId) {
		this.enterpId = enterpId;
	}
	public String getGreeting() {
		return greeting;
	}
	public void setGreeting(String greeting) {
		this.greeting = greeting;
	}
	public String getTiming() {
		return timing;
	}
	public void setTiming(String timing) {
		this.timing = timing;
	}
	public String getThumbUrl() {
		return thumbUrl;
	}
	public void setThumbUrl(String thumbUrl) {
		this.thumbUrl = thumbUrl;
	}
	
	
}
