/*
 * Reads the channel id and an item's price through BillingManager's static helpers, which take
 * them from the app's assets; both come back as strings, e.g. "1000" for item 300008310008.
 */
package com.norlerix.xwmanhua.utils;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BillingManagerTest {

	@Test
	public void channelAndPricesComeFromTheAssets() {
		Context context = RuntimeEnvironment.getApplication();
		assertEquals("0000000000", BillingManager.getChannelId(context));
		assertEquals("1000", BillingManager.getItemPrice(context, "300008310008"));
	}
}
