/*
 * Groups the CRSProfile records from one XML document, taking offset and range from attributes of
 * the root element and listFlag from a child element.
 */
package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.ArrayList;

@XStreamAlias("CRSProfileList")
public class CRSProfileList {
	/**
	 * Implicit collection: each CRSProfile element sits directly under the root with no wrapper
	 * element around the list.
	 */
	@XStreamImplicit(itemFieldName = "CRSProfile")
	public ArrayList<CRSProfile> crsProfileList;

	@XStreamAlias("listFlag")
	public String listFlag;

	/**
	 * Read as attributes of the root element rather than as child elements, and kept as text.
	 */
	@XStreamAsAttribute
	public String offset;
	@XStreamAsAttribute
	public String range;

	public ArrayList<CRSProfile> getCrsProfileList() {
		return crsProfileList;
	}

	public String getListFlag() {
		return listFlag;
	}

	public String getOffset() {
		return offset;
	}

	
	public String getRange() {
		return range;
	}

	public void setCrsProfileList(ArrayList<CRSProfile> crsProfileList) {
		this.crsProfileList = crsProfileList;
	}

	public void setListFlag(String listFlag) {
		this.listFlag = listFlag;
	}

	public void setOffset(String offset) {
		this.offset = offset;
	}

	public void setRange(String range) {
		this.range = range;
	}
	

}
