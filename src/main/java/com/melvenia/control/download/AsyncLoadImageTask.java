/*
 * Loads images by URL through an AsyncImageLoadPool, and downloads images, music and thumbnails to
 * local folders. The pool is created with this object as its IOnGetImageSuccess, so each bitmap it
 * fetches comes back to onGetImageSuccess. That method writes the bitmap into the visit-image
 * folder, named by the decimal hashCode of the URL, and records the URL-to-path pair in the shared
 * static map. getLocalSavePath later reads that map, or scans the folder, to find the file. The
 * download...Finish methods instead stream raw bytes over HttpURLConnection through
 * downloadToFolder and downloadFile, following up to three redirects.
 */
package com.melvenia.control.download;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.melvenia.control.download.Interface.IGetGifComplete;
import com.melvenia.control.download.Interface.IGetImage;
import com.melvenia.control.download.Interface.IGetImageComplete;
import com.melvenia.control.download.Interface.IOnGetImageSuccess;
import com.melvenia.control.util.PrintLog;
import com.melvenia.control.util.client.Setting;
import com.melvenia.control.util.file.FileManager;
import com.melvenia.control.util.file.FileUtil;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class AsyncLoadImageTask implements IOnGetImageSuccess {
	static String TAG = "AsyncLoadImageTask";
	/**
	 * Shared by all instances and the pool's threads, so synchronized, and access-ordered, so every
	 * get moves the entry to the end. It maps a remote URL to the file its bitmap was saved to.
	 */
	protected static Map<String,String> localImageSavePathMap = Collections.synchronizedMap(new LinkedHashMap<String,String>(100, 0.75F, true));
	/**
	 * Class-wide monitor, so only one saveFile call on any instance writes a bitmap at a time.
	 */
	private static Object saveLock = new Object();
	/**
	 * 要给异步队列使用的参数
	 */
	// hashCode
	public int hashPostion = -1;

	// 根据http地址获取图片后的回调接口
	public IGetImageComplete mGetImageComplete = null;
	// 当要获取的图片已经在本地文件夹时
	public IGetImage mGetImage = null;
	/**
	 * execute delegates to this pool; the no-arg constructor leaves it null, so a subclass must
	 * assign it before execute is called.
	 */
	protected AsyncImageLoadPool task = null;
	// gif播放类的回调接口
	private IGetGifComplete gifCallback = null;
	public String localSavePath = null;
	public String url = null;
	/**
	 * Counts the redirects followed in one downloadToFolder call; downloadToFolder resets it to 0
	 * and each 301/302 in downloadFile increments it.
	 */
	int redirectCount = 0;

	/**
	 * 请求网络的类
	 * 
	 * @param hashPostion
	 *            用来给多个下载任务时区分对象用
	 * @param mGetImageComplete
	 *            回调接口
	 * @param gifCallback
	 *            回调接口
	 */
	public AsyncLoadImageTask(Context context, int hashPostion,
			IGetImageComplete mGetImageComplete, IGetGifComplete gifCallback) {
		this.hashPostion = hashPostion;
		this.mGetImageComplete = mGetImageComplete;
		this.mContext = context;
		this.gifCallback = gifCallback;
		// The pool also gets this object, so fetched bitmaps are saved through onGetImageSuccess.
		task = new AsyncImageLoadPool(hashPostion, mGetImageComplete, this);
	}

	/**
	 * 读取本地文件
	 * 
	 * @param context
	 * @param mGetImage
	 *            回调接口
	 */
	public AsyncLoadImageTask(Context context, IGetImage mGetImage) {
		mContext = context;
		this.mGetImage = mGetImage;
		task = new AsyncImageLoadPool(mGetImage, this);
	}

	private static String hashKey(String key) {
		// String.hashCode as decimal text, used as the cached file's name; it may start with a
		// minus sign, and two URLs with an equal hash share one file.
		return String.valueOf(key.hashCode());
	}

	private static String getFileExtension(String f) {
		int index = f.lastIndexOf('.');
		if (index != -1)
			return f.substring(index);
		return "";
	}

	private static boolean isCached(String imageUrl) {
		return AsyncImageLoadPool.isDrawableInCache(imageUrl);
	}

	public AsyncLoadImageTask() {

	}

	public Context mContext;

	//生成存放于本地图片路径
	private String buildVisitImagePath(String fileName){
		String str = FileManager.getVisitImagePath();
		if(!str.endsWith("/")) {
			str = str + "/";
		}
		str = str + fileName;
		return str;
	}
	
	private Boolean downloadToFolder(String downloadUrl, String savePath) {
		Boolean isSuccess = false;
		File filePath = new File(savePath);
		// mkdirs treats savePath as a directory; the file name inside it comes from
		// Setting.getDownloadPath.
		if (!filePath.exists())
			filePath.mkdirs();
		// When Setting reports no network, nothing is attempted and false is returned.
		if (Setting.loadNetWorkStatu()) {
			// Reset on each top-level call, so the three-redirect limit counts only this
			// download's chain.
			redirectCount = 0;
			isSuccess = downloadFile(downloadUrl, savePath);
		}
		return isSuccess;
	}

	private Boolean downloadFile(String downloadUrl, String savePath) {
		Boolean isSuccess = false;
		InputStream is = null;
		OutputStream os = null;
		HttpURLConnection con = null;
		int length = 0;
		String path = Setting.getDownloadPath(savePath, downloadUrl);
		PrintLog.i("downloadUrl（）", "savePath:" + path);
		File file = new File(path);
		try {
			URL httpUrl = new URL(downloadUrl);
			con = (HttpURLConnection) httpUrl.openConnection();
			if (con != null) {
				con.setConnectTimeout(40000);
				PrintLog.i("downloadUrl（）", "con.getResponseCode()=="
						+ con.getResponseCode());
				// A redirect recurses with the Location URL. The target is saved under a name
				// derived from that URL and then renamed to this URL's path, so callers find it by
				// the original URL. With redirectCount already at 3, a fourth hop is refused and
				// false is returned.
				if(con.getResponseCode() == 301 || con.getResponseCode() == 302){
					String redirectUrl = con.getHeaderField("Location");
					if (redirectUrl != null && !TextUtils.isEmpty(redirectUrl)) {
						redirectCount ++;
						if (redirectCount <= 3) {
				        	isSuccess = downloadFile(redirectUrl, savePath)
				        			&& new File(Setting.getDownloadPath(savePath, redirectUrl)).renameTo(file);
						}
			        }
				} else if (con.getResponseCode() == HttpURLConnection.HTTP_OK || con.getResponseCode() == HttpURLConnection.HTTP_PARTIAL) {
					// getContentLength is -1 when the length is unknown; that never matches a file
					// length or a byte count, so such a response never succeeds.
					long streamLength = con.getContentLength();
					// A local file of exactly the advertised size is reused without reading the
					// body, and its timestamp is refreshed.
					if (file.exists()
							&& (file.isFile() && streamLength == file.length())) {
						file.setLastModified(System.currentTimeMillis());
						PrintLog.i("downloadUrl（）", "已经存在下载文件，文件大小和网络文件大小一致"
								+ streamLength + "==" + file.length());
						isSuccess = true;
					} else {
						if (file.exists()) {
							PrintLog.i("downloadUrl（）", "已经存在下载文件，文件大小和网络文件大小不一致"
									+ streamLength + "==" + file.length());
							file.delete();
						} else {
							PrintLog.i("downloadUrl（）", "不存在下载文件");
							PrintLog.i("downloadUrl（）",
									"file.createNewFile()");
							file.createNewFile();
						}
						// The body is streamed only if FileUtil.delSortedFiles returns true for
						// the needed size in this folder.
						if (FileUtil.delSortedFiles(streamLength, savePath)) {
							is = con.getInputStream();
							byte[] buff = new byte[1024];
							os = new FileOutputStream(path);
							int streamTemp = 0;
							while ((streamTemp = is.read(buff)) != -1) {
								length = length + streamTemp;
								os.write(buff, 0, streamTemp);
							}
							PrintLog.i("downloadUrl（）", "streamLength="
									+ streamLength);
							PrintLog.i("downloadUrl（）", "length=" + length);
							// Success needs a nonzero advertised length equal to the bytes read;
							// for example, 20480 advertised but 10240 read deletes the partial
							// file.
							if (streamLength != 0
									&& streamLength == length) {
								isSuccess = true;
							} else {
								// 下载不完整删除文件
								if (file.exists())
									file.delete();
								isSuccess = false;
							}
						} else {
							PrintLog.i(TAG, "没有足够的空间下载");
							// The empty file made above would count as a finished download.
							file.delete();
						}
					}
				}
			}
		} catch (Exception e) {
			// Any failure, including a timeout from the 40-second connect limit, discards the
			// partial file.
			PrintLog.i("downloadUrl（）", "Exception");
			// 下载不完整删除文件
			if (file.exists())
				file.delete();
			isSuccess = false;
			e.printStackTrace();
		} finally {
			// An error while closing also counts as failure, since buffered bytes may not have
			// reached the file.
			try {
				if (os != null) {
					os.flush();
					os.close();
				}
				if (is != null) {
					is.close();
				}
				if (con != null) {
					con.disconnect();
				}
			} catch (Exception e) {
				// 下载不完整删除文件
				if (file.exists())
					file.delete();
				isSuccess = false;
				e.printStackTrace();
			}
		}
		return isSuccess;
	}

	/**
	 * 下载大图
	 * 
	 * @param downloadUrl
	 * @return
	 * @throws Exception
	 */
	public Boolean downloadIMGFinish(String downloadUrl) throws Exception {
		Boolean isSuccess = downloadToFolder(downloadUrl,
				FileManager.getDownLoadImagePath());
		// A gif callback receives an open stream to the downloaded file on success, or null on
		// failure; nothing here closes that stream.
		if (gifCallback != null)
			if (isSuccess) {
				FileInputStream istream = new FileInputStream(new File(
						Setting.getDownloadPath(
								FileManager.getDownLoadImagePath(), downloadUrl)));
				gifCallback.onDownLoadGifSuccess(istream);
			} else {
				gifCallback.onDownLoadGifSuccess(null);
			}
		return isSuccess;
	}

	/**
	 * 下载音乐
	 * 
	 * @param downloadUrl
	 * @return
	 * @throws Exception
	 */
	public Boolean downloadMusicFinish(String downloadUrl) throws Exception {
		return downloadToFolder(downloadUrl, FileManager.getMusicFolderPath());
	}
	
	// 下载缩略图
	public Boolean downloadThumbFinish(String downloadUrl) throws Exception {
		return downloadToFolder(downloadUrl,
				FileManager.getVisitImagePath());
	}

	/**
	 * 获取大图路径
	 * 
	 * @param downloadUrl
	 * @return
	 */
	public static String getDownloadPath(String downloadUrl) {
		// Unlike Setting.getDownloadPath, this appends the URL text itself to the big-image folder
		// path.
		String savePath = FileManager.getDownLoadImagePath();
		if (!savePath.endsWith("/")) {
			savePath = savePath + "/";
		}
		savePath = savePath + downloadUrl;
		return savePath;
	}

	public Bitmap drawableToBitmap(Drawable drawable) {
		// Only a BitmapDrawable works; any other Drawable throws ClassCastException.
		return ((BitmapDrawable) drawable).getBitmap();
	}

	/**
	 * 根据图片的http地址异步获取图片
	 * 
	 * @param url
	 */
	public void execute(String url) {
		task.execute(url);
	}

	/**
	 * 判断当前要获取的数据是否已经被下载
	 * 
	 * @param url
	 *            图片的http地址
	 * @return 本地图片的sd卡上的地址
	 */

	public String getImageLocalSavePath(String url) {
		// Looks for a file named hashKey(url) in FileManager.visitImage; the returned path is that
		// folder string with the name appended, with no separator added. Any exception, such as a
		// null directory listing, yields null.
		String result = null;
		try {
			String fileName = hashKey(url);
			if (FileManager.visitImage != null) {
				File file = new File(FileManager.visitImage);
				if (file.exists()) {
					File[] downloadedFile = file.listFiles();
					int i = 0;
					for (i = 0; i < downloadedFile.length; i++) {
						if (fileName.equals(downloadedFile[i].getName())) {
							break;
						}
					}
					if (i < downloadedFile.length)
						result = FileManager.visitImage + fileName;
				}

			}
		} catch (Exception e) {
		}
		return result;
	}

	@Override
	public String getLocalSavePath(String imageUrl) {
		// Returns null while the pool's memory cache holds the bitmap; otherwise it returns the
		// map entry, or else the result of a folder scan.
		if (!isCached(imageUrl)) {
			if (localImageSavePathMap.containsKey(imageUrl)) {
				return localImageSavePathMap.get(imageUrl);
			}
			return getImageLocalSavePath(imageUrl);
		} else {
			return null;
		}
	}

	
	/**
	 * 保存文件到本地
	 */
	@Override
	public void onGetImageSuccess(String url, Bitmap bitmap) {
		// Saves only when more than 5 MB (5,242,880 bytes) of external storage is free; otherwise
		// the bitmap is neither written nor recorded.
		if (FileManager.getAvailableExternalMemorySize() > 5 * 1024 * 1024) {
			String cacheUrl;
			try {
				cacheUrl = buildVisitImagePath(hashKey(url));
				saveFile(bitmap, cacheUrl, getFileExtension(url));
				localImageSavePathMap.put(url,cacheUrl);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	// 保存文件到本地
	public void saveFile(Bitmap bm, String path, String fileExtension)
			throws IOException {
		// 同步写文件
		synchronized (saveLock) {
			try {
				File dirFile = new File(path);
				BufferedOutputStream bos = new BufferedOutputStream(
						new FileOutputStream(dirFile));
				// A ".png" extension in any case keeps PNG, where the quality 80 has no effect;
				// every other extension, including "", becomes JPEG at quality 80.
				if (fileExtension.toLowerCase().equals(".png")) {
					bm.compress(Bitmap.CompressFormat.PNG, 80, bos);
				} else {
					bm.compress(Bitmap.CompressFormat.JPEG, 80, bos);
				}
				bos.flush();
				bos.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 内存的cacheBitmaps
	 * 
	 * @param key
	 * @return
	 */
	public static Bitmap getDrawableFromCache(String key) {
		// Delegates to the pool's static memory cache.
		return AsyncImageLoadPool.getDrawableFromCache(key);
	}
}
