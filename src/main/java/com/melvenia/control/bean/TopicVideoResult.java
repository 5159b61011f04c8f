/*
 * Maps a TopicVideoResult element whose offset, range and videoList arrive as child elements, not
 * as attributes.
 */
package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("TopicVideoResult")
public class TopicVideoResult {
	@XStreamAlias("offset")
	public String offset;
	@XStreamAlias("range")
	public String range;
	@XStreamAlias("videoList")
	public VideoList videoList;

	/**
	 * Starting with an empty VideoList means a freshly constructed object returns an object from
	 * getVideoList instead of null.
	 */
	public TopicVideoResult() {
		videoList = new VideoList();
	}

	public String getOffset() {
		return offset;
	}

	public String getRange() {
		return range;
	}

	public VideoList getVideoList() {
		return videoList;
	}

	public void setOffset(String offset) {
		this.offset = offset;
	}

	public void setRange(String range) {
		this.range = range;
	}

	public void setVideoList(VideoList videoList) {
		this.videoList = videoList;
	}

}
