/*
 * Holds one caiyin setting record read from XML by XStream, where each @XStreamAlias maps a field
 * to the element of the same name. Besides plain accessors it derives display text. getContactName
 * and getGoodPraiseFriendsName turn stored uids into contact names through CallNumberHandleUtils.
 * getSettingFormDate reformats the compact settingDate stamp. The fields are public, so code can
 * set them directly or through the setters with the same effect.
 */
package com.melvenia.control.bean;

import android.content.Context;

import com.melvenia.control.util.mobile.CallNumberHandleUtils;
import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("caiyinSettingResource")
public class CaiyinSettingResource {

    @XStreamAlias("textId")
    public String textId;

    @XStreamAlias("settingId")
    public String settingId;

    @XStreamAlias("friendUid")
    public String friendUid;

    @XStreamAlias("settingDate")
    public String settingDate; // 时间

    @XStreamAlias("crsProfile")
    public CRSProfile crsProfile;

    @XStreamAlias("content")
    public Content content;

    @XStreamAlias("greeting")
    public String greeting;

    @XStreamAlias("settingType")
    public String settingType;

    @XStreamAlias("displayObject")
    public String displayObject;
    
    @XStreamAlias("picId")
    public String picId;
    
    /**
     * 如果为空，则说明没有点赞
     */
    @XStreamAlias("goodFriendUid")
    public String goodFriendUid;
    
    @XStreamAlias("goodFlag")
    public String goodFlag;
    
    @XStreamAlias("goodFriendName")
    public String goodFriendName;
    
    /**
     * 最后点赞的好友头像URL
     */
    @XStreamAlias("lastGoodFriendUrl")
    public String lastGoodFriendUrl;

    @XStreamAlias("settingDescribe")
    public String settingDescribe;

    /**
     * @param context
     * @return 联系人名字
     */
    public String getContactName(Context context) {
        // Looks up friendUid through CallNumberHandleUtils with the caller's Context, so the
        // result depends on that utility and is not cached here.
        return CallNumberHandleUtils.getContactName(friendUid,
                context);
    }

    public Content getContent() {
        return content;
    }

    public CRSProfile getCrsProfile() {
        return crsProfile;
    }

    public String getDisplayObject() {
        return displayObject;
    }

    public String getFriendUid() {
        return friendUid;
    }

    public String getGoodFlag() {
		return goodFlag;
	}

	public String getGoodFriendName() {
		return goodFriendName;
	}

	public String getGoodFriendUid() {
		return goodFriendUid;
	}

	/**
	 * goodFriendUid holds uids joined by '|'; only the first one is resolved to a name, and the
	 * total count decides the suffix. For "a|b|c" the result is the contact name of "a" followed
	 * by "等3人赞了我"; for "a" it is that name plus "赞了我". Null, "" and the literal text "null" all
	 * return null.
	 */
	public String getGoodPraiseFriendsName(Context context) {
		if(getGoodFriendUid() != null && !getGoodFriendUid().equals("") 
				&& !getGoodFriendUid().equals("null") ) {
			// A value made only of separators, such as "|", splits into an empty array because
			// trailing empty strings are dropped, so the length check fails and the method returns
			// null.
			String[] splits = getGoodFriendUid().split("\\|");
			if(splits != null && splits.length >= 1) {
				String ret = CallNumberHandleUtils.getContactName(splits[0],
		                context);
				if(splits.length == 1) {
					ret += "赞了我";
				} else {
					ret += "等" + splits.length + "人赞了我";
				}
				return ret;
			}
		}
		return null;
	}

	public String getGreeting() {
        return greeting;
    }

    public String getLastGoodFriendUrl() {
		return lastGoodFriendUrl;
	}

	public String getPicId() {
		return picId;
	}

	public String getSettingDate() {
        return settingDate;
    }

    public String getSettingDescribe() {
        return settingDescribe;
    }


    /**
     * Turns a yyyyMMddHHmmss stamp into "yyyy-MM-dd HH:mm:ss". For example, "20140305123045"
     * becomes "2014-03-05 12:30:45". A null, empty or shorter-than-14 value yields "", and any
     * characters after the 14th are ignored.
     */
    public String getSettingFormDate() {
        // settingDate 格式为 yyyyMMddHHmmss
        StringBuilder sb = new StringBuilder();

        // The length check guarantees every substring index below is in range, so all six pieces
        // are appended or none are.
        if (this.settingDate != null
                && !this.settingDate.equals("")
                && this.settingDate.length() >= 14) {
            try {

                sb.append(this.settingDate.substring(0, 4) + "-");
                sb.append(this.settingDate.substring(4, 6) + "-");

                sb.append(this.settingDate.substring(6, 8) + " ");

                sb.append(this.settingDate.substring(8, 10) + ":");
                sb.append(this.settingDate.substring(10, 12) + ":");

                sb.append(this.settingDate.substring(12, 14));

            } catch (Exception e) {
            }
        }
        return sb.toString();
    }

    public String getSettingId() {
        return settingId;
    }

    public String getSettingType() {
        return settingType;
    }

    public String getTextId() {
        return textId;
    }

    public void setContent(Content content) {
        this.content = content;
    }

    public void setCrsProfile(CRSProfile crsProfile) {
        this.crsProfile = crsProfile;
    }

    public void setDisplayObject(String displayObject) {
        this.displayObject = displayObject;
    }

    public void setFriendUid(String friendUid) {
        this.friendUid = friendUid;
    }
    
    

    public void setGoodFlag(String goodFlag) {
		this.goodFlag = goodFlag;
	}

	public void setGoodFriendName(String goodFriendName) {
		this.goodFriendName = goodFriendName;
	}

	public void setGoodFriendUid(String goodFriendUid) {
		this.goodFriendUid = goodFriendUid;
	}

	public void setGreeting(String greeting) {
        this.greeting = greeting;
    }

    public void setLastGoodFriendUrl(String lastGoodFriendUrl) {
		this.lastGoodFriendUrl = lastGoodFriendUrl;
	}

	public void setPicId(String picId) {
		this.picId = picId;
	}

    public void setSettingDate(String settingDate) {
        this.settingDate = settingDate;
    }

    public void setSettingDescribe(String settingDescribe) {
        this.settingDescribe = settingDescribe;
    }

    public void setSettingId(String settingId) {
        this.settingId = settingId;
    }

    public void setSettingType(String settingType) {
        this.settingType = settingType;
    }



    public void setTextId(String textId) {
        this.textId = textId;
    }

}
