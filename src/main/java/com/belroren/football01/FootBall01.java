/*
 * The game's activity: it hosts the cocos2d-x GL surface and exposes static handle* methods. Those
 * methods reach the current activity only through the static instance field, which onCreateView
 * sets, so they depend on the view having been created. Billing and exit run through GameInterface
 * on the UI thread, and a successful purchase is passed back through native paySuccess. init sets
 * up the banner ad, the interstitial and TCAgent, and onPause/onResume forward the lifecycle to
 * TCAgent.
 */
package com.belroren.football01;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.cmgame.billing.api.GameInterface;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.tendcloud.tenddata.TCAgent;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class FootBall01 extends Cocos2dxActivity {
	private static final String tag = "FootBall01";
	public static FootBall01 instance;
	static {
		// The static initializer loads the library when the class is initialised, before any
		// native method of this class can be called.
		System.loadLibrary("cocos2dcpp");
	}

	/**
	 * Shows GameInterface's exit confirmation on the UI thread. Confirming kills the process at
	 * once; cancelling does nothing.
	 */
	public static void handleExit() {
		instance.runOnUiThread(new Runnable() {
			public void run() {
				GameInterface.exit(
						getContext(),
						new GameInterface.GameExitCallback() {
							public void onCancelExit() {
							}

							public void onConfirmExit() {
								android.os.Process.killProcess(android.os.Process
										.myPid());
							}
						});
			}
		});
	}

	public static void handleInit(int value) {
		System.out.println("Init GameInterface---------------");
		// value is ignored; GameInterface is initialised with the current activity.
		GameInterface.initializeApp(instance);
	}

	public static void handleOpenURL(String url) {
		System.out.println("open url =  " + url);
		AndroidTools.openURL(url, instance);
	}

	public static void handleShowBanner(boolean isShow) {
		System.out.println("handleShowBanner");
		// Hiding uses INVISIBLE, so the banner keeps its layout space. adView exists only after
		// initAdmob has run.
		if (!isShow) {
			instance.adView.setVisibility(View.INVISIBLE);
		} else {
			instance.adView.setVisibility(View.VISIBLE);
		}
	}

	public static void handleShowLeader() {
		System.out.println("handleShowLeader");
		instance.runOnUiThread(new Runnable() {
			public void run() {
			}
		});
	}

	public static void handleShowRate() {
		System.out.println("handleShowRate");
		AndroidTools.rateGame(instance);
	}

	public static void handleShowShare() {
		System.out.println("handleShowShare");
		instance.initOnekeyShare();
	}

	public static void handleShowFullAd(boolean isShow) {
	}

	public static void handleShowOffers() {
	}

	public static boolean isOpenMusic() {
		// Reports GameInterface's music setting.
		return GameInterface.isMusicEnabled();
	}

	private void initOnekeyShare() {
		System.out.println("initOnekeyShare");
		AndroidTools.shareGame(this);
	}

	// starts billing for item "001" on the UI thread; index is not used
	public static void handlebuy(final int index) {
		System.out.println("handlebuy====");

		instance.runOnUiThread(new Runnable() {
			public void run() {

				GameInterface.IPayCallback payCallback = new GameInterface.IPayCallback() {

					@Override
					public void onResult(int resultCode, String billId, Object o) {
						// 1: 支付成功，2: 支付失败
						switch (resultCode) {
						// Only code 1 reaches native code, and always with index 0. Code 2 shows a
						// long toast, and any other code is ignored.
						case 1:
							paySuccess(0);
							break;
						case 2:
							Toast.makeText(FootBall01.instance, "支付失败，请重试~",
									Toast.LENGTH_LONG).show();
							break;
						default:
							break;

						}

					}

				};
				// Requests billing for the fixed item code "001"; the outcome arrives in
				// payCallback.onResult above.
				GameInterface.doBilling(FootBall01.instance, true, true, "001",
						null, payCallback);
			}
		});

	}

	public static native void paySuccess(int index);

	/**
	 * Unlike handleExit, builds its own dialog. The positive button kills the process, and the
	 * negative button only dismisses.
	 */
	public void exit() {
		instance.runOnUiThread(new Runnable() {
			public void run() {
				new AlertDialog.Builder(instance)
						.setTitle("Tip")
						.setMessage("确定要离开游戏吗？")
						.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										android.os.Process
												.killProcess(android.os.Process
														.myPid());
									}
								})
						.setNegativeButton("取消",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										return;
									}
								}).create().show();
			}
		});
	}

	@Override
	protected void onPause() {
		super.onPause();
		// TCAgent is notified after the superclass has handled the pause, and the same order holds
		// in onResume.
		TCAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		TCAgent.onResume(this);
	}

	@Override
	public Cocos2dxGLSurfaceView onCreateView() {
		Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
		// From here on, the static handlers can reach this activity.
		instance = this;

		// requestWindowFeature takes effect only if it is called before the window content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		// RGB565 color, 16-bit depth, 8-bit stencil
		glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
		return glSurfaceView;
	}

	@Override
	public void init() {
		super.init();
		// Runs after super.init(). addContentView appends the banner after the content already
		// present.
		initAdmob();
		initFullAd();
		initTapjoy();
		TCAgent.init(this);
		TCAgent.setReportUncaughtExceptions(true);
	}

	/**
	 * Null until initAdmob runs from init; handleShowBanner dereferences it.
	 */
	public AdView adView;

	public void initAdmob() {
		adView = new AdView(this);
		adView.setAdUnitId("YOUR_AD_UNIT_ID");
		adView.setAdSize(AdSize.BANNER);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		// Both rules together pin the banner to the top edge and centre it horizontally.
		layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		this.addContentView(adView, layoutParams);
		adView.loadAd(new AdRequest.Builder().build());
	}

	public void initFullAd() {
		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId("YOUR_AD_UNIT_ID");
		AdRequest adRequest = new AdRequest.Builder().build();
		interstitial.loadAd(adRequest);
	}

	public void initTapjoy() {
	}

	/**
	 * Assigned in initFullAd, which starts loading an ad at once.
	 */
	InterstitialAd interstitial;

	/**
	 * Runs on the given activity's UI thread but builds the toast with this activity as its
	 * context. info is final so the Runnable can capture it.
	 */
	public void showToast(Activity activity, final String info) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// 执行UI操作
				Toast toast = Toast.makeText(FootBall01.this, info,
						Toast.LENGTH_LONG);
				toast.show();
			}
		});

	}

}
