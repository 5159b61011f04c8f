/*
 * Filters list item clicks so that onNoDoubleClick, empty by default and meant to be overridden,
 * runs only when more than 1000 ms have passed since the last forwarded click of this listener
 * instance.
 */
package com.norlerix.xwmanhua.callback;

import android.view.View;
import android.widget.AdapterView;

import java.util.Calendar;

public abstract class NoDoubleClick implements AdapterView.OnItemClickListener {
	public static final int MIN_CLICK_DELAY_TIME = 1000;
	  private long lastClickTime = 0;

	  @Override
	  public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
		  long currentTime = Calendar.getInstance().getTimeInMillis();
		  if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
			  // Only forwarded clicks move the timestamp, so a tap 500 ms after an accepted one is
			  // dropped and does not restart the wait.
			  lastClickTime = currentTime;
			  // 一次有效的adapter点击事件
			  onNoDoubleClick(parent, view, position, id);
		  }
	}

	public void onNoDoubleClick(AdapterView<?> parent, View v,
								  int position, long id) {
	}
	 
}
