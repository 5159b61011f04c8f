/*
 * Wraps one page of caiyin setting records read by XStream, with offset and range kept as raw
 * strings and the records nested under a caiyinSettingResourceList element.
 */
package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("CaiyinSettingResult")
public  class CaiyinSettingResult {
    @XStreamAlias("offset")
    public String offset;

    @XStreamAlias("range")
    public String range;

    /**
     * The field name carries an "m" prefix but still binds to the caiyinSettingResourceList
     * element, and its accessors are getm/setm.
     */
    @XStreamAlias("caiyinSettingResourceList")
    public CaiyinSettingResourceList mCaiyinSettingResourceList;

    public String getOffset() {
        return offset;
    }

    public String getRange() {
        return range;
    }

    public CaiyinSettingResourceList getmCaiyinSettingResourceList() {
        return mCaiyinSettingResourceList;
    }

    public void setOffset(String offset) {
        this.offset = offset;
    }

    public void setRange(String range) {
        this.range = range;
    }

    public void setmCaiyinSettingResourceList(
            CaiyinSettingResourceList mCaiyinSettingResourceList) {
        this.mCaiyinSettingResourceList = mCaiyinSettingResourceList;
    }

}
