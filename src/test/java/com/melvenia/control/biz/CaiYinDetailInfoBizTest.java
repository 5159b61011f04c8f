/*
 * Tests CaiYinDetailInfoBiz's actions on a content: suggestion, votes, flowers, collect, and the
 * picture and video favourite stores. Each change is checked through the library's picture
 * favourite list. The refusal test fills the favourite store and then asks to delete a content
 * that was never kept, expecting 0 with the server's message each time.
 */
package com.melvenia.control.biz;

import static org.junit.Assert.assertEquals;

import com.melvenia.control.bean.MyFavoriteCRS;
import com.melvenia.control.util.client.ResultEntity;

import org.junit.Test;

import java.util.ArrayList;

public class CaiYinDetailInfoBizTest extends PlatformCase {

	/** The content ids of the user's favourites, as the library lists them. */
	private String favorites() {
		StringBuilder ids = new StringBuilder();
		ArrayList<MyFavoriteCRS> list = new CaiYinCommonBiz(context).getPictureFavorite(0, 10, "", "").getAttachObj()
				.getMyFavoriteCRSList();
		for (MyFavoriteCRS favorite : list == null ? new ArrayList<MyFavoriteCRS>() : list) {
			ids.append(' ').append(favorite.getContentId());
		}
		return ids.toString().trim();
	}

	/** Suggestion, votes, flowers, collect; picture and video favourites kept and deleted. */
	@Test
	public void detailActions() {
		login(MING, PASSWORD);
		CaiYinDetailInfoBiz biz = new CaiYinDetailInfoBiz(context);
		assertEquals(1, biz.getSuggestion("希望多些风景").getResCode());
		assertEquals(1, biz.supportVote("1001").getResCode());
		assertEquals(1, biz.opposeVote("1001").getResCode());
		assertEquals(1, biz.postContentFlowers("1001").getResCode());
		assertEquals(1, biz.postContentCollect("1001").getResCode());
		// MING already keeps 1002 on the server, so collecting 1001 lists it after that one.
		assertEquals("1002 1001", favorites());
		assertEquals(1, biz.putCollectionDelete("1001").getResCode());
		// 9999 is unknown to the server, so the flowers are refused with 0.
		assertEquals(0, biz.postContentFlowers("9999").getResCode());

		assertEquals(1, biz.postPicFavoriteRepository("1003", "0.0").getResCode());
		assertEquals(1, biz.postVedioFavoriteRepository("1004", "0.0").getResCode());
		// The video favourite 1004 shows in the same list as the pictures, so this helper sees
		// both stores.
		assertEquals("1002 1003 1004", favorites());
		assertEquals(1, biz.deletePicFavoriteRepository("1003").getResCode());
		assertEquals(1, biz.deleteVideoFavoriteRepository("1004").getResCode());
		assertEquals(1, biz.putCollectionDelete("1002").getResCode());
		assertEquals("", favorites());
	}

	/** DetailInfoLogic: the full favourite store (31), an unknown content. */
	@Test
	public void refusals() {
		login(MING, PASSWORD);
		CaiYinDetailInfoBiz biz = new CaiYinDetailInfoBiz(context);
		assertEquals(1, biz.postPicFavoriteRepository("1003", "0.0").getResCode());
		// With 1002 already kept, these two adds fill the store, so the next add is refused
		// whichever kind it is.
		assertEquals(1, biz.postPicFavoriteRepository("1004", "0.0").getResCode());
		ResultEntity full = biz.postVedioFavoriteRepository("1001", "0.0");
		assertEquals(0, full.getResCode());
		assertEquals("您的收藏图库已满，请删除后再收藏", full.getResMsg());
		ResultEntity unknown = biz.deletePicFavoriteRepository("1001");
		assertEquals(0, unknown.getResCode());
		assertEquals("内容不存在", unknown.getResMsg());
	}
}
