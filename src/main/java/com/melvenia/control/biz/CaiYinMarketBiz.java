/*
 * Gives the market screens one entry point for category, subject and box browsing, hot and latest
 * lists, video and news lists, search, detail lookup, and posting. Each call goes to a single
 * MarketLogic with its arguments unchanged, and the ResultUtil or ResultEntity it returns comes
 * back as is. Apart from that MarketLogic this class keeps no state, and it does no caching or
 * validation. Two paging styles sit side by side: the content calls take pageIndex and pageSize as
 * Strings, and the list calls take them as ints, though not always in the same position.
 */
package com.melvenia.control.biz;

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
import com.melvenia.control.logic.MarketLogic;
import com.melvenia.control.util.client.ResultEntity;
import com.melvenia.control.util.client.ResultUtil;

/**
 * @Description: 彩铃市场服务层
 *
 */
public class CaiYinMarketBiz {
    /**
     * Built once in the constructor from the given context and used by every method.
     */
    MarketLogic marketLogic;

    public CaiYinMarketBiz(Context context) {
        marketLogic = new MarketLogic(context);
    }

    /**
     * @Title: getOpenCaiYinStatus
     * @Description: 获取彩铃开通状态
     * @return StatusResult
     */
    public ResultUtil<StatusResult> getOpenCaiYinStatus() {
        // Takes no arguments, so whose status is read is decided by MarketLogic.
        return marketLogic.getOpenCaiYinStatus();
    }

    /**
     * @Title: getSort
     * @Description: 获取彩铃分类信息
     * @return ContentSortResult
     */
    public ResultUtil<ContentSortResult> getSort(String sortType, String source) {
        // Has the same (sortType, source) parameters as getSubject, so calling the wrong one still
        // compiles.
        return marketLogic.getSort(sortType, source);
    }

    /**
     * @Title: getSortBox
     * @Description: 根据分类信息提供彩盒内容
     * @return BoxResult
     */
    public ResultUtil<BoxResult> getSortBox(String sortId, String pageIndex, String pageSize) {
        // Takes the same sortId as getSortContent, but returns box results rather than content
        // results.
        return marketLogic.getSortBox(sortId, pageIndex, pageSize);
    }

    /**
     * @Title: getSortContent
     * @Description: 根据分类信息提供彩铃内容
     * @return ContentResult
     */
    public ResultUtil<ContentResult> getSortContent(String sortId, String pageIndex, String pageSize) {
        return marketLogic.getSortContent(sortId, pageIndex, pageSize);
    }

    /**
     * @Title: getSubject
     * @Description: 获取彩铃专题
     * @return SubjectResult
     */
    public ResultUtil<SubjectResult> getSubject(String sortType, String source) {
        return marketLogic.getSubject(sortType, source);
    }

    /**
     * @Title: getSubjectContent
     * @Description: 根据专题块提供彩铃内容
     * @return ContentResult
     */
    public ResultUtil<ContentResult> getSubjectContent(String subjectId, String pageIndex, String pageSize) {
        return marketLogic.getSubjectContent(subjectId, pageIndex, pageSize);
    }

    /**
     * @Title: getBoxContent
     * @Description: 获取彩盒内容
     * @return ContentResult
     */
    public ResultUtil<ContentResult> getBoxContent(String boxId, String pageIndex, String pageSize) {
        // boxId, pageIndex and pageSize are all Strings, so swapped arguments still compile.
        return marketLogic.getBoxContent(boxId, pageIndex, pageSize);
    }

    /**
     * @Title: getHotContent
     * @Description: 获取热点彩铃
     * @return ContentResult
     */
    public ResultUtil<ContentResult> getHotContent(String pageIndex, String pageSize) {
        // Only paging is passed, and both paging values stay as Strings here.
        return marketLogic.getHotContent(pageIndex, pageSize);
    }

    /**
     * @Title: getLatestContent
     * @Description: 获取最新彩铃
     * @return ContentResult
     */
    public ResultUtil<ContentResult> getLatestContent(String pageIndex, String pageSize) {
        return marketLogic.getLatestContent(pageIndex, pageSize);
    }

    /**
     * @Title: getCaiyInIdSelect
     * @Description: 获取彩铃Id,彩铃市场利用该接口进入详情
     * @return Content
     */
    public ResultUtil<Content> getCaiyInIdSelect(String contentId) {
        // contentId is passed unchanged and not checked for null or empty.
        return marketLogic.getCaiyInIdSelect(contentId);
    }

    /**
     * @Title: getContentDiySuggestion
     * @Description: 获取彩铃建议列表
     * @return DIYTextResult
     */
    public ResultUtil<DIYTextResult> getContentDiySuggestion(String hrefUrl) {
        // hrefUrl is handed on without any parsing or check.
        return marketLogic.getContentDiySuggestion(hrefUrl);
    }

    /**
     * @Title: getVideoRecommendCRSProfileList
     * @Description: :获取视频彩铃推荐列表+ 视频彩铃搜索列表
     */
    public ResultUtil<CRSProfileList> getVideoRecommendCRSProfileList(String keyword) {
        // There are no paging parameters, so how many results come back is decided by MarketLogic.
        return marketLogic.getVideoRecommendCRSProfileList(keyword);
    }

    /**
     * @Title: getVideoSubjectSelect
     * @Description: :获取最新专题(视频)
     */

    public ResultUtil<SubjectResult> getVideoSubjectSelect(String source, String pageSize) {
        // Takes pageSize but no pageIndex, so the caller cannot choose a page through this method.
        return marketLogic.getVideoSubjectSelect(source, pageSize);
    }

    /**
     * @Title: getVideoSubjectoneSelect
     * @Description: :获取第一个彩铃专题(视频)
     */

    public ResultUtil<TopicVideoResult> getVideoSubjectoneSelect(String source, String subjectId, String pageSize) {
        // Parameter order is source, subjectId, pageSize. All three are Strings, so a swap is not
        // caught.
        return marketLogic.getVideoSubjectoneSelect(source, subjectId, pageSize);
    }

    /**
     * @Title: getCategoryList
     * @Description: :获取新闻分类列表
     */
    public ResultUtil<CategoryList> getCategoryList(String categoryId, int pageIndex, int pageSize) {
        // Here categoryId comes first and paging follows as ints. getCategoryCRSProfileList puts
        // categoryId last.
        return marketLogic.getCategoryList(categoryId, pageIndex, pageSize);
    }

    /**
     * @Title: getCategoryCRSProfileList
     * @Description: :获取二级分类列表
     */
    public ResultUtil<CRSProfileList> getCategoryCRSProfileList(int pageIndex, int pageSize, String categoryId) {
        // Paging comes before categoryId, the reverse of getCategoryList. Check the order when
        // switching between the two.
        return marketLogic.getCategoryCRSProfileList(pageIndex, pageSize, categoryId);
    }

    /**
     * @Title: getTopicList
     * @Description: :获取新闻专题列表
     */
    public ResultUtil<TopicList> getTopicList(int pageIndex, int pageSize) {
        return marketLogic.getTopicList(pageIndex, pageSize);
    }

    /**
     * @Title: getTopicCRSProfileList
     * @Description: :获取某个专题的彩像新闻列表
     */
    public ResultUtil<CRSProfileList> getTopicCRSProfileList(int pageIndex, int pageSize, String topicId) {
        // topicId comes last, the same layout as getCategoryCRSProfileList.
        return marketLogic.getTopicCRSProfileList(pageIndex, pageSize, topicId);
    }

    /**
     * @Title: getVideoCartoonCRSProfileList
     * @Description: :获取视频卡通列表
     */
    public ResultUtil<CRSProfileList> getVideoCartoonCRSProfileList(int pageIndex, int pageSize) {
        // Only int paging is passed, with no filter or id.
        return marketLogic.getVideoCartoonCRSProfileList(pageIndex, pageSize);
    }

    /**
     * @Title: getHotsCRSProfileList
     * @Description: :获取彩像新闻热点
     */
    public ResultUtil<CRSProfileList> getHotsCRSProfileList(int pageIndex, int pageSize) {
        return marketLogic.getHotsCRSProfileList(pageIndex, pageSize);
    }

    /**
     * @Title: getShakeCRSProfileList
     * @Description: :获取彩像新闻摇一摇最新+彩像新闻摇一摇最新通灵内容图标
     */
    public ResultUtil<CRSProfileList> getShakeCRSProfileList() {
        // Takes no arguments, so paging and selection are left to MarketLogic.
        return marketLogic.getShakeCRSProfileList();
    }

    /**
     * @Title: getSearchHots
     * @Description: :获取彩铃新闻热点搜索的Key
     */
    public ResultUtil<SearchHots> getSearchHots() {
        // Takes no arguments. Any keys it returns come straight from MarketLogic.
        return marketLogic.getSearchHots();
    }

    /**
     * @Title: getSearch
     * @Description: :获取彩像新闻搜索列表
     */
    public ResultUtil<CRSProfileList> getSearch(String keyword, int pageIndex, int pageSize) {
        // keyword comes first and paging follows as ints. An empty or null keyword is not checked
        // here.
        return marketLogic.getSearch(keyword, pageIndex, pageSize);
    }

    /**
     * @Title: getRecommendsCRSProfileList
     * @Description: :获取彩像新闻推荐列表
     */
    public ResultUtil<CRSProfileList> getRecommendsCRSProfileList(int pageIndex, int pageSize) {
        // Has the same two int paging parameters as getHotsCRSProfileList and
        // getVideoCartoonCRSProfileList.
        return marketLogic.getRecommendsCRSProfileList(pageIndex, pageSize);
    }

    /**
     * @Title: getDetail
     * @Description: 获取详情页面信息
     */
    public ResultUtil<CRSProfile> getDetail(String id, String type) {
        // id and type are both Strings and are passed unchanged in this order.
        return marketLogic.getDetail(id, type);
    }

    /**
     * @Title: postDIYRepository
     * @Description: 彩像新闻网收藏
     */
    public ResultUtil<CRSProfile> postDIYRepository(String id, String type, String source) {
        // Returns ResultUtil<CRSProfile>, unlike postContentEgg, which returns a bare
        // ResultEntity.
        return marketLogic.postDIYRepository(id, type, source);
    }

    /**
     * @Title: postContentEgg
     * @Description: 彩像新闻网内容爆料
     */
    public ResultEntity postContentEgg(String content) {
        // content is sent as given, with no length or empty check here.
        return marketLogic.postContentEgg(content);
    }
}
