package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * 业务办理结果：code为"0"表示成功，text为服务器的说明
 */
@XStreamAlias("ResultInfo")
public class ResultInfo extends CodeTextResult {
}
