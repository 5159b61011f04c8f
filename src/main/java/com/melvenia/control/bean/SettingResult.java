package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * 设置操作结果：code为"0"表示成功，text为服务器的说明
 */
@XStreamAlias("SettingResult")
public class SettingResult extends CodeTextResult {
}
