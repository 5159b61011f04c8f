// Stand-in for the Migu billing plug-in that issues order ids: each call gives a new id (channel,
// item and a running number), with no server asked.
package com.migusdk.miguplug;

import java.util.concurrent.atomic.AtomicLong;

public class MiguPlugHandler {
	private static final AtomicLong next = new AtomicLong(System.currentTimeMillis());

	public String getOrderId(String itemId, String appId, String channelId) {
		return channelId + itemId + next.incrementAndGet();
	}
}
