/*
 * Holds the two strings of a MsisdnInfo reply; the token element is spelled acessToken.
 */
package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * 按IMSI查到的号码及其访问令牌
 */
@XStreamAlias("MsisdnInfo")
public class MsisdnInfo {
	@XStreamAlias("msisdn")
	public String msisdn;
	@XStreamAlias("acessToken")
	public String acessToken;
}
