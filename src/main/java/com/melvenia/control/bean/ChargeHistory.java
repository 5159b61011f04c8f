/*
 * Holds one charge history entry read by XStream, with every value, amount and time included, kept
 * as the raw string from the XML and no parsing done.
 */
package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**充值明细类*/
@XStreamAlias("ChargeHistory")
public class ChargeHistory {
	
	/**充值方式Id*/
	@XStreamAlias("chargeTypeId")
	public String chargeTypeId ;
	
	/**充值方式*/
	@XStreamAlias("chargeTypeName")
	public String chargeTypeName ;
	
	/**充值金额*/
	@XStreamAlias("chargeCount")
	public String chargeCount ;
	
	/**充值时间*/
	@XStreamAlias("chargeTime")
	public String chargeTime ;
	
	/**
	 * chargePeriod has no comment or conversion and is passed through as read.
	 */
	@XStreamAlias("chargePeriod")
	public String chargePeriod ;

	/**
	 * Returns the amount as text, unlike ConsumeHistory.getConsumeCount, which parses its amount
	 * to an int.
	 */
	public String getChargeCount() {
		return chargeCount;
	}

	public String getChargePeriod() {
		return chargePeriod;
	}

	public String getChargeTime() {
		return chargeTime;
	}

	public String getChargeTypeId() {
		return chargeTypeId;
	}

	public String getChargeTypeName() {
		return chargeTypeName;
	}

	public void setChargeCount(String chargeCount) {
		this.chargeCount = chargeCount;
	}

	public void setChargePeriod(String chargePeriod) {
		this.chargePeriod = chargePeriod;
	}

	public void setChargeTime(String chargeTime) {
		this.chargeTime = chargeTime;
	}

	public void setChargeTypeId(String chargeTypeId) {
		this.chargeTypeId = chargeTypeId;
	}

	public void setChargeTypeName(String chargeTypeName) {
		this.chargeTypeName = chargeTypeName;
	} 
	
	
}
