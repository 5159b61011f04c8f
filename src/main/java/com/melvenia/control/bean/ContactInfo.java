/*
 * Holds one contact, with ids, numbers, name, state, photo and a selection flag, and orders
 * contacts by a pinyin form of the name. setNamePinyin must be called on every instance before
 * sorting, because compareTo reads namePinyin on both sides.
 */
package com.melvenia.control.bean;

import android.graphics.Bitmap;

import com.melvenia.control.util.HanziHelper;

public class ContactInfo implements Comparable<ContactInfo> {
	public String contactid;
	public String defaultcontactnum;
	public String contactnum;
	public String contactname;
	public String statu;
	public String set_time;
	private String namePinyin; // 排序
	private String bindingShortNum; // 绑定短号
	private Boolean isCheck = false; // 是否选中状态
	/**
	 * New contacts start with type "2" and isCheck false unless changed.
	 */
	public String type = "2";
	public String photoUri;
	public Bitmap photoBit;

	@Override
	public int compareTo(ContactInfo contactInfo) {
		// Case-insensitive comparison of the pinyin strings. If either side's namePinyin was never
		// set it is null, and the comparison throws NullPointerException.
		return getNamePinyin().compareToIgnoreCase(contactInfo.getNamePinyin());
	}

	public String getBindingShortNum() {
		return bindingShortNum;
	}

	public Boolean getIsCheck() {
		return isCheck;
	}

	public String getNamePinyin() {
		return namePinyin;
	}

	public String getPhotoUri() {
		return photoUri;
	}

	public void setBindingShortNum(String bindingShortNum) {
		this.bindingShortNum = bindingShortNum;
	}

	public void setIsCheck(Boolean isCheck) {
		this.isCheck = isCheck;
	}

	/**
	 * Stores the HanziHelper pinyin conversion of the given name, not the name itself. A null or
	 * empty name stores "" so that compareTo still has a string to compare.
	 */
	public void setNamePinyin(String name) {
		if(name != null && !name.equals("")) {
			this.namePinyin = HanziHelper.words2Pinyin(name);
		} else {
			this.namePinyin = "";
		}
		
	}

	public void setPhotoUri(String photoUri) {
		this.photoUri = photoUri;
	}

}
