/*
 * Stores and loads text files in the cache directory given by FileManager.getCachePath(), one file
 * per key. Both methods build the same path from the key: cachePath, then ".", then the key
 * encoded by Base64Code.encodedBase64, then ".data". A key written by writeFile is found by
 * readFile only while both keep that rule. Failures reach the caller as ErrorCodeException: code
 * 12 when the file is missing, 13 when reading fails, and 14 when creating or writing fails.
 */
package com.melvenia.control.util.file;

import com.melvenia.control.exception.ErrorCodeException;
import com.melvenia.control.util.PrintLog;
import com.melvenia.control.util.encry.Base64Code;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;

public class FileReadWrite {

	/**
	 * Read once, when the instance is built, so a later change to the cache path does not reach an
	 * existing instance.
	 */
	String cachePath = FileManager.getCachePath();
	String TAG = "FileReadWrite";
	
	public String readFile(String filename) throws ErrorCodeException {
		BufferedReader in = null;
		PrintLog.i(TAG, "开始读文件");
		try {
			StringBuffer sb = new StringBuffer();

			File file = new File(cachePath+ "."+Base64Code.encodedBase64(filename) + ".data");
			PrintLog.i(TAG, "文件路径:"+file);
			if (!file.exists()) {
				throw createException(12,"本地文件未找到");
			} else {
				PrintLog.i(TAG, "正在读文件");
				String line;
				in = new BufferedReader(new InputStreamReader(new FileInputStream(file)));
				// readLine strips line terminators and they are not added back, so "a\nb" written
				// by writeFile reads back as "ab".
				while ((line = in.readLine()) != null) {
					sb.append(line);
				}
				PrintLog.i(TAG, sb.toString());
			}
			if (in != null) {
				in.close();
			}
			PrintLog.i(TAG, "读文件成功");
			return sb.toString();
		} 
		catch (FileNotFoundException e) {
			throw createException(12,"本地文件未找到");
		}
		catch (IOException e) {
			PrintLog.i(TAG, "IOException");
			throw createException(13,"读取本地文件异常");
		}finally {
			PrintLog.i(TAG, "finally");
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					throw createException(13,"读取本地文件异常");
				}
			}
		}
	}


	public void writeFile(String filename, StringBuilder content) throws ErrorCodeException {
		PrintLog.i(TAG, "开始写文件");
		BufferedWriter out = null;
		try {
			File destDir = new File(cachePath);
			// 目录是文件、创建目录失败、目录不存在都会导致下面创建文件失败
			if (destDir != null && !destDir.exists() && !destDir.mkdirs() && !destDir.isDirectory()) {
				// When the directory cannot be made, nothing is written and code 14 is thrown.
				throw createException(14,"创建本地文件异常");
			}
			String data = content.toString();
			String filePath = cachePath+ "."+Base64Code.encodedBase64(filename) + ".data";
			File file = new File(filePath);
			PrintLog.i(TAG, "文件路径:"+filePath);
			if (!file.exists()) {
				file.createNewFile();
			}
			// FileWriter without the append flag truncates the file, so each write replaces what
			// the key held before.
			out = new BufferedWriter(new FileWriter(file));
			out.write(data);
			out.flush();
			out.close();
			PrintLog.i(TAG, "写文件成功");
		} catch (IOException e) {
			PrintLog.i(TAG, "写文件失败");
			e.printStackTrace();
			throw createException(14,"创建本地文件异常");
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					throw createException(14,"创建本地文件异常");
				}
			}
		}
	}
	/**
	 * Pairs the message with a numeric code that callers can branch on.
	 */
	private ErrorCodeException createException(int errorCode,String message){
		ErrorCodeException serviceException=new ErrorCodeException(message);
		serviceException.setErrorCode(errorCode);
		return serviceException;
	}

}
