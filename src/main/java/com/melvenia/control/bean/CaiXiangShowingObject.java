/*
 * Carries one display entry's ids, media URLs, text and timing values as strings, with plain
 * accessors and a toString that returns an empty string.
 */
package com.melvenia.control.bean;

public class CaiXiangShowingObject {

	/**
	 * The type codes are plain ints 1 to 4; compare against these constants rather than literals.
	 */
	public final static int TYPE_ALL = 3;
	public final static int RANDOM_TYPE_ALL = 4;// 所有人的来电随机

	public final static int TYPE_SINGLE_PERSON = 1;// 私人的

	public final static int TYPE_GROUP = 2;// 某一类
	
	/**
	 * Nine fields are public: url, cid, uid, greeting, missdn, guoQiDate, start_time, setDate and
	 * show_method. They can be assigned directly, and their setters add no logic.
	 */
	public String url;
	private String thumUrl;

	public String cid;
	private String gid;
	public String uid;
	/**
	 * iscurrent and isgif start as "0"; every other field starts null.
	 */
	private String iscurrent = "0";
	private String isgif = "0";
	public String greeting;
	public String missdn;
	public String guoQiDate;
	private String description;// 描述
	private String endTime;// 结束时间

	public String start_time;// 起始时间
	public String setDate;

	public String show_method;// 打开模式

	public String getCid() {
		return cid;
	}

	public String getDescription() {
		return description;
	}

	/**
	 * The End_time and Thum_url accessors use underscore names unlike the fields endTime and
	 * thumUrl, so bean-style tools expose end_time and thum_url.
	 */
	public String getEnd_time() {
		return endTime;
	}

	public String getGid() {
		return gid;
	}

	public String getGreeting() {
		return greeting;
	}

	public String getGuoQiDate() {
		return guoQiDate;
	}

	public String getIscurrent() {
		return iscurrent;
	}

	public String getIsgif() {
		return isgif;
	}

	public String getMissdn() {
		return missdn;
	}

	public String getSetDate() {
		return setDate;
	}

	public String getShow_method() {
		return show_method;
	}

	public String getStart_time() {
		return start_time;
	}

	public String getThum_url() {
		return thumUrl;
	}

	public String getUid() {
		return uid;
	}

	public String getUrl() {
		return url;
	}

	public void setCid(String cid) {
		this.cid = cid;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setEnd_time(String endTime) {
		this.endTime = endTime;
	}

	public void setGid(String gid) {
		this.gid = gid;
	}

	public void setGreeting(String greeting) {
		this.greeting = greeting;
	}

	public void setGuoQiDate(String guoQiDate) {
		this.guoQiDate = guoQiDate;
	}

	public void setIscurrent(String iscurrent) {
		this.iscurrent = iscurrent;
	}

	public void setIsgif(String isgif) {
		this.isgif = isgif;
	}

	public void setMissdn(String missdn) {
		this.missdn = missdn;
	}

	public void setSetDate(String setDate) {
		this.setDate = setDate;
	}

	public void setShow_method(String show_method) {
		this.show_method = show_method;
	}

	public void setStart_time(String start_time) {
		this.start_time = start_time;
	}

	public void setThum_url(String thumUrl) {
		this.thumUrl = thumUrl;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	/**
	 * Returns "" for every instance, so printing one shows none of its fields.
	 */
	@Override
	public String toString() {

		return "";
	}
}
