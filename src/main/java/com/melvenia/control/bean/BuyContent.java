/*
 * Holds one record that XStream binds to a buyContent element: nineteen String fields, one per
 * child element, plus two unmapped booleans for display state. Mapped values are kept exactly as
 * read, so prices, amounts and dates stay unparsed strings and are null when their element is
 * missing. resType and resourceType are separate elements and are stored independently. The
 * accessors only read or write the public fields, so any code holding the object can change it
 * directly.
 */
package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("buyContent")
public class BuyContent {
	@XStreamAlias("auditDate")
	public String auditDate;
	@XStreamAlias("autuor")
	public String autuor;
	@XStreamAlias("bugAmount")
	public String bugAmount;
	@XStreamAlias("buyDate")
	public String buyDate;
	@XStreamAlias("clickAmount")
	public String clickAmount;
	@XStreamAlias("contentId")
	public String contentId;
	@XStreamAlias("contentPrice")
	public String contentPrice;
	@XStreamAlias("contentText")
	public String contentText;
	/**
	 * contentType and contentTypeId come from separate elements, and nothing here keeps them
	 * consistent with each other.
	 */
	@XStreamAlias("contentType")
	public String contentType;
	@XStreamAlias("contentTypeId")
	public String contentTypeId;
	@XStreamAlias("egg")
	public String egg;
	@XStreamAlias("expiredDate")
	public String expiredDate;
	@XStreamAlias("flag")
	public String flag;
	@XStreamAlias("flowers")
	public String flowers;
	@XStreamAlias("promotionPrice")
	public String promotionPrice;
	@XStreamAlias("resType")
	public String resType;
	@XStreamAlias("resourceType")
	public String resourceType;
	@XStreamAlias("reviewAmount")
	public String reviewAmount;
	@XStreamAlias("userAmount")
	public String userAmount;
	
	/**
	 * isExpand and isChecked have no getters, setters or alias. As primitive booleans they start
	 * false and change only through direct field writes. XStream still treats them as ordinary
	 * fields under their own names unless its setup omits them.
	 */
	public boolean isExpand;
	public boolean isChecked;
	
	/**
	 * Getters return the stored reference with no copying or conversion, so a getter returns null
	 * for any element absent from the parsed XML.
	 */
	public String getAuditDate() {
		return auditDate;
	}
	public String getAutuor() {
		return autuor;
	}
	public String getBugAmount() {
		return bugAmount;
	}
	public String getBuyDate() {
		return buyDate;
	}
	public String getClickAmount() {
		return clickAmount;
	}
	public String getContentId() {
		return contentId;
	}
	public String getContentPrice() {
		return contentPrice;
	}
	public String getContentText() {
		return contentText;
	}
	public String getContentType() {
		return contentType;
	}
	public String getContentTypeId() {
		return contentTypeId;
	}
	public String getEgg() {
		return egg;
	}
	public String getExpiredDate() {
		return expiredDate;
	}
	public String getFlag() {
		return flag;
	}
	public String getFlowers() {
		return flowers;
	}
	public String getPromotionPrice() {
		return promotionPrice;
	}
	public String getResType() {
		return resType;
	}
	public String getResourceType() {
		return resourceType;
	}
	public String getReviewAmount() {
		return reviewAmount;
	}
	public String getUserAmount() {
		return userAmount;
	}
	public void setAuditDate(String auditDate) {
		this.auditDate = auditDate;
	}
	public void setAutuor(String autuor) {
		this.autuor = autuor;
	}
	public void setBugAmount(String bugAmount) {
		this.bugAmount = bugAmount;
	}
	public void setBuyDate(String buyDate) {
		this.buyDate = buyDate;
	}
	public void setClickAmount(String clickAmount) {
		this.clickAmount = clickAmount;
	}
	public void setContentId(String contentId) {
		this.contentId = contentId;
	}
	public void setContentPrice(String contentPrice) {
		this.contentPrice = contentPrice;
	}
	public void setContentText(String contentText) {
		this.contentText = contentText;
	}
	public void setContentType(String contentType) {
		this.contentType = contentType;
	}
	public void setContentTypeId(String contentTypeId) {
		this.contentTypeId = contentTypeId;
	}
	public void setEgg(String egg) {
		this.egg = egg;
	}
	public void setExpiredDate(String expiredDate) {
		this.expiredDate = expiredDate;
	}
	public void setFlag(String flag) {
		this.flag = flag;
	}
	public void setFlowers(String flowers) {
		this.flowers = flowers;
	}
	public void setPromotionPrice(String promotionPrice) {
		this.promotionPrice = promotionPrice;
	}
	public void setResType(String resType) {
		this.resType = resType;
	}
	public void setResourceType(String resourceType) {
		this.resourceType = resourceType;
	}
	public void setReviewAmount(String reviewAmount) {
		this.reviewAmount = reviewAmount;
	}
	public void setUserAmount(String userAmount) {
		this.userAmount = userAmount;
	}
	
}
