/*
 * Maps a DiyResult XML element with code and text strings and a nested CRSProfile element read
 * into crsProfile. DIYContentResult and DIYTextResult alias the same root name.
 */
package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("DiyResult")
public class DiyResult {
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public CRSProfile getCrsProfile() {
		return crsProfile;
	}
	public void setCrsProfile(CRSProfile crsProfile) {
		this.crsProfile = crsProfile;
	}
	public String getText() {
		return text;
	}
	public void setText(String text) {
		this.text = text;
	}
	@XStreamAlias("code")
	public String code;
	@XStreamAlias("CRSProfile")
	public CRSProfile crsProfile;
	@XStreamAlias("text")
    public String text;
}
