/*
 * Each searchHot element becomes one string in the list, in document order; the list is null when
 * there are none.
 */
package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.ArrayList;

/**
 * 热门搜索词
 */
@XStreamAlias("SearchHots")
public class SearchHots {
	@XStreamImplicit(itemFieldName = "searchHot")
	public ArrayList<String> searchHots;
}
