/*
 * Holds a parsed token response and checks its success and age.
 */
package com.melvenia.control.bean;

import android.text.TextUtils;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("response")
public class SSOToken {
    @XStreamAlias("resultCode")
    public String resultCode;
    @XStreamAlias("extensionInfo")
    public String extensionInfo;
    @XStreamAlias("token")
    public String token;
    public int effectiveTime;
    public long createTime;

    /**
     * Needs both a non-empty token and the exact expected result code.
     */
    public boolean isSuccess() {
        return !TextUtils.isEmpty(resultCode) && !TextUtils.isEmpty(token) && resultCode.equals("00000000");
    }

    /**
     * effectiveTime is in minutes: a value of 30 gives 1,800,000 ms after createTime.
     */
    public boolean isExpired() {
        return System.currentTimeMillis() - createTime > effectiveTime * 60 * 1000;
    }
}
