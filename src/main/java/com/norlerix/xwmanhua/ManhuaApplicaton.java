/*
 * Keeps LitePal's application startup by calling super.onCreate, then loads the native mg20pbase
 * library once per process.
 */
package com.norlerix.xwmanhua;

import org.litepal.LitePalApplication;

/**
 * 应用程序类，继承LitePalApplication，使LitePal数据库操作能获得应用程序的Context
 */
public class ManhuaApplicaton extends LitePalApplication
{
	
	/**
	 * 重写Application类的 方法
	 */
	@Override
	public void onCreate()
	{
		super.onCreate();
		/**
		 * 加载本地mg20pbase动态链接库
		 */
		System.loadLibrary("mg20pbase");
	}

	@Override
	public void onLowMemory()
	{
		super.onLowMemory();
	}

}
