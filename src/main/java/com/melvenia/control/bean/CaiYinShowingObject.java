/*
 * Carries one display setting's media, contact text and schedule values as private strings, set
 * and read through accessors that neither parse nor check them.
 */
package com.melvenia.control.bean;

public class CaiYinShowingObject {
	/**
	 * No field has an initializer, so each stays null until its setter runs.
	 */
	private String url;
	private String cid;
	private String greeting;
	private String uid;
	private String missdn;
	private String timing;
	private String settingId;// 记录的id
	/**
	 * The schedule fields hold raw text; nothing here parses the date type, week, dates or times,
	 * so their format is whatever the caller stores.
	 */
	private String dateType;// 设置的类型
	private String settingWeek;// 设置的星期
	private String settingStartDate;// 设置的开始日期
	private String settingEndDate;// 设置的结束日期
	private String settingStartTime;// 设置的开始时间
	private String settingEndTime;// 设置的结束时间
	private String lastTime;// 秀秀区播放时长
	/**
	 * Priority is text, so ordering by it needs parsing first; string comparison would put "10"
	 * before "9".
	 */
	private String priority;// 优先级
	private String posterUrl;
	
	public String getCid() {
		return cid;
	}
	public String getDateType() {
		return dateType;
	}
	public String getGreeting() {
		return greeting;
	}
	/**
	 * The accessor pair is named Last_time while the field is lastTime, so bean-style tools see a
	 * property last_time.
	 */
	public String getLast_time() {
		return lastTime;
	}
	public String getMissdn() {
		return missdn;
	}
	public String getPosterUrl() {
		return posterUrl;
	}
	public String getPriority() {
		return priority;
	}
	public String getSettingEndDate() {
		return settingEndDate;
	}
	public String getSettingEndTime() {
		return settingEndTime;
	}
	public String getSettingId() {
		return settingId;
	}
	public String getSettingStartDate() {
		return settingStartDate;
	}
	public String getSettingStartTime() {
		return settingStartTime;
	}
	public String getSettingWeek() {
		return settingWeek;
	}
	public String getTiming() {
		return timing;
	}
	public String getUid() {
		return uid;
	}
	public String getUrl() {
		return url;
	}
	/**
	 * Setters assign without validation, so a null or malformed value is stored as given.
	 */
	public void setCid(String cid) {
		this.cid = cid;
	}
	public void setDateType(String dateType) {
		this.dateType = dateType;
	}
	public void setGreeting(String greeting) {
		this.greeting = greeting;
	}
	public void setLast_time(String lastTime) {
		this.lastTime = lastTime;
	}
	public void setMissdn(String missdn) {
		this.missdn = missdn;
	}
	public void setPosterUrl(String posterUrl) {
		this.posterUrl = posterUrl;
	}
	public void setPriority(String priority) {
		this.priority = priority;
	}
	public void setSettingEndDate(String settingEndDate) {
		this.settingEndDate = settingEndDate;
	}
	public void setSettingEndTime(String settingEndTime) {
		this.settingEndTime = settingEndTime;
	}
	public void setSettingId(String settingId) {
		this.settingId = settingId;
	}
	public void setSettingStartDate(String settingStartDate) {
		this.settingStartDate = settingStartDate;
	}
	public void setSettingStartTime(String settingStartTime) {
		this.settingStartTime = settingStartTime;
	}
	public void setSettingWeek(String settingWeek) {
		this.settingWeek = settingWeek;
	}
	public void setTiming(String timing) {
		this.timing = timing;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
	public void setUrl(String url) {
		this.url = url;
	}
}
