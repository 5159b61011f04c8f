/*
 * Wraps PointsDao for points. Each method gets refusalUtil or refusal first and calls the DAO only
 * when that is null, passing the stored phone number, password, server address and client id and
 * key.
 */
package com.melvenia.control.logic;

import android.content.Context;

import com.melvenia.control.bean.ChargeHistoryResult;
import com.melvenia.control.bean.ConsumeHistoryResult;
import com.melvenia.control.bean.PointsBalance;
import com.melvenia.control.dao.PointsDao;
import com.melvenia.control.util.client.ResultEntity;
import com.melvenia.control.util.client.ResultUtil;
import com.melvenia.control.util.mobile.UUIDUtils;

/**
 * 积分(manbi)：余额、充值与消费记录、游戏帐户充值
 */
public class JiFenManBiLogic extends AccountLogic {

	private PointsDao dao = PointsDao.getInstance();

	public JiFenManBiLogic(Context context) {
		super(context);
	}

	/**
	 * 积分只在服务器上，没有本地数据可用
	 */
	public void setLocal(boolean local) {
	}

	public ResultUtil<PointsBalance> getPointsBalance() {
		ResultUtil<PointsBalance> refusal = refusalUtil();
		return refusal != null ? refusal
				: dao.getPointsBalance2(phoneNum, password, mode, serverAddress, mContext, clientid, clientKey);
	}

	/**
	 * 充值记录不分类型，type不发送
	 */
	public ResultUtil<ChargeHistoryResult> getChargeHistory(String userId, String type, String pageIndex,
			String pageSize) {
		// The refusal keeps the generic type, so an offline call returns a
		// ResultUtil<ChargeHistoryResult> with code 18 and null data.
		ResultUtil<ChargeHistoryResult> refusal = refusalUtil();
		return refusal != null ? refusal
				: dao.getChargeHistory2(phoneNum, password, userId, "", "", pageIndex, pageSize, serverAddress, mContext,
						clientid, clientKey);
	}

	public ResultUtil<ConsumeHistoryResult> getConsumeHistory(String userId, String type, String startDate,
			String pageIndex, String pageSize) {
		ResultUtil<ConsumeHistoryResult> refusal = refusalUtil();
		// Unlike the charge history, type and startDate are both passed on here; only one unused
		// slot gets an empty string.
		return refusal != null ? refusal
				: dao.getConsumeHistory2(phoneNum, password, userId, startDate, "", pageIndex, pageSize, type,
						serverAddress, mContext, clientid, clientKey);
	}

	/**
	 * 每次充值一个新的交易号
	 */
	public ResultEntity postChargeGamePoint(String account, String amount) {
		ResultEntity refusal = refusal();
		// The id from UUIDUtils.getUniqueId(16) is made inside this call, so a caller that repeats
		// a failed charge sends a different id each time.
		return refusal != null ? refusal
				: dao.postChargeGamePoint2(phoneNum, password, account, amount, UUIDUtils.getUniqueId(16), serverAddress,
						mContext, clientid, clientKey);
	}
}
