/*
 * Maps one settingContentType XML element to five string fields that XStream fills by their
 * aliases, each readable and writable through a getter and setter pair.
 */
package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("settingContentType")
public class SettingContentType {
	@XStreamAlias("cid")
	public String cid;
	/**
	 * defaultFlag stays a raw string, and nothing here turns it into a boolean, so callers compare
	 * the text themselves.
	 */
	@XStreamAlias("defaultFlag")
	public String defaultFlag;
	@XStreamAlias("pid")
	public String pid;
    @XStreamAlias("posterUrl")
    public String posterUrl;
    @XStreamAlias("url")
    public String url;
	public String getCid() {
		return cid;
	}
	public String getDefaultFlag() {
		return defaultFlag;
	}
	public String getPid() {
		return pid;
	}
	public String getPosterUrl() {
		return posterUrl;
	}
	public String getUrl() {
		return url;
	}
	public void setCid(String cid) {
		this.cid = cid;
	}
	public void setDefaultFlag(String defaultFlag) {
		this.defaultFlag = defaultFlag;
	}
	public void setPid(String pid) {
		this.pid = pid;
	}
	public void setPosterUrl(String posterUrl) {
		this.posterUrl = posterUrl;
	}
	public void setUrl(String url) {
		this.url = url;
	}

	
}
