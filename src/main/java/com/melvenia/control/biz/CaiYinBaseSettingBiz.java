package com.melvenia.control.biz;

import android.content.Context;

import com.melvenia.control.bean.CaiXiangSetting;
import com.melvenia.control.logic.CaiXiangSettingManager;

/**
 * @Description: 设置
 */
public class CaiYinBaseSettingBiz {
    /**
     * This class keeps no state of its own. Every call goes straight to this one CaiXiangSettingManager,
     * so where values are stored and what they default to is decided there.
     */
    CaiXiangSettingManager settingLogic;

    /**
     * Each instance builds its own CaiXiangSettingManager from the given context. Two instances see the
     * same values only if CaiXiangSettingManager stores them outside the object.
     */
    public CaiYinBaseSettingBiz(Context context) {
        settingLogic = new CaiXiangSettingManager(context);
    }

    /**
     * Every setter takes a String, even where the matching getter returns Boolean or int. Any
     * conversion between the text written here and the value read back happens in
     * CaiXiangSettingManager, so callers must pass the form it expects.
     */
    public void setContactui(String value) {
        settingLogic.setContactui(value);
    }

    public void setGalleryguide(String value) {
        settingLogic.setGalleryguide(value);
    }

    public void setGuidemask(String value) {
        settingLogic.setGuidemask(value);
    }

    public void setIsMatch(String value) {
        settingLogic.setIsMatch(value);
    }

    public void setMember(String value) {
        settingLogic.setMember(value);
    }

    public void setPassword(String value) {
        settingLogic.setPassword(value);
    }

    public void setSavelogin(String value) {
        settingLogic.setSavelogin(value);
    }

    public void setSendcaiman(String value) {
        settingLogic.setSendcaiman(value);
    }

    public void setServerAddress(String value) {
        settingLogic.setServerAddress(value);
    }

    public void setTrimMember(String value) {
        settingLogic.setTrimMember(value);
    }

    public void setUsername(String value) {
        settingLogic.setUsername(value);
    }

    public void setTryLuck(String value) {
        settingLogic.setTryLuck(value);
    }

    public void setWoYaoXiu(String value) {
        settingLogic.setWoYaoXiu(value);
    }

    public void setDiyPath(String value) {
        settingLogic.setDiyPath(value);
    }

    public void setShowRing(String value) {
        settingLogic.setShowRing(value);
    }

    public void setPhone_num(String value) {
        settingLogic.setPhone_num(value);
    }

    public void setIsUpdateContact(String value) {
        settingLogic.setIsUpdateContact(value);
    }

    public void setSignname(String value) {
        settingLogic.setSignname(value);
    }

    public void setShortBind(String value) {
        settingLogic.setShortBind(value);
    }

    public void setDefaultSystemUrl(String value) {
        settingLogic.setDefaultSystemUrl(value);
    }

    public void setDefaultSystemContentID(String value) {
        settingLogic.setDefaultSystemContentID(value);
    }

    public void setAfterCalling(String value) {
        settingLogic.setAfterCalling(value);
    }

    public void setDefaultUrl(String value) {
        settingLogic.setDefaultUrl(value);
    }

    public void setMode(String value) {
        settingLogic.setMode(value);
    }

    public void setLoginmode(String value) {
        settingLogic.setLoginmode(value);
    }

    public void setUpdatemode(String value) {
        settingLogic.setUpdatemode(value);
    }

    public void setShowstyle(String value) {
        settingLogic.setShowstyle(value);
    }

    /**
     * This returns an int, while setServerAddress takes a String and setLoginSetting takes an int.
     * The two write paths do not share a parameter type.
     */
    public int getServerAddress() {
        return settingLogic.getServerAddress();
    }

    /**
     * These getters return the Boolean wrapper. Unboxing the result into a boolean throws
     * NullPointerException if CaiXiangSettingManager returns null.
     */
    public Boolean getShowRing() {
        return settingLogic.getShowRing();
    }

    public Boolean getGuidemask() {
        return settingLogic.getGuidemask();
    }

    public Boolean getSendcaiman() {
        return settingLogic.getSendcaiman();
    }

    public Boolean getContactui() {
        return settingLogic.getContactui();
    }

    public Boolean getGalleryguide() {
        return settingLogic.getGalleryguide();
    }

    public Boolean getWoYaoXiu() {
        return settingLogic.getWoYaoXiu();
    }

    public Boolean getIsMatch() {
        return settingLogic.getIsMatch();
    }

    public Boolean getMember() {
        return settingLogic.getMember();
    }

    public Boolean getTryLuck() {
        return settingLogic.getTryLuck();
    }

    public Boolean getTrimMember() {
        return settingLogic.getTrimMember();
    }

    public Boolean getAfterCalling() {
        return settingLogic.getAfterCalling();
    }

    public Boolean getShowstyle() {
        return settingLogic.getShowstyle();
    }

    public String getLoginmode() {
        return settingLogic.getLoginmode();
    }

    public String getSignname() {
        return settingLogic.getSignname();
    }

    public String getUpdatemode() {
        return settingLogic.getUpdatemode();
    }

    public Boolean getIsUpdateContact() {
        return settingLogic.getIsUpdateContact();
    }

    public String getDiyPath() {
        return settingLogic.getDiyPath();
    }

    public String getMode() {
        return settingLogic.getMode();
    }

    public String getPhone_num() {
        return settingLogic.getPhone_num();
    }

    public String getDefaultUrl() {
        return settingLogic.getDefaultUrl();
    }

    public String getDefaultSystemUrl() {
        return settingLogic.getDefaultSystemUrl();
    }

    public String getDefaultSystemContentID() {
        return settingLogic.getDefaultSystemContentID();
    }

    public Boolean getShortBind() {
        return settingLogic.getShortBind();
    }

    public CaiXiangSetting getCaiXiangSetting() {
        return settingLogic.getCaiXiangSetting();
    }

    /**
     * This writes six values in one call. The parameter order must match
     * CaiXiangSettingManager.setLoginSetting, and the five String parameters cannot be told apart by the
     * compiler if two are swapped.
     */
    public void setLoginSetting(int serverAddress, String username, String password, String phone_num,
                                String signname, String diyPath) {
        settingLogic.setLoginSetting(serverAddress, username, password, phone_num, signname, diyPath);
    }

    /**
     * This pairs with loadFirstTimeEnter. The value goes in as a String and comes back as a
     * Boolean.
     */
    public void saveFirstTimeEnter(String value) {
        settingLogic.saveFirstTimeEnter(value);
    }

    public Boolean loadFirstTimeEnter() {
        return settingLogic.loadFirstTimeEnter();
    }

    public Boolean getSavelogin() {
        return settingLogic.getSavelogin();
    }

    public String getPassword() {
        return settingLogic.getPassword();
    }

    public String getUsername() {
        return settingLogic.getUsername();
    }
}
