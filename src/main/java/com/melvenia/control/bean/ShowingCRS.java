/*
 * Maps a ShowingCRS XML element whose child elements are named by capitalised aliases. A nested
 * PhoneList holds the buddies and a nested CRSProfile holds the profile, and getters and setters
 * expose each field.
 */
package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("ShowingCRS")
public class ShowingCRS {
	/**
	 * Set to an empty PhoneList whenever the object is built with new.
	 */
	@XStreamAlias("Buddies")
	public PhoneList buddies = new PhoneList();
	@XStreamAlias("ContentId")
	public String contentId;
	@XStreamAlias("Description")
	public String description;
	@XStreamAlias("Greeting")
	public String greeting;
	/**
	 * IsCurrentUsed is a string, not a boolean, so callers compare its text.
	 */
	@XStreamAlias("IsCurrentUsed")
	public String  isCurrentUsed;
	@XStreamAlias("CRSProfile")
	public CRSProfile cRSProfile;
	@XStreamAlias("SettedDate")
	public String settedDate;
	@XStreamAlias("TemplateId")
	public String templateId;
	/**
	 * TemplateId and TemplateUrl are separate strings, and nothing here keeps them consistent with
	 * each other.
	 */
	@XStreamAlias("TemplateUrl")
	public String  templateUrl; 
	@XStreamAlias("Timing")
	public String timing;
	/**
	 * Accessors return the stored references as they are, so changes made to a returned PhoneList
	 * or CRSProfile affect this object.
	 */
	public PhoneList getBuddies() {
		return buddies;
	}
	public String getContentId() {
		return contentId;
	}
	public String getDescription() {
		return description;
	}
	public String getGreeting() {
		return greeting;
	}
	public String getIsCurrentUsed() {
		return isCurrentUsed;
	}
	public String getSettedDate() {
		return settedDate;
	}
	public String getTemplateId() {
		return templateId;
	}
	public String getTemplateUrl() {
		return templateUrl;
	}
	public String getTiming() {
		return timing;
	}
	public CRSProfile getcRSProfile() {
		return cRSProfile;
	}
	public void setBuddies(PhoneList buddies) {
		this.buddies = buddies;
	}
	public void setContentId(String contentId) {
		this.contentId = contentId;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public void setGreeting(String greeting) {
		this.greeting = greeting;
	}
	public void setIsCurrentUsed(String isCurrentUsed) {
		this.isCurrentUsed = isCurrentUsed;
	}
	public void setSettedDate(String settedDate) {
		this.settedDate = settedDate;
	}
	public void setTemplateId(String templateId) {
		this.templateId = templateId;
	}
	public void setTemplateUrl(String templateUrl) {
		this.templateUrl = templateUrl;
	}
	public void setTiming(String timing) {
		this.timing = timing;
	}
	public void setcRSProfile(CRSProfile cRSProfile) {
		this.cRSProfile = cRSProfile;
	}
	

}
