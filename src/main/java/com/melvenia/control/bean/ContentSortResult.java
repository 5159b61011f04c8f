/*
 * Carries one page of content sorts read by XStream: offset and range as raw strings plus the
 * nested contentSortList.
 */
package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("ContentSortResult")
public class ContentSortResult {
    @XStreamAlias("offset")
    public String offset;

    @XStreamAlias("range")
    public String range;

    @XStreamAlias("contentSortList")
    public ContentSortList contentSortList;

    public String getOffset() {
        return offset;
    }

    public String getRange() {
        return range;
    }

    /**
     * The accessor pair is named for mContentSortTypeList but reads and writes the contentSortList
     * field.
     */
    public ContentSortList getmContentSortTypeList() {
        return contentSortList;
    }

    public void setOffset(String offset) {
        this.offset = offset;
    }

    public void setRange(String range) {
        this.range = range;
    }

    public void setmContentSortTypeList(
            ContentSortList contentSortList) {
        this.contentSortList = contentSortList;
    }

}
