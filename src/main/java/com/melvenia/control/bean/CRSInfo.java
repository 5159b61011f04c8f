/*
 * Holds CRSInfo settings read by XStream, pairing a ContentType and a TemplateType with a
 * greeting, a thumbnail URL, a timing and enterprise fields. The three flag strings are stored raw
 * but exposed as Boolean through their getters. The greeting getter passes the stored text through
 * Setting.getDefaultSpecialString instead of returning it directly.
 */
package com.melvenia.control.bean;

import com.melvenia.control.util.client.Setting;
import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("CRSInfo")
public class CRSInfo {
    @XStreamAlias("content")
    public ContentType content;
    @XStreamAlias("cyUserFlag")
    public String cyUserFlag;
    @XStreamAlias("enterpFlag")
    public String enterpFlag;
    @XStreamAlias("enterpId")
    public String enterpId;
    @XStreamAlias("greeting")
    public String greeting;
    @XStreamAlias("setFlag")
    public String setFlag;
    @XStreamAlias("template")
    public TemplateType template;
    @XStreamAlias("thumbUrl")
    public String thumbUrl;
    @XStreamAlias("timing")
    public String timing;

    public ContentType getContent() {
	return content;
    }

    /**
     * True only when the stored string is exactly 1. Null, empty, 0 or any other text, such as
     * true or a padded 1, gives false, so the result is never null.
     */
    public Boolean getCyUserFlag() {
	if (cyUserFlag != null && !cyUserFlag.equals("")
		&& cyUserFlag.equals("1")) {
	    return true;
	} else {
	    return false;
	}
    }

    /**
     * Same rule as getCyUserFlag: exactly 1 gives true, and everything else gives false.
     */
    public Boolean getEnterpFlag() {
	if (enterpFlag != null && !enterpFlag.equals("")
		&& enterpFlag.equals("1")) {
	    return true;
	} else {
	    return false;
	}
    }

    public String getEnterpId() {
	return enterpId;
    }

    /**
     * The raw greeting stays in the field, and only this getter applies
     * Setting.getDefaultSpecialString, so reading the field directly skips that step.
     */
    public String getGreeting() {
	return Setting.getDefaultSpecialString(greeting);
    }

    public Boolean getSetFlag() {
	if (setFlag != null && !setFlag.equals("") && setFlag.equals("1")) {
	    return true;
	} else {
	    return false;
	}
    }

    public TemplateType getTemplate() {
	return template;
    }

    public String getThumbUrl() {
	return thumbUrl;
    }

    public String getTiming() {
	return timing;
    }

    public void setContent(ContentType content) {
	this.content = content;
    }

    public void setCyUserFlag(String cyUserFlag) {
	this.cyUserFlag = cyUserFlag;
    }

    public void setEnterpFlag(String enterpFlag) {
	this.enterpFlag = enterpFlag;
    }

    public void setEnterpId(String enterpId) {
	this.enterpId = enterpId;
    }

    public void setGreeting(String greeting) {
	this.greeting = greeting;
    }

    public void setSetFlag(String setFlag) {
	this.setFlag = setFlag;
    }

    public void setTemplate(TemplateType template) {
	this.template = template;
    }

    public void setThumbUrl(String thumbUrl) {
	this.thumbUrl = thumbUrl;
    }

    public void setTiming(String timing) {
	this.timing = timing;
    }
}
