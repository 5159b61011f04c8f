/*
 * Carries one page of charge history read by XStream: the nested list plus page number and page
 * size, both kept as unparsed strings.
 */
package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("ChargeHistoryResult")
public class ChargeHistoryResult {
	
	/**明细记录*/
	@XStreamAlias("chargeHistoryList")
	public ChargeHistoryList chargeHistoryList ;
	
	/**页码*/
	@XStreamAlias("pageNum")
	public String pageNum ;
	
	/**页面条目个数*/
	@XStreamAlias("pageSize")
	public String pageSize ;

	/**
	 * Returns whatever XStream bound, which is null when no chargeHistoryList element was read.
	 */
	public ChargeHistoryList getChargeHistoryList() {
		return chargeHistoryList;
	}

	public String getPageNum() {
		return pageNum;
	}

	public String getPageSize() {
		return pageSize;
	}

	public void setChargeHistoryList(ChargeHistoryList chargeHistoryList) {
		this.chargeHistoryList = chargeHistoryList;
	}

	public void setPageNum(String pageNum) {
		this.pageNum = pageNum;
	}

	public void setPageSize(String pageSize) {
		this.pageSize = pageSize;
	} 
	
	

}
