/*
 * Holds one page of content results read by XStream: offset and range as raw strings plus the
 * nested contentList.
 */
package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * 内容请求返回结果信息类
 */
@XStreamAlias("ContentResult")
public class ContentResult {

    @XStreamAlias("offset")
    public String offset;

    @XStreamAlias("range")
    public String range;

    public ContentList getContentList() {
        return contentList;
    }

    public String getOffset() {
        return offset;
    }

    public String getRange() {
        return range;
    }

    public void setContentList(ContentList contentList) {
        this.contentList = contentList;
    }

    public void setOffset(String offset) {
        this.offset = offset;
    }

    public void setRange(String range) {
        this.range = range;
    }

    /**
     * Initialised with new ContentList, so an instance made with new starts with a list object
     * instead of null. Its place after the methods has no effect on behaviour.
     */
    @XStreamAlias("contentList")
    public ContentList contentList = new ContentList();

}
