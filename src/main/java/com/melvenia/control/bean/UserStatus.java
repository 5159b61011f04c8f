/*
 * Pairs a status string with an access address, each mapped by XStream to its own child element.
 */
package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("UserStatus")
public class UserStatus {
	@XStreamAlias("Status")
	public String status;
	@XStreamAlias("AccessAddress")
	public String accessAddress;

	public UserStatus() {
	}

	/**
	 * Takes the address first and the status second, the reverse of the field order, and stores
	 * both through the setters.
	 */
	public UserStatus(String accessAddress, String status) {
		setAccessAddress(accessAddress);
		setStatus(status);
	}

	public String getAccessAddress() {
		return accessAddress;
	}

	public String getStatus() {
		return status;
	}

	public void setAccessAddress(String accessAddress) {
		this.accessAddress = accessAddress;
	}

	public void setStatus(String status) {
		this.status = status;
	}

}
