/*
 * Runs a Migu SDK payment in two steps: a background thread asks MiguPlugHandler for an order ID,
 * then a Handler passes that ID to MiguSdk.pay. All payment data lives in static fields, so each
 * constructor call replaces the item, price and callback for every later payment. A constructor
 * must run before newThread, because payTask and the handler read these fields.
 */
package com.norlerix.xwmanhua.utils;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.migu.sdk.api.MiguSdk;
import com.migu.sdk.api.PayCallBack;
import com.migusdk.miguplug.MiguPlugHandler;

public class MiguGetSdkUtil {

	// 要传给咪咕计费sdk的上下文
	private static Context context;
	// 应用在咪咕平台的应用ID
	private static final String MIGU_APPID = "YOUR_MIGU_APP_ID";
	// 渠道标识
	private static String miguChannelId;
	
	/**
	 * Holds the price in fen, set by the float constructor; the String constructor leaves it at
	 * its last value.
	 */
	private static int price;
	/**
	 * A price string that, when non-empty, is used for the next payment in place of price.
	 */
	private static String prices;
	// 商品ID
	private static String itemId;
	private static PayCallBack.IPayCallback payCallback;
	
	/**收到订单号后调用咪咕计费
	 */
	static Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			String orderId = msg.getData().getString("orderId");
			
			if (MiguGetSdkUtil.prices == null || MiguGetSdkUtil.prices.equals("")) {
				MiguSdk.pay(MiguGetSdkUtil.context, orderId, MiguGetSdkUtil.itemId, MiguGetSdkUtil.price + "", "",
						"SSSddddewwss", MiguGetSdkUtil.payCallback);
			} else {
				MiguSdk.pay(MiguGetSdkUtil.context, orderId, MiguGetSdkUtil.itemId, MiguGetSdkUtil.prices + "", "",
						"SSSddddewwss", MiguGetSdkUtil.payCallback);
				// Clearing the string makes the next payment fall back to the integer price unless
				// the String constructor runs again.
				MiguGetSdkUtil.prices = "";
			}
		}
	};
	/**
	 * 在子线程中获取订单号，再交给handler
	 */
	static Runnable payTask = new Runnable() {

		@Override
		public void run() {
			// 渠道的标识
			MiguGetSdkUtil.miguChannelId = BillingManager.getChannelId(MiguGetSdkUtil.context);		
			MiguPlugHandler miguPlugHandler = new MiguPlugHandler();
			// 调用咪咕计费插件接口获取交易订单号
			String orderId = miguPlugHandler.getOrderId(MiguGetSdkUtil.itemId, MiguGetSdkUtil.MIGU_APPID, MiguGetSdkUtil.miguChannelId);		
			Message message = new Message();
			Bundle data = new Bundle();
			data.putString("orderId", orderId);
			message.setData(data);
			MiguGetSdkUtil.handler.sendMessage(message);
		}
	};
	
	/***
	 * 初始化MiguSdkUtil，为咪咕计费做准备。
	 * @param context : 用户的上下文
	 * @param itemId : 商品ID
	 * @param price  : 商品价格(元)
	 * @param payCallback : 支付结果回调
	 */
	public MiguGetSdkUtil(Context context, String itemId, float price, PayCallBack.IPayCallback payCallback)
	{
		MiguGetSdkUtil.context = context;
		MiguGetSdkUtil.itemId = itemId;
		// Converts yuan to fen and truncates toward zero, e.g. 2.5f becomes 250, sent to the SDK
		// as "250".
		MiguGetSdkUtil.price = (int)(100 * price);
		MiguGetSdkUtil.payCallback = payCallback;
	}
	
	public MiguGetSdkUtil(Context context, String itemId, String prices, PayCallBack.IPayCallback payCallback) {
		MiguGetSdkUtil.context = context;
		MiguGetSdkUtil.itemId = itemId;
		MiguGetSdkUtil.prices = prices;
		MiguGetSdkUtil.payCallback = payCallback;
	}
	
	/**
	 * 拿到orderId后，调计费组件
	 */
	public void newThread()
	{
		// Each call starts a new thread that reads whatever the static fields hold at that moment.
		Thread thread = new Thread(payTask);
		thread.start();			
	}
}
