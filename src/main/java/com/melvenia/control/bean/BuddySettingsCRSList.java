/*
 * Maps a BuddySettingsCRSList element, with offset and range as attributes and its
 * BuddySettingsCRS children collected into one list.
 */
package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.ArrayList;

@XStreamAlias("BuddySettingsCRSList")
public class BuddySettingsCRSList {
    /**
     * Implicit list: each BuddySettingsCRS element sits directly under the root with no wrapper.
     * The field has no initializer, so it is null on a new instance until assigned.
     */
    @XStreamImplicit(itemFieldName = "BuddySettingsCRS")
    public ArrayList<BuddySettingsCRS> buddySettingsCRSList;
    @XStreamAsAttribute
    public String offset;
    @XStreamAsAttribute
    public String range;

    public ArrayList<BuddySettingsCRS> getBuddySettingsCRSList() {
	return buddySettingsCRSList;
    }

    public String getOffset() {
	return offset;
    }

    public String getRange() {
	return range;
    }

    public void setBuddySettingsCRSList(
	    ArrayList<BuddySettingsCRS> buddySettingsCRSList) {
	this.buddySettingsCRSList = buddySettingsCRSList;
    }

    public void setOffset(String offset) {
	this.offset = offset;
    }

    public void setRange(String range) {
	this.range = range;
    }
}
