/*
 * Maps a MediaResult reply into four strings; each stays null when its element is missing.
 */
package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * 内容的媒体地址
 */
@XStreamAlias("MediaResult")
public class MediaResult {
	@XStreamAlias("code")
	public String code;
	@XStreamAlias("text")
	public String text;
	@XStreamAlias("contentId")
	public String contentId;
	@XStreamAlias("url")
	public String url;
}
