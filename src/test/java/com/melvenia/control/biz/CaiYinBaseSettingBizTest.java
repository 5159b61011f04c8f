package com.melvenia.control.biz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class CaiYinBaseSettingBizTest extends PlatformCase {

	/** S5: settings written through one biz are read back through another, the show switch too. */
	@Test
	public void settingsStore() {
		CaiYinBaseSettingBiz biz = new CaiYinBaseSettingBiz(context);
		biz.setDiyPath("/sdcard/CXDM/diy/");
		biz.setSignname("小明");
		biz.setServerAddress("2");
		new CaiYinPhoneBiz(context).setShowingOpenOrClose(false);

		CaiYinBaseSettingBiz again = new CaiYinBaseSettingBiz(context);
		assertEquals("/sdcard/CXDM/diy/", again.getDiyPath());
		assertEquals("小明", again.getSignname());
		assertEquals(2, again.getServerAddress());
		assertFalse(again.getShowRing());
		again.setShowRing("1");
		assertTrue(new CaiYinPhoneBiz(context).getShowingOpenOrClose());
	}
}
