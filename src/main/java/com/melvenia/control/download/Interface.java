/*
 * Groups the callbacks for image and GIF downloads as nested interfaces. IOnGetImageSuccess both
 * supplies the local save path for a url and receives the decoded bitmap.
 */
package com.melvenia.control.download;

import android.graphics.Bitmap;

import java.io.InputStream;

/**
 * 图片下载回调
 */
public class Interface {

	/** 列表中第position项的图片加载结束，失败时bitmap为null */
	public interface IGetImageComplete {
		void onGetImageComplete(int position, Bitmap bitmap);
	}

	public interface IGetImage {
		void onGetImageSuccess(Bitmap bitmap);

		void onGetImageFail();
	}

	/** 图片的本地保存位置，及下载成功后的保存 */
	public interface IOnGetImageSuccess {
		String getLocalSavePath(String url);

		void onGetImageSuccess(String url, Bitmap bitmap);
	}

	/** 下载成功时得到打开的文件流，失败时为null */
	public interface IGetGifComplete {
		void onDownLoadGifSuccess(InputStream istream);
	}
}
