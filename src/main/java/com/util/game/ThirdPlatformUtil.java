/*
 * Static facade over the platform layer. Each static method logs its call and forwards it to the
 * ThirdPlat held in thirdPlat. The native methods carry results back, such as the payment outcome
 * that ThirdPlatImpl reports through nativePayResult. thirdPlat has to be assigned before any
 * forwarding method runs, or the call throws NullPointerException.
 */
package com.util.game;

import android.content.Context;
import android.util.Log;

public class ThirdPlatformUtil {
	
	/**
	 * Assigned outside this class; every forwarding method dereferences it without a null check.
	 */
	public static ThirdPlat thirdPlat;

	private static Context mContext;
	private static String TAG = "ThirdPlatformUtil";
	
	public static void init(Context context) {
		mContext = context;
	}
	
    public static void quit() {
    	Log.e(TAG, "quit");
    	thirdPlat.quit();
    }

    public static void pay(float amount,int tag,String desc) {
    	Log.e(TAG, amount+" "+tag+" "+desc);
    	thirdPlat.Pay(amount,tag,desc);
    }
    public static void moregame() {
    	Log.e(TAG, "moregame");
    	thirdPlat.moregame();
    }
    public static void about() {
    	Log.e(TAG, "about");
    	thirdPlat.about();
    }

    /**
     * Declared native, so its body lives in a loaded native library; ThirdPlatImpl.Pay calls it
     * with the billing outcome.
     */
    public static native void nativePayResult(boolean issuccess);
    
    public static void Rate() {
    	Log.e(TAG, "Rate");
    	thirdPlat.Rate();
    }

    public static void PopAdvertised() {
    	Log.e(TAG, "PopAdvertised");
    	thirdPlat.PopAdvertised();
    	
    }

    /**
     * Returns whatever the installed subclass reports; the base ThirdPlat always answers true.
     */
    public static boolean IsVideoAdvertisedLoaded() {
    	Log.e(TAG, "IsVideoAdvertisedLoaded");
        return thirdPlat.IsVideoAdvertisedLoaded();
    }

    public static void PopVideoAdvertised() {
    	Log.e(TAG, "CompleteAchievement");
    	thirdPlat.PopVideoAdvertised();
    	
    }

    public static void PopCommunity(String url) {
    	Log.e(TAG, "PopCommunity");
        thirdPlat.PopCommunity(url);
    }

    public static void Share(String otitle, String oText) {
    	Log.e(TAG, "Share");
        thirdPlat.Share(otitle, oText);
    }

    public static void Achievement() {
    	Log.e(TAG, "Achievement");
        thirdPlat.Achievement();
    }

    public static void Rank() {
    	Log.e(TAG, "Rank");
        thirdPlat.Rank();
    }

    public static void SwitchBannerAdvertised(String id) {
    	Log.e(TAG, "SwitchBannerAdvertised");
        thirdPlat.SwitchBannerAdvertised(id);
    }

    public static void JoinRankInt(String id,int score) {
    	Log.e(TAG, "JoinRankFloat");
        thirdPlat.JoinRankInt(id,score);
    }

    public static void JoinRankFloat(String id,float score) {
    	Log.e(TAG, "JoinRankInt");
        thirdPlat.JoinRankFloat(id,score);
    }

    public static void Login() {
    	Log.e(TAG, "Login");
        thirdPlat.Login();
    }

    public static void PopRate() {
    	Log.e(TAG, "PopRate");
        thirdPlat.PopRate();
    }

    public static void CompleteAchievement(String id) {
    	Log.e(TAG, "CompleteAchievement");
        thirdPlat.CompleteAchievement(id);
    }
	public static void ChallengeInt(String id, int score, String desc) {
		Log.e(TAG, "CompleteAchievement");
		thirdPlat.ChallengeInt(id, score, desc);
	}

    /**
     * Implemented in native code, like nativePayResult, to carry rating and video-ad outcomes.
     */
    public static native void nativePopRateResult(boolean success);

    public static native void nativePopVideoAdvertisedResult(boolean success);

}
