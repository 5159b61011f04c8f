/*
 * Holds one entry from a Buddy XML element, with the Date, Msisdn and Nickname children mapped to
 * lower-case fields and kept as unparsed strings.
 */
package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("Buddy")
public class Buddy {
    /**
     * The value is stored exactly as received, with no date format applied here.
     */
    @XStreamAlias("Date")
    public String date;
    @XStreamAlias("Msisdn")
    public String msisdn;
    @XStreamAlias("Nickname")
    public String nickname;

    public String getDate() {
	return date;
    }

    public String getMsisdn() {
	return msisdn;
    }

    public String getNickname() {
	return nickname;
    }

    public void setDate(String date) {
	this.date = date;
    }

    public void setMsisdn(String msisdn) {
	this.msisdn = msisdn;
    }

    public void setNickname(String nickname) {
	this.nickname = nickname;
    }
}
