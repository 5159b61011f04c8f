/*
 * Holds client settings as strings that start from fixed defaults and are read or replaced through
 * plain accessors, with toString joining a subset of them into one line.
 */
package com.melvenia.control.bean;

public class CaiXiangSetting {

	/**
	 * Flag-like settings default to the text "0" or "1" and are never turned into booleans here,
	 * so callers compare strings.
	 */
	private String isFirstTimeEnter = "0";
	private String afterCalling = "0";
	private String contactui = "1";
	private String savelogin = "0";
	private String galleryguide = "1";
	private String isUpdateContact = "0";
	private String showRing = "1";
	private String tryLuck = "1";
	/**
	 * Kept as decimal text, so any bit test on it must parse it first.
	 */
	private String mode = "7";// 动感状态00000111

	/**
	 * phoneNum and password have no default and stay null until set, so toString prints "null" for
	 * them.
	 */
	private String phoneNum;
	private String password;
	private String isMatch = "1";
	private String updatemode = "0";
	private String loginmode = "1";
	private String guidemask = "1";
	private String showstyle = "0";
	/**
	 * username and signname start empty rather than null.
	 */
	private String username = "";
	private String signname = "";

	private String member = "0";
	private String trimMember = "0";

	private String diyPath = "";// 自定义路径
	/**
	 * The default URL and content id fields start as empty strings, not null.
	 */
	private String defaultSystemUrl = "";
	private String defaultSystemContentId = "";
	private String defaultUrl="";
	
	private String textTrim="0";
	private String shortbind="1";
	
	private String woyaoxiu = "1";
	private String sendcaiman="1";
	
	/**
	 * The default is the text "3"; nothing here checks that later values fall in any range.
	 */
	private String serverAddress = "3";
	
	/**
	 * clientKey and clientid start empty and, like the fields after trimMember, do not appear in
	 * toString.
	 */
	private String clientKey="";
	private String clientid = "";
	
	/**
	 * Getters return the stored text unchanged; none of them replaces null or empty with a
	 * default.
	 */
	public String getAfterCalling() {
		return afterCalling;
	}

	public String getClientKey() {
		return clientKey;
	}
	
	public String getClientid() {
		return clientid;
	}

	public String getContactui() {
		return contactui;
	}

	/**
	 * This accessor pair spells "ContentID" while the field is defaultSystemContentId, so
	 * bean-style tools see a property named defaultSystemContentID.
	 */
	public String getDefaultSystemContentID() {
		return defaultSystemContentId;
	}

	public String getDefaultSystemUrl() {
		return defaultSystemUrl;
	}
	
	public String getDefaultUrl() {
		return defaultUrl;
	}

	public String getDiyPath() {
		return diyPath;
	}

	public String getGalleryguide() {
		return galleryguide;
	}

	public String getGuidemask() {
		return guidemask;
	}

	public String getIsFirstTimeEnter() {
		return isFirstTimeEnter;
	}

	public String getIsMatch() {
		return isMatch;
	}

	public String getIsUpdateContact() {
		return isUpdateContact;
	}

	public String getLoginmode() {
		return loginmode;
	}

	public String getMember() {
		return member;
	}

	public String getMode() {
		return mode;
	}

	public String getPassword() {
		return password;
	}

	/**
	 * This accessor pair is named Phone_num while the field is phoneNum, so bean-style tools see a
	 * property phone_num; toString uses the same label.
	 */
	public String getPhone_num() {
		return phoneNum;
	}

	public String getSavelogin() {
		return savelogin;
	}

	public String getSendcaiman() {
		return sendcaiman;
	}

	public String getServerAddress() {
		return serverAddress;
	}

	public String getShortbind() {
		return shortbind;
	}

	public String getShowRing() {
		return showRing;
	}

	public String getShowstyle() {
		return showstyle;
	}

	public String getSignname() {
		return signname;
	}

	public String getTextTrim() {
		return textTrim;
	}

	public String getTrimMember() {
		return trimMember;
	}

	public String getTryLuck() {
		return tryLuck;
	}

	public String getUpdatemode() {
		return updatemode;
	}

	public String getUsername() {
		return username;
	}

	public String getWoyaoxiu() {
		return woyaoxiu;
	}

	/**
	 * Setters store values without checks, so a null can replace a default and later reads return
	 * null.
	 */
	public void setAfterCalling(String afterCalling) {
		this.afterCalling = afterCalling;
	}

	public void setClientKey(String clientKey) {
		this.clientKey = clientKey;
	}
	
	public void setClientid(String clientid) {
		this.clientid = clientid;
	}

	public void setContactui(String contactui) {
		this.contactui = contactui;
	}

	public void setDefaultSystemContentID(String defaultSystemContentId) {
		this.defaultSystemContentId = defaultSystemContentId;
	}

	public void setDefaultSystemUrl(String defaultSystemUrl) {
		this.defaultSystemUrl = defaultSystemUrl;
	}

	public void setDefaultUrl(String defaultUrl) {
		this.defaultUrl = defaultUrl;
	}
	
	public void setDiyPath(String diyPath) {
		this.diyPath = diyPath;
	}

	public void setGalleryguide(String galleryguide) {
		this.galleryguide = galleryguide;
	}

	public void setGuidemask(String guidemask) {
		this.guidemask = guidemask;
	}

	public void setIsFirstTimeEnter(String isFirstTimeEnter) {
		this.isFirstTimeEnter = isFirstTimeEnter;
	}

	public void setIsMatch(String isMatch) {
		this.isMatch = isMatch;
	}

	public void setIsUpdateContact(String isUpdateContact) {
		this.isUpdateContact = isUpdateContact;
	}

	public void setLoginmode(String loginmode) {
		this.loginmode = loginmode;
	}

	public void setMember(String member) {
		this.member = member;
	}

	public void setMode(String mode) {
		this.mode = mode;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setPhone_num(String phoneNum) {
		this.phoneNum = phoneNum;
	}

	public void setSavelogin(String savelogin) {
		this.savelogin = savelogin;
	}

	public void setSendcaiman(String sendcaiman) {
		this.sendcaiman = sendcaiman;
	}

	public void setServerAddress(String serverAddress) {
		this.serverAddress = serverAddress;
	}

	public void setShortbind(String shortbind) {
		this.shortbind = shortbind;
	}

	public void setShowRing(String showRing) {
		this.showRing = showRing;
	}

	public void setShowstyle(String showstyle) {
		this.showstyle = showstyle;
	}

	public void setSignname(String signname) {
		this.signname = signname;
	}

	public void setTextTrim(String textTrim) {
		this.textTrim = textTrim;
	}

	public void setTrimMember(String trimMember) {
		this.trimMember = trimMember;
	}

	public void setTryLuck(String tryLuck) {
		this.tryLuck = tryLuck;
	}

	public void setUpdatemode(String updatemode) {
		this.updatemode = updatemode;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public void setWoyaoxiu(String woyaoxiu) {
		this.woyaoxiu = woyaoxiu;
	}

	/**
	 * Joins the fields as space-separated name=value pairs, from isFirstTimeEnter through
	 * trimMember in declaration order. tryLuck and every field declared after trimMember are left
	 * out.
	 */
	@Override
	public String toString() {
		return "isFirstTimeEnter=" + isFirstTimeEnter + " afterCalling=" + afterCalling + " contactui=" + contactui + " savelogin=" + savelogin
				+ " galleryguide=" + galleryguide + " isUpdateContact=" + isUpdateContact + " showRing=" + showRing + " mode=" + mode + " phone_num="
				+ phoneNum + " password=" + password + " isMatch=" + isMatch + " updatemode=" + updatemode + " loginmode=" + loginmode + " guidemask="
				+ guidemask + " showstyle=" + showstyle + " username=" + username + " signname=" + signname + " member=" + member + " trimMember=" + trimMember;
	}
}
