package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * 批量操作结果：code为"0"表示成功，text为服务器的说明
 */
@XStreamAlias("OperationResult")
public class OperationResult extends CodeTextResult {
}
