/*
 * Checks CaiYinSettingBiz: setting a show for a friend, and setting up a content or a box for
 * friends. Each change is confirmed through the lists CaiYinCommonBiz reads back. The refusal test
 * expects 9 before login, 0 with the server's message for unknown content ids, and 18 once the
 * network is gone.
 */
package com.melvenia.control.biz;

import static org.junit.Assert.assertEquals;

import com.melvenia.control.bean.CRSProfile;
import com.melvenia.control.bean.CaiyinSettingResource;
import com.melvenia.control.bean.ShowingCRS;
import com.melvenia.control.util.client.ResultEntity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CaiYinSettingBizTest extends PlatformCase {

	private static ArrayList<String> numbers(String... numbers) {
		return new ArrayList<String>(Arrays.asList(numbers));
	}

	/**
	 * Builds a profile carrying only the content id, the one field these tests fill.
	 */
	private static CRSProfile content(String id) {
		CRSProfile profile = new CRSProfile();
		profile.setContentId(id);
		return profile;
	}

	/** Set a show for a friend, set up a content and a box for friends. */
	@Test
	public void setShowAndSetUp() {
		login(MING, PASSWORD);
		CaiYinSettingBiz biz = new CaiYinSettingBiz(context);
		assertEquals(1, biz.setCaiYinShow(content("1004"), "生日快乐", true, MING, PASSWORD, MING, numbers(HONG))
				.getResCode());
		ArrayList<ShowingCRS> shows = new CaiYinCommonBiz(context).getSettingToOtherShow(MING, "")
				.getAttachObj().showingCRSList;
		// The new show is expected as the last entry among the shows MING set for others.
		assertEquals("1004", shows.get(shows.size() - 1).getContentId());

		assertEquals(1, biz.postSetupContent("1002", numbers(HONG), MING, PASSWORD, MING).getResCode());
		assertEquals(1, biz.postSetupBox("b01", numbers(HONG), MING, PASSWORD, MING).getResCode());
		List<CaiyinSettingResource> settings = new CaiYinCommonBiz(context).getSettingAllSelect(MING, "", "0", "10")
				.getAttachObj().getmCaiyinSettingResourceList().getCaiyinSettingResourceList();
		// Setting up 1002 and then box b01 appends to MING's settings. The content's entry is
		// second from last, with the box's entry after it.
		assertEquals("1002", settings.get(settings.size() - 2).getCrsProfile().getContentId());
	}

	/** SettingLogic: not logged in 9, no network 18 (AccountLogic.refusal), the server's refusal of unknown contents. */
	@Test
	public void refusals() {
		assertEquals(9, new CaiYinSettingBiz(context).postSetupContent("1001", numbers(HONG), MING, PASSWORD, MING)
				.getResCode());
		login(MING, PASSWORD);
		CaiYinSettingBiz biz = new CaiYinSettingBiz(context);
		// 9999 is unknown to the server, so the show is refused with 0 even with an empty
		// greeting.
		ResultEntity unknown = biz.setCaiYinShow(content("9999"), "", true, MING, PASSWORD, MING, numbers(HONG));
		assertEquals(0, unknown.getResCode());
		assertEquals("内容不存在", unknown.getResMsg());
		ResultEntity unknownSetup = biz.postSetupContent("7777", numbers(HONG), MING, PASSWORD, MING);
		assertEquals(0, unknownSetup.getResCode());
		assertEquals("内容不存在", unknownSetup.getResMsg());
		offline();
		assertEquals(18, biz.postSetupBox("b01", numbers(HONG), MING, PASSWORD, MING).getResCode());
	}
}
