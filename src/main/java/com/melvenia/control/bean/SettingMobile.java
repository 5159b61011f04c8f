/*
 * Builds the XML request body for a mobile setting. The constructor fills the buddy list and
 * Base64-encodes the content text and the description. getRelevanceRequest then serialises that
 * object with XStream and puts an XML declaration in front. Text goes through
 * Setting.getSpecialString before encoding, so the order is transform first, encode second.
 */
package com.melvenia.control.bean;

import com.melvenia.control.util.PrintLog;
import com.melvenia.control.util.client.Setting;
import com.melvenia.control.util.encry.Base64Code;
import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.io.xml.DomDriver;

import java.util.ArrayList;

@XStreamAlias("SettingMobile")
public class SettingMobile {

	/**
	 * XStream's toXML writes no XML declaration, so this prefix is put in front of every request
	 * string.
	 */
	public static String xmlns = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n";

	@XStreamAlias("buddies")
	public PhoneNumList buddies = new PhoneNumList();

	@XStreamAlias("contentText")
	public String contentText;
	
	@XStreamAlias("description")
	public String description;

	public PhoneNumList getBuddies() {
		return buddies;
	}

	public String getContentText() {
		return contentText;
	}

	public String getDescription() {
		return description;
	}

	public void setBuddies(PhoneNumList buddies) {
		this.buddies = buddies;
	}

	public void setContentText(String contentText) {
		this.contentText = contentText;
	}

	public void setDescription(String description) {
		this.description = description;
	}




	public SettingMobile(ArrayList<String> msisdnlist, String contentText,
			String description) {
		// Relies on the buddies field initialiser, so the list is already non-null when the
		// constructor runs.
		this.buddies.setBuddies(msisdnlist);
		this.setContentText(Base64Code.encodedBase64(Setting.getSpecialString(contentText)));
		this.setDescription(Base64Code.encodedBase64(Setting.getSpecialString(description)));
		  // Logs the encoded description, not the plain text.
		  PrintLog.i("SettingMobile", "设置内容："+Base64Code.encodedBase64(Setting.getSpecialString(description)));
	}


	public static String getRelevanceRequest(
			ArrayList<String> msisdnlist, String contentText,
			String description) {
		SettingMobile tar = new SettingMobile(msisdnlist, contentText,
				 description);
		// A new XStream is built for each call, and autodetectAnnotations makes it use the aliases
		// on this class.
		XStream xstream = new XStream(new DomDriver());
		xstream.autodetectAnnotations(true);
		return xmlns + xstream.toXML(tar);
	}


	public static void main(String[] args) {
		ArrayList<String> msisdnlist = new ArrayList<String>();
		msisdnlist.add("1");
		msisdnlist.add("2");
		msisdnlist.add("3");
		System.out.println(SettingMobile.getRelevanceRequest(msisdnlist, "我的设置啊","dddddddd"));
	}

}
