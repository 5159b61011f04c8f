/*
 * Gives only the TemplateType element alias and declares no fields to map.
 */
package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("TemplateType")
public class TemplateType {
}
