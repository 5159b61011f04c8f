/*
 * Holds one XML record of repository limits, counts and per-category values. XStream fills it
 * through the @XStreamAlias element names, and callers read it back through plain getters. Every
 * field is a String, so values that look like numbers, such as limits and counts, arrive as text,
 * and a caller that compares or adds them must parse them first. The public fields and the setters
 * write the same state, so code may use either. Nothing here checks or converts a value, and an
 * element missing from the XML leaves its field null.
 */
package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * The alias names the root element XStream matches. The Java class name can change without
 * touching the XML, but this string must stay equal to the tag in the parsed document.
 */
@XStreamAlias("RepositoryInfo")
public class RepositoryInfo {
	/**
	 * Element names mix capitalised and lower-case forms, for example BuddiesSettings next to
	 * buyLimit. XStream matches them case-sensitively, so each alias must be copied exactly rather
	 * than normalised.
	 */
	@XStreamAlias("BuddiesSettings")
	public String buddiesSettings;
	@XStreamAlias("buyLimit")
	public String buyLimit;
	@XStreamAlias("DiyAvailability")
	public String diyAvailability;
	@XStreamAlias("giftLimit")
	public String giftLimit;
	@XStreamAlias("keepLimit")
	public String keepLimit;
	@XStreamAlias("MyDiy")
	public String myDiy;
	@XStreamAlias("MyFavorite")
	public String myFavorite;
	@XStreamAlias("MyGifts")
	public String myGifts;
	@XStreamAlias("MyPaids")
	public String myPaids;
	@XStreamAlias("MySettings")
	public String mySettings;
	/**
	 * The txt-prefixed values come in pairs of a count and a matching limit count, both kept as
	 * strings. Comparing them needs Integer.parseInt or similar, and a missing element leaves the
	 * field null.
	 */
	@XStreamAlias("txtBoxCollectCount")
	public String txtBoxCollectCount;
	@XStreamAlias("txtBoxCollectLimitCount")
	public String txtBoxCollectLimitCount;
	@XStreamAlias("txtBoxSettingsCount")
	public String txtBoxSettingsCount;
	@XStreamAlias("txtCollectCount")
	public String txtCollectCount;
	@XStreamAlias("txtCollectLimitCount")
	public String txtCollectLimitCount;
	@XStreamAlias("txtDiyLimitCount")
	public String txtDiyLimitCount;
	@XStreamAlias("txtDiyPaids")
	public String txtDiyPaids;
	@XStreamAlias("txtPaids")
	public String txtPaids;
	@XStreamAlias("txtSettingsCount")
	public String txtSettingsCount;
	@XStreamAlias("videoFavorite")
	public String videoFavorite;
	@XStreamAlias("videoPaids")
	public String videoPaids;
	@XStreamAlias("videoSettings")
	public String videoSettings;
	/**
	 * The getters return the stored strings unchanged, including null for any element the XML did
	 * not contain.
	 */
	public String getBuddiesSettings() {
		return buddiesSettings;
	}
	public String getBuyLimit() {
		return buyLimit;
	}
	public String getDiyAvailability() {
		return diyAvailability;
	}
	public String getGiftLimit() {
		return giftLimit;
	}
	public String getKeepLimit() {
		return keepLimit;
	}
	public String getMyDiy() {
		return myDiy;
	}
	public String getMyFavorite() {
		return myFavorite;
	}
	public String getMyGifts() {
		return myGifts;
	}
	public String getMyPaids() {
		return myPaids;
	}
	public String getMySettings() {
		return mySettings;
	}
	public String getTxtBoxCollectCount() {
		return txtBoxCollectCount;
	}
	public String getTxtBoxCollectLimitCount() {
		return txtBoxCollectLimitCount;
	}
	public String getTxtBoxSettingsCount() {
		return txtBoxSettingsCount;
	}
	public String getTxtCollectCount() {
		return txtCollectCount;
	}
	public String getTxtCollectLimitCount() {
		return txtCollectLimitCount;
	}
	public String getTxtDiyLimitCount() {
		return txtDiyLimitCount;
	}
	public String getTxtDiyPaids() {
		return txtDiyPaids;
	}
	public String getTxtPaids() {
		return txtPaids;
	}
	public String getTxtSettingsCount() {
		return txtSettingsCount;
	}
	public String getVideoFavorite() {
		return videoFavorite;
	}
	public String getVideoPaids() {
		return videoPaids;
	}
	public String getVideoSettings() {
		return videoSettings;
	}
	/**
	 * The setters replace one field each with no validation, so code can build or adjust a record
	 * before further use.
	 */
	public void setBuddiesSettings(String buddiesSettings) {
		this.buddiesSettings = buddiesSettings;
	}
	public void setBuyLimit(String buyLimit) {
		this.buyLimit = buyLimit;
	}
	public void setDiyAvailability(String diyAvailability) {
		this.diyAvailability = diyAvailability;
	}
	public void setGiftLimit(String giftLimit) {
		this.giftLimit = giftLimit;
	}
	public void setKeepLimit(String keepLimit) {
		this.keepLimit = keepLimit;
	}
	public void setMyDiy(String myDiy) {
		this.myDiy = myDiy;
	}
	public void setMyFavorite(String myFavorite) {
		this.myFavorite = myFavorite;
	}
	public void setMyGifts(String myGifts) {
		this.myGifts = myGifts;
	}
	public void setMyPaids(String myPaids) {
		this.myPaids = myPaids;
	}
	public void setMySettings(String mySettings) {
		this.mySettings = mySettings;
	}
	public void setTxtBoxCollectCount(String txtBoxCollectCount) {
		this.txtBoxCollectCount = txtBoxCollectCount;
	}
	public void setTxtBoxCollectLimitCount(String txtBoxCollectLimitCount) {
		this.txtBoxCollectLimitCount = txtBoxCollectLimitCount;
	}
	public void setTxtBoxSettingsCount(String txtBoxSettingsCount) {
		this.txtBoxSettingsCount = txtBoxSettingsCount;
	}
	public void setTxtCollectCount(String txtCollectCount) {
		this.txtCollectCount = txtCollectCount;
	}
	public void setTxtCollectLimitCount(String txtCollectLimitCount) {
		this.txtCollectLimitCount = txtCollectLimitCount;
	}
	public void setTxtDiyLimitCount(String txtDiyLimitCount) {
		this.txtDiyLimitCount = txtDiyLimitCount;
	}
	public void setTxtDiyPaids(String txtDiyPaids) {
		this.txtDiyPaids = txtDiyPaids;
	}
	public void setTxtPaids(String txtPaids) {
		this.txtPaids = txtPaids;
	}
	public void setTxtSettingsCount(String txtSettingsCount) {
		this.txtSettingsCount = txtSettingsCount;
	}
	public void setVideoFavorite(String videoFavorite) {
		this.videoFavorite = videoFavorite;
	}
	public void setVideoPaids(String videoPaids) {
		this.videoPaids = videoPaids;
	}
	public void setVideoSettings(String videoSettings) {
		this.videoSettings = videoSettings;
	}

}
