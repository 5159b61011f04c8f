/*
 * Describes one content item read by XStream: ids, type, text, prices, dates and counters kept as
 * raw strings. Several getters decode the integer held in flag, using the bit of value 1 for
 * getBug, 4 for getFavor and 8 for getDIY, and everything from 16 up for getMySetting. Those
 * getters parse flag with Integer.valueOf on every call, so flag must hold decimal digits; setFlag
 * maps null or "" to "0" for that reason. isChecked, isExpand and isShowSetting are UI state
 * alongside the XML values.
 */
package com.melvenia.control.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;

@XStreamAlias("Content")
public class Content implements Serializable {

    /**
     * Fixed serial version so serialized instances stay compatible while this value is unchanged.
     */
    public static final long serialVersionUID = -7060210544600464481L;

    /**
     * 内容ID
     */
    @XStreamAlias("contentId")
    public String contentId;

    @XStreamAlias("contentType")
    public String contentType;

    @XStreamAlias("contentTypeId")
    public String contentTypeId;

    @XStreamAlias("autuor")
    public String autuor;

    @XStreamAlias("contentText")
    public String contentText;

    /**
     * 价格
     */
    @XStreamAlias("contentPrice")
    public String contentPrice;

    @XStreamAlias("promotionPrice")
    public String promotionPrice;

    @XStreamAlias("expiredDate")
    public String expiredDate;

    @XStreamAlias("buyDate")
    public String buyDate;

    @XStreamAlias("keepDate")
    public String keepDate;

    /**
     * 鸡蛋个数
     */
    @XStreamAlias("egg")
    public String egg;

    @XStreamAlias("flowers")
    public String flowers;

    @XStreamAlias("bugAmount")
    public String bugAmount;

    /**
     * 评论个数
     */
    @XStreamAlias("reviewAmount")
    public String reviewAmount;

    /**
     * 点击个数
     */
    @XStreamAlias("clickAmount")
    public String clickAmount;

    @XStreamAlias("provinceId")
    public String provinceId;

    @XStreamAlias("auditDate")
    public String auditDate;

    @XStreamAlias("userAmount")
    public String userAmount;

    @XStreamAlias("resourceType")
    public String resourceType;

    /**
     * 标记位，各二进制位由getBug、getFavor、getDIY等解析，默认为"0"
     */
    @XStreamAlias("flag")
    public String flag = "0";
    /**
     * 选中状态标记位，默认为false
     */
    public boolean isChecked;
    
	/**
     * 是否展开,默认为false
     */
   public boolean isExpand;

    /**
     * 获取审核通过日期
     * @return
     */
    public String getAuditDate() {
        return auditDate;
    }

    /**
     * 获取作者
     * @return
     */
    public String getAutuor() {
        return autuor;
    }

    /**
     * 根据flag的二进制最低位判断是否是补丁
     * @return
     */
    public Boolean getBug() {
        // Odd flag values give true: "5" gives true and "4" gives false. Text that is not a
        // decimal integer throws NumberFormatException.
        return Integer.valueOf(flag) % 2 != 0;
    }

    public String getBugAmount() {
        return bugAmount;
    }

    public String getBuyDate() {
        return buyDate;
    }

    public String getClickAmount() {
        return clickAmount;
    }

    /**
     * 获取内容id
     * @return
     */
    public String getContentId() {
        return contentId;
    }

    public String getContentPrice() {
        return contentPrice;
    }

    public String getContentType() {
        return contentType;
    }

    public String getContentTypeId() {
        return contentTypeId;
    }

    /**
     * 是否DIY生成的作品
     * 根据flag的二进制位或内容类型"diy"判断
     * @return
     */
    public String getDIY() {
        // Takes the bit of value 8. For example, flag "12" gives 12 / 8 = 1 and 1 % 2 = 1, which
        // is "1". If that bit is clear but contentType equals "diy", the result is still forced to
        // "1". The result is always "0" or "1" for non-negative flags.
        int diy = (Integer.valueOf(flag) / 8) % 2;
        if (diy != 1 && this.getContentType() != null && this.getContentType().equals("diy")) {
        	diy = 1;
        }
    	return String.valueOf(diy);
    }

    public String getEgg() {
        return egg;
    }

    public String getExpiredDate() {
        return expiredDate;
    }

    /**
     * 由flag的二进制位(值4)得出
     * @return
     */
    public String getFavor() {
    	// Takes the bit of value 4. For example, "12" gives 12 / 4 = 3 and 3 % 2 = 1, which is
    	// "1", while "8" gives 2 % 2 = 0, which is "0".
    	return String.valueOf((Integer.valueOf(flag) / 4) % 2);
    }

    /**
     * flag的二进制情况
     * @return
     */
    public String getFlag() {
        // Returns the raw decimal string, not a decoded value.
        return flag;
    }

    public String getFlowers() {
        return flowers;
    }

    public String getKeepDate() {
        return keepDate;
    }

    /**
     * 由flag除以16得出
     * @return
     */
    public String getMySetting() {
        // Not a single bit: it is every bit from value 16 up, shifted down. For example, "37"
        // gives 37 / 16 = 2, which is "2".
        return String.valueOf(Integer.valueOf(flag) / 16);
    }

    public String getPromotionPrice() {
        return promotionPrice;
    }

    public String getProvinceId() {
        return provinceId;
    }

    public String getResourceType() {
        return resourceType;
    }

    public String getReviewAmount() {
        return reviewAmount;
    }

    public String getUserAmount() {
        return userAmount;
    }

    public void setAuditDate(String auditDate) {
        this.auditDate = auditDate;
    }

    public void setAutuor(String autuor) {
        this.autuor = autuor;
    }

    public void setBugAmount(String bugAmount) {
        this.bugAmount = bugAmount;
    }

    public void setBuyDate(String buyDate) {
        this.buyDate = buyDate;
    }

    public void setClickAmount(String clickAmount) {
        this.clickAmount = clickAmount;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public void setContentPrice(String contentPrice) {
        this.contentPrice = contentPrice;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setContentTypeId(String contentTypeId) {
        this.contentTypeId = contentTypeId;
    }

    public void setEgg(String egg) {
        this.egg = egg;
    }

    public void setExpiredDate(String expiredDate) {
        this.expiredDate = expiredDate;
    }

    /**
     * 设置flag标记，为空时设为"0"<br/>
     * @param flag
     */
    public void setFlag(String flag) {
        // Without this, the flag getters would call Integer.valueOf on null or "" and throw
        // NumberFormatException.
        if (flag == null || flag.equals(""))
            flag = "0";
        this.flag = flag;
    }

    public void setFlowers(String flowers) {
        this.flowers = flowers;
    }

    public void setKeepDate(String keepDate) {
        this.keepDate = keepDate;
    }

    public void setPromotionPrice(String promotionPrice) {
        this.promotionPrice = promotionPrice;
    }

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }

    public void setResourceType(String resourceType) {
        this.resourceType = resourceType;
    }

    public void setReviewAmount(String reviewAmount) {
        this.reviewAmount = reviewAmount;
    }

    public void setUserAmount(String userAmount) {
        this.userAmount = userAmount;
    }

    /**
     * 是否显示设置，默认false
     */
    private Boolean isShowSetting = false;

    public Boolean getIsShowSetting() {
        return isShowSetting;
    }

    public void setIsShowSetting(Boolean isShowSetting) {
        this.isShowSetting = isShowSetting;
    }

    public void setContentText(String contentText) {
        this.contentText = contentText;
    }

    public String getContentText() {
        return contentText;
    }

}
