/*
 * Holds the two strings returned for a single content's purchase or download check, status and
 * message, with no parsing or validation.
 */
package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * 获取各种内容的购买和下载状态的单个内容信息<br>
 */
@XStreamAlias("ContentBuyStatusResult")
public class ContentBuyStatusResult {

    /**
     * 内容购买状态
     */
    @XStreamAlias(value = "contentStatus")
    public String contentStatus;

    /**
     * 返回提示信息
     */
    @XStreamAlias(value = "resultText")
    public String resultText;

    public String getContentStatus() {
        return contentStatus;
    }

    public String getResultText() {
        return resultText;
    }

    public void setContentStatus(String contentStatus) {
        this.contentStatus = contentStatus;
    }

    public void setResultText(String resultText) {
        this.resultText = resultText;
    }

}
