/*
 * Walks CaiYinMarketBiz as a browsing user would: the picture sort list, then one sort's contents,
 * then one content's detail. It checks the flags the server sets on each content for what the user
 * has paid for or keeps. The refusal test covers an unknown id, an empty tip, and the favourite
 * store filling up through postDIYRepository.
 */
package com.melvenia.control.biz;

import static org.junit.Assert.assertEquals;

import com.melvenia.control.bean.CRSProfile;
import com.melvenia.control.bean.Content;
import com.melvenia.control.bean.ContentSort;
import com.melvenia.control.util.client.ResultEntity;
import com.melvenia.control.util.client.ResultUtil;
import com.melvenia.control.util.client.Setting;

import java.util.List;

import org.junit.Test;

public class CaiYinMarketBizTest extends PlatformCase {

	/** A logged-in user walks from the picture sorts to a sort's contents and a detail. */
	@Test
	public void browseTheMarket() {
		login(MING, PASSWORD);
		CaiYinMarketBiz biz = new CaiYinMarketBiz(context);
		// Index 1 of the picture sort list is the scenery sort, and its contents are read as page
		// "1" of size "10".
		ContentSort scenery = biz.getSort("0", Setting.picture).getAttachObj().getmContentSortTypeList()
				.getContentSortList().get(1);
		assertEquals("风景", scenery.getSortName());
		List<Content> contents = biz.getSortContent(scenery.getSortId(), "1", "10").getAttachObj().getContentList()
				.getContentList();
		assertEquals("春日花海", contents.get(0).getContentText());
		// MING has paid 1001 and keeps 1002: the flags tell.
		assertEquals("1", contents.get(0).getFlag());
		// Flag "1" marks the paid content and "4" the kept one, and the second entry's id is what
		// the detail call takes.
		assertEquals("4", contents.get(1).getFlag());
		CRSProfile detail = biz.getDetail(contents.get(1).getContentId(), "0").getAttachObj();
		assertEquals("海边日落", detail.getCrsName());
		assertEquals("3.0", detail.getPrice());
	}

	/** MarketLogic: unknown content, an empty tip, the full favourites. */
	@Test
	public void refusals() {
		login(MING, PASSWORD);
		CaiYinMarketBiz biz = new CaiYinMarketBiz(context);
		ResultUtil<Content> unknown = biz.getCaiyInIdSelect("9999");
		assertEquals(0, unknown.getResCode());
		assertEquals("关键时刻掉链子了,程序猿正在努力修补中!", unknown.getResMsg());
		ResultEntity empty = biz.postContentEgg("");
		assertEquals(0, empty.getResCode());
		assertEquals("爆料内容不能为空", empty.getResMsg());
		assertEquals(1, biz.postContentEgg("小区里开了一家新书店").getResCode());
		// MING keeps 1002; two more fill the store, the fourth is refused.
		assertEquals("5", biz.postDIYRepository("1001", "0", Setting.picture).getAttachObj().getFlag());
		assertEquals(1, biz.postDIYRepository("1004", "0", Setting.picture).getResCode());
		assertEquals(0, biz.postDIYRepository("1003", "1", Setting.picture).getResCode());
	}
}
