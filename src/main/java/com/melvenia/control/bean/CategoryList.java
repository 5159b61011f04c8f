/*
 * Maps a CategoryList element whose offset and range are attributes and whose Category children
 * sit directly inside it, collected into categoryList.
 */
package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.ArrayList;

@XStreamAlias("CategoryList")
public class CategoryList {
    @XStreamAsAttribute
    public String offset;
    @XStreamAsAttribute
    public String range;
    /**
     * The implicit collection means each Category element appears with no wrapper element around
     * the group.
     */
    @XStreamImplicit(itemFieldName = "Category")
    public ArrayList<Category> categoryList;

    public ArrayList<Category> getCategoryList() {
        return categoryList;
    }

    public String getOffset() {
        return offset;
    }

    public String getRange() {
        return range;
    }

    public void setCategoryList(ArrayList<Category> categoryList) {
        this.categoryList = categoryList;
    }

    public void setOffset(String offset) {
        this.offset = offset;
    }

    public void setRange(String range) {
        this.range = range;
    }

}
