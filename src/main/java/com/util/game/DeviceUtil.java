/*
 * Static helpers built around one Android Context that init stores. They give a hashed device
 * identifier, a fallback numeric identifier, the locale code, the storage path and package version
 * lookups, and they launch URLs, the in-app video player and a web view. getDeviceId joins the
 * telephony ID, a digit string taken from Build field lengths and the secure Android ID, hashes
 * the result with MD5 and returns it as uppercase hex. Along the way it appends progress lines to
 * a log file through writeFileToSD. Methods that read sContext need init to have run first;
 * writeFileToSD, getSDPath and exit do not use it.
 */
package com.util.game;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.io.File;
import java.io.RandomAccessFile;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

public class DeviceUtil {
	
    /**
     * Shared by every context-based helper here and null until init runs, so methods that
     * dereference it outside a try block fail with NullPointerException before that.
     */
    private static Context sContext = null;
    public static void init(Context context) {
        sContext = context;

    }
    
    public static String getAPKPath(){
    	return sContext.getApplicationInfo().sourceDir;
    }

    public static String getDeviceId() {
    	// Writes a start marker to the log file; the matching "end" entry is written just before
    	// the method returns.
    	DeviceUtil.writeFileToSD("bedin", "");
        // Stays null if the lookup throws, because the catch swallows every error.
        String imei = null;
        try {
            TelephonyManager tm = (TelephonyManager) sContext.getSystemService(Context.TELEPHONY_SERVICE);
            imei = tm.getDeviceId();
        } catch (Throwable e) {}
        
        String device = null;
        try {
            // Each Build field adds the last digit of its length, giving "35" plus 13 digits, or
            // 15 characters. For example, a BRAND of "google" (6 characters) adds the digit 6. A
            // null field throws inside the try and leaves device null.
            device = "35" +
            Build.BOARD.length()%10+ Build.BRAND.length()%10 + 
            Build.CPU_ABI.length()%10 + Build.DEVICE.length()%10 + 
            Build.DISPLAY.length()%10 + Build.HOST.length()%10 + 
            Build.ID.length()%10 + Build.MANUFACTURER.length()%10 + 
            Build.MODEL.length()%10 + Build.PRODUCT.length()%10 + 
            Build.TAGS.length()%10 + Build.TYPE.length()%10 + 
            Build.USER.length()%10 ; //13 digits
            DeviceUtil.writeFileToSD("device", device);
        } catch (Throwable e) {}
        
        String serial = null;
        try {
            serial = android.provider.Settings.Secure.getString(sContext.getContentResolver(), 
                android.provider.Settings.Secure.ANDROID_ID);
        } catch (Throwable e) {}
       
        String longId = null;
        try {
        	// Concatenating a null part gives the text "null", so the combined string is still
        	// built when some lookups failed.
        	longId = imei + device + serial;
		} catch (Throwable e) {}
        
    	MessageDigest m;
    	try {
			m = MessageDigest.getInstance("MD5");
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
			m = null;
		}
        m.update(longId.getBytes(), 0, longId.length());
        byte p_md5Data[] = m.digest();
        String m_szUniqueID = new String();
        // Turns the 16-byte digest into 32 hex characters, two per byte. Masking with 0xFF removes
        // sign extension, so byte -1 becomes 255, or "ff". A small value such as 10 gives only "a"
        // from toHexString, so the padding makes it "0a".
        for (int i=0;i<p_md5Data.length;i++) {
            int b =  (0x000000FF & p_md5Data[i]);
            if (b<=0xF) {//如果是一位的话，补0
            	m_szUniqueID+="0";
            }
            m_szUniqueID+=Integer.toHexString(b);
        }
        m_szUniqueID = m_szUniqueID.toUpperCase();
        DeviceUtil.writeFileToSD("end", "");
        return m_szUniqueID;
    }
    
    /**
     * Returns the telephony device ID. If that is null or the lookup fails, it returns a 15-digit
     * pseudo-random value: 9 random digits followed by the first 6 digits of the current time in
     * milliseconds.
     */
    public static String getDeviceId_czy() {
        String deviceId = null;
        try {
            TelephonyManager tm = (TelephonyManager) sContext
                    .getSystemService(Context.TELEPHONY_SERVICE);
            deviceId = tm.getDeviceId();
        } catch (Throwable ex) {}
        if (null == deviceId) {
            Random rand = new Random(System.currentTimeMillis());
            long now = System.currentTimeMillis();
            String tail = now + "";
            // Retries until the absolute value has exactly 9 digits (100000000 to 999999999).
            // Math.abs(Integer.MIN_VALUE) stays negative, and its 11-character text is rejected as
            // well.
            do {
                deviceId = Math.abs(rand.nextInt()) + "";
            } while (deviceId.length() != 9);
            deviceId += tail.substring(0, 6);
        }
        return deviceId;
    }

    /**
     * Maps any Chinese locale, whatever its region, to "chs"; every other language gives "en".
     */
    public static String getLocaleName() {
        Locale curlang = sContext.getResources().getConfiguration().locale;
        if (curlang.getLanguage().equals("zh")) {
            return "chs";
        }
        return "en";
    }

    /**
     * Returns null when external storage is not mounted.
     */
    public static String getSDPath() {
        String sdDir = null;
        boolean sdCardExist = Environment.getExternalStorageState().equals(
                android.os.Environment.MEDIA_MOUNTED);

        if (sdCardExist) {
            // 获取根目录
            sdDir = Environment.getExternalStorageDirectory().getAbsolutePath();
        }

        if (sdDir == null) {
            return sdDir;
        }

        // Drops one trailing slash, so "/storage/emulated/0/" becomes "/storage/emulated/0".
        if (sdDir.substring(sdDir.length() - 1).equals("/")) {
            sdDir = sdDir.substring(0, sdDir.length() - 1);
        }

        return sdDir;
    }

    public static int getVersionCode() {
        ApplicationInfo appInfo = sContext.getApplicationInfo();
        int versionCode;
        try {
            versionCode = sContext.getPackageManager().getPackageInfo(
                    appInfo.packageName, 0).versionCode;
        } catch (Exception e) {
            e.printStackTrace();
            // Falls back to 1 when the package lookup throws.
            versionCode = 1;
        }

        return versionCode;
    }

    public static String getVersionName() {
        String versionName;
        try {
            PackageInfo pInfo = sContext.getPackageManager().getPackageInfo(
                    sContext.getPackageName(), 0);
            versionName = pInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
            // Falls back to an empty string when the package lookup throws.
            versionName = "";
        }
        return versionName;
    }

    public static void openURL(String url) {
    	Log.i("url",url);
        Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        sContext.startActivity(myIntent);
    }
    
    /**
     * VideoActivity reads the path from the "url" extra, and a path containing "assets" is played
     * from the APK assets.
     */
    public static void openVideo(String url) {
    	Intent intent = new Intent(sContext, VideoActivity.class);
		intent.putExtra("url", url);
		sContext.startActivity(intent);
    }
    
    public static void openWebView(String url, float x, float y, float width, float height) {
    	WebViewAndroid.displayWebView(url, x, y, width, height);
    }
    
    public static void closeWebView() {
    	WebViewAndroid.removeWebView();
    }

    public static void exit() {
        System.exit(0);
    }
    
    private static void installApk(String apk_path) {
		File file = new File(apk_path);
		if (file.exists()) {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setDataAndType(Uri.parse("file://" + apk_path),
					"application/vnd.android.package-archive");
			sContext.startActivity(intent);
			android.os.Process.killProcess(android.os.Process.myPid());
		}
	}
    
    /**
     * Appends one line to userlog.log under /sdcard/pet_game: a timestamp, spaces, desc, a run of
     * '=' signs, then data. It returns without writing when external storage is not mounted.
     */
    public static void writeFileToSD(String desc, String data) {
		String sdStatus = Environment.getExternalStorageState();
		if (!sdStatus.equals(Environment.MEDIA_MOUNTED)) {
			Log.d("TestFile", "SD card is not avaiable/writeable right now.");
			return;
		}
		RandomAccessFile randomFile = null;
		try {
			String pathName = "/sdcard/pet_game/";
			String fileName = "userlog.log";
			File path = new File(pathName);
			File file = new File(pathName + fileName);
			if (!path.exists()) {
				Log.d("TestFile", "Create the path:" + pathName);
				// mkdir creates only the last directory level, not any missing parents.
				path.mkdir();
			}
			if (!file.exists()) {
				Log.d("TestFile", "Create the file:" + fileName);
				file.createNewFile();
			}
			randomFile = new RandomAccessFile(file, "rw");
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss");
			// Seeking to the current length makes each write an append instead of overwriting the
			// start of the file.
			randomFile.seek(file.length());
			// writeBytes keeps only the low byte of each char, while data below goes through
			// getBytes with the platform charset.
			randomFile.writeBytes(simpleDateFormat.format(new Date()) +
					"     ");
			randomFile.writeBytes(desc + "============");
			randomFile.write(data.getBytes());
			randomFile.writeBytes("\n");
			randomFile.close();
		} catch (Exception e) {
			Log.e("TestFile", "Error on writeFilToSD.");
			try {
				if (randomFile != null) randomFile.close();
			} catch (Exception e1) {
			}
		}
	}
}
