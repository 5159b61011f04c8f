package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * Each alias must equal its XML element name exactly, or that element will not map to its field.
 */
@XStreamAlias("UserTokenInfo")
public class UserTokenInfo {

	@XStreamAlias("passid")
	public String passid;

	@XStreamAlias("andid")
	public String andid;

	@XStreamAlias("msisdn")
	public String msisdn;

	@XStreamAlias("email")
	public String email;

	@XStreamAlias("loginidtype")
	public String loginidtype;

	/**
	 * "acessToken" is spelled as the element arrives, and the getter and setter use the same
	 * spelling. Changing the alias alone would stop the element from reaching this field.
	 */
	@XStreamAlias("acessToken")
	public String acessToken;

	@XStreamAlias("usessionid")
	public String usessionid;

	/**
	 * @return the acessToken
	 */
	public String getAcessToken() {
		return acessToken;
	}

	/**
	 * @return the andid
	 */
	public String getAndid() {
		return andid;
	}

	/**
	 * @return the email
	 */
	public String getEmail() {
		return email;
	}

	/**
	 * @return the loginidtype
	 */
	public String getLoginidtype() {
		return loginidtype;
	}

	/**
	 * @return the msisdn
	 */
	public String getMsisdn() {
		return msisdn;
	}

	/**
	 * @return the passid
	 */
	public String getPassid() {
		return passid;
	}

	/**
	 * @return the usessionid
	 */
	public String getUsessionid() {
		return usessionid;
	}

	/**
	 * @param acessToken
	 *            the acessToken to set
	 */
	public void setAcessToken(String acessToken) {
		this.acessToken = acessToken;
	}

	/**
	 * @param andid
	 *            the andid to set
	 */
	public void setAndid(String andid) {
		this.andid = andid;
	}

	/**
	 * @param email
	 *            the email to set
	 */
	public void setEmail(String email) {
		this.email = email;
	}

	/**
	 * @param loginidtype
	 *            the loginidtype to set
	 */
	public void setLoginidtype(String loginidtype) {
		this.loginidtype = loginidtype;
	}

	/**
	 * @param msisdn
	 *            the msisdn to set
	 */
	public void setMsisdn(String msisdn) {
		this.msisdn = msisdn;
	}

	/**
	 * @param passid
	 *            the passid to set
	 */
	public void setPassid(String passid) {
		this.passid = passid;
	}

	/**
	 * @param usessionid
	 *            the usessionid to set
	 */
	public void setUsessionid(String usessionid) {
		this.usessionid = usessionid;
	}

}
