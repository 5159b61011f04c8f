package com.melvenia.control.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.melvenia.control.bean.CRSInfo;
import com.melvenia.control.bean.CaiyinSettingResource;
import com.melvenia.control.bean.CaiyinSettingResult;
import com.melvenia.control.bean.ChargeHistoryResult;
import com.melvenia.control.bean.ContentBuyStatusResult;
import com.melvenia.control.bean.MyPaidsCRSList;
import com.melvenia.control.bean.RegionInfo;
import com.melvenia.control.bean.SoftwarePackage;
import com.melvenia.control.util.client.ResultEntity;
import com.melvenia.control.util.client.ResultUtil;
import com.melvenia.control.util.client.Setting;

import java.util.ArrayList;
import java.util.Arrays;

import localserver.PlatformServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Each DAO group against the local platform server, called as the SDK's logic calls it: the
 * user's number and password, mode "1", the serverAddress setting, the client id and key.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PlatformDaoTest {
	static final String MING = "13800000001", HONG = "13800000002", NOBODY = "13900000000";
	static final String PASSWORD = "123456", MODE = "1", CLIENT = "caiyin_sdk", KEY = "caiyin_key";
	/** The serverAddress setting's default. */
	static final int SERVER = 3;

	private PlatformServer server;
	private Context context;

	@Before
	public void start() throws Exception {
		server = PlatformServer.start();
		context = RuntimeEnvironment.getApplication();
	}

	@After
	public void stop() {
		server.stop();
	}

	private static ArrayList<String> list(String... values) {
		return new ArrayList<String>(Arrays.asList(values));
	}

	/** Login checks the password; the SIM's IMSI gives the number; a caller's show, region data. */
	@Test
	public void accountCalls() {
		CaiYinApi api = CaiYinApi.getInstance();
		assertEquals(1, api.login2(MING, PASSWORD, MODE, SERVER, context, CLIENT, KEY).getResCode());
		ResultEntity refused = api.login2(MING, "000000", MODE, SERVER, context, CLIENT, KEY);
		assertEquals(0, refused.getResCode());
		assertEquals("你的用户名或密码有误,请确认后重新登录!", refused.getResMsg());

		assertEquals(MING, api.getMsisdnInfo2("460001234567890", MING, MODE, SERVER, context, CLIENT, KEY).getAttachObj().msisdn);
		assertEquals(0, api.getMsisdnInfo2("460009999999999", MING, MODE, SERVER, context, CLIENT, KEY).getResCode());
		assertEquals(MING, api.getUserToken("tk" + MING, MODE, SERVER, context, CLIENT, KEY).getAttachObj().getMsisdn());

		// HONG shows content 1003 to MING; NOBODY has no show, so the platform default comes.
		CRSInfo show = api.getCRSInfo(HONG, PASSWORD, MING, MODE, SERVER, context, CLIENT, KEY).getAttachObj();
		assertEquals("1003", show.getContent().getCid());
		assertEquals("0", show.getContent().getDefaultFlag());
		assertEquals("1", api.getCRSInfo(NOBODY, PASSWORD, MING, MODE, SERVER, context, CLIENT, KEY).getAttachObj().getContent().getDefaultFlag());
		assertEquals(1, api.getDisplay(HONG, PASSWORD, MING, MODE, SERVER, context, CLIENT, KEY).getAttachObj()
				.getSettingList().getDisplaySettingInfoList().size());
		assertEquals("1", api.getDefaultDisplay(MING, MODE, SERVER, context, CLIENT, KEY).getAttachObj().content.getDefaultFlag());
		RegionInfo region = api.getRegionLatest(MING, MODE, SERVER, context, CLIENT, KEY).getAttachObj();
		assertEquals("1.0.1", region.getVersion());
		assertTrue(region.getUrl().endsWith("/tel.bin"));
	}

	/** My library lists and deletes (CaiYinDao as CaiYinRepository calls it). */
	@Test
	public void libraryListsAndDeletes() {
		CaiYinDao dao = CaiYinDao.getInstance();
		MyPaidsCRSList paids = dao.getMyPaids(MING, PASSWORD, 0, 10, Setting.picture, MODE, "", "", SERVER, context,
				CLIENT, KEY, false).getAttachObj();
		assertEquals("1001", paids.getMyPaidCRSList().get(0).getContentId());
		assertEquals(1, dao.deleteBuys(MING, PASSWORD, MODE, list("1001"), SERVER, context, CLIENT, KEY).getResCode());
		assertNull(dao.getMyPaids(MING, PASSWORD, 0, 10, Setting.picture, MODE, "", "", SERVER, context,
				CLIENT, KEY, false).getAttachObj().getMyPaidCRSList());
		ResultEntity again = dao.deleteBuys(MING, PASSWORD, MODE, list("1001"), SERVER, context, CLIENT, KEY);
		assertEquals(0, again.getResCode());
		assertEquals("内容不存在", again.getResMsg());
		assertEquals(0, dao.getMyPaids(NOBODY, PASSWORD, 0, 10, Setting.picture, MODE, "", "", SERVER, context,
				CLIENT, KEY, false).getResCode());

		assertEquals(HONG, dao.getBuddySettings(MING, PASSWORD, 0, 10000, MODE, SERVER, context, CLIENT, KEY)
				.getAttachObj().getBuddySettingsCRSList().get(0).getBuddyMsisdn());
		CaiyinSettingResult settings = dao.getSettingAllSelect(MING, PASSWORD, MODE, "0", "10", "", "", SERVER, context,
				CLIENT, KEY, true).getAttachObj();
		String id = settings.getmCaiyinSettingResourceList().getCaiyinSettingResourceList().get(0).settingId;
		assertEquals(1, dao.deleteSettingsByIds(MING, PASSWORD, MODE, list(id), SERVER, context, CLIENT, KEY).getResCode());
		assertEquals(0, dao.deleteSettingsByIds(MING, PASSWORD, MODE, list(id), SERVER, context, CLIENT, KEY).getResCode());
	}

	/** Buy a content and a box, buy status; a buy beyond the points is refused (ContentBuyLogic). */
	@Test
	public void buyContentAndBox() {
		ContentOrderDao dao = ContentOrderDao.getInstance();
		assertEquals(1, dao.postRepository2(MING, PASSWORD, "paids", "1004", "", "", "", "", null, null, Setting.picture,
				MODE, SERVER, context, CLIENT, KEY).getResCode());
		ResultUtil<ContentBuyStatusResult> status = dao.getContentBuyStatus2(MING, PASSWORD, MODE, "1004", SERVER, context, CLIENT, KEY);
		assertEquals("1", status.getAttachObj().getContentStatus());
		assertEquals("0", dao.getContentBuyStatus2(HONG, PASSWORD, MODE, "1004", SERVER, context, CLIENT, KEY)
				.getAttachObj().getContentStatus());
		assertEquals(1, dao.postBuyBox2(MING, PASSWORD, MODE, "b01", SERVER, context, CLIENT, KEY).getResCode());

		ResultEntity refused = dao.postRepository2(HONG, PASSWORD, "paids", "1004", "", "", "", "", null, null,
				Setting.picture, MODE, SERVER, context, CLIENT, KEY);
		assertEquals(0, refused.getResCode());
		assertEquals(0, dao.getContentBuyStatus2(NOBODY, PASSWORD, MODE, "1004", SERVER, context, CLIENT, KEY).getResCode());
	}

	/** The software update check; with no server the request fails as a network error. */
	@Test
	public void phoneLatest() {
		ResultUtil<SoftwarePackage> latest = PhoneLatestDao.getInstance().queryPhoneLatest(MODE, SERVER, context, CLIENT, KEY);
		assertEquals("1.1.0", latest.getAttachObj().version);
		server.stop();
		assertEquals(4, PhoneLatestDao.getInstance().queryPhoneLatest(MODE, SERVER, context, CLIENT, KEY).getResCode());
	}

	/** Suggestion and favourite of a content; an unknown content and a full favourites list are refused. */
	@Test
	public void contentActions() {
		ContentDao dao = ContentDao.getInstance();
		assertEquals(1, dao.suggestion2("1001", "很好看", MING, SERVER, context, CLIENT, KEY).getResCode());
		assertEquals("内容不存在", dao.suggestion2("9999", "很好看", MING, SERVER, context, CLIENT, KEY).getResMsg());
		assertEquals(1, dao.purchase(CLIENT, KEY, "favorite", "1003", "", "", "", "", "", "", "", "", SERVER, context,
				MING, KEY).getResCode());
		assertEquals(1, dao.purchase(CLIENT, KEY, "favorite", "1004", "", "", "", "", "", "", "", "", SERVER, context,
				MING, KEY).getResCode());
		assertEquals(31, dao.purchase(CLIENT, KEY, "favorite", "1001", "", "", "", "", "", "", "", "", SERVER, context,
				MING, KEY).getResCode());
		assertEquals(1, dao.putCollectionDelete2(CLIENT, KEY, "", "1003", SERVER, context, MING, KEY).getResCode());
	}

	/** Points balance, a game-point charge and its history; the same transaction twice is refused. */
	@Test
	public void points() {
		PointsDao dao = PointsDao.getInstance();
		assertEquals("1000", dao.getPointsBalance2(CLIENT, KEY, MING, SERVER, context, MING, KEY).getAttachObj().balance);
		assertEquals(1, dao.postChargeGamePoint2(CLIENT, KEY, MING, "50", "trx1", SERVER, context, MING, KEY).getResCode());
		ResultEntity twice = dao.postChargeGamePoint2(CLIENT, KEY, MING, "50", "trx1", SERVER, context, MING, KEY);
		assertEquals(0, twice.getResCode());
		assertEquals("重复的交易", twice.getResMsg());
		assertEquals("1050", dao.getPointsBalance2(CLIENT, KEY, MING, SERVER, context, MING, KEY).getAttachObj().balance);
		ChargeHistoryResult history = dao.getChargeHistory2(CLIENT, KEY, MING, "", "", "1", "10", SERVER, context, MING, KEY)
				.getAttachObj();
		assertEquals(2, history.getChargeHistoryList().getChargeHistoryList().size());
		assertEquals(0, dao.getPointsBalance2(CLIENT, KEY, NOBODY, SERVER, context, NOBODY, KEY).getResCode());
	}

	/** A show set for a number is what that number then sees; a show of an unknown content is refused. */
	@Test
	public void setShow() {
		ShowingDao dao = ShowingDao.getInstance();
		assertEquals(1, dao.setShow2(MING, MING, "", "1004", "000000", "240000", "1", list(HONG), "", "", SERVER, context,
				CLIENT, KEY).getResCode());
		CRSInfo seen = CaiYinApi.getInstance().getCRSInfo(MING, PASSWORD, HONG, MODE, SERVER, context, CLIENT, KEY)
				.getAttachObj();
		assertEquals("1004", seen.getContent().getCid());
		// setShow2 has no greeting to send: HONG sees none
		assertEquals("", seen.getGreeting());
		ResultEntity refused = dao.setShow2(MING, MING, "", "9999", "000000", "240000", "1", list(HONG), "", "", SERVER,
				context, CLIENT, KEY);
		assertEquals(0, refused.getResCode());
		assertEquals("内容不存在", refused.getResMsg());

		assertEquals(1, dao.postSetupContent2(MING, "", "", "240000", list(HONG), "早安", "问候", "", SERVER, context,
				CLIENT, KEY).getResCode());
		ArrayList<CaiyinSettingResource> friends = CaiYinDao.getInstance().getFriendSettingSelect(HONG, "654321", MODE, "0",
				"10", "", "", SERVER, context, CLIENT, KEY, true).getAttachObj().getmCaiyinSettingResourceList()
				.getCaiyinSettingResourceList();
		assertEquals(2, friends.size());
		// the greeting MING set up comes to HONG as MING wrote it
		assertEquals("早安", friends.get(1).getGreeting());
	}
}
