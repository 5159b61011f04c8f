// Stand-in for the Migu billing SDK's pay callback type.
package com.migu.sdk.api;

public class PayCallBack {

	/** resultCode: 1 paid, 2 failed, 3 cancelled. */
	public interface IPayCallback {
		void onResult(int resultCode, String billingIndex, String orderID);
	}
}
