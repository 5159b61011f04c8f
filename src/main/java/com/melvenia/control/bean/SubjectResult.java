/*
 * Maps a SubjectResult XML element to offset and range strings and a nested SubjectList, which
 * XStream fills through their aliases.
 */
package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("SubjectResult")
public class SubjectResult {
	@XStreamAlias("offset")
	public String offset;
	@XStreamAlias("range")
	public String range;
	/**
	 * Set to an empty SubjectList when the object is built with new, so a newly constructed result
	 * has a list to read.
	 */
	@XStreamAlias("subjectList")
	public SubjectList subjectList = new SubjectList();
	public String getOffset() {
		return offset;
	}
	public String getRange() {
		return range;
	}
	public SubjectList getSubjectList() {
		return subjectList;
	}
	public void setOffset(String offset) {
		this.offset = offset;
	}
	public void setRange(String range) {
		this.range = range;
	}
	public void setSubjectList(SubjectList subjectList) {
		this.subjectList = subjectList;
	}
	

}
