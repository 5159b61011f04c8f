/*
 * XStream fills this wrapper from a BusinessPackageResult element, turning each businessPackage
 * child into one BusinessPackage in document order.
 */
package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.ArrayList;

@XStreamAlias("BusinessPackageResult")
public class BusinessPackageResult {
	/**
	 * Items appear as repeated businessPackage elements directly under this element, with no wrapping list
	 * element. The list stays null when none appears.
	 */
	@XStreamImplicit(itemFieldName = "businessPackage")
	public ArrayList<BusinessPackage> businessPackageList;
}
