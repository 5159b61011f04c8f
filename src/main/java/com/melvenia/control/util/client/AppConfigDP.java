/*
 * Mutable static strings holding the client version and the API version.
 */
package com.melvenia.control.util.client;

/**
 * 客户端配置：版本号(Setting.setVersion写入)及请求头x-jsif-api-verison的接口版本
 */
public class AppConfigDP {
	public static String V = "1.0.0";
	public static String api = "1.0";
}
