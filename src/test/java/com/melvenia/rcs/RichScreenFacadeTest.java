/*
 * Exercises RichScreenFacade against the local platform server started through SdkCase; every call
 * returns a ResultEntity whose code, message or attached object is checked. The first test runs
 * the usual order: init, verifyToken, updateRichScreen, queryRichScreen, favourite, updateRegion
 * and clearCache, and it polls with SdkCase.await wherever the facade finishes its work later. The
 * second test removes the network through the ConnectivityManager shadow, so the token and
 * favourites are held until syncPendingRequests. The third test fakes a full SD card with
 * ShadowStatFs.
 */
package com.melvenia.rcs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.preference.PreferenceManager;

import com.melvenia.control.biz.CaiYinBaseSettingBiz;
import com.melvenia.control.util.client.ResultEntity;
import com.melvenia.control.util.file.FileManager;
import com.melvenia.control.util.file.FileUtil;
import com.melvenia.control.util.mobile.CallNumberHandleUtils;
import com.melvenia.phone.SdkCase;
import com.melvenia.rcs.bean.MissedCallInfo;
import com.melvenia.rcs.biz.RichScreenFacade;

import localserver.PlatformServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.util.concurrent.Callable;

/**
 * The enhanced screen display through its facade, against the local platform server: MING signs
 * on with his token; HONG's display for him is fetched and queried.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RichScreenFacadeTest {
	/**
	 * The token verified is "tk" followed by MING's number, and the stored phone number afterwards
	 * equals MING.
	 */
	static final String MING = "13800000001", HONG = "13800000002";

	private PlatformServer server;
	private Application app;
	private RichScreenFacade facade;

	@Before
	public void start() throws Exception {
		app = RuntimeEnvironment.getApplication();
		server = SdkCase.start(app);
		facade = new RichScreenFacade(app);
	}

	@After
	public void stop() {
		server.stop();
	}

	@Test
	public void signOnFetchQueryFavouriteRegionAndClear() throws Exception {
		// init(4) is refused with 0 and init(4096) is accepted and stored as 4096 * 1024 * 1024
		// bytes, which loadDefaultFileSize returns; init(10) is accepted too, but the size is read
		// back only after 4096.
		assertEquals(0, facade.init(4).getResCode());
		assertEquals(1, facade.init(4096).getResCode());
		assertEquals(4096L * 1024 * 1024, FileUtil.loadDefaultFileSize());
		assertEquals(1, facade.init(10).getResCode());
		// Verifying the token signs MING on, and the base settings then hold his number.
		assertEquals(1, facade.verifyToken("tk" + MING).getResCode());
		assertEquals(MING, new CaiYinBaseSettingBiz(app).getPhone_num());

		// HONG's display for MING is fetched, then found by his number with its file and area.
		assertEquals(1, facade.updateRichScreen(HONG, null).getResCode());
		// updateRichScreen answers 1 before the download is done, so the test polls until the
		// query reports cid 1003 for HONG.
		SdkCase.await(new Callable<Boolean>() {
			public Boolean call() {
				return "1003".equals(facade.queryRichScreen(HONG, "sid").getAttachObj().getCid());
			}
		});
		MissedCallInfo info = facade.queryRichScreen(HONG, "sid").getAttachObj();
		assertEquals("0", info.getSourceType());
		// The display's file has been saved locally, so its path must exist.
		assertTrue(new File(info.getLocalSourceUrl()).exists());
		assertEquals("北京", info.getMissdnAddress());

		// The favourite uses the source type "0" and the cid "1003" just fetched.
		assertEquals("收藏成功", facade.favoriteRichScreen("0", "1003").getResMsg());

		// The region data of the platform's newer version replaces the local tel.bin.
		final File telBin = new File(FileManager.getDownLoadImagePath(), "tel.bin");
		// tel.bin is deleted first, so if it reappears only this update can have written it.
		telBin.delete();
		// The call answers 1 before the file is written, hence the poll.
		assertEquals(1, facade.updateRegion("").getResCode());
		SdkCase.await(new Callable<Boolean>() {
			public Boolean call() {
				return telBin.exists();
			}
		});

		// Cleared, nothing is known: the default picture from the assets, no preference kept.
		app.getSharedPreferences("cache_probe", Context.MODE_PRIVATE).edit().putString("k", "v").commit();
		// The probe preference belongs to no facade code, so its loss after clearCache shows the
		// clear reaches the app's shared preferences widely.
		assertEquals(1, facade.clearCache(MING).getResCode());
		assertEquals(null, app.getSharedPreferences("cache_probe", Context.MODE_PRIVATE).getString("k", null));
		// After the clear the query has no cid and falls back to the default picture path, which
		// must still exist as a file.
		info = facade.queryRichScreen(HONG, "sid").getAttachObj();
		assertEquals(null, info.getCid());
		assertEquals(CallNumberHandleUtils.getDefaultShowUrl(app), info.getLocalSourceUrl());
		assertTrue(new File(info.getLocalSourceUrl()).exists());
	}

	@Test
	public void offlineTokenAndFavouritesAreSentOnSync() {
		ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo online = connectivity.getActiveNetworkInfo();
		// The active network is saved, then removed, so the facade sees itself offline.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		// Offline, verifyToken answers 0 and stores no number; the sync below still signs MING on,
		// so the token has been kept.
		assertEquals(0, facade.verifyToken("tk" + MING).getResCode());
		// Types "2" and "1" are accepted for later with code 0 and the queued message; type "5" is
		// refused at once as an unknown resource type.
		ResultEntity queued = facade.favoriteRichScreen("2", "1004");
		assertEquals(0, queued.getResCode());
		assertEquals("正在访问彩印业务平台,收藏请求已受理,受理情况请进入增强屏显查看!", queued.getResMsg());
		facade.favoriteRichScreen("1", "1003");
		assertEquals("收藏增强屏显失败,该增强屏显资源类型不存在!", facade.favoriteRichScreen("5", "1004").getResMsg());
		// Fetching needs the network, so it answers 0 and nobody is signed on yet.
		assertEquals(0, facade.updateRichScreen(HONG, null).getResCode());
		assertEquals(null, new CaiYinBaseSettingBiz(app).getPhone_num());

		// Back online: the token signs MING on, then his two favourites reach the platform.
		shadowOf(connectivity).setActiveNetworkInfo(online);
		// Sync sends the held token first, so MING is signed on, then the held favourites, so
		// favouriting them again returns 已收藏 rather than a new success.
		assertEquals(1, facade.syncPendingRequests().getResCode());
		assertEquals(MING, new CaiYinBaseSettingBiz(app).getPhone_num());
		assertEquals("已收藏", facade.favoriteRichScreen("2", "1004").getResMsg());
		assertEquals("已收藏", facade.favoriteRichScreen("0", "1003").getResMsg());
	}

	/** A region download that fails for want of room on the SD card is made again by the next update. */
	@Test
	public void failedRegionDownloadIsMadeAgain() throws Exception {
		final File telBin = new File(FileManager.getDownLoadImagePath(), "tel.bin");
		telBin.delete();
		// Zero blocks registered for external storage make the region download fail for want of
		// room.
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 0, 0, 0);
		assertEquals(1, facade.updateRegion("").getResCode());
		// Waiting until no ruleversion preference is stored shows that the failed download
		// recorded no version, which lets the next update download again.
		SdkCase.await(new Callable<Boolean>() {
			public Boolean call() {
				return !PreferenceManager.getDefaultSharedPreferences(app).contains("ruleversion");
			}
		});
		assertFalse(telBin.exists());

		// With 100000 blocks free, the same call now writes tel.bin.
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
		assertEquals(1, facade.updateRegion("").getResCode());
		SdkCase.await(new Callable<Boolean>() {
			public Boolean call() {
				return telBin.exists();
			}
		});
	}
}
