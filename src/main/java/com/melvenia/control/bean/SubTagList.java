/*
 * Gives only the SubTagList element alias and declares no fields to map.
 */
package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("SubTagList")
public class SubTagList {
}
