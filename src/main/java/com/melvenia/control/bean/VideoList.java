/*
 * XStream fills this wrapper from a VideoList element, turning each VideoInfo child into one
 * VideoInfo in document order.
 */
package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.ArrayList;

@XStreamAlias("VideoList")
public class VideoList {
	/**
	 * Items appear as repeated VideoInfo elements directly under this element, with no wrapping list
	 * element. The list stays null when none appears.
	 */
	@XStreamImplicit(itemFieldName = "VideoInfo")
	public ArrayList<VideoInfo> videoList;
}
