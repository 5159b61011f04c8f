/*
 * Checks that SoftwareUpdateLogic's update check returns the local server's latest package,
 * version 1.1.0, with a download url on that server's host.
 */
package com.melvenia.control.biz;

import static org.junit.Assert.assertEquals;

import com.melvenia.control.bean.SoftwarePackage;
import com.melvenia.control.logic.SoftwareUpdateLogic;

import org.junit.Test;

public class SoftwareUpdateLogicTest extends PlatformCase {

	/** The update check names the platform's latest package. */
	@Test
	public void updateCheck() {
		SoftwarePackage latest = new SoftwareUpdateLogic(context).phoneLatest().getAttachObj();
		assertEquals("1.1.0", latest.version);
		assertEquals("http://" + server.host() + "/files/caiyin-1.1.0.apk", latest.url);
	}
}
