/*
 * Gives only the ThumList element alias and declares no fields to map.
 */
package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("ThumList")
public class ThumList {
}
