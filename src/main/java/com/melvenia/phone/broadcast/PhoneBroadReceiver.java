/*
 * Tracks call state across outgoing-call and phone-state broadcasts and forwards each relevant
 * change to PhoneStartService as a number, an in-call flag and a state code. The state lives in
 * static fields, so the ring, off-hook and idle broadcasts of one call see what the earlier ones
 * set, even when each is handled by a new receiver instance. On return to idle it also fetches
 * data for the last number, depending on the stored update mode, and then clears the number.
 */
package com.melvenia.phone.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

import com.melvenia.control.biz.CaiYinBaseSettingBiz;
import com.melvenia.control.biz.CaiYinPhoneBiz;
import com.melvenia.control.network.NetworkInfoDP;
import com.melvenia.control.network.NetworkTypeEnum;
import com.melvenia.control.util.PrintLog;
import com.melvenia.phone.service.PhoneStartService;

public class PhoneBroadReceiver extends BroadcastReceiver {
    /**
     * 来去电广播
     */
    public static String TAG = "PhoneBroadReceiver";
    private static String currentNumber = null;// 号码
    private static Boolean isCalling = false;// 是否通话中
    /**
     * State codes sent to the service: "0" idle, "1" outgoing, "2" ringing incoming. The service
     * treats "0" as close and any other value as show.
     */
    private static String callState = "0";

    @Override
    public void onReceive(Context context, Intent intent) {

        String action = intent.getAction();
        // Any action other than the outgoing-call one is handled as a phone-state change.
        if (action.equals("android.intent.action.NEW_OUTGOING_CALL")) {
            isCalling = true;
            callState = "1";// 去电
            currentNumber = intent.getStringExtra("android.intent.extra.PHONE_NUMBER");
            if (currentNumber == null) {
                currentNumber = "未知号码";
            }
            startPhoneService(context);
        } else {
            handlePhoneState(intent, context);
        }
    }


    /**
     * 电话状态变化
     */
    void handlePhoneState(Intent intent, Context context) {
        String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
        if (TelephonyManager.EXTRA_STATE_RINGING.equals(state)) {
            isCalling = false;
            callState = "2";
            // 来电
            currentNumber = intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER);
            if (currentNumber == null) {
                currentNumber = "未知号码";
            }
            startPhoneService(context);
        } else if (TelephonyManager.EXTRA_STATE_OFFHOOK.equals(state)) {
            isCalling = true;
            // Off-hook reaches the service only after ringing. For an outgoing call the service
            // was already told at NEW_OUTGOING_CALL, so with callState "1" nothing is sent here.
            if (callState.equals("2")) {
                startPhoneService(context);
            }
        } else if (TelephonyManager.EXTRA_STATE_IDLE.equals(state)) {
            callState = "0";
            isCalling = false;
            // Sent with callState "0" so the service closes its view. The number is still set at
            // this point and is cleared only after the fetch below.
            startPhoneService(context);

            String updateMode = new CaiYinBaseSettingBiz(context)
                    .getUpdatemode();
            // Mode "0" always fetches and "1" fetches only on Wi-Fi; any other value fetches
            // nothing.
            if (updateMode.equals("0")) {
                // 不限制更新时间
                new CaiYinPhoneBiz(context).getPolyChrome(currentNumber);
            } else if (updateMode.equals("1")) {
                // wifi 更新
                if (NetworkInfoDP.getNetworkType().equals(NetworkTypeEnum.WIFI)) {
                    new CaiYinPhoneBiz(context).getPolyChrome(currentNumber);
                }
            }

            currentNumber = null;
        }
    }

    /**
     * 启动服务
     */
    void startPhoneService(Context context) {

        // The service starts only when the stored package setting equals this app's own package
        // name. An empty or different setting only logs.
        String packNameLoad = new CaiYinPhoneBiz(context).getPackNameSetting();
        String packageName = getAppPackageName(context);
        PrintLog.i(TAG, "packageName=" + packageName + "   packageNameLoad="
                + packNameLoad);
        if (packNameLoad != null && !packNameLoad.equals("")) {
            if (packNameLoad.equals(packageName)) {
                Intent serviceIntent = new Intent();
                serviceIntent.setClass(context, PhoneStartService.class);
                serviceIntent.putExtra("isPhoneReceiver", true);
                serviceIntent.putExtra("number", currentNumber);
                serviceIntent.putExtra("isCallingBoolean", isCalling);
                serviceIntent.putExtra("phoneStatusFlag", callState);
                context.startService(serviceIntent);
            } else {
                PrintLog.i(TAG, "packageName=" + packageName
                        + "   packageNameLoad=" + packNameLoad);
            }
        } else {
            PrintLog.i(TAG, "packageName=" + packageName + "   packageNameLoad="
                    + packNameLoad);
        }
    }

    /**
     * 获取包名
     */
    String getAppPackageName(Context context) {
        // Stays empty when the lookup throws, and an empty name never equals a non-empty stored
        // setting.
        String packageName = "";
        try {
            packageName = context.getApplicationContext().getPackageManager()
                    .getApplicationInfo(context.getPackageName(), 0).packageName
                    .trim();
        } catch (PackageManager.NameNotFoundException e) {

        }
        return packageName;
    }
}
