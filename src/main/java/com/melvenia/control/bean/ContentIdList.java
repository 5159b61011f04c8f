/*
 * Builds the XML body that lists content ids. getRelevanceRequest wraps the given list in a new
 * instance and writes it with a new XStream, so each id becomes one contentId element.
 */
package com.melvenia.control.bean;

import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;
import com.thoughtworks.xstream.io.xml.DomDriver;

import java.util.ArrayList;

/**
 * 批量删除等请求体：内容ID列表
 */
@XStreamAlias("ContentIdList")
public class ContentIdList {
	public static String xmlns = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n";

	@XStreamImplicit(itemFieldName = "contentId")
	public ArrayList<String> ids;

	/**
	 * The result is the declaration line followed by the XML, as in SettingMobile.
	 */
	public static String getRelevanceRequest(ArrayList<String> ids) {
		ContentIdList tar = new ContentIdList();
		tar.ids = ids;
		XStream xstream = new XStream(new DomDriver());
		// Without this call the alias and implicit-list annotations are ignored, and the class and
		// field names are written instead.
		xstream.autodetectAnnotations(true);
		return xmlns + xstream.toXML(tar);
	}
}
