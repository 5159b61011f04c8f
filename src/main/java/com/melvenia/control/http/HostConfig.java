package com.melvenia.control.http;

/**
 * 平台服务器地址表：下标为 serverAddress 设置（1、2、3），地址（主机:端口）取自系统属性
 * caiyin.server.N，未设时取 caiyin.server。代码中不写死任何地址。
 */
public class HostConfig {

	public static final String SERVER_PROPERTY = "caiyin.server";

	/**
	 * Host头及请求地址所用的主机:端口；都未设置时为null，请求随之失败
	 */
	public static String getHost(int serverIndex) {
		// Example: index 2 reads caiyin.server.2, and falls back to caiyin.server when that
		// property is null or an empty string.
		String host = System.getProperty(SERVER_PROPERTY + "." + serverIndex);
		if (host == null || host.equals("")) {
			host = System.getProperty(SERVER_PROPERTY);
		}
		return host;
	}
}
