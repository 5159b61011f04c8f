/*
 * Sends the detail-page actions for the logged-in user. Each public method asks refusal first and
 * returns its 18 or 9 result unchanged. Otherwise it passes the stored phone number, mode, server
 * address and client id and key to ContentDao, or to ContentOrderDao when adding favourites.
 */
package com.melvenia.control.logic;

import android.content.Context;
import android.text.TextUtils;

import com.melvenia.control.bean.Suggestion;
import com.melvenia.control.dao.ContentDao;
import com.melvenia.control.dao.ContentOrderDao;
import com.melvenia.control.util.client.ResultEntity;
import com.melvenia.control.util.client.Setting;

/**
 * 详情页面的操作：建议、顶踩、送花、收藏及收藏库
 */
public class DetailInfoLogic extends AccountLogic {

	private ContentDao dao = ContentDao.getInstance();

	public DetailInfoLogic(Context context) {
		super(context);
	}

	/**
	 * 提交建议(问题反馈)
	 */
	public ResultEntity getSuggestion(String hrefUrl) {
		ResultEntity refusal = refusal();
		// Only the phone number is sent here, not the password, unlike the flower, collect and
		// favourite calls.
		return refusal != null ? refusal
				: dao.suggestion2(phoneNum, Suggestion.getSuggestion(hrefUrl), mode, serverAddress, mContext, clientid, clientKey);
	}

	public ResultEntity supportVote(String content) {
		return vote(content, "support");
	}

	public ResultEntity opposeVote(String content) {
		return vote(content, "oppose");
	}

	/**
	 * supportVote and opposeVote share this body and differ only in the action element, support or
	 * oppose.
	 */
	private ResultEntity vote(String content, String action) {
		ResultEntity refusal = refusal();
		// The message is built before the refusal result is used, but it is only sent when refusal
		// is null. htmlEncode escapes the user text so characters such as < and & cannot break the
		// CrsVote XML; for example a<b is sent as a&lt;b.
		String message = Suggestion.xmlns + "<CrsVote><content>" + TextUtils.htmlEncode(content) + "</content><action>"
				+ action + "</action></CrsVote>";
		return refusal != null ? refusal
				: dao.vote2(mContext.getPackageName(), phoneNum, message, mode, serverAddress, mContext, clientid, clientKey);
	}

	public ResultEntity postContentFlowers(String contentId) {
		ResultEntity refusal = refusal();
		return refusal != null ? refusal
				: dao.postContentFlowers2(phoneNum, password, mode, contentId, serverAddress, mContext, clientid, clientKey);
	}

	public ResultEntity postContentCollect(String contentId) {
		ResultEntity refusal = refusal();
		return refusal != null ? refusal
				: dao.postContentCollect2(phoneNum, password, mode, contentId, serverAddress, mContext, clientid, clientKey);
	}

	public ResultEntity putCollectionDelete(String contentId) {
		ResultEntity refusal = refusal();
		return refusal != null ? refusal
				: dao.putCollectionDelete2(phoneNum, password, mode, contentId, serverAddress, mContext, clientid, clientKey);
	}

	/**
	 * 图片收藏；contentType作订购码，如requestContent的buycode
	 */
	public ResultEntity postPicFavoriteRepository(String contentId, String contentType) {
		return favorite(contentId, contentType, Setting.picture);
	}

	public ResultEntity postVedioFavoriteRepository(String contentId, String contentType) {
		return favorite(contentId, contentType, Setting.video);
	}

	/**
	 * 收藏库已满时为0与"您的收藏图库已满，请删除后再收藏"
	 */
	private ResultEntity favorite(String contentId, String buycode, String type) {
		ResultEntity refusal = refusal();
		// Empty strings and nulls fill the order fields that a favourite does not use; the action
		// is favorite, and type chooses picture or video.
		return refusal != null ? refusal
				: ContentOrderDao.getInstance().postRepository2(phoneNum, password, "favorite", contentId, "", buycode,
						"", "", null, null, type, mode, serverAddress, mContext, clientid, clientKey);
	}

	/**
	 * 图片与视频收藏同在收藏库中，按内容ID删除
	 */
	public ResultEntity deletePicFavoriteRepository(String contentId) {
		ResultEntity refusal = refusal();
		return refusal != null ? refusal
				: dao.deleteRepository2(phoneNum, password, mContext.getPackageName(), "favorite", contentId, mode,
						serverAddress, mContext, clientid, clientKey);
	}

	public ResultEntity deleteVideoFavoriteRepository(String contentId) {
		// Video favourites are removed through the same call as pictures, since deletion goes by
		// content ID alone.
		return deletePicFavoriteRepository(contentId);
	}
}
