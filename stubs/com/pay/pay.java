// Stand-in for the com.pay billing SDK. It bills nothing: pay answers unpaid (payFailed) unless a
// test's own call to setPaidForTest(true) made it answer paid (paySuccess).
package com.pay;

import android.app.Activity;

import cn.egame.terminal.paysdk.EgamePayListener;

import java.util.HashMap;

public class pay {
	/** The error code of a purchase that was not paid. */
	private static final int NOT_PAID = -1;

	private static boolean paid;

	/** For tests only: makes the stand-in answer paid. */
	public static void setPaidForTest(boolean isPaid) {
		paid = isPaid;
	}

	public static void init() {
	}

	public static void pay(Activity activity, HashMap<String, String> params, EgamePayListener listener) {
		if (paid) {
			listener.paySuccess(params);
		} else {
			listener.payFailed(params, NOT_PAID);
		}
	}
}
