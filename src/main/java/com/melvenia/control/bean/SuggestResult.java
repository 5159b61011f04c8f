package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * 意见反馈结果：code为"0"表示成功，text为服务器的说明
 */
@XStreamAlias("SuggestResult")
public class SuggestResult extends CodeTextResult {
}
