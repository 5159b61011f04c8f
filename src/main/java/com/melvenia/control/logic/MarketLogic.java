/*
 * Builds each market request URL with UrlBuilder for the stored server address and sends it
 * through MarketDao. Almost every public method goes through query, which calls request with a
 * null body. request checks refusalUtil and returns its 18 or 9 result before any network call.
 * postDIYRepository sends an empty body through request instead, and postContentEgg posts its own
 * text through post2, returning a plain ResultEntity rather than a typed ResultUtil.
 */
package com.melvenia.control.logic;

import android.content.Context;

import com.melvenia.control.bean.BoxResult;
import com.melvenia.control.bean.CRSProfile;
import com.melvenia.control.bean.CRSProfileList;
import com.melvenia.control.bean.CategoryList;
import com.melvenia.control.bean.Content;
import com.melvenia.control.bean.ContentResult;
import com.melvenia.control.bean.ContentSortResult;
import com.melvenia.control.bean.DIYTextResult;
import com.melvenia.control.bean.SearchHots;
import com.melvenia.control.bean.StatusResult;
import com.melvenia.control.bean.SubjectResult;
import com.melvenia.control.bean.TopicList;
import com.melvenia.control.bean.TopicVideoResult;
import com.melvenia.control.dao.MarketDao;
import com.melvenia.control.http.UrlBuilder;
import com.melvenia.control.util.client.ResultEntity;
import com.melvenia.control.util.client.ResultUtil;

/**
 * 彩像市场：如ContentBuyLogic，先查网络(18)与登录(9)，再经MarketDao请求
 */
public class MarketLogic extends AccountLogic {

	private MarketDao dao = MarketDao.getInstance();

	public MarketLogic(Context context) {
		super(context);
	}

	/** body为null时查询，否则提交 */
	private <T> ResultUtil<T> request(Class<T> type, String url, String body) {
		ResultUtil<T> refusal = refusalUtil();
		// The class argument fixes T, so a refusal comes back typed as the caller's result with
		// null data; the same class is passed on to request2.
		return refusal != null ? refusal : dao.request2(type, url, body, phoneNum, password, mode,
				serverAddress, mContext, clientid, clientKey);
	}

	private <T> ResultUtil<T> query(Class<T> type, String url) {
		// Every read in this class goes through here with a null body.
		return request(type, url, null);
	}

	private ResultUtil<CRSProfileList> profiles(String kind, String id, String keyword,
			int pageIndex, int pageSize) {
		// Shared by the category, topic, cartoon, hot, search and recommend lists. kind picks the
		// list, and pages are sent as text, so page 2 of 20 becomes "2" and "20".
		return query(CRSProfileList.class, UrlBuilder.buildProfilesUrl(kind, id, keyword,
				String.valueOf(pageIndex), String.valueOf(pageSize), serverAddress));
	}

	public ResultUtil<StatusResult> getOpenCaiYinStatus() {
		return query(StatusResult.class, UrlBuilder.buildOpenStatusUrl(serverAddress));
	}

	public ResultUtil<ContentSortResult> getSort(String sortType, String source) {
		return query(ContentSortResult.class, UrlBuilder.buildSortUrl(sortType, source, serverAddress));
	}

	public ResultUtil<BoxResult> getSortBox(String sortId, String pageIndex, String pageSize) {
		return query(BoxResult.class, UrlBuilder.buildSortBoxUrl(sortId, pageIndex, pageSize, serverAddress));
	}

	public ResultUtil<ContentResult> getSortContent(String sortId, String pageIndex, String pageSize) {
		return query(ContentResult.class,
				UrlBuilder.buildSortContentUrl(sortId, pageIndex, pageSize, serverAddress));
	}

	public ResultUtil<SubjectResult> getSubject(String sortType, String source) {
		return query(SubjectResult.class, UrlBuilder.buildSubjectUrl(sortType, source, serverAddress));
	}

	public ResultUtil<ContentResult> getSubjectContent(String subjectId, String pageIndex, String pageSize) {
		return query(ContentResult.class,
				UrlBuilder.buildSubjectContentUrl(subjectId, pageIndex, pageSize, serverAddress));
	}

	public ResultUtil<ContentResult> getBoxContent(String boxId, String pageIndex, String pageSize) {
		return query(ContentResult.class,
				UrlBuilder.buildBoxContentUrl(boxId, pageIndex, pageSize, serverAddress));
	}

	public ResultUtil<ContentResult> getHotContent(String pageIndex, String pageSize) {
		// Hot and latest share one URL builder and differ only in the kind string.
		return query(ContentResult.class, UrlBuilder.buildContentsUrl("hot", pageIndex, pageSize, serverAddress));
	}

	public ResultUtil<ContentResult> getLatestContent(String pageIndex, String pageSize) {
		return query(ContentResult.class,
				UrlBuilder.buildContentsUrl("latest", pageIndex, pageSize, serverAddress));
	}

	public ResultUtil<Content> getCaiyInIdSelect(String contentId) {
		return query(Content.class, UrlBuilder.buildContentUrl(contentId, serverAddress));
	}

	public ResultUtil<DIYTextResult> getContentDiySuggestion(String hrefUrl) {
		return query(DIYTextResult.class, UrlBuilder.buildDiySuggestionUrl(hrefUrl, serverAddress));
	}

	public ResultUtil<CRSProfileList> getVideoRecommendCRSProfileList(String keyword) {
		// Recommendations are chosen by keyword alone, with no paging.
		return query(CRSProfileList.class, UrlBuilder.buildVideoRecommendUrl(keyword, serverAddress));
	}

	public ResultUtil<SubjectResult> getVideoSubjectSelect(String source, String pageSize) {
		return query(SubjectResult.class, UrlBuilder.buildVideoSubjectUrl(source, pageSize, serverAddress));
	}

	public ResultUtil<TopicVideoResult> getVideoSubjectoneSelect(String source, String subjectId, String pageSize) {
		// This topic request pages by size only; no page index is sent.
		return query(TopicVideoResult.class,
				UrlBuilder.buildVideoTopicUrl(source, subjectId, pageSize, serverAddress));
	}

	public ResultUtil<CategoryList> getCategoryList(String categoryId, int pageIndex, int pageSize) {
		// Integer pages are turned into strings here, as in profiles, while the sort, box and
		// subject methods take them as strings already.
		return query(CategoryList.class, UrlBuilder.buildCategoryUrl(categoryId,
				String.valueOf(pageIndex), String.valueOf(pageSize), serverAddress));
	}

	public ResultUtil<CRSProfileList> getCategoryCRSProfileList(int pageIndex, int pageSize, String categoryId) {
		// Category and topic lists send their id with an empty keyword; the other profile lists
		// below send an empty id.
		return profiles("category", categoryId, "", pageIndex, pageSize);
	}

	public ResultUtil<TopicList> getTopicList(int pageIndex, int pageSize) {
		return query(TopicList.class, UrlBuilder.buildTopicUrl(String.valueOf(pageIndex),
				String.valueOf(pageSize), serverAddress));
	}

	public ResultUtil<CRSProfileList> getTopicCRSProfileList(int pageIndex, int pageSize, String topicId) {
		return profiles("topic", topicId, "", pageIndex, pageSize);
	}

	public ResultUtil<CRSProfileList> getVideoCartoonCRSProfileList(int pageIndex, int pageSize) {
		return profiles("cartoons", "", "", pageIndex, pageSize);
	}

	public ResultUtil<CRSProfileList> getHotsCRSProfileList(int pageIndex, int pageSize) {
		return profiles("hots", "", "", pageIndex, pageSize);
	}

	/** 没有参数：取最新的一页，条数由服务器定 */
	public ResultUtil<CRSProfileList> getShakeCRSProfileList() {
		// Unlike the other profile lists, this skips profiles and passes the page as the literal
		// string 1.
		return query(CRSProfileList.class, UrlBuilder.buildProfilesUrl("shake", "", "", "1", "",
				serverAddress));
	}

	public ResultUtil<SearchHots> getSearchHots() {
		return query(SearchHots.class, UrlBuilder.buildSearchHotsUrl(serverAddress));
	}

	public ResultUtil<CRSProfileList> getSearch(String keyword, int pageIndex, int pageSize) {
		// Search is the only profile list that sends a keyword; the id stays empty.
		return profiles("search", "", keyword, pageIndex, pageSize);
	}

	public ResultUtil<CRSProfileList> getRecommendsCRSProfileList(int pageIndex, int pageSize) {
		return profiles("recommends", "", "", pageIndex, pageSize);
	}

	public ResultUtil<CRSProfile> getDetail(String id, String type) {
		return query(CRSProfile.class, UrlBuilder.buildDetailUrl(id, type, serverAddress));
	}

	public ResultUtil<CRSProfile> postDIYRepository(String id, String type, String source) {
		// An empty body rather than null makes this a submit under request's rule, so it posts to
		// the DIY repository even though no content is sent.
		return request(CRSProfile.class, UrlBuilder.buildDiyRepositoryUrl(id, type, source,
				serverAddress), "");
	}

	public ResultEntity postContentEgg(String content) {
		ResultEntity refusal = refusal();
		// Posts through post2 instead of request2, so the result is an untyped ResultEntity and
		// the refusal is the plain one rather than refusalUtil.
		return refusal != null ? refusal : dao.post2(UrlBuilder.buildContentEggUrl(serverAddress),
				content, phoneNum, password, mode, serverAddress, mContext, clientid, clientKey);
	}
}
