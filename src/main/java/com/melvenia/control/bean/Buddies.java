/*
 * Maps a Buddies XML element whose offset and range are attributes and whose Buddy children fill
 * buddyList.
 */
package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.ArrayList;

@XStreamAlias("Buddies")
public class Buddies {
    /**
     * Implicit collection: Buddy elements sit directly under Buddies with no wrapping list
     * element. The field has no initializer, so it is null on a new instance until assigned.
     */
    @XStreamImplicit(itemFieldName = "Buddy")
    public ArrayList<Buddy> buddyList;
    @XStreamAsAttribute
    public String offset;
    @XStreamAsAttribute
    public String range;

    public ArrayList<Buddy> getBuddyList() {
	return buddyList;
    }

    public String getOffset() {
	return offset;
    }

    public String getRange() {
	return range;
    }

    public void setBuddyList(ArrayList<Buddy> buddyList) {
	this.buddyList = buddyList;
    }

    public void setOffset(String offset) {
	this.offset = offset;
    }

    public void setRange(String range) {
	this.range = range;
    }
}
