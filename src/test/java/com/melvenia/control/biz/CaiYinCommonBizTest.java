/*
 * Covers CaiYinCommonBiz's library views: the paid and favourite lists, split into picture and
 * video, their deletes, the settings list, and the local show records that ShowingDao writes. The
 * first test seeds purchases and favourites through the buy and detail bizs, then reads them back.
 * The second checks the result codes for an anonymous user, a server refusal and a lost network.
 * Order matters within each test, because each delete is confirmed by the list call that follows
 * it.
 */
package com.melvenia.control.biz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.melvenia.control.bean.CaiXiangShowingObject;
import com.melvenia.control.bean.CaiyinSettingResource;
import com.melvenia.control.bean.MyFavoriteCRS;
import com.melvenia.control.bean.MyPaidCRS;
import com.melvenia.control.dao.ShowingDao;
import com.melvenia.control.util.client.ResultEntity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CaiYinCommonBizTest extends PlatformCase {

	/**
	 * Wraps the ids in a modifiable ArrayList, the type the delete methods take.
	 */
	private static ArrayList<String> ids(String... ids) {
		return new ArrayList<String>(Arrays.asList(ids));
	}

	/** My paid, favourite and settings lists, pictures and videos apart, and their deletes; a local show record of a paid content. */
	@Test
	public void libraryListsAndDeletes() {
		login(MING, PASSWORD);
		CaiYinCommonBiz biz = new CaiYinCommonBiz(context);
		assertEquals(1, new CaiYinBuyBiz(context).postBuyContent("1006").getResCode());
		assertEquals(1, new CaiYinDetailInfoBiz(context).postVedioFavoriteRepository("1005", "0.0").getResCode());
		// Uses paging arguments 0 and 10 with empty filters. Only the video content 1006 bought
		// above appears here, while picture purchases come on the picture list.
		List<MyPaidCRS> videos = biz.getVideoPaids(0, 10, "", "").getAttachObj().getMyPaidCRSList();
		assertEquals(1, videos.size());
		assertEquals("1006", videos.get(0).getContentId());
		List<MyFavoriteCRS> kept = biz.getVideoFavorite(0, 10, "", "").getAttachObj().getMyFavoriteCRSList();
		assertEquals(1, kept.size());
		assertEquals("1005", kept.get(0).getContentId());

		MyPaidCRS paid = biz.getPicturePaids(0, 10, "", "").getAttachObj().getMyPaidCRSList().get(0);
		assertEquals("1001", paid.getContentId());
		assertEquals(1, biz.deletePicturePaidsRepository(ids("1001")).getResCode());
		// Once the last picture purchase is deleted, the list comes back null rather than empty.
		assertNull(biz.getPicturePaids(0, 10, "", "").getAttachObj().getMyPaidCRSList());

		assertEquals("1002", biz.getPictureFavorite(0, 10, "", "").getAttachObj().getMyFavoriteCRSList().get(0).getContentId());
		assertEquals(1, biz.putCollectionDelete(ids("1002")).getResCode());
		assertNull(biz.getPictureFavorite(0, 10, "", "").getAttachObj().getMyFavoriteCRSList());

		List<CaiyinSettingResource> settings = biz.getSettingAllSelect(MING, "", "0", "10").getAttachObj()
				.getmCaiyinSettingResourceList().getCaiyinSettingResourceList();
		// The first setting the server lists for MING is one made for HONG, and its settingId is
		// what the delete takes.
		assertEquals(HONG, settings.get(0).friendUid);
		assertEquals(1, biz.putContentSettingAllDelete(ids(settings.get(0).settingId)).getResCode());

		// Setting a show of the paid content for HONG stores a local record whose url is the
		// profile's hi-fi url.
		assertEquals(1, ShowingDao.getInstance().addFrequentContactShow(MING, PASSWORD, paid.getCrsProfile(), ids(HONG),
				"早安", "1", context).getResCode());
		CaiXiangShowingObject record = biz.getLocalPersonSinceShow().get(0);
		assertEquals(HONG, record.getMissdn());
		assertEquals(paid.getCrsProfile().getHiFiUrl(), record.getUrl());
		assertTrue(biz.delLocalPersonSinceShow(HONG));
		assertTrue(biz.getLocalPersonSinceShow().isEmpty());
	}

	/** CaiYinRepository: not logged in 9 (local records: none), the server's refusal 0, no network 18. */
	@Test
	public void refusals() {
		CaiYinCommonBiz anonymous = new CaiYinCommonBiz(context);
		assertEquals(9, anonymous.getPicturePaids(0, 10, "", "").getResCode());
		// With no logged-in number there are no local records to list, and deleting one reports
		// false.
		assertTrue(anonymous.getLocalPersonSinceShow().isEmpty());
		assertFalse(anonymous.delLocalPersonSinceShow(HONG));
		login(MING, PASSWORD);
		CaiYinCommonBiz biz = new CaiYinCommonBiz(context);
		ResultEntity unknown = biz.deletePicturePaidsRepository(ids("1004"));
		assertEquals(0, unknown.getResCode());
		assertEquals("内容不存在", unknown.getResMsg());
		offline();
		assertEquals(18, biz.putBuyDelete(ids("1001")).getResCode());
	}
}
