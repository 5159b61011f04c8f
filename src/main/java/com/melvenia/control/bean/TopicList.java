/*
 * Maps a TopicList element whose offset and range come from attributes, and whose Topic children
 * go straight into the list with no wrapping element between them.
 */
package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.ArrayList;

@XStreamAlias("TopicList")
public class TopicList {
	@XStreamAsAttribute
	public String offset;
	@XStreamAsAttribute
	public String range;
	/**
	 * No constructor creates this list, so getTopicList on a new instance returns null until a
	 * list is set.
	 */
	@XStreamImplicit(itemFieldName="Topic")
	public ArrayList<Topic> topicList;

	public String getOffset() {
		return offset;
	}

	public String getRange() {
		return range;
	}

	public ArrayList<Topic> getTopicList() {
		return topicList;
	}

	public void setOffset(String offset) {
		this.offset = offset;
	}

	public void setRange(String range) {
		this.range = range;
	}

	public void setTopicList(ArrayList<Topic> topicList) {
		this.topicList = topicList;
	}

}
