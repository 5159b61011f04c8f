/*
 * Maps one MyDIYCRS XML element holding content id, cost, shared and verify-state strings, a
 * nested CRSProfile and a DIY date. getDiyDate is the only accessor that reshapes its value.
 */
package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("MyDIYCRS")
public class MyDIYCRS {
	public String getContentId() {
		return contentId;
	}
	public void setContentId(String contentId) {
		this.contentId = contentId;
	}
	public String getCost() {
		return cost;
	}
	public void setCost(String cost) {
		this.cost = cost;
	}
	public CRSProfile getCrsProfile() {
		return crsProfile;
	}
	public void setCrsProfile(CRSProfile crsProfile) {
		this.crsProfile = crsProfile;
	}
	/** Formats a yyyyMMdd date as yyyy.MM.dd. */
	public String getDiyDate() {
		// A null or empty date returns "" rather than null. Otherwise at least eight characters
		// are needed: "12345678" becomes "1234.56.78", anything past the eighth character is
		// dropped, and a shorter value throws StringIndexOutOfBoundsException. XStream works on
		// the field, so the XML keeps the raw value.
		if(diyDate != null &&  !diyDate.equals("")) {
			return diyDate.substring(0, 4) + "." + diyDate.subSequence(4, 6) + "." + diyDate.subSequence(6,8);
		} else {
			return "";
		}
	}
	public void setDiyDate(String diyDate) {
		this.diyDate = diyDate;
	}
	public String getShared() {
		return shared;
	}
	public void setShared(String shared) {
		this.shared = shared;
	}
	public String getVerifyState() {
		return verifyState;
	}
	public void setVerifyState(String verifyState) {
		this.verifyState = verifyState;
	}
	@XStreamAlias("ContentId")
	public String contentId;
	@XStreamAlias("Cost")
	public String cost;
	@XStreamAlias("CRSProfile")
	public CRSProfile crsProfile;
	@XStreamAlias("DIYDate")
	public String diyDate;
	@XStreamAlias("Shared")
	public String shared;
	@XStreamAlias("VerifyState")
	public String verifyState;
	/**
	 * This field has no alias, so XStream uses the name isChecked for it; it starts false.
	 */
	private boolean isChecked;
	public boolean isChecked() {
		return isChecked;
	}
	public void setChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}
	
}
