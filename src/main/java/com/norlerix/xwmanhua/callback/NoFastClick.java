/*
 * Applies the same 1000 ms filter to plain View clicks, forwarding to onNoFastClick only when more
 * than 1000 ms have passed since this instance's last forwarded click.
 */
package com.norlerix.xwmanhua.callback;

import android.view.View;

import java.util.Calendar;

/**
 * View快速点击过滤扩展类
 * <p/>
 * 用于处理View点击事件快速响应
 */
public abstract class NoFastClick implements View.OnClickListener {
	
    public static final int MIN_CLICK_DELAY_TIME = 1000;
    private long lastClickTime = 0;

    @Override
	public void onClick(View v) {
		long currentTime = Calendar.getInstance().getTimeInMillis();
	      // Subclasses override onNoFastClick; overriding onClick bypasses the 1000 ms filter.
	      if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
	          // Dropped clicks leave the timestamp alone, so the window always counts from the
	          // last accepted click.
	          lastClickTime = currentTime;
	          onNoFastClick(v);
	      }
	}
    //执行点击事件的方法
    public void onNoFastClick(View v) {
		
	}

}
