/*
 * Static application helpers: a SharedPreferences store for screen size, app type, call flags, a
 * time value and a default URL, plus URL-to-local-path naming, file-suffix classification, entity
 * escaping, service lookup and version reading. initSetting must run before any load or save
 * method, because they all reach preferences through the static mContext that it sets. initSetting
 * also records the network type and the screen dimensions. Saves use commit, so each write reaches
 * storage before the call returns.
 */
package com.melvenia.control.util.client;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.DisplayMetrics;

import com.melvenia.control.network.NetworkInfoDP;
import com.melvenia.control.network.NetworkTypeEnum;
import com.melvenia.control.network.NetworkUtil;
import com.melvenia.control.util.file.FileManager;

import java.io.File;
import java.util.List;

public class Setting {
	// ------------app-info-----------------
	public static final boolean isPrint = true;

	/**
	 * Every load and save method uses this as the preferences file name, so a different name reads
	 * a different store and shows only the getter defaults.
	 */
	public static String PACKAGE_NAME = "com.melvenia.control";
	public static File cameraTakeParamFile;
	public static String picture = "0";
	public static String video = "1";

	// 检测Service是否启动
	public static boolean ServiceIsStart(Context context, String className) {
		boolean isStart = false;
		ActivityManager am = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		// Only the first 30 running services reported by ActivityManager are checked, so a match
		// beyond that count returns false. className must be the fully qualified name that
		// getClassName reports.
		List<ActivityManager.RunningServiceInfo> infos = am
				.getRunningServices(30);
		for (int i = 0; i < infos.size(); i++) {
			if (className.equals(infos.get(i).service.getClassName())) {
				isStart = true;
				break;
			}
		}
		return isStart;
	}

	// 还原特殊字符串成为真实的定义适合制作动态和反馈页面
	public static String getDefaultSpecialString(String srcStr) {
		if ((srcStr != null) && !(srcStr.equals(""))) {
			// &amp; is decoded last, so an escaped entity such as "&amp;lt;" becomes "&lt;" rather
			// than "<". The full-width comma from getSpecialString stays as it is, and null or
			// empty input comes back unchanged.
			srcStr = srcStr.replaceAll("&lt;", "<").replaceAll("&gt;", ">")
					.replaceAll("&quot;", "\"").replaceAll("&apos;", "\'")
					.replaceAll("&amp;", "&");
		}
		return srcStr;
	}

	/**
	 * 根据url获取下载APK的文件名
	 * 
	 * @param url
	 * @return
	 */
	public static String getDownLoadAPKNameFromUrl(String url) {
		return String.valueOf(url.hashCode()) + "." + getPictureCategory(url);
	}

	/**
	 * 根据url返回下载文件保存的路径名
	 * 
	 * @param url
	 * @return
	 */
	public static String getDownloadPath(String root, String url) {
		String nameFromUrl = "";
		// A null or empty url returns "" without looking at root. Otherwise the name is only the
		// URL hash with no suffix, and a '/' is inserted when root lacks one, so root "/data/img"
		// gives "/data/img/<hash>".
		if (url != null && !url.equals("")) {
			nameFromUrl = getNameFromUrl(url);
		} else {
			return "";
		}

		if (root == null || root.endsWith("/")) {
		} else {
			root = root + "/";
		}

		return root + nameFromUrl;
	}

	/**
	 * 高清图片保存地址
	 * 
	 * @param url
	 * @return
	 */
	public static String getLocalHighPath(String url) {
		return getDownloadPath(FileManager.getDownLoadImagePath(), url);
	}

	/**
	 * 保存音频地址
	 * 
	 * @param url
	 * @return
	 */
	public static String getLocalMUSICPath(String url) {
		return getDownloadPath(FileManager.getMusicFolderPath(), url);
	}

	/**
	 * 获取缩略图保存路径
	 * 
	 * @param url
	 * @return
	 */
	public static String getLocalThumbPath(String url) {
		return getDownloadPath(FileManager.getVisitImagePath(), url);
	}

	/**
	 * 根据url返回其hashCode作为文件名
	 * 
	 * @param url
	 * @return
	 */
	public static String getNameFromUrl(String url) {
		return String.valueOf(url.hashCode());
	}

	/**
	 * 取得图片名称后缀如jpg/gif/png
	 * 
	 * @param picSrc
	 * @return
	 */
	public static String getPictureCategory(String picSrc) {
		try {
			String suffix = "";
			if (picSrc == null || picSrc.equals("")) {
				return null;
			}
			// Returns null for null or empty input and "" when there is no suffix. The suffix
			// keeps its case and everything after the dot, so "x.JPG" gives "JPG" and "x.jpg?v=1"
			// gives "jpg?v=1".
			int lastIndexOfPoint = picSrc.lastIndexOf(".");

			// Only a dot in the last path segment starts a suffix, not one in the host or a folder.
			if (lastIndexOfPoint > picSrc.lastIndexOf("/")) {
				suffix = picSrc.substring(lastIndexOfPoint + 1);
			}

			return suffix;
		} catch (Exception e) {
		}
		return null;
	}

	// 根据来源路径转化为本地文件类型
	public static String getSourceType(String sourcePath) {
		// The suffix is matched case-insensitively: gif gives "1", mp4 gives "2", and jpg, png,
		// any other suffix or no suffix gives "0". For example, "a/b.GIF" gives "1".
		String pictureCategory = getPictureCategory(sourcePath);
		if (pictureCategory == null || pictureCategory.equals("")) {
			return "0";
		} else if ((pictureCategory != null && !pictureCategory.equals(""))
				&& (pictureCategory.toLowerCase().equals("jpg") || pictureCategory
						.toLowerCase().equals("png"))) {
			return "0";
		} else if ((pictureCategory != null && !pictureCategory.equals(""))
				&& (pictureCategory.toLowerCase().equals("gif"))) {
			return "1";
		} else if ((pictureCategory != null && !pictureCategory.equals(""))
				&& (pictureCategory.toLowerCase().equals("mp4"))) {
			return "2";
		}
		return "0";
	}

	// 替换特殊字符串成为真实的定义适合制作动态和反馈页面
	public static String getSpecialString(String srcStr) {
		if ((srcStr != null) && !(srcStr.equals(""))) {
			// '&' must be escaped first. Escaping it later would also hit the '&' of each entity
			// just added, turning '<' into "&amp;lt;". Commas become the full-width '，'.
			srcStr = srcStr.replaceAll("&", "&amp;").replaceAll("<", "&lt;")
					.replaceAll(">", "&gt;").replaceAll("\"", "&quot;")
					.replaceAll("\'", "&apos;").replaceAll(",", "，");
		}
		return srcStr;
	}

	/**
	 * 获取软件版本
	 * 
	 * @param context
	 * @return
	 */
	public static String getVersionName(Context context) {
		String versionName = "";
		try {
			// 获取packagemanager的实例
			PackageManager packageManager = context.getPackageManager();
			// 获取当前应用的包信息
			PackageInfo packInfo = packageManager.getPackageInfo(
					context.getPackageName(), 0);
			versionName = packInfo.versionName;
			// A missing package, any exception, or a null or empty versionName all yield "".
			if (versionName != null && versionName.length() > 0) {
				return versionName;
			}
		} catch (Exception e) {
		}
		return "";
	}

	public static void initSetting(Context context) {
		// The application context is stored so that the static field keeps no activity alive;
		// every preference method depends on this assignment.
		mContext = context.getApplicationContext();
		if (context != null) {
			try {
				setNetWorkType(context);
				DisplayMetrics metrics = context.getApplicationContext().getResources()
						.getDisplayMetrics();
				int mScreenWidth = metrics.widthPixels;
				int mScreenHeight = metrics.heightPixels;

				// Width is saved as the shorter screen side and height as the longer one, so the
				// values do not depend on orientation: a 1920x1080 landscape screen saves width
				// 1080 and height 1920.
				int width = mScreenWidth > mScreenHeight ? mScreenHeight
						: mScreenWidth;
				int height = mScreenWidth > mScreenHeight ? mScreenWidth
						: mScreenHeight;

				Setting.saveWidth(width);
				Setting.saveHeight(height);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public static Boolean loadAfterCalling() {
		// When a key was never saved, the getters return these defaults: aftercalling and calling
		// false, appType 1, distance_time 0, height 800, width 480, defaultSystemUrl null.
		SharedPreferences mPreferences = mContext.getSharedPreferences(
				PACKAGE_NAME, Context.MODE_PRIVATE);
		return mPreferences.getBoolean("aftercalling", false);
	}

	public static int loadAppType() {
		SharedPreferences mPreferences = mContext.getSharedPreferences(
				PACKAGE_NAME, Context.MODE_PRIVATE);
		return mPreferences.getInt("appType", 1);
	}

	public static boolean loadCalling() {
		SharedPreferences mPreferences = mContext.getSharedPreferences(
				PACKAGE_NAME, Context.MODE_PRIVATE);
		return mPreferences.getBoolean("calling", false);
	}

	public static Long loadDistanceTime() {
		SharedPreferences mPreferences = mContext.getSharedPreferences(
				PACKAGE_NAME, Context.MODE_PRIVATE);
		return mPreferences.getLong("distance_time", 0);
	}

	public static int loadHeight() {
		SharedPreferences mPreferences = mContext.getSharedPreferences(
				PACKAGE_NAME, Context.MODE_PRIVATE);
		return mPreferences.getInt("height", 800);
	}

	// 获取当前网络状况
	public static boolean loadNetWorkStatu() {
		// The status is queried live through mContext on each call rather than read from
		// preferences.
		return NetworkUtil.getNetworkConnectionStatus(mContext);
	}

	public static String loadSystemDefaultUrl() {
		SharedPreferences mPreferences = mContext.getSharedPreferences(
				PACKAGE_NAME, Context.MODE_PRIVATE);
		return mPreferences.getString("defaultSystemUrl", null);
	}

	public static int loadWidth() {
		SharedPreferences mPreferences = mContext.getSharedPreferences(
				PACKAGE_NAME, Context.MODE_PRIVATE);
		return mPreferences.getInt("width", 480);
	}

	private static Context mContext = null;

	public static void saveAfterCalling(Boolean value) {
		SharedPreferences mPreferences = mContext.getSharedPreferences(
				PACKAGE_NAME, Context.MODE_PRIVATE);
		mPreferences.edit().putBoolean("aftercalling", value).commit();
	}

	public static void saveAppType(int appType) {
		SharedPreferences mPreferences = mContext.getSharedPreferences(
				PACKAGE_NAME, Context.MODE_PRIVATE);
		mPreferences.edit().putInt("appType", appType).commit();
	}

	public static void saveCalling(boolean value) {
		SharedPreferences mPreferences = mContext.getSharedPreferences(
				PACKAGE_NAME, Context.MODE_PRIVATE);
		mPreferences.edit().putBoolean("calling", value).commit();
	}

	public static void saveDistanceTime(Long distance_time) {
		SharedPreferences mPreferences = mContext.getSharedPreferences(
				PACKAGE_NAME, Context.MODE_PRIVATE);
		// distance_time is unboxed for putLong, so a null argument throws NullPointerException.
		mPreferences.edit().putLong("distance_time", distance_time).commit();
	}

	public static void saveHeight(int value) {
		SharedPreferences mPreferences = mContext.getSharedPreferences(
				PACKAGE_NAME, Context.MODE_PRIVATE);
		mPreferences.edit().putInt("height", value).commit();
	}

	public static void saveSystemDefaultUrl(String value) {
		SharedPreferences mPreferences = mContext.getSharedPreferences(
				PACKAGE_NAME, Context.MODE_PRIVATE);
		mPreferences.edit().putString("defaultSystemUrl", value).commit();
	}

	public static void saveWidth(int value) {
		SharedPreferences mPreferences = mContext.getSharedPreferences(
				PACKAGE_NAME, Context.MODE_PRIVATE);
		mPreferences.edit().putInt("width", value).commit();
	}

	public static void setNetWorkType(Context context) {
		NetworkTypeEnum networkType = NetworkUtil.getNetworkType(context);
		NetworkInfoDP.setNetworkType(networkType);
	}

	public static void setVersion(Context context) {
		String version = Setting.getVersionName(context);
		// This needs initSetting first because loadAppType reads preferences. With appType 1,
		// which is also the default, the installed version name is used (it may be ""); any other
		// type uses the fixed "1.0.0".
		if (Setting.loadAppType() == 1) {
			AppConfigDP.V = version;
		} else {
			AppConfigDP.V = "1.0.0";
		}
	}

}
