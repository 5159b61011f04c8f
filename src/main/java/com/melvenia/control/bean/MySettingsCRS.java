/*
 * Maps one MySettingsCRS XML element describing a setting. It holds a content id, a nested
 * CRSProfile, greeting, timing, template id and URL, buddies brief and count, a setting date and a
 * mode attribute. The accessors pass values through unchanged, except getSettedDate, which
 * reformats the date.
 */
package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

@XStreamAlias("MySettingsCRS")
public class MySettingsCRS {

	public String getStr() {
		return str;
	}
	public void setStr(String str) {
		this.str = str;
	}
	public String getBuddiesBrief() {
		return buddiesBrief;
	}
	public void setBuddiesBrief(String buddiesBrief) {
		this.buddiesBrief = buddiesBrief;
	}
	public String getBuddiesCount() {
		return buddiesCount;
	}
	public void setBuddiesCount(String buddiesCount) {
		this.buddiesCount = buddiesCount;
	}
	public String getContentId() {
		return contentId;
	}
	public void setContentId(String contentId) {
		this.contentId = contentId;
	}
	public CRSProfile getCrsProfile() {
		return crsProfile;
	}
	public void setCrsProfile(CRSProfile crsProfile) {
		this.crsProfile = crsProfile;
	}
	public String getGreeting() {
		return greeting;
	}
	public void setGreeting(String greeting) {
		this.greeting = greeting;
	}
	public String getMode() {
		return mode;
	}
	public void setMode(String mode) {
		this.mode = mode;
	}
	/** Formats a yyyyMMdd date as yyyy.MM.dd. */
	public String getSettedDate() {
		// A null or empty date returns "". Otherwise the first eight characters are split four,
		// two and two, so "12345678" gives "1234.56.78"; fewer than eight throw
		// StringIndexOutOfBoundsException.
		if(settedDate != null && !settedDate.equals("")) {
			return settedDate.substring(0, 4) + "." + settedDate.subSequence(4, 6) + "." + settedDate.subSequence(6, 8);
		} else {
			return "";
		}
	}
	public void setSettedDate(String settedDate) {
		this.settedDate = settedDate;
	}

	public String getTemplateId() {
		return templateId;
	}
	public void setTemplateId(String templateId) {
		this.templateId = templateId;
	}
	public String getTemplateUrl() {
		return templateUrl;
	}
	public void setTemplateUrl(String templateUrl) {
		this.templateUrl = templateUrl;
	}
	public String getTiming() {
		return timing;
	}
	public void setTiming(String timing) {
		this.timing = timing;
	}
	/**
	 * The Java field is str, but the XML element is named String.
	 */
	@XStreamAlias("String")
	public String str;
	@XStreamAlias("BuddiesBrief")
	public String buddiesBrief;
	/**
	 * The count is held as a string, so callers must parse it before doing arithmetic.
	 */
	@XStreamAlias("BuddiesCount")
	public String buddiesCount;
	@XStreamAlias("ContentId")
	public String contentId;
	@XStreamAlias("CRSProfile")
	public CRSProfile crsProfile;
	@XStreamAlias("Greeting")
	public String greeting;

	/**
	 * Read from and written as an attribute named mode on the MySettingsCRS element, not as a
	 * child element.
	 */
	@XStreamAsAttribute
	public String mode;
	@XStreamAlias("SettedDate")
	public String settedDate;

	@XStreamAlias("TemplateId")
	public String templateId;
	@XStreamAlias("TemplateUrl")
	public String templateUrl;
	@XStreamAlias("Timing")
	public String timing;

}
