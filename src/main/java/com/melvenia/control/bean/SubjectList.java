/*
 * XStream fills this wrapper from a SubjectList element, turning each Subject child into one
 * Subject in document order.
 */
package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.ArrayList;

@XStreamAlias("SubjectList")
public class SubjectList {
	/**
	 * Items appear as repeated Subject elements directly under this element, with no wrapping list
	 * element. The list stays null when none appears.
	 */
	@XStreamImplicit(itemFieldName = "Subject")
	public ArrayList<Subject> subjectList;
}
