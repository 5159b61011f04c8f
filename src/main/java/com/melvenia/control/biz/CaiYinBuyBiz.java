package com.melvenia.control.biz;

import android.content.Context;

import com.melvenia.control.bean.ContentBuyStatusResult;
import com.melvenia.control.logic.ContentBuyLogic;
import com.melvenia.control.util.client.ResultEntity;
import com.melvenia.control.util.client.ResultUtil;

/**
 * @Description: 购买服务层
 */
public class CaiYinBuyBiz {
    /**
     * This is a thin layer over ContentBuyLogic. No id is checked here, so null or empty contentId and
     * boxId values reach ContentBuyLogic unchanged.
     */
    ContentBuyLogic buyLogic;

    public CaiYinBuyBiz(Context context) {
        buyLogic = new ContentBuyLogic(context);
    }

    /**
     * @Title: getContentBuyStatus
     * @Description: 判断该彩铃是否有购买信息,用来判断是否购买用户
     */
    public ResultUtil<ContentBuyStatusResult> getContentBuyStatus(String contentId) {
        return buyLogic.getContentBuyStatus(contentId);
    }

    /**
     * @Title: postBuyContent
     * @Description: 购买精彩内容(彩铃单条购买)
     */
    public ResultEntity postBuyContent(String contentId) {
        return buyLogic.postBuyContent(contentId);
    }

    /**
     * @Title: postBuyBox
     * @Description: 根据彩盒ID购买精彩内容(彩铃批量购买)
     */
    public ResultEntity postBuyBox(String boxId) {
        return buyLogic.postBuyBox(boxId);
    }

    /**
     * @Title: postPaidsRepository
     * @Description: 向用户彩库添加数据
     */
    public ResultEntity postPaidsRepository(String contentId, String contentType, String source) {
        // The public name differs from the logic method it calls, requestContent. The argument
        // order contentId, contentType, source is passed through as is.
        return buyLogic.requestContent(contentId, contentType, source);
    }

}
