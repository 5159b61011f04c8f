/*
 * Describes one content sort node read by XStream, with id, name, image, description and count as
 * raw strings. Nested subContentSortList and subTagList elements let a sort carry its children,
 * forming a tree. existSubSort and contentCount are not parsed here, so callers interpret them.
 */
package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("ContentSort")
public class ContentSort {

    @XStreamAlias("sortId")
    public String sortId;

    @XStreamAlias("sortName")
    public String sortName;

    @XStreamAlias("sortImage")
    public String sortImage;

    @XStreamAlias("existSubSort")
    public String existSubSort;

    @XStreamAlias("sortDec")
    public String sortDec;

    /**
     * The count is kept as text and never converted in this class.
     */
    @XStreamAlias("contentCount")
    public String contentCount;

    /**
     * Holds the child sorts; null when the element is absent.
     */
    @XStreamAlias("subContentSortList")
    public SubContentSortList subContentSortList;

    /**
     * Has no getter or setter, so callers read or write the public field directly.
     */
    @XStreamAlias("subTagList")
    public SubTagList subTagList;

    public String getContentCount() {
        return contentCount;
    }

    public String getExistSubSort() {
        return existSubSort;
    }

    public String getSortDec() {
        return sortDec;
    }

    public String getSortId() {
        return sortId;
    }

    public String getSortImage() {
        return sortImage;
    }

    public String getSortName() {
        return sortName;
    }

    public SubContentSortList getSubContentSortList() {
        return subContentSortList;
    }

    public void setContentCount(String contentCount) {
        this.contentCount = contentCount;
    }

    public void setExistSubSort(String existSubSort) {
        this.existSubSort = existSubSort;
    }

    public void setSortDec(String sortDec) {
        this.sortDec = sortDec;
    }

    public void setSortId(String sortId) {
        this.sortId = sortId;
    }

    public void setSortImage(String sortImage) {
        this.sortImage = sortImage;
    }

    public void setSortName(String sortName) {
        this.sortName = sortName;
    }

    public void setSubContentSortList(
            SubContentSortList subContentSortList) {
        this.subContentSortList = subContentSortList;
    }

}
