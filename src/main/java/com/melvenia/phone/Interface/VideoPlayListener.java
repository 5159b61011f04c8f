/*
 * Callbacks for video completion, play errors and the player being covered.
 */
package com.melvenia.phone.Interface;

/**
 * 视频播放回调
 */
public interface VideoPlayListener {

	void onCompletion();

	void onPalyError();

	/** 播放界面被遮挡（如按下Home键） */
	void clickHoneKey();
}
