/*
 * Holds one businessPackage record mapped by XStream, with thirteen String fields, one child
 * element per field. Each value stays the raw string from the XML, so billing figures and counts
 * arrive unparsed, and a field is null when its element is absent. The getters and setters read
 * and write the public fields with no checks, so direct field access and accessor calls are
 * interchangeable.
 */
package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("businessPackage")
public class BusinessPackage {
    /**
     * Every alias equals its field name. Element names in the XML must match these strings
     * exactly, because XML names and XStream's mapping are case-sensitive.
     */
    @XStreamAlias("billingType")
    public String billingType;
    @XStreamAlias("businessCode")
    public String businessCode;
    @XStreamAlias("businessDescription")
    public String businessDescription;
    @XStreamAlias("businessName")
    public String businessName;
    @XStreamAlias("businessSpCode")
    public String businessSpCode;
    @XStreamAlias("businessType")
    public String businessType;
    /**
     * consumptionCount, informationCosts and rightsCount are strings, not numbers. Parse them
     * before doing arithmetic, and allow for null or non-numeric text.
     */
    @XStreamAlias("consumptionCount")
    public String consumptionCount;
    @XStreamAlias("informationCosts")
    public String informationCosts;
    @XStreamAlias("monthlyBillingModel")
    public String monthlyBillingModel;
    @XStreamAlias("productId")
    public String productId;
    @XStreamAlias("rightsCount")
    public String rightsCount;
    @XStreamAlias("translatedByDay")
    public String translatedByDay;
    @XStreamAlias("userStatus")
    public String userStatus;

    /**
     * Getters return the stored string itself, which is null when neither the XML nor a setter
     * supplied it.
     */
    public String getBillingType() {
	return billingType;
    }

    public String getBusinessCode() {
	return businessCode;
    }

    public String getBusinessDescription() {
	return businessDescription;
    }

    public String getBusinessName() {
	return businessName;
    }

    public String getBusinessSpCode() {
	return businessSpCode;
    }

    public String getBusinessType() {
	return businessType;
    }

    public String getConsumptionCount() {
	return consumptionCount;
    }

    public String getInformationCosts() {
	return informationCosts;
    }

    public String getMonthlyBillingModel() {
	return monthlyBillingModel;
    }

    public String getProductId() {
	return productId;
    }

    public String getRightsCount() {
	return rightsCount;
    }

    public String getTranslatedByDay() {
	return translatedByDay;
    }

    public String getUserStatus() {
	return userStatus;
    }

    public void setBillingType(String billingType) {
	this.billingType = billingType;
    }

    public void setBusinessCode(String businessCode) {
	this.businessCode = businessCode;
    }

    public void setBusinessDescription(String businessDescription) {
	this.businessDescription = businessDescription;
    }

    public void setBusinessName(String businessName) {
	this.businessName = businessName;
    }

    public void setBusinessSpCode(String businessSpCode) {
	this.businessSpCode = businessSpCode;
    }

    public void setBusinessType(String businessType) {
	this.businessType = businessType;
    }

    public void setConsumptionCount(String consumptionCount) {
	this.consumptionCount = consumptionCount;
    }

    public void setInformationCosts(String informationCosts) {
	this.informationCosts = informationCosts;
    }

    public void setMonthlyBillingModel(String monthlyBillingModel) {
	this.monthlyBillingModel = monthlyBillingModel;
    }

    public void setProductID(String productId) {
	this.productId = productId;
    }

    public void setRightsCount(String rightsCount) {
	this.rightsCount = rightsCount;
    }

    public void setTranslatedByDay(String translatedByDay) {
	this.translatedByDay = translatedByDay;
    }

    public void setUserStatus(String userStatus) {
	this.userStatus = userStatus;
    }
}
