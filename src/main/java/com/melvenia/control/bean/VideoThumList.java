/*
 * Gives only the VideoThumList element alias and declares no fields to map.
 */
package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("VideoThumList")
public class VideoThumList {
}
