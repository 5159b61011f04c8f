/*
 * Sends the detail page's actions to one DetailInfoLogic and returns its ResultEntity unchanged.
 * The actions are suggestion lookup, up and down votes, flowers, collecting, and adding or
 * removing picture and video favorites. No argument is checked here, so null or empty ids and URLs
 * reach DetailInfoLogic as given.
 */
package com.melvenia.control.biz;

import android.content.Context;

import com.melvenia.control.logic.DetailInfoLogic;
import com.melvenia.control.util.client.ResultEntity;

/**
 * 彩铃详情页面服务层；
 * 提供获取建议列表信息，对建议列表进行顶,踩操作；
 *
 */
public class CaiYinDetailInfoBiz {
    /**
     * Set once in the constructor and never reassigned here. Every method of this class calls
     * through it.
     */
    DetailInfoLogic detailInfoLogic;

    public CaiYinDetailInfoBiz(Context context) {
        detailInfoLogic = new DetailInfoLogic(context);
    }

    /**
     * @Title: getSuggestion
     * @Description: 获取建议列表及评论信息
     */
    public ResultEntity getSuggestion(String hrefUrl) {
        // hrefUrl is not parsed or checked here.
        return detailInfoLogic.getSuggestion(hrefUrl);
    }

    /**
     * @Title: supportVote
     * @Description: 顶一个
     */
    public ResultEntity supportVote(String content) {
        // Only the method chosen decides the direction of the vote. supportVote and opposeVote
        // take the same single String.
        return detailInfoLogic.supportVote(content);
    }

    /**
     * @Title: opposeVote
     * @Description: 踩一个
     */
    public ResultEntity opposeVote(String content) {
        return detailInfoLogic.opposeVote(content);
    }

    public ResultEntity postContentFlowers(String contentId) {
        return detailInfoLogic.postContentFlowers(contentId);
    }

    public ResultEntity postContentCollect(String contentId) {
        return detailInfoLogic.postContentCollect(contentId);
    }

    /**
     * contentType is not checked here, so any allowed values are decided by DetailInfoLogic.
     */
    public ResultEntity postPicFavoriteRepository(String contentId, String contentType) {
        return detailInfoLogic.postPicFavoriteRepository(contentId, contentType);
    }

    public ResultEntity deletePicFavoriteRepository(String contentId) {
        return detailInfoLogic.deletePicFavoriteRepository(contentId);
    }

    public ResultEntity postVedioFavoriteRepository(String contentId, String contentType) {
        return detailInfoLogic.postVedioFavoriteRepository(contentId, contentType);
    }

    public ResultEntity deleteVideoFavoriteRepository(String contentId) {
        return detailInfoLogic.deleteVideoFavoriteRepository(contentId);
    }

    /**
     * @Title: putCollectionDelete
     * @Description: 收藏删除
     */
    public ResultEntity putCollectionDelete(String contentId) {
        // This version takes one contentId, while CaiYinCommonBiz.putCollectionDelete takes a list
        // of ids.
        return detailInfoLogic.putCollectionDelete(contentId);
    }
}
