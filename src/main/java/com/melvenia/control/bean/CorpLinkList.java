/*
 * Gives only the CorpLinkList element alias and declares no fields to map.
 */
package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("CorpLinkList")
public class CorpLinkList {
}
