/*
 * Cocos2d-x activity that connects the native "game" library to the payment and exit services.
 * Static methods post Message codes to a handler built in onCreate, so they depend on onCreate
 * having run. The handler starts payments, shows toasts or runs the CheckTool exit dialog.
 * Purchase results go back to native code through payCallBack, and mPayTime throttles purchase
 * requests.
 */
package com.gardavan.zjlx;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ShareCompat;
import android.util.Log;
import android.widget.Toast;

import cn.egame.terminal.paysdk.EgamePay;
import cn.egame.terminal.paysdk.EgamePayListener;
import cn.egame.terminal.sdk.log.EgameAgent;
import cn.play.dserv.CheckTool;
import cn.play.dserv.ExitCallBack;

import com.pay.pay;
import com.quarolio.cn.MyActivity;

import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxActivity;

public class RsidenFighterAirRaid extends Cocos2dxActivity {
	private final static int START_FEE = 10001;
	/**
	 * Result codes passed to native payCallBack.
	 */
	private final static int SUCCESS = 102;
	private final static int FAIL = 101;
	
	/**
	 * Set in onCreate; the static helpers and the handler read it.
	 */
	public static Activity activity;

	private static Handler mHandler;

	public static native void payCallBack(int param);

	
	 static{
	 System.loadLibrary("game");
	 }
	
	public static final String TAG = "RsidenFighterAirRaid";

	/**
	 * Time in ms of the last accepted request or success; starting at 0 lets the first pay()
	 * through.
	 */
	private static long mPayTime = 0;

	public static void showToast() {
		Message message = Message.obtain();
		message.what = 1;
		mHandler.sendMessage(message);
	}

	private void Pay(HashMap<String, String> map) {
		new AlertDialog.Builder(activity).setTitle("支付SDK测试");

		// Every listener outcome ends with one payCallBack call.
		pay.pay(activity, map, new EgamePayListener() {

			@Override
			public void paySuccess(Map<String, String> paramMap) {

				// Restarting the cooldown at success blocks another purchase for 5 seconds.
				mPayTime = System.currentTimeMillis();
				payCallBack(SUCCESS);

			}

			@Override
			public void payFailed(Map<String, String> paramMap, int paramInt) {

				// Moving mPayTime back 4500 ms shortens the 5000 ms cooldown. A request at t that
				// fails at t+1000 leaves mPayTime at t-4500, so pay() accepts again from t+500,
				// which has already passed.
				mPayTime -= 90 * 50;
				payCallBack(FAIL);
			}

			@Override
			public void payCancel(Map<String, String> paramMap) {

				mPayTime -= 90 * 50;
				payCallBack(FAIL);
			}
		});

	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must be set before any static helper runs.
		RsidenFighterAirRaid.activity = this;
		initHandler();
		EgamePay.init(this);
	}

	public static void exitGame() {
		MyActivity.exitGame();
	}

	private void initHandler() {
		// The no-argument Handler binds to the calling thread's looper, here the UI thread, so
		// handleMessage runs there.
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case START_FEE:
					int id = msg.arg1;
					// An id with no entry gives null code and description.
					String payCode = SDKUtil.payCodes.get(id);
					String toolsDesc = SDKUtil.payStrings.get(id);

					HashMap<String, String> param = new HashMap<String, String>();
					param.put("toolsAlias", payCode);
					param.put("toolsDesc", toolsDesc);

					Pay(param);
					break;
				// Posted by both noEnoughXP and showDialog.
				case 7:
					Toast.makeText(activity, "XP点数不足，请购买XP", Toast.LENGTH_SHORT).show();
					break;
				case 4:
					// Runs the exit check with a callback that ignores both exit and cancel.
					activity.runOnUiThread(new Runnable() {

						public void run() {
							CheckTool.exit(activity, new ExitCallBack() {
								public void exit() {
								}

								public void cancel() {
								}
							});
						}
					});
					break;
				}
			}
		};
	}

	public static void showAD() {
		Message message = Message.obtain();
		message.what = 5;
		mHandler.sendMessage(message);
	}

	public static void ShowToast() {
		Message message = Message.obtain();
		message.what = 6;
		message.obj = "1";
		mHandler.sendMessage(message);
	}

	public static void moreGame() {
		Message message = Message.obtain();
		message.what = 0;
		mHandler.sendMessage(message);
	}

	public static void pauseGame() {
		Message message = Message.obtain();
		message.what = 3;
		mHandler.sendMessage(message);
	}

	public static void startGame() {
		Message message = Message.obtain();
		message.what = 2;
		mHandler.sendMessage(message);
	}

	public static void rateGame() {
		Log.d("JNI-rateGame", "activity = " + activity);
		// Skips the handler and posts straight to the UI thread through activity.
		activity.runOnUiThread(new Runnable() {

			public void run() {
				CheckTool.more(activity);
			}
		});
	}

	public static void noEnoughXP() {
		Message message = Message.obtain();
		message.what = 7;
		mHandler.sendMessage(message);
	}

	public static void showBar() {
		new CountDownTimer(3000L, 1000L) {
			public void onTick(long millisUntilFinished) {
			}

			public void onFinish() {
			}
		}.start();
	}

	public static void ShareSDK() {
		ShareCompat.IntentBuilder.from(activity)
				.setType("text/plain").setText("【战机来袭】等你来挑战").startChooser();
	}

	public static void pay(int payID) {

		// Reject a new purchase while the previous one is still within the cooldown
		if (System.currentTimeMillis() - mPayTime < 5000L) {
			payCallBack(FAIL);
		} else {

			// Stamping the request time here turns away repeats while the payment is pending.
			// Calls at t and t+2000 send one request, and the second call gets FAIL.
			mPayTime = System.currentTimeMillis();

			Message message = Message.obtain();
			message.what = START_FEE;
			message.arg1 = payID;
			mHandler.sendMessage(message);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Mirrors the lifecycle into EgameAgent; onPause does the same.
		EgameAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		EgameAgent.onPause(this);
	}

	private ProgressDialog mProgressDialog;

	public void showProgressDialog() {
		// Built once and then reused, and not shown again while visible.
		if (mProgressDialog == null) {
			mProgressDialog = new ProgressDialog(this);
			mProgressDialog.setIndeterminate(true);
			mProgressDialog.setMessage("请稍候.....");
		}

		if (!mProgressDialog.isShowing())
			mProgressDialog.show();
	}

	public void dismissProgressDialog() {
		// Does nothing if the dialog was never built or is hidden.
		if (mProgressDialog != null && mProgressDialog.isShowing())
			mProgressDialog.dismiss();
	}

	public static void showDialog() {
		Message message = Message.obtain();
		message.what = 7;
		mHandler.sendMessage(message);
	}

	@Override
	protected void onDestroy() {
		Log.d("destroy", "destroy game");

		super.onDestroy();
	}

}
