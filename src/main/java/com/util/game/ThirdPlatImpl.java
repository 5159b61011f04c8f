/*
 * Connects one AppActivity to the GameInterface billing SDK and TalkingData analytics. The
 * constructor starts both SDKs on the UI thread and sets the analytics account to
 * DeviceUtil.getDeviceId(). Pay records a charge request, starts billing, and reports the outcome
 * to native code through ThirdPlatformUtil.nativePayResult. quit shows the SDK exit dialog, and
 * onPause and onResume forward to TalkingData.
 */
package com.util.game;

import android.content.Context;
import android.content.Intent;

import cn.cmgame.billing.api.GameInterface;

import com.tendcloud.tenddata.TDGAAccount;
import com.tendcloud.tenddata.TDGAVirtualCurrency;
import com.tendcloud.tenddata.TalkingDataGA;
import com.zhangdong.game.AppActivity;

public class ThirdPlatImpl extends ThirdPlat {

	private String TAG = "ThirdPlatImpl";
	private Context context;
	private AppActivity instance;
	
	public ThirdPlatImpl(AppActivity instance) {
		this.instance = instance;
		// The activity also serves as the Context passed to billing.
		this.context = instance;
		initSDK();
	}

	private void initSDK() {
		instance.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				GameInterface.initializeApp(instance);
				TalkingDataGA.init(instance, "YOUR_TALKINGDATA_APP_ID", "mxxc_yd");
				TDGAAccount.setAccount(DeviceUtil.getDeviceId());
			}
		});
	}

	public void Pay(final float amount, int tag, final String desc) {
		instance.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The current time in milliseconds, 13 digits for present times, is the base of
				// the order id. The padding loop starts its index at the last character, and each
				// appended 'a' lengthens the string, so the index stays below the length until 16
				// is reached: 13 digits plus "aaa".
				String orderid = System.currentTimeMillis() + "";
				// pad the order id with 'a' up to 16 characters
				for(int i=orderid.length()-1;i < orderid.length();i ++){
					if (orderid.length() < 16) {
						orderid += "a";
					}else {
						break;
					}
				}
				// Trimmed item descriptions map to billing codes "001" to "004". Any other desc
				// leaves payId empty, and the empty code is still sent to analytics and billing.
				String payId = "";
				if (desc.trim().equals("revive_1_time")) {
					payId = "001";
				} else if (desc.trim().equals("buy_item_bomb")) {
					payId = "002";
				} else if (desc.trim().equals("buy_item_refresh")) {
					payId = "003";
				} else if (desc.trim().equals("buy_item_patch")) {
					payId = "004";
				}
				// The charge request is recorded before billing starts; only a successful result
				// records onChargeSuccess, keyed by the same order id.
				TDGAVirtualCurrency.onChargeRequest(orderid, //订单id 
                                     payId,  //物品名称 
                                     amount,         //金额（人民币） 
                                     "CNY",      //货币类型 
                                     0,             //支付方式,未知类型. 
                                     "mxxc_yd"); 
				// orderid is reassigned while padding, so this final copy is what the callback can
				// capture.
				final String talkingOrder = orderid;
				GameInterface.doBilling(context, true, true, payId, orderid,
						new GameInterface.IPayCallback() {
							@Override
							public void onResult(int resultCode, String billingIndex,
									Object arg2) {
								// Result code 1 is success; code 2 and every other code are
								// reported to native code as failure.
								switch (resultCode) {
								case 1:
									ThirdPlatformUtil.nativePayResult(true);
									TDGAVirtualCurrency.onChargeSuccess(talkingOrder);
									break;
								case 2:
									ThirdPlatformUtil.nativePayResult(false);
									break;
								default:
									ThirdPlatformUtil.nativePayResult(false);
									break;
								}
							}
						});
			}
		});

	}

	/**
	 * Shows the SDK exit dialog on the UI thread. Confirming finishes the activity and ends the
	 * process; cancelling does nothing.
	 */
	public void quit() {
		instance.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				GameInterface.exit(instance,
						new GameInterface.GameExitCallback() {
							@Override
							public void onConfirmExit() {
								instance.finish();
								System.exit(0);
							}
							@Override
							public void onCancelExit() {
							}
						});
			}
		});
	}

	public void displayInterstitial() {
	}

	public void showCj() {
	}

	public void initCj(String uid) {
	}

	public void showPhb() {
	}

	public void initGoogleLogin() {
	}

	public void initPhb(int score) {
	}

	public void shared(final String otitle, final String oText) {
	}

	public void loadAd() {

	}

	@Override
	public void moregame() {
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

	}

	@Override
	public void PopAdvertised() {
	}

	@Override
	public void about() {
		instance.runOnUiThread(new Runnable() {
			@Override
			public void run() {
			}
		});
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onStop() {
	}

	/**
	 * Analytics session pause and resume calls are posted to the UI thread, like the SDK setup.
	 */
	public void onPause() {
		instance.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				TalkingDataGA.onPause(instance);
			}
		});
		
	}
	
	public void onResume() {
		instance.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				TalkingDataGA.onResume(instance);
			}
		});
		
	}
}
