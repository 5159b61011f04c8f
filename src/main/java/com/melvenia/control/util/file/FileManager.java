/*
 * Builds one fixed tree of folder paths under the external storage root when the class is first
 * loaded, and offers static helpers to create, test, delete, move, read and write files and to
 * measure storage. The static initializer runs initPaths, which fills the path fields only when
 * storage is mounted, then calls createFolders if the app folder is missing; createFolders makes
 * the subfolders, empties the temp folder and sets the read-write flag. getFilePath maps a folder
 * type constant to one of these base paths and returns a path only for an existing file, which the
 * two-argument delete, exist and drawable helpers build on. Several methods refresh sdcardMounted,
 * which createFolders and the external size helpers read.
 */
package com.melvenia.control.util.file;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import com.melvenia.control.util.PrintLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.text.DecimalFormat;

public class FileManager {

	public static final String TAG = "FileManager";

	public static final String IMG_THEME_NAME = "Img";

	public static final String CONTENT_FOLDER_NAME = "Content";
	public static final String THUMB_FOLDER_NAME = "Thumb";
	public static final String WALLPAPER_FOLDER_NAME = "WallPaper";
	public static final String LOG_FOLDER_NAME = "Log";
	public static final String TEMP_FOLDER_NAME = "Temp";
	public static final String SETTING_FOLDER_NAME = "Setting";

	/**
	 * Folder type codes accepted by getFilePath and the helpers that call it; any other value
	 * makes getFilePath return null.
	 */
	public static final int FOLDER_APP = 0;
	public static final int FOLDER_CONTENT = 1;
	public static final int FOLDER_TEMP = 2;
	public static final int FOLDER_WALLPAPER = 3;
	public static final int FOLDER_THUMB = 4;
	public static final String IS_CACHE_NAME = "Cache";
	public static final String MUSIC_FOLDER = "CXCR";

	
	public static final String VISIT_IMAGE_FLODER = "CaiXiangImage";
	public static final String DOWNLOAD_IMAGE_FLODER = "DownloadCaiXiangImage";

	/**
	 * Set by initPaths only when storage is mounted at class load, otherwise they keep these
	 * initial values; each ends with File.separator so a file name can be appended directly.
	 */
	private static String appFolderPath = null;
	private static String contentFolderPath = null;
	private static String thumbFolderPath = null;
	private static String wallpaperFolderPath = null;
	private static String tempFolderPath = null;
	private static String tempDesPath = null;
	private static String settingFolderPath = "";
	private static String imgThemePath = "";
	public static String visitImage = null;
	public static String visitPicture = null;
	public static String cacheDataFolderPath = null;
	public static String musicDataFolderPath = null;
	public static String logFullPath = null;

	/**
	 * Refreshed by initPaths, getSDCardPath, isSdcardExsit and renameAppFolder; the external size
	 * helpers read whatever value the last refresh left.
	 */
	private static boolean sdcardMounted = false;
	private static String sdcardRootPath = null;
	/**
	 * Becomes true only when createFolders finishes without a SecurityException; since
	 * createFolders runs only when the app folder was missing at class load, it stays false on
	 * loads where the folder already existed.
	 */
	private static boolean sdcardReadWrite = false;

	// 初始化路径
	static {
		// initPaths must run first: isFolderExist prefixes sdcardRootPath, and createFolders reads
		// the path fields it sets.
		initPaths();
		if (!isFolderExist(FileManager.getAPPFolder())) {
			createFolders();
		}
	}

	/**
	 * Also refreshes sdcardMounted; when storage is not mounted it returns a message string rather
	 * than null, so callers must check mounting before using the result as a path.
	 */
	public static String getSDCardPath() {
		sdcardMounted = Environment.MEDIA_MOUNTED
				.equals(Environment.getExternalStorageState());
		if (sdcardMounted) {
			return Environment.getExternalStorageDirectory().getPath();
		} else {
			return "no sdcard!";
		}
	}

	/**
	 * Reports only the outcome of createFolders at class load; it does not recheck the storage
	 * state.
	 */
	public static boolean canSdcardReadWrite() {
		return sdcardReadWrite;
	}

	private static void initPaths() {
		PrintLog.i("sd", "checkSdcard");
		sdcardMounted = Environment.MEDIA_MOUNTED
				.equals(Environment.getExternalStorageState());
		if (sdcardMounted) {
			sdcardRootPath = Environment.getExternalStorageDirectory().getPath();
			PrintLog.v("TAG->sdcardPath", sdcardRootPath);
			// Guarantees exactly one separator before the app folder, e.g. a root of "/sdcard"
			// becomes "/sdcard/", giving an app folder path of "/sdcard/CXDM/".
			if (!sdcardRootPath.endsWith(File.separator)) {
				sdcardRootPath += File.separator;
			}

			String appFolder = getAPPFolder();

			appFolderPath = sdcardRootPath + appFolder + File.separator;
			
			contentFolderPath = appFolderPath + CONTENT_FOLDER_NAME + File.separator;

			thumbFolderPath = appFolderPath + THUMB_FOLDER_NAME + File.separator;

			wallpaperFolderPath = appFolderPath + WALLPAPER_FOLDER_NAME + File.separator;

			tempFolderPath = appFolderPath + TEMP_FOLDER_NAME + File.separator;

			// Has the same prefix as appFolderPath; createFolders does not create this folder or
			// the log folder.
			settingFolderPath = sdcardRootPath + appFolder + File.separator + SETTING_FOLDER_NAME + File.separator;

			imgThemePath = appFolderPath + IMG_THEME_NAME + File.separator;
			
			visitImage =  sdcardRootPath + appFolder + File.separator + VISIT_IMAGE_FLODER + File.separator;
			 
			visitPicture=  sdcardRootPath + appFolder + File.separator + DOWNLOAD_IMAGE_FLODER + File.separator;
			
			// Unlike the other paths this has no trailing separator, so callers must add one
			// before appending a file name.
			logFullPath = sdcardRootPath + appFolder + File.separator + LOG_FOLDER_NAME;
			
			cacheDataFolderPath = appFolderPath + IS_CACHE_NAME + File.separator;
			
			musicDataFolderPath = sdcardRootPath + appFolder + File.separator + MUSIC_FOLDER + File.separator;
			 
		}
	}

	/**
	 * Refreshes the cached flag as well as returning it, so the external size helpers see the
	 * current state after this call.
	 */
	public static boolean isSdcardExsit() {
		sdcardMounted = Environment.MEDIA_MOUNTED
				.equals(Environment.getExternalStorageState());
		return sdcardMounted;
	}

	
	/**
	 * 创建必要的 文件夹
	 */
	private static void createFolders() {
		// Nothing is created when storage was not mounted, and sdcardReadWrite then stays false.
		if (sdcardMounted) {
			try {
				// 内容存放文件夹
				File file = new File(contentFolderPath);
				if (!file.exists()) {
					file.mkdirs();
				}

				// 缩略图存放文件夹
				file = new File(thumbFolderPath);
				if (!file.exists()) {
					file.mkdirs();
				}

				// 壁纸存放文件夹
				file = new File(wallpaperFolderPath);
				if (!file.exists()) {
					file.mkdirs();
				}

				// 临时文件存放文件夹
				file = new File(tempFolderPath);
				// An existing temp folder is emptied here, at class load; File.delete removes
				// files and empty subfolders but fails on non-empty subfolders, which remain.
				if (!file.exists()) {
					file.mkdirs();
				} else {
					// 临时文件需要清空;
					File[] files = file.listFiles();
					for (File itemFile : files) {
						itemFile.delete();
					}
				}

				file = new File(imgThemePath);
				if (!file.exists()) {
					file.mkdirs();
				}
				
				file = new File(visitImage);
				if (!file.exists()) {
					file.mkdirs();
				}
				
				file = new File(visitPicture);
				if (!file.exists()) {
					file.mkdirs();
				}
				
				file = new File(cacheDataFolderPath);
				if (!file.exists()) {
					file.mkdirs();
				}
				
				file = new File(musicDataFolderPath);
				if (!file.exists()) {
					file.mkdirs();
				}
				
				
				PrintLog.i(TAG, "File name " + imgThemePath);
				// mkdirs failures only return false and do not stop this line; only a
				// SecurityException skips it.
				sdcardReadWrite = true;

			} catch (SecurityException se) {
				PrintLog.e(TAG, "The SD Card can't be read or write...");
				se.printStackTrace();
			}
		}
	}

	/**
	 * 创建文件所在的 父文件夹
	 * 
	 * @param filePath
	 */
	public static void CreateFileFolder(String filePath) {
		try {
			// mkdirs also creates any missing intermediate folders, so a deep target path can be
			// prepared in one call.
			new File(filePath).getParentFile().mkdirs();
		} catch (SecurityException se) {
			se.printStackTrace();
		}
	}

	/**
	 * 创建文件夹
	 * 
	 * @param folderPath
	 */
	public static void CreateFolder(String folderPath) {
		try {
			new File(folderPath).mkdirs();
		} catch (SecurityException se) {
			se.printStackTrace();
		}
	}

	/**
	 * 删除文件
	 * 
	 * @param filePath
	 * @return
	 */
	public static boolean deleteFile(String filePath) {
		boolean delete;
		try {
			// File.delete returns false when the path does not exist or is a non-empty directory.
			delete = new File(filePath).delete();
		} catch (SecurityException se) {
			se.printStackTrace();
			delete = false;
		}
		return delete;
	}

	/**
	 * 删除指定文件夹中的文件
	 * 
	 * @param fileName
	 * @param type
	 * @return
	 */
	public static boolean deleteFile(String fileName, int type) {
		try {
			// getFilePath returns null for an unknown type or a missing file, so both cases end in
			// false.
			String filePath = getFilePath(fileName, type);
			if (filePath != null) {
				return new File(filePath).delete();
			}
		} catch (SecurityException se) {
			se.printStackTrace();
		}
		return false;
	}

	/**
	 * 判断文件 是否存在
	 * 
	 * @param filePath
	 * @return
	 */
	public static boolean isFileExist(String filePath) {
		try {
			File file = new File(filePath);
			return file.exists();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * 判断指定文件夹中的文件 是否存在
	 * 
	 * @param fileName
	 * @param type
	 * @return
	 */
	public static boolean isFileExist(String fileName, int type) {
		try {
			// When the file is missing getFilePath gives null, new File(null) throws
			// NullPointerException, and the generic catch turns that into false.
			return new File(getFilePath(fileName, type)).exists();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * 判断文件夹 是否存在
	 * 
	 * @param folderName
	 * @return
	 */
	private static boolean isFolderExist(String folderName) {
		// The name is taken relative to sdcardRootPath, so this is meaningful only after initPaths
		// has set that root.
		File folder = new File(sdcardRootPath + folderName + File.separator);
		PrintLog.i("sd", "isExsit:" + sdcardRootPath + folderName
				+ File.separator);
		if (folder.isDirectory() && folder.exists()) {
			PrintLog.i("sd", "isExsit:true");
			return true;
		} else {
			PrintLog.i("sd", "isExsit:false");
			return false;
		}
	}

	/**
	 * 移动文件
	 * 
	 * @param sourceFile
	 *            起始文件
	 * @param targetFile
	 *            目标文件
	 */
	public static boolean moveFile(String sourceFile, String targetFile) {

		boolean moveStauts = false;
		try {
			File source = new File(sourceFile);
			File target = new File(targetFile);
			if (source.exists()) {
				// renameTo moves without copying; when it fails it returns false and the source
				// stays where it was.
				moveStauts = source.renameTo(target);
			}
		} catch (SecurityException se) {
			se.printStackTrace();
		}

		return moveStauts;
	}

	/**
	 * 重命名 目录 !!!!!!!!!!!!!!!!!!!!!!!!!!!!! 此操作危险性 很大 ，请谨慎使用
	 * 
	 * @param oldPath
	 *            目标 文件夹 路径
	 * @param newPath
	 *            重命名的 新路径
	 * @return
	 */
	public static boolean renameAppFolder(String oldPath, String newPath) {
		sdcardMounted = Environment.MEDIA_MOUNTED
				.equals(Environment.getExternalStorageState());

		PrintLog.i("sd", "renameAppFolder:" + sdcardMounted);

		if (sdcardMounted) {

			try {
				File folder = new File(oldPath);
				PrintLog.i("sd", "folder.canWrite():" + folder.canWrite());
				// Only a readable, writable directory is renamed; the cached path fields are not
				// recomputed, so after renaming the app folder they still name the old location.
				if (folder.isDirectory() && folder.exists() && folder.canRead()
						&& folder.canWrite()) {
					PrintLog.i("sd", "renameAppFolder 160");
					return folder.renameTo(new File(newPath));
				}
			} catch (SecurityException se) {
				se.printStackTrace();
			}
		}
		return false;
	}

	/**
	 * 打开文件 输入流 (由调用者关闭)
	 * 
	 * @return
	 */
	public static InputStream getFile(String filePath) {
		// The caller owns the returned stream and must close it; any failure to open yields null.
		InputStream in = null;
		ByteArrayOutputStream gos = new ByteArrayOutputStream();
		try {
			in = new FileInputStream(filePath);
		} catch (SecurityException se) {
			in = null;
			se.printStackTrace();
		} catch (FileNotFoundException fne) {
			in = null;
			fne.printStackTrace();
		} catch (Exception e) {
			in = null;
			e.printStackTrace();
		} finally {
			try {
				gos.close();
				gos = null;
			} catch (Exception e) {
			}
		}

		return in;
	}

	public static String getFileString(String filePath) {
		String string = null;
		InputStream in = null;
		ByteArrayOutputStream gos = new ByteArrayOutputStream();
		try {
			in = new FileInputStream(filePath);

			// Reads in 1 KB chunks until read returns -1, collects all bytes, then decodes them
			// with the platform default charset; any failure yields null.
			byte[] buffer = new byte[1024];

			while (true) {
				int readNum = in.read(buffer);
				if (readNum == -1) {
					break;
				}
				gos.write(buffer, 0, readNum);
			}
			gos.flush();
			string = new String(gos.toByteArray());
		} catch (SecurityException se) {
			string = null;
			se.printStackTrace();
		} catch (FileNotFoundException fne) {
			string = null;
			fne.printStackTrace();
		} catch (Exception e) {
			string = null;
			e.printStackTrace();
		} finally {
			try {
				gos.close();
				gos = null;
			} catch (Exception e) {
			}

			// in is null when opening failed, and the resulting exception is swallowed here.
			try {

				in.close();
				in = null;
			} catch (Exception e) {
			}
		}

		return string;
	}

	/**
	 * 写入文件内容, 文件不存在时先创建
	 * 
	 * @param filePath
	 * @param content
	 */
	public static void setFileString(String filePath, String content) {
		// Parent folders are not created here, so use CreateFileFolder first for a new folder; the
		// write below replaces any existing content.
		File file = new File(filePath);
		if (!file.exists()) {
			try {
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		try {
			writeByFileWrite(filePath, content);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 通过 FileOutputStream 写入文件
	 * 
	 * @param filePath
	 * @param content
	 * @throws IOException
	 */
	public static void writeByFileOutputStream(String filePath, String content)
			throws IOException {
		FileOutputStream fos = null;
		try {
			// FileOutputStream truncates the file, and getBytes uses the platform default charset;
			// write errors are only printed, while close errors propagate to the caller.
			fos = new FileOutputStream(filePath);
			fos.write(content.getBytes());
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (fos != null) {
				fos.close();
			}
		}
	}

	/**
	 * 通过 FileWriter 写入文件
	 * 
	 * @param filePath
	 * @param content
	 * @throws IOException
	 */
	public static void writeByFileWrite(String filePath, String content)
			throws IOException {
		FileWriter fw = null;
		try {
			// FileWriter truncates and writes in the platform default charset; errors while
			// opening or writing are only printed.
			fw = new FileWriter(filePath);
			fw.write(content);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (fw != null) {
				fw.close();
			}
		}
	}

	/**
	 * 通过 OutputStreamWriter 以 UTF-8 写入文件
	 * 
	 * @param filePath
	 * @param content
	 * @throws IOException
	 */
	public static void writeByOutputStreamWrite(String filePath, String content)
			throws IOException {
		FileOutputStream fos = null;
		OutputStreamWriter osw = null;
		try {
			fos = new FileOutputStream(filePath);
			// Unlike the other two writers, this one fixes the encoding to UTF-8 regardless of the
			// device default.
			osw = new OutputStreamWriter(fos, "UTF-8");
			osw.write(content);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (osw != null) {
				osw.close();
			}
			if (fos != null) {
				fos.close();
			}
		}
	}

	/**
	 * 读取 raw 中的 资源
	 * 
	 * @param res
	 * @param resID
	 * @return
	 * @throws Exception
	 */
	public static String getRawString(Resources res, int resID)
			throws Exception {
		InputStream in_s = null;

		byte[] b = null;
		try {
			in_s = res.openRawResource(resID);
			b = new byte[in_s.available()];
			in_s.read(b);
		} catch (Exception e) {
			// Every failure is wrapped in one Exception with the original as its cause, so callers
			// handle a single type.
			throw new Exception("Problem while trying to read raw", e);
		} finally {
			try {
				in_s.close();
			} catch (Exception e) {
			}
		}

		return new String(b);
	}

	/**
	 * 获取 文件夹 路径
	 * 
	 * @param fileFullPath
	 * @return
	 */
	public static String getFileBasePath(String fileFullPath) {

		String basePath = fileFullPath;
		// Returns the text up to and including the last slash, e.g. "/a/b.txt" gives start 1, end
		// 2, so "/a/"; "b.txt" (end -1) and "/b.txt" (end 0) come back unchanged.
		int start = basePath.indexOf('/') + 1;
		int end = basePath.lastIndexOf('/');
		if (start < end) {
			basePath = basePath.substring(0, end + 1);
		}

		return basePath;
	}

	/**
	 * 获取文件名字 不包含 路径
	 * 
	 * @param url
	 * @return
	 */
	public static String getFileName(String url) {
		if (url == null || url.length() == 0) {
			return "";
		}
		// With no slash, lastIndexOf gives -1 and the whole string is returned; "x/y/z.png" gives
		// "z.png".
		return url.substring(url.lastIndexOf('/') + 1);
	}

	/**
	 * 获取 文件 所在地址
	 * 
	 * @param fileName
	 * @param type
	 * @return 返回 文件地址
	 */
	public static String getFilePath(String fileName, int type) {
		String path = null;
		String basePath = null;
		// Chooses the base folder for the type; e.g. ("a.jpg", FOLDER_THUMB) gives thumbFolderPath
		// + "a.jpg".
		switch (type) {
		// 应用 文件夹
		case FileManager.FOLDER_APP:
			basePath = appFolderPath;
			break;

		// 内容 文件夹
		case FileManager.FOLDER_CONTENT:
			basePath = contentFolderPath;
			break;

		// 临时文件夹
		case FileManager.FOLDER_TEMP:
			basePath = tempFolderPath;
			break;

		// 壁纸 文件夹
		case FileManager.FOLDER_WALLPAPER:
			basePath = wallpaperFolderPath;
			break;

		// 缩略图 文件夹
		case FileManager.FOLDER_THUMB:
			basePath = thumbFolderPath;
			break;

		default:
			return path;
		}

		// The combined path is returned only if that file exists; otherwise the result is null.
		String tempPath = basePath + fileName;
		if (isFileExist(tempPath)) {
			path = tempPath;
		}

		return path;
	}

	/**
	 * 获取 外部存储空间
	 * 
	 * @return
	 */
	public static long getTotalExternalMemorySize() {
		// Relies on the cached flag instead of querying the storage state; returns -1 when it is
		// false.
		if (sdcardMounted) {
			StatFs stat = new StatFs(Environment.getExternalStorageDirectory()
					.getPath());
			// The byte count is block size times block count, multiplied as long values.
			long blockSize = stat.getBlockSize();
			long totalBlocks = stat.getBlockCount();
			return totalBlocks * blockSize;
		} else {
			return -1;
		}

	}

	/**
	 * 获取 外部存储空间
	 * 
	 * @return
	 */
	public static long getAvailableExternalMemorySize() {
		if (sdcardMounted) {
			StatFs stat = new StatFs(Environment.getExternalStorageDirectory()
					.getPath());
			long blockSize = stat.getBlockSize();
			long availableBlocks = stat.getAvailableBlocks();
			return availableBlocks * blockSize;
		} else {
			return -1;
		}

	}

	/**
	 * 获取 内部存储空间
	 * 
	 * @return
	 */
	public static long getTotalInternalMemorySize() {
		// The internal helpers measure the data partition and never check mounting.
		File path = Environment.getDataDirectory();
		StatFs stat = new StatFs(path.getPath());
		long blockSize = stat.getBlockSize();
		long totalBlocks = stat.getBlockCount();
		return totalBlocks * blockSize;
	}

	/**
	 * 获取 内部存储空间
	 * 
	 * @return
	 */
	public static long getAvailableInternalMemorySize() {
		File path = Environment.getDataDirectory();
		StatFs stat = new StatFs(path.getPath());
		long blockSize = stat.getBlockSize();
		long availableBlocks = stat.getAvailableBlocks();
		return availableBlocks * blockSize;
	}

	/**
	 * 提供 下载等需要确认空间，的 方法
	 * 
	 * @param requireSize
	 * @return false 不够存储 true 够存储
	 */
	public static boolean isEnoughForDownload(long requireSize) {
		// Unlike the external size helpers, this does not check sdcardMounted first.
		StatFs stat = new StatFs(Environment.getExternalStorageDirectory()
				.getAbsolutePath());
		long totalBlocks = stat.getBlockCount();
		long availableBlocks = stat.getAvailableBlocks();
		long blockSize = stat.getBlockSize();
		long restSize = blockSize * availableBlocks;
		// Free bytes equal to the request count as enough, e.g. 4096 * 1000 = 4,096,000 free
		// covers a 4,000,000-byte request.
		if (restSize >= requireSize) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 把 文件大小转换为 KB MB
	 * 
	 * @param fileSize
	 *            单位字节
	 * @return
	 */
	public static String fileSize(long fileSize) {
		String size = "";

		// Integer division truncates at each step: 1536 bytes gives "1KB", 5,000,000 gives 4882 KB
		// then "4MB", and values under 1024 get no unit, e.g. "512".
		long unit = 1024;
		if (fileSize >= unit) {
			fileSize = fileSize / unit;
			size = "KB";
			if (fileSize >= unit) {
				fileSize = fileSize / unit;
				size = "MB";
			}
		}

		// Digits are grouped in threes by the default locale, e.g. 3,000,000,000 bytes gives
		// "2,861MB" where the locale uses commas.
		DecimalFormat format = new DecimalFormat();
		format.setGroupingSize(3);
		String result = format.format(fileSize);
		return result + size;
	}

	/**
	 * 获取应用 文件夹名
	 * 
	 * @return
	 */
	public static String getAPPFolder() {
		// initPaths and the static initializer both use this fixed name as the app folder under
		// the storage root.
		return "CXDM";
	}

	public static String getAppFolderPath() {
		return appFolderPath;
	}

	public static String getContentFolderPath() {
		return contentFolderPath;
	}

	public static String getThumbFolderPath() {
		return thumbFolderPath;
	}

	public static String getWallpaperFolderPath() {
		return wallpaperFolderPath;
	}

	public static String getTempFolderPath() {
		return tempFolderPath;
	}

	public static String getTempDesPath() {
		return tempDesPath;
	}

	public static String getSettingFolderPath() {
		return settingFolderPath;
	}

	public static String getImgTheme() {
		return imgThemePath;
	}

	public static String getVisitImagePath() {
		return visitImage;
	}
	
	public static String getDownLoadImagePath(){
		return visitPicture;
	}
	
	public static String getLogFullPath(){
		return logFullPath;
	}
	
	public static String getCachePath(){
		return cacheDataFolderPath;
	}

	public static String getMusicFolderPath(){
		return musicDataFolderPath;
	}
	
	/**
	 * 删除文件夹目录下所有文件
	 * 
	 * @param path
	 * @return
	 */
	public static boolean cleanDirectory(String path) {
		try {
			File file = new File(path);
			// Only direct children are deleted, and a non-empty subfolder stays; the result is
			// true even when some deletes fail.
			File[] files = file.listFiles();
			// A path that is no folder has nothing to clean.
			if (files == null) {
				return false;
			}
			for (File f : files) {
				f.delete();
			}
			return true;
		} catch (SecurityException se) {
			se.printStackTrace();
		}
		return false;
	}

	/**
	 * 通过图片路径获取 Drawable
	 * 
	 * @param path
	 * @param folder
	 * @return
	 */
	public static Drawable getDrawable(String path, int folder) {
		Drawable draw = null;
		// folder is one of the FOLDER_* types; an empty result means an unknown type or a missing
		// file, and createFromPath may still return null when the file cannot be decoded.
		String dirPath = getFilePath(path, folder);
		if (TextUtils.isEmpty(dirPath)) {
			return draw;
		}

		draw = Drawable.createFromPath(dirPath);
		return draw;
	}

}
