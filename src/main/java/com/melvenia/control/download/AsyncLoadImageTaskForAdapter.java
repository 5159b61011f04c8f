/*
 * Variant of the image task for list adapters. Its pool is built with only this object, so fetched
 * bitmaps are still saved through the inherited onGetImageSuccess. Each method forwards view
 * binding, locking or load limits to that pool.
 */
package com.melvenia.control.download;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public class AsyncLoadImageTaskForAdapter extends AsyncLoadImageTask{
	
	/**
	 * The context is not stored, and super() creates no pool, so the pool is made here.
	 */
	public AsyncLoadImageTaskForAdapter(Context context){
		super();
		task = new AsyncImageLoadPool(this);
	}
	
	public void addLockImage(String url) {
		task.addLockImage(url);
	}

	public void execute(String url, ImageView imageView, Drawable preDrawable) {
		// Passes -1 for width and height when no size is given.
		execute(url, imageView, preDrawable, -1, -1);
	}

	public void execute(String url, ImageView imageView, Drawable preDrawable,
			int width, int height) {
		task.execute(url, imageView, preDrawable, width, height);
	}

	public void lock()
	{
		task.lock();
	}
	
	public void setLoadLimit(int pLoadLimit, int pWaitLimit) {
		task.setLoadLimit(pLoadLimit, pWaitLimit);
	}
	
	public void unlock() {
		task.unlock();
	}
}
