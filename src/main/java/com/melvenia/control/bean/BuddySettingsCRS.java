/*
 * Carries one BuddySettingsCRS element from XStream, linking a buddy's number and nickname to a
 * content id, a greeting, a CRSProfile and a TemplateType. The getters return values as stored,
 * except getSetDate, which reformats setDate.
 */
package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("BuddySettingsCRS")
public class BuddySettingsCRS {
	@XStreamAlias("BuddyMsisdn")
	public String buddyMsisdn;
	@XStreamAlias("BuddyNickname")
	public String buddyNickname;
	@XStreamAlias("ContentId")
	public String contentId;
	@XStreamAlias("CRSProfile")
	public CRSProfile crsProfile;
	@XStreamAlias("Greeting")
	public String greeting;
	@XStreamAlias("SetDate")
	public String setDate;
	/**
	 * Bound to a child element literally named String, while the Java field is named str.
	 */
	@XStreamAlias("String")
	public String str;
        @XStreamAlias("TemplateType")
        public TemplateType mTemplateType ;
	
	public String getBuddyMsisdn() {
		return buddyMsisdn;
	}
	public String getBuddyNickname() {
		return buddyNickname;
	}
	public String getContentId() {
		return contentId;
	}
	public CRSProfile getCrsProfile() {
		return crsProfile;
	}
	public String getGreeting() {
		return greeting;
	}
	public String getSetDate() {
		// Null or empty returns an empty string. Otherwise the first eight characters are split
		// 4-2-2 with dots, so 12345678 becomes 1234.56.78. A non-empty value shorter than eight
		// characters makes substring throw StringIndexOutOfBoundsException.
		if (setDate != null && !setDate.equals("")) {				
			 return setDate.substring(0, 4) + "." + setDate.substring(4, 6) + "." + setDate.substring(6, 8);
		}else{
			return "";
		}
	}
	public String getStr() {
		return str;
	}
        public TemplateType getmTemplateType() {
            return mTemplateType;
        }
	public void setBuddyMsisdn(String buddyMsisdn) {
		this.buddyMsisdn = buddyMsisdn;
	}
	public void setBuddyNickname(String buddyNickname) {
		this.buddyNickname = buddyNickname;
	}
	public void setContentId(String contentId) {
		this.contentId = contentId;
	}
	public void setCrsProfile(CRSProfile crsProfile) {
		this.crsProfile = crsProfile;
	}
	public void setGreeting(String greeting) {
		this.greeting = greeting;
	}
	public void setSetDate(String setDate) {
		this.setDate = setDate;
	}
	public void setStr(String str) {
		this.str = str;
	}
         public void setmTemplateType(TemplateType mTemplateType) {
            this.mTemplateType = mTemplateType;
        }
}
