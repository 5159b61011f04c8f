/*
 * Holds the last known network state in static fields shared by the whole process: whether only
 * CMWAP is usable, the network type, the online flag, the Wi-Fi switch state and the SSID. Callers
 * write the fields through the setters and read them through the getters, with no synchronization,
 * and clear() puts every field back to its starting value.
 */
package com.melvenia.control.network;

import java.util.HashMap;

public class NetworkInfoDP {
	// 是否处于仅仅能使用CMWAP的状态
	private static boolean onlyCmwap = false;
	// 网络状态
	private static NetworkTypeEnum networkType = NetworkTypeEnum.NONE;
	// 在线状态
	private static boolean online = false;
	// wifi狀態
	private static boolean wlanStatus = true;
	//ssid
	private static String ssid;
	
	private HashMap<String, String> cache = new HashMap<String, String>();
	
	/**
	 * Restores the same defaults the field initializers give, so afterwards the state matches a
	 * fresh start: type NONE, offline, Wi-Fi switch on and no SSID.
	 */
	public static void clear(){
		onlyCmwap = false;
		networkType = NetworkTypeEnum.NONE;
		online = false;
		wlanStatus = true;
		ssid = null;
	}

	/**
	 * 获取当前网络类型
	 */
	public static NetworkTypeEnum getNetworkType() {
		return networkType;
	}

	public static String getSSID() {
		return ssid;
	}
	/**
	 * 获取用户WIFI开关状态
	 */
	public static boolean getWlanStatus() {
		return wlanStatus;
	}

	/**
	 * 获取当前网络链接状态
	 */
	public static boolean isOnline() {
		return online;
	}

	/**
	 * 获取当前是否仅能使用CMWAP
	 */
	public static boolean isOnlyCMWAP() {
		return onlyCmwap;

	}

	/**
	 * 设置当前网络网络类型
	 * 
	 * @param networkType
	 */
	public static void setNetworkType(NetworkTypeEnum networkType) {
		NetworkInfoDP.networkType = networkType;
	}

	public static void setOnline(boolean online) {
		NetworkInfoDP.online = online;
	}

	public static void setOnlyCMWAP(boolean onlyCMWAP) {
		NetworkInfoDP.onlyCmwap = onlyCMWAP;
	}
	
	public static void setSSID(String mSsid) {
		NetworkInfoDP.ssid = mSsid;
	}
	
	/**
	 * 设置用户WIFI开关状态
	 */
	public static void setWlanStatus(boolean wlanstatus) {
		NetworkInfoDP.wlanStatus = wlanstatus;
	}
}
