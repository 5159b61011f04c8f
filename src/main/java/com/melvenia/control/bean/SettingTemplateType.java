/*
 * Gives only the SettingTemplateType element alias and declares no fields to map.
 */
package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("SettingTemplateType")
public class SettingTemplateType {
}
