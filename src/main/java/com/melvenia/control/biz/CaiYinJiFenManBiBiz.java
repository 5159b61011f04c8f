/*
 * Reaches the points and manbi account calls (balance, charge history, consume history and game
 * account charging) by forwarding each one to a single JiFenManBiLogic and returning its result
 * unchanged. setLocal changes a flag on that same logic object, so the flag affects only later
 * calls made through this instance.
 */
package com.melvenia.control.biz;

import android.content.Context;

import com.melvenia.control.bean.ChargeHistoryResult;
import com.melvenia.control.bean.ConsumeHistoryResult;
import com.melvenia.control.bean.PointsBalance;
import com.melvenia.control.logic.JiFenManBiLogic;
import com.melvenia.control.util.client.ResultEntity;
import com.melvenia.control.util.client.ResultUtil;

/**
 * @Description: 积分manbi服务层
 *
 */
public class CaiYinJiFenManBiBiz {
    /**
     * Created once in the constructor and shared by every method, including setLocal.
     */
    JiFenManBiLogic pointsLogic;

    public CaiYinJiFenManBiBiz(Context context) {
        pointsLogic = new JiFenManBiLogic(context);
    }

    /**
     * Only the JiFenManBiLogic owned by this instance gets the flag. Other CaiYinJiFenManBiBiz
     * instances are not affected.
     */
    public void setLocal(boolean local) {
        pointsLogic.setLocal(local);
    }

    /**
     * @Title: getPointsBalance
     * @Description: 获取积分余额
     * @return PointsBalance
     */
    public ResultUtil<PointsBalance> getPointsBalance() {
        // No user id is passed. The account read is decided inside JiFenManBiLogic.
        return pointsLogic.getPointsBalance();
    }

    /**
     * @Title: getChargeHistory
     * @Description: 充值记录接口
     * @return ChargeHistoryResult
     */
    public ResultUtil<ChargeHistoryResult> getChargeHistory(String userId, String type, String pageIndex,
                                                            String pageSize) {
        return pointsLogic.getChargeHistory(userId, type, pageIndex, pageSize);
    }

    /**
     * @Title: getConsumeHistory
     * @Description: 获取manbi消费记录
     * @return ConsumeHistoryResult
     */
    public ResultUtil<ConsumeHistoryResult> getConsumeHistory(String userId, String type, String startDate,
                                                              String pageIndex, String pageSize) {
        // All five parameters are Strings and startDate sits between type and pageIndex, so the
        // compiler does not catch swapped arguments.
        return pointsLogic.getConsumeHistory(userId, type, startDate, pageIndex, pageSize);
    }

    /**
     * @Title: postChargeGamePoint
     * @Description: 游戏帐户充值
     */
    public ResultEntity postChargeGamePoint(String account, String amount) {
        // amount arrives as a String and is not parsed or range-checked here.
        return pointsLogic.postChargeGamePoint(account, amount);
    }

}
