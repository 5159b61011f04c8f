// Stand-in for the Migu billing SDK. It bills nothing: pay answers unpaid (2) on the caller's
// thread unless a test's own call to setPaidForTest(true) made it answer paid (1).
package com.migu.sdk.api;

import android.app.Activity;
import android.content.Context;

public class MiguSdk {
	private static boolean paid;

	/** For tests only: makes the stand-in answer paid. */
	public static void setPaidForTest(boolean isPaid) {
		paid = isPaid;
	}

	public static void initializeApp(Activity activity, Object listener) {
	}

	public static void exitApp(Activity activity) {
	}

	public static void pay(Context context, String orderId, String itemId, String price,
			String userData, String cpParam, PayCallBack.IPayCallback callback) {
		callback.onResult(paid ? 1 : 2, itemId, orderId);
	}
}
