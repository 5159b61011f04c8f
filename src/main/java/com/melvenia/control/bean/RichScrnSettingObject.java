/*
 * Carries one screen-setting entry as plain string fields plus a nested CRSProfile, with a getter
 * and setter for each. The class has no XStream aliases, so if it is serialised, its element names
 * are the Java field names.
 */
package com.melvenia.control.bean;

public class RichScrnSettingObject {
	/**
	 * localThumUrl and type are private and reachable only through their accessors, while the
	 * other fields are public.
	 */
	private String localThumUrl;
	public String contentId;
	public String description;
	public String greeting;
	public String settedDate;
	private String type;
	public CRSProfile cRSProfile;
	
	public String getContentId() {
		return contentId;
	}
	public String getDescription() {
		return description;
	}
	public String getGreeting() {
		return greeting;
	}
	public String getLocalThumUrl() {
		return localThumUrl;
	}
	public String getSettedDate() {
		return settedDate;
	}
	public String getType() {
		return type;
	}
	public CRSProfile getcRSProfile() {
		return cRSProfile;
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
	public void setLocalThumUrl(String localThumUrl) {
		this.localThumUrl = localThumUrl;
	}
	public void setSettedDate(String settedDate) {
		this.settedDate = settedDate;
	}
	public void setType(String type) {
		this.type = type;
	}
	public void setcRSProfile(CRSProfile cRSProfile) {
		this.cRSProfile = cRSProfile;
	}
	


}
