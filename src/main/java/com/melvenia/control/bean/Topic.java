/*
 * Holds one topic entry that XStream maps to and from XML, with each alias naming the child
 * element that fills the field. Every value, count included, stays a string, so callers parse any
 * numbers themselves.
 */
package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("Topic")
public class Topic {
	@XStreamAlias("TopicId")
	public String topicId;
	@XStreamAlias("CoverUrl")
	public String coverUrl;
	@XStreamAlias("TopicName")
	public String topicName;
	@XStreamAlias("Label")
	public String label;
	@XStreamAlias("Count")
	public String count;
	/**
	 * Unlike the other aliases, this element name starts in lower case, so the XML must spell it
	 * topicType exactly.
	 */
	@XStreamAlias("topicType")
	public String topicType;

	public String getCount() {
		return count;
	}

	public String getCoverUrl() {
		return coverUrl;
	}

	public String getLabel() {
		return label;
	}

	public String getTopicId() {
		return topicId;
	}

	public String getTopicName() {
		return topicName;
	}

	public String getTopicType() {
		return topicType;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public void setCoverUrl(String coverUrl) {
		this.coverUrl = coverUrl;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public void setTopicId(String topicId) {
		this.topicId = topicId;
	}

	public void setTopicName(String topicName) {
		this.topicName = topicName;
	}

	public void setTopicType(String topicType) {
		this.topicType = topicType;
	}

}
