/*
 * A view that is set up with a CallPlayCallback and a string value, plays showing content and
 * exposes its SlidingDrawer.
 */
package com.melvenia.phone.Interface;

import android.widget.SlidingDrawer;

import com.melvenia.control.bean.CaiXiangShowingObject;

/**
 * 来显容器视图
 */
public interface CallPlayView {

	void caiXiangPlay(CaiXiangShowingObject showingObject);

	void initView(CallPlayCallback callback, String value);

	SlidingDrawer getSlidingDrawer();
}
