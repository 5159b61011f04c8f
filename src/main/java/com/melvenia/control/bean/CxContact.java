/*
 * Carries a contact for XStream XML mapping under the element cxContact. It is built in one of two
 * ways: from mobile, name, group name and group id, or from a phone number alone. Whichever
 * constructor runs, the fields it does not set stay null.
 */
package com.melvenia.control.bean;

import com.melvenia.control.util.encry.Base64Code;
import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("cxContact")
public class CxContact {
	@XStreamAlias("contactFlag")
	public String contactFlag;
	@XStreamAlias("contactMobile")
	public String contactMobile;
	@XStreamAlias("contactName")
	public String contactName;
	@XStreamAlias("groupId")
	public String groupId;
	@XStreamAlias("groupName")
	public String groupName;
	/**
	 * Unlike the other elements, this alias starts with a capital P.
	 */
	@XStreamAlias("Phone")
	public String phone;
	
	/** Contact and group names are stored Base64-encoded. */
	public CxContact(String contactMobile, String contactName, String groupName, String groupId) {
		setContactMobile(contactMobile);
		// Only the name and group name go through Base64Code. Mobile and group id are stored as
		// given, so getContactName and getGroupName return the encoded text, not the original
		// input.
		setContactName(Base64Code.encodedBase64(contactName));
		setGroupId(groupId);
		setGroupName(Base64Code.encodedBase64(groupName));
	}
	
	public CxContact(String phone) {
		setPhone(phone);
	}
	public String getContactFlag() {
		return contactFlag;
	}
	public void setContactFlag(String contactFlag) {
		this.contactFlag = contactFlag;
	}
	public String getContactMobile() {
		return contactMobile;
	}
	public void setContactMobile(String contactMobile) {
		this.contactMobile = contactMobile;
	}
	public String getContactName() {
		return contactName;
	}
	public void setContactName(String contactName) {
		this.contactName = contactName;
	}
	public String getGroupId() {
		return groupId;
	}
	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}
	public String getGroupName() {
		return groupName;
	}
	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}
	public String getPhone() {
		return phone;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
}
