/*
 * Maps a DefaultCRSInfo XML element that nests a ContentType under content and a TemplateType
 * under template, beside plain greeting and timing strings. XStream fills the nested objects
 * through their own annotated classes.
 */
package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/** 
* 默认彩铃业务
*/
@XStreamAlias("DefaultCRSInfo")
public class DefaultCRSInfo {
	public ContentType getContent() {
		return content;
	}
	public void setContent(ContentType content) {
		this.content = content;
	}
	public String getGreeting() {
		return greeting;
	}
	public void setGreeting(String greeting) {
		this.greeting = greeting;
	}
	public TemplateType getTemplate() {
		return template;
	}
	public void setTemplate(TemplateType template) {
		this.template = template;
	}
	public String getTiming() {
		return timing;
	}
	public void setTiming(String timing) {
		this.timing = timing;
	}
	/**
	 * If the XML has no content element, this field stays null.
	 */
	@XStreamAlias("content")
	public ContentType content;
	@XStreamAlias("greeting")
	public String greeting;
	@XStreamAlias("template")
	public TemplateType template;
	@XStreamAlias("timing")
	public String timing;
}
