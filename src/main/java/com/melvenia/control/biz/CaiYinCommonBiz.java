package com.melvenia.control.biz;

import android.content.Context;

import com.melvenia.control.bean.BuyContentResult;
import com.melvenia.control.bean.CaiXiangShowingObject;
import com.melvenia.control.bean.CaiyinSettingResult;
import com.melvenia.control.bean.ContentResult;
import com.melvenia.control.bean.DIYContentResult;
import com.melvenia.control.bean.MyDIYCRSList;
import com.melvenia.control.bean.MyFavoriteCRSList;
import com.melvenia.control.bean.MyPaidsCRSList;
import com.melvenia.control.bean.ShowingCRS;
import com.melvenia.control.bean.ShowingCRSList;
import com.melvenia.control.logic.CaiYinRepository;
import com.melvenia.control.util.client.ResultEntity;
import com.melvenia.control.util.client.ResultUtil;

import java.util.ArrayList;

/**
 * @Description: 通用服务层
 *
 */
public class CaiYinCommonBiz {

    /**
     * Every method hands its arguments to this CaiYinRepository unchanged and returns its result as is.
     * Nothing is cached, filtered or retried in this class.
     */
    CaiYinRepository commonLogic;

    public CaiYinCommonBiz(Context context) {
        commonLogic = new CaiYinRepository(context);
    }

    /**
     * The flag is set on the one CaiYinRepository this instance owns. Whatever it changes applies to
     * later calls through this object only, not to other CaiYinCommonBiz instances.
     */
    public void setLocal(boolean local) {
        commonLogic.setLocal(local);
    }

    /**
     * @Title: getLocalPersonSinceShow
     * @Description: 获取已经设置的个人彩像
     */
    public ArrayList<CaiXiangShowingObject> getLocalPersonSinceShow() {
        return commonLogic.getLocalPersonSinceShow();
    }

    /**
     * @Title: getLocalGroupSinceShow
     * @Description: 获取已经设置的群彩像
     */
    public ArrayList<CaiXiangShowingObject> getLocalGroupSinceShow() {
        return commonLogic.getLocalGroupSinceShow();
    }

    /**
     * @Title: getLocalAllSinceShow
     * @Description: 获取已经设置的所有彩像
     */
    public ArrayList<CaiXiangShowingObject> getLocalAllSinceShow() {
        return commonLogic.getLocalAllSinceShow();
    }

    /**
     * @Title: delLocalPersonSinceShow
     * @Description: 删除已经设置的个人彩像
     */
    public Boolean delLocalPersonSinceShow(String id) {
        // These return the Boolean wrapper. Unboxing a null result into a boolean throws
        // NullPointerException.
        return commonLogic.delLocalPersonSinceShow(id);
    }

    /**
     * @Title: delLocalGroupSinceShow
     * @Description: 删除已经设置的群彩像
     */
    public Boolean delLocalGroupSinceShow(String id) {
        return commonLogic.delLocalGroupSinceShow(id);
    }

    /**
     * @Title: delLocalAllSinceShow
     * @Description: 删除已经设置过的所有彩像
     */
    public Boolean delLocalAllSinceShow(String id) {
        return commonLogic.delLocalAllSinceShow(id);
    }

    /**
     * @Title: getUpDIYPicCaiYin
     * @Description: 上传的DIY图片彩库
     * @return MyDIYCRSList
     */
    public ResultUtil<MyDIYCRSList> getUpDIYPicCaiYin(int pageIndex, int pageSize, String filter, String sort) {
        // Paging here uses int pageIndex and pageSize before filter and sort. getCollectionSelect
        // and the other userId-based queries take paging as Strings after userId and type, so
        // callers must convert for those.
        return commonLogic.getUpDIYPicCaiYin(pageIndex, pageSize, filter, sort);
    }

    /**
     * @Title: getUpDIYVideoCaiYin
     * @Description: 上传的DIY视频彩库
     * @return MyDIYCRSList
     */
    public ResultUtil<MyDIYCRSList> getUpDIYVideoCaiYin(int pageIndex, int pageSize, String filter, String sort) {
        return commonLogic.getUpDIYVideoCaiYin(pageIndex, pageSize, filter, sort);
    }

    /**
     * @Title: deleteUpDiyPicCaiYin
     * @Description: 删除上传的DIY图片彩库
     */
    public ResultEntity deleteUpDiyPicCaiYin(ArrayList<String> ids) {
        // The id list is passed along as given. An empty list, duplicate ids or a null list are
        // not handled in this class.
        return commonLogic.deleteUpDiyPicCaiYin(ids);
    }

    /**
     * @Title: deleteUpDiyVideoCaiYin
     * @Description: 删除上传的DIY视频彩库
     */
    public ResultEntity deleteUpDiyVideoCaiYin(ArrayList<String> ids) {
        return commonLogic.deleteUpDiyVideoCaiYin(ids);
    }

    /**
     * @Title: getPictureFavorite
     * @Description: 获取收藏的图片彩库
     * @return MyFavoriteCRSList
     */
    public ResultUtil<MyFavoriteCRSList> getPictureFavorite(int pageIndex, int pageSize, String filter, String sort) {
        return commonLogic.getPictureFavorite(pageIndex, pageSize, filter, sort);
    }

    /**
     * @Title: getVideoFavorite
     * @Description: 获取收藏的视频彩库
     */
    public ResultUtil<MyFavoriteCRSList> getVideoFavorite(int pageIndex, int pageSize, String filter, String sort) {
        return commonLogic.getVideoFavorite(pageIndex, pageSize, filter, sort);
    }

    /**
     * @Title: deletePicturePaidsRepository
     * @Description: 批量删除图片彩库的已购买数据
     */
    public ResultEntity deletePicturePaidsRepository(ArrayList<String> ids) {
        return commonLogic.deletePicturePaidsRepository(ids);
    }

    /**
     * @Title: deleteVideoPaidsRepository
     * @Description: 批量删除视频彩库的已购买数据
     */
    public ResultEntity deleteVideoPaidsRepository(ArrayList<String> ids) {
        return commonLogic.deleteVideoPaidsRepository(ids);
    }

    /**
     * @Title: getPicturePaids
     * @Description: 获取已购买的图片彩库
     * @return MyPaidsCRSList
     */
    public ResultUtil<MyPaidsCRSList> getPicturePaids(int pageIndex, int pageSize, String filter, String sort) {
        return commonLogic.getPicturePaids(pageIndex, pageSize, filter, sort);
    }

    /**
     * @Title: getVideoPaids
     * @Description: 获取已购买的视频彩库
     * @return MyPaidsCRSList
     */
    public ResultUtil<MyPaidsCRSList> getVideoPaids(int pageIndex, int pageSize, String filter, String sort) {
        return commonLogic.getVideoPaids(pageIndex, pageSize, filter, sort);
    }

    /**
     * @Title: getSettingToOtherShow
     * @Description: 获取已设置的其它彩像
     *
     */
    public ResultUtil<ShowingCRSList> getSettingToOtherShow(String phone, String type) {
        // The two-argument form calls CaiYinRepository's own two-argument overload. It does not call
        // the three-argument form with a default showType.
        return commonLogic.getSettingToOtherShow(phone, type);
    }

    /**
     * @Title: getSettingToOtherShow
     * @Description: 根据已设置彩像类型,获取已设置的其它彩像
     */
    public ResultUtil<ShowingCRSList> getSettingToOtherShow(String phone, String type, String showType) {
        return commonLogic.getSettingToOtherShow(phone, type, showType);
    }

    /**
     * @Title: getAllSettingToOtherShow
     * @Description: 获取已设置的其他彩像(个人,群和所有)
     */
    public ResultUtil<ShowingCRSList> getAllSettingToOtherShow(String phone, String type) {
        return commonLogic.getAllSettingToOtherShow(phone, type);
    }

    /**
     * @Title: delSettingToOtherShow
     * @Description: 删除已设置彩像某首彩铃
     */
    public ResultEntity delSettingToOtherShow(ShowingCRS crs, String phone) {
        // This takes the whole ShowingCRS object rather than an id, together with the phone it was
        // set for.
        return commonLogic.delSettingToOtherShow(crs, phone);
    }

    /**
     * @Title: getBuySelect
     * @Description: 购买
     */
    public ResultUtil<BuyContentResult> getBuySelect(int pageIndex, int pageSize, String filter, String sort) {
        return commonLogic.getBuySelect(pageIndex, pageSize, filter, sort);
    }

    /**
     * @Title: putBuyDelete
     * @Description: 批量删除购买彩铃
     */
    public ResultEntity putBuyDelete(ArrayList<String> ids) {
        return commonLogic.putBuyDelete(ids);
    }

    /**
     * @Title: getCollectionSelect
     * @Description: 收藏
     */
    public ResultUtil<ContentResult> getCollectionSelect(String userId, String type, String pageIndex,
                                                         String pageSize) {
        // pageIndex and pageSize arrive as Strings here. They are not parsed or range-checked
        // before reaching CaiYinRepository.
        return commonLogic.getCollectionSelect(userId, type, pageIndex, pageSize);
    }

    /**
     * @Title: putCollectionDelete
     * @Description: 批量删除收藏彩铃
     */
    public ResultEntity putCollectionDelete(ArrayList<String> ids) {
        return commonLogic.putCollectionDelete(ids);
    }

    /**
     * @Title: getSettingAllSelect
     * @Description: 全天设置接口
     * @return CaiyinSettingResult
     */
    public ResultUtil<CaiyinSettingResult> getSettingAllSelect(String userId, String type, String pageIndex,
                                                               String pageSize) {
        return commonLogic.getSettingAllSelect(userId, type, pageIndex, pageSize);
    }

    /**
     * @Title: putContentSettingAllDelete
     * @Description: 全局删除已设置彩铃(提交已批量选择的Id)
     */
    public ResultEntity putContentSettingAllDelete(ArrayList<String> ids) {
        return commonLogic.putContentSettingAllDelete(ids);
    }

    /**
     * @Title: getSettingMomentSelect
     * @Description: 时刻设置接口
     * @return CaiyinSettingResult
     */
    public ResultUtil<CaiyinSettingResult> getSettingMomentSelect(String userId, String type, String pageIndex,
                                                                  String pageSize) {
        return commonLogic.getSettingMomentSelect(userId, type, pageIndex, pageSize);
    }

    /**
     * @Title: putContentSettingMomentDelete
     * @Description: 时刻删除已设置彩铃(提交已批量选择的Id)
     */
    public ResultEntity putContentSettingMomentDelete(ArrayList<String> ids) {
        return commonLogic.putContentSettingMomentDelete(ids);
    }

    /**
     * @Title: getContentDiySelect
     * @Description: 彩铃DIY接口
     * @return DIYContentResult
     */
    public ResultUtil<DIYContentResult> getContentDiySelect(String userId, String type, String pageIndex,
                                                            String pageSize) {
        return commonLogic.getContentDiySelect(userId, type, pageIndex, pageSize);
    }

    /**
     * @Title: putContentDIYDelete
     * @Description:  彩铃DIY批量删除
     */
    public ResultEntity putContentDIYDelete(ArrayList<String> ids) {
        return commonLogic.putContentDIYDelete(ids);
    }

    /**
     * @Title: buddysettings
     * @Description: 关系链同步
     */
    public ResultEntity buddysettings() {
        // This takes no arguments. Any user or phone it acts on comes from CaiYinRepository itself.
        return commonLogic.buddysettings();
    }

    /**
     * @Title: getFriendSettingSelect
     * @Description: 同步彩铃
     */
    public ResultUtil<CaiyinSettingResult> getFriendSettingSelect(String userId, String type, String pageIndex,
                                                                  String pageSize) {
        return commonLogic.getFriendSettingSelect(userId, type, pageIndex, pageSize);
    }

    /**
     * @Title: getUserSetting
     * @Description: 获取用户设置的彩铃
     */
    public ResultUtil<CaiyinSettingResult> getUserSetting(String userId, String phone, String type) {
        // The argument order is userId, then phone, then type. Two of these are plain Strings, so
        // a swap compiles silently.
        return commonLogic.getUserSetting(userId, phone, type);
    }

    /**
     * @Title: getOwnerRichScrnThumCacheForSb
     * @Description: 获取自己设置的彩铃
     */
    public ResultUtil<ShowingCRS> getOwnerRichScrnThumCacheForSb(String userId, String phone) {
        return commonLogic.getOwnerRichScrnThumCacheForSb(userId, phone);
    }

    /**
     * @Title: postGoodReview
     * @Description: 评分
     */
    public ResultEntity postGoodReview(String value, String contentId) {
        // The score value comes before contentId, the reverse of most methods here where the id
        // leads. Both are Strings, so a swap is not caught by the compiler.
        return commonLogic.postGoodReview(value, contentId);
    }
}
