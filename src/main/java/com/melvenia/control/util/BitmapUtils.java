/*
 * Gathers bitmap decoding and thumbnail helpers plus a few device and file utilities. The decode
 * methods mostly share purgeable, non-dithered options with a 32 KB temp buffer, close the stream
 * they read, and return null when decoding fails. The thumbnail variants then crop a centered
 * square and pass it to scaleBitmapTo100. The remaining methods pick downsampling factors from
 * image bounds, format file sizes, read the hour, inspect the SIM subscriber ID and unpack the
 * number attribution zip.
 */
package com.melvenia.control.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.text.format.Time;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class BitmapUtils {

	/**
	 * Treats height as a pixel-count budget and width as a side length, with -1 meaning no limit.
	 * lowerBound is the smallest factor keeping w*h/factor² within the budget, and upperBound is
	 * the largest factor keeping both sides at least width. Example: a 4000x3000 image with width
	 * 500 and height -1 gives lowerBound 1 and upperBound min(8, 6) = 6, so 6 is returned. When
	 * the two bounds conflict, the budget wins.
	 */
	private static int computeInSampleSize(BitmapFactory.Options options, int width, int height) {
		double w = options.outWidth;
		double h = options.outHeight;
		int lowerBound = (height == -1) ? 1 : (int) Math.ceil(Math.sqrt(w * h / height));
		int upperBound = (width == -1) ? 128 : (int) Math.min(Math.floor(w / width),Math.floor(h / width));

		if (upperBound < lowerBound) {
			return lowerBound;
		}

		if ((height == -1) && (width == -1)) {
			return 1;
		} else if (width == -1) {
			return lowerBound;
		} else {
			return upperBound;
		}

	}

	/**
	 * Rounds the raw factor up: to the next power of two when it is 8 or less, otherwise to a
	 * multiple of 8. Example: 6 becomes 8, and 13 becomes (13+7)/8*8 = 16.
	 */
	public static int computeSampleSize(BitmapFactory.Options options, int width, int height) {
		int sampleSize = computeInSampleSize(options, width, height);
		if (sampleSize <= 8) {
			int i = 1;
			while (i < sampleSize) {
				i <<= 1;
			}
			sampleSize = i;
		} else {
			int i = (sampleSize + 7) / 8;
			sampleSize = i * 8;
		}
		return sampleSize;
	}

	/**
	 * 按宽高截取正方形后缩放到100*100
	 * 
	 * @param path
	 * @param width
	 * @param height
	 * @return
	 */
	public static Bitmap decodeBitmapThree(String path, int width, int height) {
		FileInputStream fis = null;
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inDither = false;
		options.inPurgeable = true;
		options.inInputShareable = true;
		options.inTempStorage = new byte[32 * 1024];
		Bitmap bmp = null;
		try {
			File file = null;
			if (path != null) {
				file = new File(path);
			}
			// A missing file makes the constructor throw FileNotFoundException, which is caught
			// here and leads to a null result.
			fis = new FileInputStream(file);
			if (null != fis) {
				bmp = BitmapFactory.decodeFileDescriptor(fis.getFD(), null, options);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		Bitmap result = null;
		// A file that cannot be opened or decoded gives null, as decodeBitmaptwo does.
		if (bmp == null) {
			return null;
		}
		// The crop uses the caller's width and height, not the decoded bitmap's size, so they must
		// fit inside it. Example: width 400 and height 300 crop the 300x300 square starting at x =
		// (400-300)/2 = 50.
		if (width > height) {
			result = Bitmap.createBitmap(bmp, (width - height) / 2, 0, height, height, null, false);
			result = scaleBitmapTo100(result);
		} else {
			result = Bitmap.createBitmap(bmp, 0, (height - width) / 2, width, width, null, false);
			result = scaleBitmapTo100(result);
		}
		return result;
	}

	/**
	 * 截取图片中间的正方形后缩放到100*100
	 * 
	 * @param path
	 * @return
	 */
	public static Bitmap decodeBitmaptwo(String path) {

		Bitmap bmp = null;
		File file = new File(path);
		if (file.exists()) {
			bmp = BitmapFactory.decodeFile(path);
		}
		Bitmap result = null;
		if (null != bmp) {
			int width = bmp.getWidth();
			int height = bmp.getHeight();

			// Crops the centered square whose side is the shorter edge: a 600x800 image gives the
			// 600x600 square at y = (800-600)/2 = 100.
			if (width > height) {
				result = Bitmap.createBitmap(bmp, (width - height) / 2, 0, height, height, null, false);
				result = scaleBitmapTo100(result);
			} else {
				result = Bitmap.createBitmap(bmp, 0, (height - width) / 2, width, width, null, false);
				result = scaleBitmapTo100(result);
			}

		}
		return result;
	}

	/**
	 * 从文件流解码图片，并关闭文件流
	 * 
	 * @param fis
	 * @return
	 */
	public static Bitmap decodeBitmapFour(FileInputStream fis) {
		// The stream is closed before returning, even when decoding fails, so callers must not
		// reuse it.
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inDither = false;
		options.inPurgeable = true;
		options.inInputShareable = true;
		options.inTempStorage = new byte[32 * 1024];

		Bitmap bmp = null;
		try {
			if (null != fis) {
				bmp = BitmapFactory.decodeFileDescriptor(fis.getFD(), null, options);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return bmp;
	}

	/**
	 * 按宽高截取正方形后缩放到100*100
	 * 
	 * @param fis
	 * @param width
	 * @param height
	 * @return
	 */
	public static Bitmap decodeBitmapFive(FileInputStream fis, int width, int height) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inDither = false;
		options.inPurgeable = true;
		options.inInputShareable = true;
		options.inTempStorage = new byte[32 * 1024];

		Bitmap bmp = null;
		try {
			if (null != fis) {
				bmp = BitmapFactory.decodeFileDescriptor(fis.getFD(), null, options);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		Bitmap result = null;
		// A null stream or an undecodable image gives null.
		if (bmp == null) {
			return null;
		}
		if (width > height) {// 横着的,寬比寶大
			result = Bitmap.createBitmap(bmp, (width - height) / 2, 0, height, height, null, false);
		} else {
			result = Bitmap.createBitmap(bmp, 0, (height - width) / 2, width, width, null, false);
		}

		return scaleBitmapTo100(result);
	}

	public static Bitmap decodeBitmapFive(FileInputStream fis) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inDither = false;
		options.inPurgeable = true;
		options.inInputShareable = true;
		// Decodes at half width and half height, a quarter of the pixels, with no crop or scaling.
		options.inSampleSize = 2;
		options.inTempStorage = new byte[32 * 1024];

		Bitmap bmp = null;
		try {
			if (null != fis) {
				bmp = BitmapFactory.decodeFileDescriptor(fis.getFD(), null, options);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return bmp;
	}

	/**
	 * Scales each axis independently to exactly 100 pixels with filtering, so non-square input is
	 * stretched. Example: a 300x300 crop is scaled by 1/3 on both axes.
	 */
	private static Bitmap scaleBitmapTo100(Bitmap bitmap) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();

		float scalewidth = ((float) 100) / width;
		float scaleheight = ((float) 100) / height;

		Matrix matrix = new Matrix();
		matrix.postScale(scalewidth, scaleheight);

		return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
	}

	public static boolean fileIsExists(String strFile) {
		boolean result = false;
		try {
			File f = new File(strFile);
			if (f.exists()) {
				result = true;
			}
		} catch (Exception e) {
		}

		return result;
	}

	public static Bitmap getBitmapWithPath(String filePath, int inSize) {
		Bitmap btp = null;
		InputStream is = null;

		File f = new File(filePath);

		if (f.exists()) {
			try {
				is = new FileInputStream(f);
				// Reads the bounds by path first to choose inSampleSize, then decodes the already
				// opened stream; any failure is logged and leaves the result null.
				BitmapFactory.Options opt = getOptionsWithInSampleSize(f.getPath(), inSize);
				opt.inDither = false;
				opt.inPurgeable = true;
				opt.inInputShareable = true;

				btp = BitmapFactory.decodeStream(is, null, opt);
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (null != is) {
					try {
						is.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}

		return btp;
	}

	public static BitmapFactory.Options getOptionsWithInSampleSize(String dataPath, int inSize) {
		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inJustDecodeBounds = true;

		BitmapFactory.decodeFile(dataPath, opt);

		opt.inJustDecodeBounds = false;
		// Roughly ceil(outWidth / inSize): the width is divided by inSize/10, then ceiling-divided
		// by 10. Example: outWidth 1000 and inSize 300 give 1000/30 = 33, then 4. An inSize below
		// 10 makes the divisor 0 and throws ArithmeticException.
		int sampleSize = (opt.outWidth / (inSize / 10));
		sampleSize = sampleSize % 10 == 0 ? sampleSize / 10 : sampleSize / 10 + 1 ;
		
		// A zero or negative factor, as when the bounds could not be read, falls back to 1.
		opt.inSampleSize = sampleSize > 0 ? sampleSize : 1;

		return opt;
	}

	public static String getFileSizeString(long fileSize) {
		// Up to 1024 prints bytes; up to 1 MB prints whole kilobytes truncated, e.g. 1536 gives
		// "1K"; larger sizes print megabytes with two decimals, e.g. 1572864 gives "1.50M".
		if (fileSize <= 1024) {
			return fileSize + "B";
		} else if (fileSize <= 1024 * 1024) {
			return fileSize / 1024 + "K";
		} else {
			double _fileSize = fileSize / 1024.0 / 1024.0;
			DecimalFormat df = new DecimalFormat("0.00");
			return df.format(_fileSize) + "M";
		}
	}

	public static int getTime() {
		Time mTime = new Time();
		mTime.setToNow();
		return mTime.hour;
	}

	public static boolean hasSimCard(Context context) {
		boolean result = true;
		TelephonyManager mgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String imsi = mgr.getSubscriberId();
		// A null or empty subscriber ID counts as no SIM.
		if (TextUtils.isEmpty(imsi)) {
			result = false;
		}

		return result;
	}

	/**
	 * 仅当为中国移动的卡时返回IMSI，否则返回null
	 */
	public static String getIMSI(Context context) {
		TelephonyManager mgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String imsi = mgr.getSubscriberId();
		// Only the 46000, 46002 and 46007 prefixes return the subscriber ID; the other branches
		// fall through, so every other prefix, and a null ID, return null.
		if (imsi != null) {
			if (imsi.startsWith("46000") || imsi.startsWith("46002") || imsi.startsWith("46007")
					/* 中国移动代码 */
			) {
				return imsi;
			} else if (imsi.startsWith("46001") || imsi.startsWith("46006")
			/* 中国联通代码 */
			) {
			} else if (imsi.startsWith("46003") || imsi.startsWith("46005")) {
				/* 中国电信的code */
			} else if (imsi.startsWith("46020")) {
			}
		}

		return null;
	}

	/**
	 * 归属地文件解压
	 * 
	 * @param inPath
	 *            归属地zip文件路径名称
	 * @param outPath
	 *            解压目录
	 */
	public static void toUnZip(String inPath, String outPath) {
		// 创建之前要先清除之前的文件
		File file = new File(outPath + "/" + "number_attribution.db");

		if (file.exists()) {
			file.delete();
		}
		unzipFile(inPath, outPath);
	}

	// 解压归属地
	private static void unzipFile(String inPath, String outPath) {
		ZipInputStream zipinputstream = null;
		try {

			FileInputStream fInputStream = new FileInputStream(inPath);
			BufferedInputStream Buff = new BufferedInputStream(fInputStream);
			zipinputstream = new ZipInputStream(Buff);
			ZipEntry zipentry;
			// Each entry is extracted on its own: an error on one entry is logged and the loop
			// moves on to the next.
			while ((zipentry = zipinputstream.getNextEntry()) != null) {
				try {
					Log.i("Unzip: ", "=" + zipentry);
					int size = 0;
					int BUFFER = 4096;
					byte[] buffer = new byte[BUFFER];
					String name = zipentry.getName();
					// 跳过会写到解压目录之外的条目
					if (name.contains("..")) {
						continue;
					}

					// The entry name is appended to outPath with no separator, so outPath must end
					// with one for the files to land inside it.
					File f = new File(outPath + name);
					File parent = new File(f.getParent());
					if (!parent.exists()) {
						parent.mkdirs();
					}

					// Copies the current entry in 4 KB chunks; read returns -1 at the end of this
					// entry, not at the end of the archive.
					BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(f), BUFFER);
					while ((size = zipinputstream.read(buffer, 0, buffer.length)) != -1) {
						bos.write(buffer, 0, size);
					}
					bos.flush();
					bos.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			zipinputstream.close();

		} catch (Exception e) {
			// A failure outside the per-entry handling, such as an unreadable archive, closes the
			// stream and deletes both the extracted database and the zip file itself.
			try {
				if (zipinputstream != null) zipinputstream.close();
			} catch (IOException e2) {
			}
			File file2 = new File(outPath + "/" + "number_attribution.db");

			if (file2.isFile() && file2.exists()) {
				file2.delete();
			}

			File file3 = new File(inPath);
			if (file3.isFile() && file3.exists()) {
				file3.delete();
			}
			e.printStackTrace();
		}
	}
}
