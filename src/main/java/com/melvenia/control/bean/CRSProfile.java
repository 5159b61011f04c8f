/*
 * Binds one content record from XStream XML and exposes it through getters that reshape the raw
 * text. Each field is filled from the child element named in its alias. The integer in flag is
 * read as packed bits by getBuy, getFavor, getDIY and getMySetting, so flag must hold a decimal
 * number whenever one of them runs. Several getters derive values rather than echo fields: they
 * add dots to dates, scale the price down by 100, and offset and multiply the support and oppose
 * counts. getCrsType and getUsers write their result back into the field, and getSourceType builds
 * on getCrsType, so a read can change what later calls see.
 */
package com.melvenia.control.bean;

import com.melvenia.control.util.client.Setting;
import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;

/**
 * The root alias and each field alias fix the XML element names; renaming an alias changes which
 * element XStream binds, while renaming only a Java field does not.
 */
@XStreamAlias("CRSProfile")
public class CRSProfile implements Serializable{

	public static final long serialVersionUID = -7060210544600464481L;

	@XStreamAlias("CategoryId")
	public String	categoryId;

	@XStreamAlias("Author")
	public String	author;
	
	@XStreamAlias("CategoryName")
	public String	categoryName;

	@XStreamAlias("CommentsCount")
	public String	commentsCount;

	@XStreamAlias("ContentId")
	public String	contentId;

	@XStreamAlias("corpLinkList")
	public CorpLinkList	corpLinkList;

	@XStreamAlias("CRSName")
	public String	crsName;

	@XStreamAlias("CRSType")
	public String	crsType;

	@XStreamAlias("Expire")
	public String	expire;

	/**
	 * Must be decimal text: the flag getters call Integer.valueOf and throw NumberFormatException
	 * otherwise, and setFlag only turns null or empty into "0".
	 */
	@XStreamAlias("Flag")
	public String	flag = "0";

	@XStreamAlias("HiFiUrl")
	public String	hiFiUrl;

	@XStreamAlias("Oppose")
	public String	oppose = "0";

	@XStreamAlias("PosterUrl")
	public String	posterUrl;

	@XStreamAlias("Price")
	public String	price;

	@XStreamAlias("PromotionPrice")
	public String	promotionPrice;

	@XStreamAlias("pushCount")
	public String	pushCount;

	@XStreamAlias("ShareTime")
	public String	shareTime;

	@XStreamAlias("Size")
	private String	size = "0";

	@XStreamAlias("SourceUrl")
	public String	sourceUrl;

	@XStreamAlias("String")
	public String	str;

	@XStreamAlias("Support")
	public String	support = "0";

	@XStreamAlias("ThumbUrl")
	public String	thumbUrl;

	@XStreamAlias("Traffic")
	public String	traffic;
	
	@XStreamAlias("Users")
	public String	users;
	
	@XStreamAlias("ThumList")
	public ThumList mThumList;
	
	/**
	 * Neither isCheck nor isShowSetting has an alias, so XStream uses the field name itself as the
	 * element name.
	 */
	public boolean isCheck = false;
	
	private Boolean isShowSetting=false;
	
	public String getAuthor() {
		return author;
	}

	/**
	 * Tests bit 0 of flag by modulo 2: "5" gives 5 % 2 = 1, so true; "4" gives false. A negative
	 * flag such as "-1" yields -1 and therefore false.
	 */
	public Boolean getBuy() {
		return Integer.valueOf(flag) % 2 > 0;
	}

	public String getCategoryId() {
		return categoryId;
	}

	public String getCategoryName() {
		return categoryName;
	}

	public String getCommentsCount() {
		return commentsCount;
	}

	public String getContentId() {
		return contentId;
	}

	public CorpLinkList getCorpLinkList() {
		return corpLinkList;
	}

	/**
	 * The name passes through Setting.getDefaultSpecialString, so the result may differ from the
	 * stored crsName.
	 */
	public String getCrsName() {
		return Setting.getDefaultSpecialString(crsName);
	}

	/**
	 * Maps file-type text to a code, ignoring case: jpg or png to "0", gif to "1", dat to "2", mp4
	 * or ".mp4" to "3". Anything else, null and empty included, is returned unchanged. The code is
	 * written back into crsType, so "PNG" becomes "0" in the field; later calls return the same
	 * code because "0" to "3" match no branch.
	 */
	public String getCrsType() {
		if(crsType!=null && !crsType.equals("") && (crsType.toLowerCase().equals("jpg")||crsType.toLowerCase().equals("png"))){
			crsType = "0";
		}else if(crsType!=null && !crsType.equals("") && crsType.toLowerCase().equals("gif")){
			crsType = "1";
		}else if(crsType!=null && !crsType.equals("") && crsType.toLowerCase().equals("dat")){
			crsType = "2";
		}else if(crsType!=null && !crsType.equals("") && (crsType.toLowerCase().equals("mp4")||crsType.toLowerCase().equals(".mp4"))){
			crsType = "3";
		}
		return crsType;
	}

	/**
	 * Tests bit 3 (value 8) of flag: "12" gives 12 / 8 = 1 and 1 % 2 = 1, so true. A categoryName
	 * exactly "diy", case-sensitive, forces true whatever the flag.
	 */
	public Boolean getDIY() {
		int flagDiy = Integer.valueOf(flag) / 8 % 2;
		if (flagDiy != 1 && getCategoryName() != null
				&& getCategoryName().equals("diy")) {
			flagDiy = 1;
		}
		return flagDiy > 0;
	}

	/**
	 * Inserts dots after the first four and the next two characters and drops anything past the
	 * eighth, so "12345678" becomes "1234.56.78". Null, empty or fewer than eight characters give
	 * "".
	 */
	public String getExpire() {
		if (expire != null && !expire.equals("") && expire.length() >= 8) {
			return expire.substring(0, 4) + "." + expire.substring(4, 6) + "."
					+ expire.substring(6, 8);
		} else {
			return "";
		}
	}

	/**
	 * Tests bit 2 (value 4): "6" gives 6 / 4 = 1 and 1 % 2 = 1, so true; "3" gives false.
	 */
	public Boolean getFavor() {
		return Integer.valueOf(flag) / 4 % 2 > 0;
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

	/**
	 * Not a single-bit test: any flag of 16 or more is true, so "48" is true and "15" is false.
	 */
	public Boolean getMySetting() {
		return Integer.valueOf(flag) / 16 > 0;
	}

	/**
	 * Returns (oppose + 123) * 9 as text, so "10" becomes "1197". Null or empty gives "0".
	 * Non-numeric text is not caught here, so Integer.valueOf throws.
	 */
	public String getOppose() {
		String str="0";
		if (oppose == null || oppose.equals("")) {
			str = "0";
		}else{
			if(oppose!=null && !oppose.equals("")){
				int num = Integer.valueOf(oppose) + 123;
				num = num * 9;
				str = String.valueOf(num);
			}
		}
		return str;
	}

	public String getPosterUrl() {
		return posterUrl;
	}

	/**
	 * Parses as float and divides by 100.0, so "1250" becomes "12.5". Null, empty or unparseable
	 * text gives "0.0" instead of an exception.
	 */
	public String getPrice() {
		if (price == null || price.equals("")) {
			return "0.0";
		}
		String yuan = "0.0";
		try {
			yuan = String.valueOf(Float.valueOf(price) / 100.0);
		} catch (Exception e) {
		}
		return yuan;
	}

	public String getPromotionPrice() {
		return promotionPrice;
	}

	public String getPushCount() {
		return pushCount;
	}

	/**
	 * Uses the same dotted format and "" fallback as getExpire.
	 */
	public String getShareTime() {
		if (shareTime != null && !shareTime.equals("")
				&& shareTime.length() >= 8) {
			return shareTime.substring(0, 4) + "." + shareTime.substring(4, 6)
					+ "." + shareTime.substring(6, 8);
		}
		return "";
	}

	public String getSize() {
		return size;
	}

	/**
	 * Calls getCrsType, which may rewrite crsType, then maps "2" to "3" and "3" to "2"; any other
	 * result gives "1". So "dat" yields "3" and "mp4" yields "2".
	 */
	public String getSourceType() {
		if (getCrsType() != null && !getCrsType().equals("")
				&& getCrsType().toLowerCase().equals("2")) {
			return "3";
		}
		if (getCrsType() != null && !getCrsType().equals("")
				&& getCrsType().toLowerCase().equals("3")) {
			return "2";
		}
		return "1";
	}

	public String getSourceUrl() {
		return sourceUrl;
	}

	public String getStr() {
		return str;
	}

	/**
	 * Computes (support + 123) * 9 in long arithmetic, so "10" becomes "1197". Null, empty or
	 * unparseable text gives "1107", the same as a support of "0"; getOppose gives "0" for empty
	 * input instead.
	 */
	public String getSupport() {
		if (support == null || support.equals("")) {
			return String.valueOf(1107);
		}
		String count = "0";
		if (support != null && !support.equals("")) {
			try {
				Long number =  123L+Long.valueOf(support);
				count = number*9 + "";
			} catch (Exception e) {
				count = String.valueOf(1107);
			}
		}
		return count;
	}

	public String getThumbUrl() {
		return thumbUrl;
	}

	public String getTraffic() {
		return traffic;
	}

	/**
	 * Stores "0" into users when it is null or empty, so the field itself is normalized by the
	 * first read.
	 */
	public String getUsers() {
		if(users==null||users.equals("")){
			users="0";
		}
		return users;
	}

	public ThumList getmThumList() {
		return mThumList;
	}

	public boolean isCheck() {
		return isCheck;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

	public void setCheck(boolean isCheck) {
		this.isCheck = isCheck;
	}

	public void setCommentsCount(String commentsCount) {
		this.commentsCount = commentsCount;
	}

	public void setContentId(String contentId) {
		this.contentId = contentId;
	}

	public void setCorpLinkList(CorpLinkList corpLinkList) {
		this.corpLinkList = corpLinkList;
	}

	public void setCrsName(String crsName) {
		this.crsName = crsName;
	}

	public void setCrsType(String crsType) {
		this.crsType = crsType;
	}

	public void setExpire(String expire) {
		this.expire = expire;
	}

	/**
	 * Keeps flag parseable for the bit getters when null or empty arrives; other text is stored as
	 * given.
	 */
	public void setFlag(String flag) {
		if(flag == null || flag.equals("")){
			this.flag = "0";
		}else{
			this.flag = flag;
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

	public void setPosterUrl(String posterUrl) {
		this.posterUrl = posterUrl;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public void setPromotionPrice(String promotionPrice) {
		this.promotionPrice = promotionPrice;
	}

	public void setPushCount(String pushCount) {
		this.pushCount = pushCount;
	}

	public void setShareTime(String shareTime) {
		this.shareTime = shareTime;
	}

	public void setSize(String size) {
		this.size = size;
	}

	public void setSourceUrl(String sourceUrl) {
		this.sourceUrl = sourceUrl;
	}

	public void setStr(String str) {
		this.str = str;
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

	public void setUsers(String users) {
		this.users = users;
	}

	public void setmThumList(ThumList mThumList) {
		this.mThumList = mThumList;
	}

}
