/*
 * Maps a SoftwarePackage reply into version, url and description strings, each null when its
 * element is missing.
 */
package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * 手机软件的最新版本
 */
@XStreamAlias("SoftwarePackage")
public class SoftwarePackage {
	@XStreamAlias("version")
	public String version;
	@XStreamAlias("url")
	public String url;
	@XStreamAlias("description")
	public String description;
}
