/*
 * Holds one content entry for XStream XML mapping. The class maps to a ContentType element, and
 * each of its five string fields maps to a child element of the same name. The getters and setters
 * pass values through unchanged.
 */
package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("ContentType")
public class ContentType {
	public String getCid() {
		return cid;
	}
	public void setCid(String cid) {
		this.cid = cid;
	}
	public String getDefaultFlag() {
		return defaultFlag;
	}
	public void setDefaultFlag(String defaultFlag) {
		this.defaultFlag = defaultFlag;
	}
	public String getPid() {
		return pid;
	}
	public void setPid(String pid) {
		this.pid = pid;
	}
	public String getPosterUrl() {
		return posterUrl;
	}
	public void setPosterUrl(String posterUrl) {
		this.posterUrl = posterUrl;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	@XStreamAlias("cid")
	public String cid;
	@XStreamAlias("defaultFlag")
	public String defaultFlag;
	@XStreamAlias("pid")
	public String pid;
	@XStreamAlias("posterUrl")
	public String posterUrl;
	@XStreamAlias("url")
	public String url;
}
