/*
 * Maps one MyFavoriteCRS XML element holding a content id, a nested CRSProfile and a favorite
 * date.
 */
package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("MyFavoriteCRS")
public class MyFavoriteCRS {
	public String getContentId() {
		return contentId;
	}
	public void setContentId(String contentId) {
		this.contentId = contentId;
	}
	public CRSProfile getCrsProfile() {
		return crsProfile;
	}
	public void setCrsProfile(CRSProfile crsProfile) {
		this.crsProfile = crsProfile;
	}
	/**
	 * Unlike the date getters in MyDIYCRS and MyPaidCRS, this returns the date exactly as stored,
	 * without dots.
	 */
	public String getFavoriteDate() {
		return favoriteDate;
	}
	public void setFavoriteDate(String favoriteDate) {
		this.favoriteDate = favoriteDate;
	}
	@XStreamAlias("ContentId")
	public String contentId;
	@XStreamAlias("CRSProfile")
	public CRSProfile crsProfile;
	@XStreamAlias("FavoriteDate")
	public String favoriteDate;
}
