/*
 * Maps the version and url of a RegionInfo reply as text; the version is not parsed, so callers
 * must do any comparison.
 */
package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * 归属地数据的最新版本及其下载地址
 */
@XStreamAlias("RegionInfo")
public class RegionInfo {
	@XStreamAlias("version")
	public String version;
	@XStreamAlias("url")
	public String url;

	public String getVersion() {
		return version;
	}

	public String getUrl() {
		return url;
	}
}
