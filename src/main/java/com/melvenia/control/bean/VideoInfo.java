/*
 * Describes one video item mapped by XStream, with string fields for catalogue data, counters and
 * a packed integer flag. Several getters derive values instead of returning the stored text. The
 * flag getters read single bits or the higher bits of the parsed flag, the date getters reformat
 * eight digits with dots, and getSupport and getOppose scale their counts. Some getters also write
 * defaults or mapped codes back into their fields, so getCrsType changes what later calls and
 * getSourceType see.
 */
package com.melvenia.control.bean;

import com.melvenia.control.util.client.Setting;
import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;

@XStreamAlias("VideoInfo")
public class VideoInfo implements Serializable {
	public static final long serialVersionUID = -7060210544600464481L;
	/**
	 * 基础信息
	 */
	@XStreamAlias("contentId")
	public String contentId;// 视频ID
	@XStreamAlias("categoryId")
	public String categoryId;// 视频栏目ID
	@XStreamAlias("categoryName")
	public String categoryName;// 视频栏目名称
	@XStreamAlias("crsName")
	public String crsName;// 视频名称
	@XStreamAlias("author")
	public String author;// 作者
	@XStreamAlias("price")
	public String price;// 视频内容价格
	@XStreamAlias("promotionPrice")
	public String promotionPrice;// 视频促销价格
	@XStreamAlias("sourceUrl")
	public String sourceUrl;// 源url
	@XStreamAlias("thumbUrl")
	public String thumbUrl;// 缩略图url
	@XStreamAlias("posterUrl")
	public String posterUrl;// 海报图url
	@XStreamAlias("crsType")
	public String crsType;// 类型
	@XStreamAlias("shareTime")
	public String shareTime;// 发布时间
	@XStreamAlias("commentsCount")
	public String commentsCount;// 评论次数
	@XStreamAlias("expire")
	public String expire;// 内容过期时间
	@XStreamAlias("hiFiUrl")
	public String hiFiUrl;

	/**
	 * 状态动态
	 */
	@XStreamAlias("support")
	public String support = "0";// 点赞数
	@XStreamAlias("oppose")
	public String oppose = "0";// 反对数
	@XStreamAlias("traffic")
	public String traffic;
	@XStreamAlias("users")
	public String users;

	/**
	 * 用户信息
	 */
	@XStreamAlias("flag")
	public String flag = "0";// 标记
	public boolean isCheck = false;

	// 是否显示全部配置，默认为不显示
	private Boolean isShowSetting = false;

	@XStreamAlias("thumList")
	public VideoThumList mThumList;

	@XStreamAlias("videoSize")
	private String videoSize = "0";

	/**
	 * @return the author
	 */
	public String getAuthor() {
		return author;
	}

	public boolean getBuy() {
		// Tests the lowest bit of the parsed flag: "13" gives 13 % 2 = 1, so true, while "12"
		// gives false.
		return Integer.valueOf(flag) % 2 > 0;// 判断是否已经购买了 flag的最低位为1表示已经购买
	}

	/**
	 * @return the categoryId
	 */
	public String getCategoryId() {
		return categoryId;
	}

	public String getCategoryName() {
		return categoryName;
	}

	public String getCommentsCount() {
		return commentsCount;
	}

	/**
	 * @return the contentId
	 */
	public String getContentId() {
		return contentId;
	}

	/**
	 * @return the crsName
	 */
	public String getCrsName() {
		// Passes the name through Setting.getDefaultSpecialString, so the result can differ from
		// the raw crsName field.
		return Setting.getDefaultSpecialString(crsName);
	}

	/**
	 * Maps extensions case-insensitively to codes and stores the code back into crsType: jpg or
	 * png becomes "0", gif "1", dat "2", and mp4 or .mp4 "3". Other values, null and empty strings
	 * are returned unchanged, as is an already-stored code on a later call.
	 */
	public String getCrsType() {
		if (crsType != null && !crsType.equals("")
				&& (crsType.toLowerCase().equals("jpg") || crsType.toLowerCase().equals("png"))) {
			crsType = "0";// 图片
		} else if (crsType != null && !crsType.equals("") && crsType.toLowerCase().equals("gif")) {
			crsType = "1";// gif
		} else if (crsType != null && !crsType.equals("") && crsType.toLowerCase().equals("dat")) {
			crsType = "2";// 音频
		} else if (crsType != null && !crsType.equals("") && (crsType.toLowerCase().equals("mp4") || crsType.toLowerCase().equals(".mp4"))) {
			crsType = "3";// 视频
		}
		return crsType;
	}

	public String getDIY() {
		// Bit 3 of the flag (value 8) marks DIY: "13" is 8+4+1, so 13 / 8 % 2 = 1.
		int diy = Integer.valueOf(flag) / 8 % 2;
		// A category name of exactly "diy" also yields "1" when that bit is clear.
		if (diy != 1 && getCategoryName() != null && getCategoryName().equals("diy")) {// 判断是否是DIY
			diy = 1;
		}
		return diy + "";

	}

	/**
	 * @return the expire
	 */
	public String getExpire() {
		// Needs at least eight characters and puts dots after the fourth and sixth, so "12345678"
		// becomes "1234.56.78". Characters past the eighth are dropped, and shorter, empty or null
		// values give an empty string.
		if (expire != null && !expire.equals("") && expire.length() >= 8)
			return expire.substring(0, 4) + "." + expire.substring(4, 6) + "." + expire.substring(6, 8);
		else
			return "";
	}

	/**
	 * @return the favor
	 */
	public String getFavor() {
		// Bit 2 (value 4) marks a favourite: for "13", 13 / 4 = 3 and 3 % 2 = 1, giving "1".
		return (Integer.valueOf(flag) / 4 % 2) + "";// 判断是Favor标记位是1还是0
	}

	public String getFlag() {
		return flag;
	}

	public String getHiFiUrl() {
		return hiFiUrl;
	}

	public Boolean getIsShowSetting() {
		return isShowSetting;
	}

	public String getMySetting() {
		// Drops the four low bits by integer division: "37" gives 37 / 16 = 2, so "2".
		return (Integer.valueOf(flag) / 16) + "";// flag中第16位及以上的设置值
	}

	/**
	 * Returns (oppose + 123) * 9 as text, so "5" becomes "1152". An empty or null value gives "0",
	 * and a non-numeric value throws NumberFormatException, since nothing here catches it.
	 */
	public String getOppose() {
		String result = "0";
		if (oppose != null && !oppose.equals("")) {
			result = ((Integer.valueOf(oppose) + 123) * 9) + "";
		} else {
			result = "0";
		}
		return result;
	}

	/**
	 * @return the posterUrl
	 */
	public String getPosterUrl() {
		return posterUrl;
	}

	/**
	 * Writes "0.0" into the field when it is null or empty, so later direct reads see the default
	 * too.
	 */
	public String getPrice() {
		if (price == null || price.equals(""))
			price = "0.0";
		return price;
	}

	public String getPromotionPrice() {
		return promotionPrice;
	}

	/**
	 * @return the shareTime
	 */
	public String getShareTime() {
		// Formats the same way as getExpire: the first eight characters are split 4, 2 and 2 and
		// joined with dots.
		if (shareTime != null && !shareTime.equals("") && shareTime.length() >= 8)
			return shareTime.substring(0, 4) + "." + shareTime.substring(4, 6) + "." + shareTime.substring(6, 8);
		else
			return "";
	}

	/**
	 * 根据类型得到来源类型：类型2为3，类型3为2，其余为1
	 * 
	 * @return
	 */
	public String getSourceType() {
		// Calls getCrsType, so an extension is first turned into its code. "MP4" becomes "3" and
		// returns "2", code "2" returns "3", and anything else returns "1".
		if (getCrsType() != null && !getCrsType().equals("") && getCrsType().toLowerCase().equals("2"))
			return "3";
		else if (getCrsType() != null && !getCrsType().equals("") && getCrsType().toLowerCase().equals("3"))
			return "2";
		return "1";
	}

	/**
	 * @return the sourceUrl
	 */
	public String getSourceUrl() {
		return sourceUrl;
	}

	/**
	 * Uses the getOppose formula in long arithmetic: "10" gives 9 * (123 + 10) = 1197. Unlike
	 * getOppose, an empty, null or unparsable value gives "1107", which is what the formula yields
	 * for zero.
	 */
	public String getSupport() {
		String result = "0";
		if (support != null && !support.equals("")) {
			try {
				result = 9l * (123l + Long.valueOf(support)) + "";
			} catch (Exception e) {
				result = (123 + 984) + "";
			}
		} else {
			result = (123 + 984) + "";
		}
		return result;
	}

	public String getThumbUrl() {
		return thumbUrl;
	}

	public String getTraffic() {
		return traffic;
	}

	/**
	 * @return the users
	 */
	public String getUsers() {
		// Stores "0" into the field when it is null or empty, before returning it.
		if (users == null || users.equals(""))
			users = "0";
		return users;
	}

	public String getVideoSize() {
		return videoSize;
	}

	public VideoThumList getmThumList() {
		return mThumList;
	}

	public boolean isCheck() {
		return isCheck;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	/**
	 * @param categoryId
	 *            the categoryId to set
	 */
	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}

	/**
	 * @param categoryName
	 *            the categoryName to set
	 */
	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

	public void setCheck(boolean isCheck) {
		this.isCheck = isCheck;
	}

	public void setCommentsCount(String commentsCount) {
		this.commentsCount = commentsCount;
	}

	/**
	 * @param contentId
	 *            the contentId to set
	 */
	public void setContentId(String contentId) {
		this.contentId = contentId;
	}

	/**
	 * @param crsName
	 *            the crsName to set
	 */
	public void setCrsName(String crsName) {
		this.crsName = crsName;
	}

	/**
	 * @param crsType
	 *            the crsType to set
	 */
	public void setCrsType(String crsType) {
		this.crsType = crsType;
	}

	/**
	 * @param expire
	 *            the expire to set
	 */
	public void setExpire(String expire) {
		this.expire = expire;
	}

	/**
	 * Replaces null or empty input with "0", so the bit getters that parse flag with
	 * Integer.valueOf get a number.
	 */
	public void setFlag(String flag) {
		if (flag != null && !flag.equals("")) {
			this.flag = flag;
		} else {
			this.flag = "0";
		}
	}

	public void setHiFiUrl(String hiFiUrl) {
		this.hiFiUrl = hiFiUrl;
	}

	public void setIsShowSetting(Boolean isShowSetting) {
		this.isShowSetting = isShowSetting;
	}

	public void setOppose(String oppose) {
		this.oppose = oppose;
	}

	/**
	 * @param posterUrl
	 *            the posterUrl to set
	 */
	public void setPosterUrl(String posterUrl) {
		this.posterUrl = posterUrl;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public void setPromotionPrice(String promotionPrice) {
		this.promotionPrice = promotionPrice;
	}

	/**
	 * @param shareTime
	 *            the shareTime to set
	 */
	public void setShareTime(String shareTime) {
		this.shareTime = shareTime;
	}

	/**
	 * @param sourceUrl
	 *            the sourceUrl to set
	 */
	public void setSourceUrl(String sourceUrl) {
		this.sourceUrl = sourceUrl;
	}

	public void setSupport(String support) {
		this.support = support;
	}

	public void setThumbUrl(String thumbUrl) {
		this.thumbUrl = thumbUrl;
	}

	public void setTraffic(String traffic) {
		this.traffic = traffic;
	}

	/**
	 * @param users
	 *            the users to set
	 */
	public void setUsers(String users) {
		this.users = users;
	}

	public void setVideoSize(String videoSize) {
		this.videoSize = videoSize;
	}

	public void setmThumList(VideoThumList mThumList) {
		this.mThumList = mThumList;
	}

}
