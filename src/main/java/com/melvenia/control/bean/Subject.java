/*
 * Maps one Subject XML element to four string fields, filled by XStream and exposed by getters and
 * setters.
 */
package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("Subject")
public class Subject {
	/**
	 * The aliases use the subjec prefix exactly as written. XStream matches element names
	 * literally, so changing the spelling here would stop these fields being filled.
	 */
	@XStreamAlias("subjecDescription")
	public String subjecDescription;
	@XStreamAlias("subjecId")
	public String subjecId;
	@XStreamAlias("subjecImage")
	public String subjecImage;
	@XStreamAlias("subjecName")
	public String subjecName;
	public String getSubjecDescription() {
		return subjecDescription;
	}
	public String getSubjecId() {
		return subjecId;
	}
	public String getSubjecImage() {
		return subjecImage;
	}
	public String getSubjecName() {
		return subjecName;
	}
	public void setSubjecDescription(String subjecDescription) {
		this.subjecDescription = subjecDescription;
	}
	public void setSubjecId(String subjecId) {
		this.subjecId = subjecId;
	}
	public void setSubjecImage(String subjecImage) {
		this.subjecImage = subjecImage;
	}
	public void setSubjecName(String subjecName) {
		this.subjecName = subjecName;
	}
	
}
