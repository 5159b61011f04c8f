/*
 * The calls a call display view makes back into its window: checking state, ending the call, the
 * speaker, closing and moving.
 */
package com.melvenia.phone.Interface;

/**
 * 来去电彩像视图回调：由来显窗口实现，播放视图通过它关闭、拖动窗口
 */
public interface CallPlayCallback {

	Boolean isShowing();

	void onCallEnd(Boolean isReject);

	void onSoftKeyboard2();

	/** 切换免提，返回切换前的状态 */
	Boolean toggleSpeaker();

	void closeView();

	/** 移动来显窗口到(x, y) */
	void moveView(int x, int y);
}
