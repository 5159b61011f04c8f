/*
 * Builds the XML request body for a CRS display setting. The constructor copies its arguments into
 * annotated fields. It transforms description with Setting.getSpecialString, runs greeting through
 * getSpecialString and then Base64, and passes the number list to the buddies PhoneList.
 * getShowingCRSSetting then serialises the object with a new XStream and puts an XML declaration
 * in front.
 */
package com.melvenia.control.bean;

import com.melvenia.control.util.client.Setting;
import com.melvenia.control.util.encry.Base64Code;
import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;
import com.thoughtworks.xstream.io.xml.DomDriver;

import java.util.ArrayList;

@XStreamAlias("ShowingCRSSetting")
public class ShowingCRSSetting {

	public static String xmlns = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n";

	/**
	 * XStreamAsAttribute writes mode as an attribute of the ShowingCRSSetting root element rather
	 * than as a child element.
	 */
	@XStreamAsAttribute
	public String mode;
	
	/**
	 * Element names mix cases, such as showcategory, IsCurrentUsed and Description, and each alias
	 * must match the expected tag exactly.
	 */
	@XStreamAlias("showcategory")
	public String showcategory;
	
	@XStreamAlias("IsCurrentUsed")	
	public String isCurrentUsed;

	@XStreamAlias("Description")
	public String description;

	@XStreamAlias("cid")
	public String cid;

	@XStreamAlias("greeting")
	public String greeting;

	@XStreamAlias("templateId")
	public String  templateId;

	@XStreamAlias("timing")
	public String timing;

	/**
	 * Has no getter or setter here; the constructor fills it through setMsisdnlist on the
	 * PhoneList created by the initialiser.
	 */
	@XStreamAlias("Buddies")
	public PhoneList buddies = new PhoneList();

	
	public String getCid() {
		return cid;
	}


	public String getDescription() {
		return description;
	}


	public String getGreeting() {
		return greeting;
	}


	public String getIsCurrentUsed() {
		return isCurrentUsed;
	}

	


	public String getMode() {
		return mode;
	}


	public String getShowcategory() {
		return showcategory;
	}


	public String getTemplateId() {
		return templateId;
	}


	public String getTiming() {
		return timing;
	}


	public void setCid(String cid) {
		this.cid = cid;
	}


	public void setDescription(String description) {
		this.description = description;
	}


	public void setGreeting(String greeting) {
		this.greeting = greeting;
	}


	public void setIsCurrentUsed(String isCurrentUsed) {
		this.isCurrentUsed = isCurrentUsed;
	}


	public void setMode(String mode) {
		this.mode = mode;
	}


	public void setShowcategory(String showcategory) {
		this.showcategory = showcategory;
	}


	public void setTemplateId(String templateId) {
		this.templateId = templateId;
	}


	public void setTiming(String timing) {
		this.timing = timing;
	}


	public ShowingCRSSetting(String showcategory, String mode,
			String isCurrentUsed, String description, String cid,
			String greeting, String templateId, String timing,ArrayList<String> msisdnlist) {
		this.setShowcategory(showcategory);
		this.setMode(mode);
		this.setIsCurrentUsed(isCurrentUsed);
		// Description is transformed but not Base64-encoded, while greeting below is both
		// transformed and encoded. Changing either step changes the request text.
		this.setDescription(Setting.getSpecialString(description));
		this.setCid(cid);
		this.setGreeting(Base64Code.encodedBase64(Setting.getSpecialString(greeting)));
		this.setTemplateId(templateId);
		this.setTiming(timing);
		this.buddies.setMsisdnlist(msisdnlist);
	}


	/**
	 * Prints a fixed string only and builds no request.
	 */
	public static void main(String[] args) {
		System.out.println("ddddd");
	}
	
	
	public static String getShowingCRSSetting(String showcategory, String mode,
			String isCurrentUsed, String description, String cid,
			String greeting, String templateId, String timing,ArrayList<String> msisdnlist){
		ShowingCRSSetting	tar = new ShowingCRSSetting(showcategory,mode,
				isCurrentUsed,description,cid,greeting,templateId,timing,msisdnlist);
		
			// autodetectAnnotations must be on before toXML. Without it, the aliases and the
			// attribute mapping are ignored and the class and field names are used instead.
			XStream xstream = new XStream(new DomDriver());
			
			xstream.autodetectAnnotations(true);
			return xmlns + xstream.toXML(tar);
	
	}



}
