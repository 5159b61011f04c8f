/*
 * Holds one consume history entry read by XStream. Only the amount is converted, to an int in its
 * getter, and the other values remain raw strings.
 */
package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**消费明细类*/
@XStreamAlias("ConsumeHistory")
public class ConsumeHistory {
	
	/**消费方式Id*/
	@XStreamAlias("consumeTypeId")
	public String consumeTypeId ;
	
	/**消费方式*/
	@XStreamAlias("consumeTypeName")
	public String consumeTypeName ;
	
	/**消费金额*/
	@XStreamAlias("consumeCount")
	public String consumeCount ;
	
	/**消费时间*/
	@XStreamAlias("consumeDate")
	public String consumeDate ;

	/**
	 * Null or "" gives 0. Otherwise the text is parsed as a decimal int and unboxed, so "150"
	 * gives 150. Non-numeric text or a value outside int range makes Integer.valueOf throw
	 * NumberFormatException.
	 */
	public int getConsumeCount() {
	    if (consumeCount == null || consumeCount.equals("")) {
            return 0;
	    }
		return Integer.valueOf(consumeCount);
	}

	public String getConsumeDate() {
		return consumeDate;
	}

	public String getConsumeTypeId() {
		return consumeTypeId;
	}

	public String getConsumeTypeName() {
		return consumeTypeName;
	}

	public void setConsumeCount(String consumeCount) {
		this.consumeCount = consumeCount;
	}

	public void setConsumeDate(String consumeDate) {
		this.consumeDate = consumeDate;
	}

	public void setConsumeTypeId(String consumeTypeId) {
		this.consumeTypeId = consumeTypeId;
	}

	public void setConsumeTypeName(String consumeTypeName) {
		this.consumeTypeName = consumeTypeName;
	}
	
	
	

}
