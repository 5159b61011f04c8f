/*
 * Two callbacks that report whether an image load failed or finished.
 */
package com.melvenia.phone.Interface;

/**
 * 图片加载结果，在UI线程回调
 */
public interface ImageLoadListener {

	void loadError();

	void loadFinish();
}
