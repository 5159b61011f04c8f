/*
 * Reads the device's connectivity from the Android system services and reduces it to either a
 * yes/no connection flag or a NetworkTypeEnum value. Both public queries check airplane mode first
 * and report no network while it is on, before they ask ConnectivityManager. For a mobile
 * connection, getNetworkType lowercases the mobile network's extra info as the APN name and passes
 * it to parseNetworkType, which tells CMWAP, CMNET and other APNs apart.
 */
package com.melvenia.control.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.telephony.TelephonyManager;

public class NetworkUtil {
    /**
     * Determine whether there are a connection network.
     * 
     * @return If have the other network connection it returns true, else false.
     */
    public static boolean getNetworkConnectionStatus(Context mContext) {
        // Stays false unless every check below passes; an exception thrown while querying the
        // services is swallowed and also gives false.
        boolean isHave = false;
        try {
            // 飞行模式下视为无网络
            if (isAirplaneModeOn(mContext)){
                return isHave;
            }
            
            ConnectivityManager mConnectivityManager = (ConnectivityManager)mContext
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (mConnectivityManager != null) {
                NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
                if (mNetworkInfo != null) {
                    TelephonyManager mTelephonyManager = (TelephonyManager)mContext
                            .getSystemService(Context.TELEPHONY_SERVICE);
                    // Counts as connected only when there is an active network and the telephony
                    // data state is DATA_CONNECTED or DATA_DISCONNECTED; other data states, such
                    // as connecting or suspended, give false.
                    if (mTelephonyManager != null
                            && (mTelephonyManager.getDataState() == TelephonyManager.DATA_CONNECTED || mTelephonyManager
                                    .getDataState() == TelephonyManager.DATA_DISCONNECTED)
                            && mNetworkInfo != null) {
                        isHave = true;
                    }
                }
            }
        } catch (Exception e) {
        }
        return isHave;
    }
    
    /**
     * 判断网络的类型
     */
    public static NetworkTypeEnum getNetworkType(Context mContext) {
        NetworkTypeEnum networkTypeEnum = NetworkTypeEnum.NONE;
        if (isAirplaneModeOn(mContext)) {
            return NetworkTypeEnum.NONE;
        }
        
        ConnectivityManager mConnectivityManager = (ConnectivityManager)mContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mActiveInfo = mConnectivityManager.getActiveNetworkInfo();
        // The mobile network's extra info supplies the APN name in both branches below.
        NetworkInfo mNetInfo = mConnectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        // An active, available network decides the type directly: Wi-Fi maps to WIFI and mobile is
        // classified by its APN, while any other active type leaves NONE.
        if (mActiveInfo != null && mActiveInfo.isAvailable()) {
            if (mActiveInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                networkTypeEnum = NetworkTypeEnum.WIFI;
            } else if (mActiveInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                String apn = "";
                if (mNetInfo.getExtraInfo() != null) {
                    apn = mNetInfo.getExtraInfo().toLowerCase();
                }
                networkTypeEnum = parseNetworkType(apn);
            }
        } else if (mNetInfo != null && mNetInfo.getDetailedState() != NetworkInfo.DetailedState.DISCONNECTED) {
            if (mNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                networkTypeEnum = NetworkTypeEnum.WIFI;
            } else if (mNetInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                String apn = "";
                if (mNetInfo.getExtraInfo() != null) {
                    apn = mNetInfo.getExtraInfo().toLowerCase();
                }
                networkTypeEnum = parseNetworkType(apn);
                // Here the result depends only on the mobile network's state: unavailable,
                // disconnected or failed gives NONE, and anything else gives CMNET.
                if (!mNetInfo.isAvailable()
                        || mNetInfo.getDetailedState() == NetworkInfo.DetailedState.DISCONNECTED
                        || mNetInfo.getDetailedState() == NetworkInfo.DetailedState.FAILED) {
                    networkTypeEnum = NetworkTypeEnum.NONE;
                } else if (mNetInfo.isAvailable()
                        && mNetInfo.getDetailedState() != NetworkInfo.DetailedState.FAILED) {
                    networkTypeEnum = NetworkTypeEnum.CMNET;
                }
            }
        }
        
        return networkTypeEnum;
    }
    
    /**
     * 此方法用来判断当前应用的飞行模式是否打开，
     * 
     * @param context
     * @return true 飞行模式开启 false 飞行模式关闭
     */
    public static boolean isAirplaneModeOn(Context context) {
        // Any value other than 1, and a missing setting, count as airplane mode off.
        boolean mode = false;
        try {
            int status = Settings.System.getInt(context.getContentResolver(),
                    Settings.System.AIRPLANE_MODE_ON);
            mode = (status == 1);
            
        } catch (Settings.SettingNotFoundException e) {
        }
        return mode;
    }

    /**
     * Expects the lowercased APN: "cmwap" and "cmnet" map to their own types, an empty string (no
     * extra info) maps to NONE, and any other name, for example "internet", maps to OTHER.
     */
    private static NetworkTypeEnum parseNetworkType(String apn) {
        NetworkTypeEnum t = NetworkTypeEnum.NONE;
        if ("cmwap".equals(apn)) {
            t = NetworkTypeEnum.CMWAP;
        } else if ("cmnet".equals(apn)) {
            t = NetworkTypeEnum.CMNET;
        } else if ("".equals(apn)) {
            t = NetworkTypeEnum.NONE;
        } else {
            t = NetworkTypeEnum.OTHER;
        }
        return t;
    }
}
