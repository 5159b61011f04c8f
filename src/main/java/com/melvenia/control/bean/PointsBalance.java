/*
 * The balance arrives as text and is not converted to a number.
 */
package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * 积分余额
 */
@XStreamAlias("PointsBalance")
public class PointsBalance {
	@XStreamAlias("balance")
	public String balance;
}
