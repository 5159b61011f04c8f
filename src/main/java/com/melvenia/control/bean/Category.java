/*
 * Holds one Category element read by XStream, with its id, name, count, cover URL and label as
 * child elements and subclass carried as an attribute of the element itself. All values stay
 * strings, so callers parse count themselves.
 */
package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

@XStreamAlias("Category")
public class Category {
    @XStreamAlias("CategoryId")
    public String categoryId;// 分类Id
    @XStreamAlias("CategoryName")
    public String categoryName;// 名称

    /**
     * Count is kept as text; nothing here checks that it is numeric.
     */
    @XStreamAlias("Count")
    public String count;
    @XStreamAlias("CoverUrl")
    public String coverUrl;// 图片地址
    @XStreamAlias("Label")
    public String label;// 标签

    /**
     * With no alias, the attribute name is the field name "subclass", written on the Category
     * element rather than as a child.
     */
    @XStreamAsAttribute
    public String subclass;

    public String getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getCount() {
        return count;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getLabel() {
        return label;
    }

    public String getSubclass() {
        return subclass;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setSubclass(String subclass) {
        this.subclass = subclass;
    }

}
