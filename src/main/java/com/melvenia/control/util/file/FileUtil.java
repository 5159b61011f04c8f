/*
 * Keeps a cache folder within a byte budget and stores small key/value strings through one shared
 * FileReadWrite. The budget is the number stored under the key "DefaultFileSize", or 50 MB when
 * that is absent. delSortedFiles measures the folder with getAutoFileOrFilesSize and compares it
 * with the budget and with free external storage. When space is short, it deletes the files that
 * listSortedFiles returns, oldest modification time first, until enough bytes are freed.
 */
package com.melvenia.control.util.file;

import com.melvenia.control.exception.ErrorCodeException;
import com.melvenia.control.util.PrintLog;

import java.io.File;
import java.util.Arrays;

/**
 * 文件管理类
 */
public class FileUtil {

    /**
     * Shared by loadData and saveData, so every key is stored under the cache path read when this
     * class is loaded.
     */
    private static FileReadWrite fileReadWrite = new FileReadWrite();
    /**
     * 52,428,800 bytes; used when no "DefaultFileSize" value can be read.
     */
    private static long maxCacheSize = 50 * 1024 * 1024;

	/**
	 * 递归计算目录的大小
	 */
	private static long getDirectorySize(final File dir) throws Exception {
		long size = 0;
        // Any exception here, including a null listing, goes up to getAutoFileOrFilesSize, which
        // prints it and reports 0.
        File[] files = dir.listFiles();
        for (int i = 0; i < files.length; i++) {
            if (files[i].isDirectory()) {
                size += getDirectorySize(files[i]);
            } else {
                size += getFileSize(files[i]);
            }
        }
		return size;
	}

	private static long getFileSize(final File file) throws Exception {
		long size = 0;
		if (file.exists()) {
			size = file.length();
		} else {
			// Side effect: measuring a missing path creates it as an empty file, and the result is
			// 0.
			file.createNewFile();
		}
		return size;
	}

	/**
	 * dirPath is joined directly to file names, so it must end with a separator. The result is
	 * false when the device cannot hold downloadSize at all.
	 */
	public static Boolean delSortedFiles(Long downloadSize,String dirPath) {
        Boolean success = false;
        PrintLog.i("维护指定文件夹" + dirPath, "需要下载指定文件等于：" + downloadSize);
        long totalExternalMemorySize = FileManager
            .getTotalExternalMemorySize();
        
		if (totalExternalMemorySize > downloadSize) { // 如果空间允许。。。
            Boolean isdownload = FileManager.isEnoughForDownload(downloadSize);// 判断是否能下载
            long defaultFileSize = loadDefaultFileSize();
            PrintLog.i("可用指定文件夹" + dirPath, "默认文件大小等于：" + defaultFileSize
                            + "可用控件：" + totalExternalMemorySize);
            if (!isdownload) { // 如果空间不足以下载
                // 计算指定文件夹的大小
                long dirSize = FileUtil.getAutoFileOrFilesSize(dirPath);
                // 用默认文件减去已写文件大小，并得到剩余可写空间
				long surplusSize = defaultFileSize - dirSize;
				// 获取SD卡剩余空间
                Long usableSize;
				long freeSDCard = FileManager.getAvailableExternalMemorySize();
				if (surplusSize > freeSDCard) {
					// 1、将剩余的可写空间大于SDCARD的情况，通过减法找到需要删除文件大小 (判断此文件是否是我们的写文件)
					usableSize = downloadSize - freeSDCard;
				} else {
					// 2、剩余空间小于SDCARD的情况，如果写文件剩余空间够，直接写，不够的话先删除文件来写。
					usableSize = downloadSize - surplusSize;
				}
                // Example: budget 50 MB, folder 45 MB, download 10 MB, free card 3 MB; surplus 5 >
                // 3, so usableSize = 10 - 3 = 7. Because 7 < 45, the oldest files are deleted
                // until more than 7 MB is freed.
                if (usableSize < dirSize) {
                    File[] subFiles = listSortedFiles(new File(dirPath));
                    for (int i = 0; i < subFiles.length; i++) {
                        long length = subFiles[i].length();
                        Boolean deleted = FileManager.deleteFile(dirPath
                                + subFiles[i].getName());
                        PrintLog.i("维护指定文件夹" + dirPath,
                                "删除了指定文件：" + subFiles[i].getName()
                                        + "--维护状态：" + deleted);
                        if (deleted) {
                            usableSize -= length;
                            // The test is strictly below zero: freeing exactly usableSize bytes
                            // leaves 0, and the loop goes on to the next file.
                            if (usableSize < 0) {
                                PrintLog.i("维护指定文件夹" + dirPath,
                                        "维护之后空余空间大小：");
                                return true;
                            }
                        }
                    }
                    // Reached when every listed file has been tried without the count going below
                    // zero.
                    return false;
                } else {
                    success = false;
                }
			} else {
                long dirSize = FileUtil.getAutoFileOrFilesSize(dirPath);
                long remaining = defaultFileSize - dirSize;// 还能下载多少
                // Example: budget 50 MB, folder 45 MB, download 10 MB: remaining 5 ≤ 10, so delSize =
                // 45 + 10 - 50 = 5 MB.
                if (remaining <= downloadSize) {
                    Long delSize = dirSize + downloadSize - defaultFileSize;// 需要删除的写文件大小
                    File[] subFiles = listSortedFiles(new File(dirPath));
                    for (int i = 0; i < subFiles.length; i++) {
                        long length = subFiles[i].length();
                        Boolean deleted = FileManager.deleteFile(dirPath
                                + subFiles[i].getName());
                        PrintLog.i("维护指定文件夹" + dirPath,
                                "删除了指定文件：" + subFiles[i].getName()
                                        + "--维护状态：" + deleted);
                        if (deleted) {
                            delSize -= length;
                            if (delSize < 0) {
                                PrintLog.i("维护指定文件夹" + dirPath,
                                        "维护之后空余空间大小：");
                                return true;
                            }
                        }
                    }
                    // In this branch the result is true whether or not the loop freed delSize
                    // bytes.
                    return true;
                } else {// 够不删除
                    success = true;
                }
			}
        } else {// 如果空间不允许...
            success = false;
        }
        return success;
	}

    /**
     * Returns the recursive total for a directory, or the length for a file. Any exception yields
     * 0, because size is set only after the helper returns.
     */
    public static long getAutoFileOrFilesSize(final String dirPath) {
        File dir = new File(dirPath);

        long size = 0;
        try {
            if (dir.isDirectory()) {
                size = getDirectorySize(dir);
            } else {
                size = getFileSize(dir);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    public static File[] listSortedFiles(final File dir) {

        // Checked only when assertions are enabled with -ea.
        assert dir.isDirectory();

        // 列出所有文件
        File[] files = dir.listFiles();

        // 用文件修改日期排序
        FileWrapper[] wrapArray = new FileWrapper[files.length];

        for (int i = 0; i < files.length; i++) {
            wrapArray[i] = new FileWrapper(files[i]);
        }

        // FileWrapper orders by lastModified ascending. Arrays.sort on objects is stable, so files
        // with equal times keep their listFiles order.
        Arrays.sort(wrapArray);

        File[] sorted = new File[files.length];
        for (int i = 0; i < files.length; i++) {
            sorted[i] = wrapArray[i].getFile();
        }

        return sorted;
    }

    public static String loadData(String key) throws ErrorCodeException {
        String res = fileReadWrite.readFile(key);
        // "null" is treated as empty because saveData(key, null) stores the text "null" through
        // StringBuilder.append.
        if (res == null || res.equals("") || res.equals("null")) {
            res = "";
        }
        return res;
    }

    public static long loadDefaultFileSize() {
        long size = maxCacheSize;
        try {
            String sizeStr = loadData("DefaultFileSize");
            if (sizeStr != null && !sizeStr.equals("")) {
                // A stored value that is not a number throws NumberFormatException, which is not
                // caught here. A missing file only leaves the 50 MB default.
                size = Long.valueOf(sizeStr);
            }
        } catch (ErrorCodeException e) {
        }
        return size;
    }
    
    public static boolean renameFile(String oldpath, String newName) {
        boolean result = false;
        try {
            File oldFile = new File(oldpath);
            // The new name stays in the same parent directory. A bare name with no parent makes
            // getParent return null; the exception is caught and the result is false.
            File dstFile = new File(oldFile.getParent().concat(File.separator)
                    .concat(newName));

            // The result is false for a missing path or a directory, and when renameTo fails.
            if (oldFile.exists() && oldFile.isFile()) {
                result = oldFile.renameTo(dstFile);
            }

        } catch (Exception e) {
        }
        return result;
    }

    public static void saveData(String key, Object value)
            throws ErrorCodeException {
        StringBuilder builder = new StringBuilder();
        // append writes the value's toString(), or "null" when the value is null, and the write
        // replaces any earlier value for the key.
        builder.append(value);
        fileReadWrite.writeFile(key, builder);
    }

}
