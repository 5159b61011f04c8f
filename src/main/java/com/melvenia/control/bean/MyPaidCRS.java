/*
 * Maps one MyPaidCRS XML element with a content id, cost, nested CRSProfile and paid date, and
 * reformats the date when it is read through the getter.
 */
package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("MyPaidCRS")
public class MyPaidCRS {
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
	public String getPaidDate() {
		// A null or empty date yields "". Otherwise the first eight characters are regrouped, so
		// "12345678" becomes "1234.56.78"; extra characters are dropped, and fewer than eight
		// throw StringIndexOutOfBoundsException.
		if(paidDate != null && !paidDate.equals("")) {
			return paidDate.substring(0, 4) + "." + paidDate.subSequence(4, 6) + "." + paidDate.subSequence(6, 8);
		} else {
			return "";
		}
	}
	public void setPaidDate(String paidDate) {
		this.paidDate = paidDate;
	}
	@XStreamAlias("ContentId")
	public String contentId;
	@XStreamAlias("Cost")
	public String cost;
	@XStreamAlias("CRSProfile")
	public CRSProfile crsProfile;
	@XStreamAlias("PaidDate")
	public String paidDate;
	
}
