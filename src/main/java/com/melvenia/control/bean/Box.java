/*
 * Holds one box record that XStream reads from or writes to XML. The @XStreamAlias annotations set
 * the names: the root element is box, and each public String field maps to a child element of the
 * same name. Every mapped value, including prices, counts and dates, stays the raw string with no
 * parsing or checks, so callers convert them themselves. The one unmapped field, isShowSetting,
 * carries a display flag next to the parsed data. The fields are public, so writing them directly
 * and calling the setters change the same state.
 */
package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("box")
public class Box {
	/**
	 * Each alias below equals its field name, but the alias, not the field name, sets the XML
	 * element. A field can be renamed only if its alias string stays the same.
	 */
	@XStreamAlias("auditDate")
	public String auditDate;
	@XStreamAlias("autuor")
	public String autuor;
	@XStreamAlias("boxId")
	public String boxId;
	@XStreamAlias("boxName")
	public String boxName;
	@XStreamAlias("boxPrice")
	public String boxPrice;
	@XStreamAlias("boxSort")
	public String boxSort;
	@XStreamAlias("boxSortId")
	public String boxSortId;
	@XStreamAlias("boxdes")
	public String boxdes;
	@XStreamAlias("clickAmount")
	public String clickAmount;
	@XStreamAlias("contentCount")
	public String contentCount;
	@XStreamAlias("existContent")
	public String existContent;
	@XStreamAlias("expiredDate")
	public String expiredDate;
	@XStreamAlias("promotionPrice")
	public String promotionPrice;
	@XStreamAlias("resourceType")
	public String resourceType;
	@XStreamAlias("reviewAmount")
	public String reviewAmount;
	@XStreamAlias("userAmount")
	public String userAmount;
	
	/**
	 * Starts as false on an instance made with new. It is a Boolean object, so
	 * setIsShowSetting(null) is accepted, and a caller that unboxes getIsShowSetting() would then
	 * get a NullPointerException.
	 */
	private Boolean isShowSetting=false;
	
	public String getAuditDate() {
		return auditDate;
	}
	public String getAutuor() {
		return autuor;
	}
	public String getBoxId() {
		return boxId;
	}
	public String getBoxName() {
		return boxName;
	}
	public String getBoxPrice() {
		return boxPrice;
	}
	public String getBoxSort() {
		return boxSort;
	}
	public String getBoxSortId() {
		return boxSortId;
	}
	public String getBoxdes() {
		return boxdes;
	}
	public String getClickAmount() {
		return clickAmount;
	}
	public String getContentCount() {
		return contentCount;
	}
	public String getExistContent() {
		return existContent;
	}
	public String getExpiredDate() {
		return expiredDate;
	}
	public Boolean getIsShowSetting() {
		return isShowSetting;
	}	
	public String getPromotionPrice() {
		return promotionPrice;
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
	public void setBoxId(String boxId) {
		this.boxId = boxId;
	}
	public void setBoxName(String boxName) {
		this.boxName = boxName;
	}
	public void setBoxPrice(String boxPrice) {
		this.boxPrice = boxPrice;
	}
	public void setBoxSort(String boxSort) {
		this.boxSort = boxSort;
	}
	public void setBoxSortId(String boxSortId) {
		this.boxSortId = boxSortId;
	}
	public void setBoxdes(String boxdes) {
		this.boxdes = boxdes;
	}
	public void setClickAmount(String clickAmount) {
		this.clickAmount = clickAmount;
	}
	public void setContentCount(String contentCount) {
		this.contentCount = contentCount;
	}
	public void setExistContent(String existContent) {
		this.existContent = existContent;
	}
	public void setExpiredDate(String expiredDate) {
		this.expiredDate = expiredDate;
	}
	public void setIsShowSetting(Boolean isShowSetting) {
		this.isShowSetting = isShowSetting;
	}
	public void setPromotionPrice(String promotionPrice) {
		this.promotionPrice = promotionPrice;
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
