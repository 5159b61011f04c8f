/*
 * Carries one page of consume history read by XStream: the nested list plus page number and page
 * size, both kept as unparsed strings.
 */
package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("ConsumeHistoryResult")
public class ConsumeHistoryResult {
	
	/**明细记录*/
	@XStreamAlias("consumeHistoryList")
	public ConsumeHistoryList consumeHistoryList ;
	
	/**页码*/
	@XStreamAlias("pageNum")
	public String pageNum ;
	
	/**页面条目个数*/
	@XStreamAlias("pageSize")
	public String pageSize ;

	/**
	 * Returns whatever XStream bound, which is null when no consumeHistoryList element was read.
	 */
	public ConsumeHistoryList getConsumeHistoryList() {
		return consumeHistoryList;
	}

	public String getPageNum() {
		return pageNum;
	}

	public String getPageSize() {
		return pageSize;
	}

	public void setConsumeHistoryList(ConsumeHistoryList consumeHistoryList) {
		this.consumeHistoryList = consumeHistoryList;
	}

	public void setPageNum(String pageNum) {
		this.pageNum = pageNum;
	}

	public void setPageSize(String pageSize) {
		this.pageSize = pageSize;
	} 
	
	

}
