/*
 * Wraps one feedback text in an XML request. The constructor Base64-encodes the raw text, and
 * getSuggestion serialises the object with XStream behind an XML declaration.
 */
package com.melvenia.control.bean;

import com.melvenia.control.util.encry.Base64Code;
import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.io.xml.DomDriver;

/**
 * 问题反馈bean
 */
@XStreamAlias("Suggestion")
public class Suggestion {

	/**
	 * Has no alias, so XStream writes it under the element name suggestion.
	 */
	public String suggestion;

	public String getSuggestion() {
		return suggestion;
	}

	public void setSuggestion(String suggestion) {
		this.suggestion = suggestion;
	}

	public Suggestion(String suggestion) {
		// Unlike SettingMobile and ShowingCRSSetting, no Setting.getSpecialString step runs before
		// encoding.
		this.setSuggestion(Base64Code.encodedBase64(suggestion));
	}

	public static String xmlns = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n";

	public static String getSuggestion(String suggestion) {

		Suggestion tar = new Suggestion(suggestion);
		XStream xstream = new XStream(new DomDriver());
		xstream.autodetectAnnotations(true);

		return xmlns + xstream.toXML(tar);
	}

	public static void main(String[] args) {
		System.out.println(Suggestion.getSuggestion("软件更新 "));
	}

}
