/*
 * Checks CaiYinJiFenManBiBiz's points: the balance, game top-ups, the charge history, and the
 * consume history a purchase leaves. As worked numbers, MING starts at 1000, two top-ups of 50
 * make 1100, and buying 1004 for 500 leaves 600. The refusal test has the server reject a top-up
 * of 0 points.
 */
package com.melvenia.control.biz;

import static org.junit.Assert.assertEquals;

import com.melvenia.control.bean.ConsumeHistory;
import com.melvenia.control.util.client.ResultEntity;

import org.junit.Test;

public class CaiYinJiFenManBiBizTest extends PlatformCase {

	/** The balance, a game top-up and the charge history, a purchase in the consume history. */
	@Test
	public void points() {
		login(MING, PASSWORD);
		CaiYinJiFenManBiBiz biz = new CaiYinJiFenManBiBiz(context);
		assertEquals("1000", biz.getPointsBalance().getAttachObj().balance);
		assertEquals(1, biz.postChargeGamePoint("game01", "50").getResCode());
		assertEquals(1, biz.postChargeGamePoint("game01", "50").getResCode());
		assertEquals("1100", biz.getPointsBalance().getAttachObj().balance);
		// Three charges are listed: the two top-ups here and one the server already held for MING.
		assertEquals(3, biz.getChargeHistory(MING, "", "1", "10").getAttachObj().getChargeHistoryList()
				.getChargeHistoryList().size());

		assertEquals(1, new CaiYinBuyBiz(context).postBuyContent("1004").getResCode());
		// Index 0 is taken as this purchase, so the newest consume entry is expected first.
		ConsumeHistory bought = biz.getConsumeHistory(MING, "", "", "1", "10").getAttachObj().getConsumeHistoryList()
				.getConsumeHistoryList().get(0);
		assertEquals("500", bought.consumeCount);
		assertEquals("600", biz.getPointsBalance().getAttachObj().balance);
	}

	/** JiFenManBiLogic: the server's refusal of a top-up. */
	@Test
	public void refusals() {
		login(HONG, "654321");
		CaiYinJiFenManBiBiz biz = new CaiYinJiFenManBiBiz(context);
		ResultEntity nothing = biz.postChargeGamePoint("game01", "0");
		assertEquals(0, nothing.getResCode());
		assertEquals("充值积分无效", nothing.getResMsg());
	}
}
