/*
 * Maps one SubContentSort XML element to six string fields, filled by XStream through their
 * aliases and exposed by getters and setters.
 */
package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("SubContentSort")
public class SubContentSort {
	/**
	 * contentCount is text, so any arithmetic on it needs parsing first, and a missing element
	 * leaves it null.
	 */
	@XStreamAlias("contentCount")
	public String contentCount;
	/**
	 * existSubSort is a raw string flag that nothing here converts, so callers decide which text
	 * means a sub-level exists.
	 */
	@XStreamAlias("existSubSort")
	public String existSubSort;
	@XStreamAlias("sortDec")
	public String sortDec;
	@XStreamAlias("sortId")
	public String sortId;
	@XStreamAlias("sortImage")
	public String sortImage;
	@XStreamAlias("sortName")
	public String sortName;
	public String getContentCount() {
		return contentCount;
	}
	public String getExistSubSort() {
		return existSubSort;
	}
	public String getSortDec() {
		return sortDec;
	}
	public String getSortId() {
		return sortId;
	}
	public String getSortImage() {
		return sortImage;
	}
	public String getSortName() {
		return sortName;
	}
	public void setContentCount(String contentCount) {
		this.contentCount = contentCount;
	}
	public void setExistSubSort(String existSubSort) {
		this.existSubSort = existSubSort;
	}
	public void setSortDec(String sortDec) {
		this.sortDec = sortDec;
	}
	public void setSortId(String sortId) {
		this.sortId = sortId;
	}
	public void setSortImage(String sortImage) {
		this.sortImage = sortImage;
	}
	public void setSortName(String sortName) {
		this.sortName = sortName;
	}

	
}
