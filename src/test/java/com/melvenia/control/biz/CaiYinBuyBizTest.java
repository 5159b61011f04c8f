/*
 * Exercises CaiYinBuyBiz against the local platform server. A purchase flips a content's buy
 * status from "0" to "1", buying box b01 marks 1002 as bought, and adding to the paid repository
 * marks 1003. The refusal test walks the result codes: 9 before login, 0 with the server's message
 * when points run short, and 18 once the network is gone.
 */
package com.melvenia.control.biz;

import static org.junit.Assert.assertEquals;

import com.melvenia.control.util.client.ResultEntity;

import org.junit.Test;

public class CaiYinBuyBizTest extends PlatformCase {

	/** A logged-in user buys a content, a box and a content into the paid repository. */
	@Test
	public void buyContentBoxAndStatus() {
		login(MING, PASSWORD);
		CaiYinBuyBiz biz = new CaiYinBuyBiz(context);
		assertEquals("0", biz.getContentBuyStatus("1004").getAttachObj().getContentStatus());
		assertEquals(1, biz.postBuyContent("1004").getResCode());
		assertEquals("1", biz.getContentBuyStatus("1004").getAttachObj().getContentStatus());
		assertEquals(1, biz.postBuyBox("b01").getResCode());
		// Buying the box is what changes the status of 1002, so on the server the box holds that
		// content.
		assertEquals("1", biz.getContentBuyStatus("1002").getAttachObj().getContentStatus());
		assertEquals(1, biz.postPaidsRepository("1003", "0.0", "3").getResCode());
		assertEquals("1", biz.getContentBuyStatus("1003").getAttachObj().getContentStatus());
	}

	/** ContentBuyLogic: not logged in 9, the server's refusal as 0 with its text, no network 18. */
	@Test
	public void refusals() {
		assertEquals(9, new CaiYinBuyBiz(context).postBuyContent("1004").getResCode());
		login(HONG, "654321");
		CaiYinBuyBiz biz = new CaiYinBuyBiz(context);
		ResultEntity tooDear = biz.postBuyContent("1004");
		assertEquals(0, tooDear.getResCode());
		assertEquals("积分不足，需要500，余额100", tooDear.getResMsg());
		assertEquals("0", biz.getContentBuyStatus("1004").getAttachObj().getContentStatus());
		// offline drops the active network, so the next call is answered with 18 instead of a
		// server reply.
		offline();
		assertEquals(18, biz.postBuyBox("b01").getResCode());
	}
}
