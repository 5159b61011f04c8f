/*
 * Copies and reads bytes between app assets, files, streams and zip archives using 512- or
 * 1024-byte buffers. Most methods catch their own I/O errors and report failure by returning null
 * or false, or by doing nothing. readFromAssets builds on readFileFromAssets, and releaseResFile
 * calls deleteFiles to empty the target folder before it unpacks a zip into it.
 */
package com.norlerix.xwmanhua.utils;

import android.content.Context;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * 对文件的操作
 */
public class FileUtil {

    /**
     * 从assets获取文件，byte类型
     * 
     * @param context  上下文环境
     * @param filePath 文件的路径
     * 
     * @return 文件内容
     */
    public static byte[] readFileFromAssets(Context context, String filePath) {
        byte[] fileBytes = null;
        InputStream is = null;
        ByteArrayOutputStream baos = null;
        
        try {
            is = context.getAssets().open(filePath);
            baos = new ByteArrayOutputStream();
            byte[] bytes = new byte[512];
            int length = 0;
            // read returns -1 only at end of stream, so the loop copies every chunk until then.
            while ((length = is.read(bytes)) > -1) {
                baos.write(bytes, 0, length);
            }
            fileBytes = baos.toByteArray();
        } catch (FileNotFoundException e1) {

        } catch (IOException e1) {
            e1.printStackTrace();
            
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
            }
            
            if (baos != null) {
                try {
                    baos.close();
                } catch (IOException e3) {
                    e3.printStackTrace();
                }
            }
        }
        
        return fileBytes;
    }
    
	/**
	 * 从assets获取文件，String类型
	 */
	public static String readFromAssets(Context context, String filePath) {
	    byte[] fileBytes = readFileFromAssets(context, filePath);
		// The String is decoded with the platform default charset.
		return fileBytes == null ? null : new String(fileBytes);
	}

	/**
     * 读取文件(Bytes)
     */
    public static byte[] readFile(File file) {
        
        byte[] fb = null;
        
        // A null file, a file that does not exist, or a read error all yield null.
        if (file == null) return fb;
        
        FileInputStream fis = null;
        ByteArrayOutputStream baos = null;
        try {
            
        	if (file.exists()) {
                
                byte[] bytes = new byte[512];
                int len = 0;
                fis = new FileInputStream(file.getAbsolutePath());
                baos = new ByteArrayOutputStream();
                
                while ( (len = fis.read(bytes)) > -1) {

                    baos.write(bytes, 0, len);

                }
                
                fb = baos.toByteArray(); 
                
            }
            
        } catch (IOException e) {
            
            e.printStackTrace();
            
        } catch (Exception e) {
            
            e.printStackTrace();
            
        } finally {    
            
            if (fis != null) {
                
                try { fis.close(); } catch (IOException e) { e.printStackTrace(); }
                
            }
            
            if (baos!= null) {
                try { baos.close(); } catch (IOException e) { e.printStackTrace(); }
            }
            
        }
        
        return fb;
        
    }   
 	
    
    /**
     * 写入文件(Bytes)，已存在的文件先删除
     * @throws IOException 
     */
    public static void writeFile(File file, byte[] buffer) throws IOException {
    	// After the delete, file.length() is 0, so the seek puts the write at the start of a fresh
    	// file that RandomAccessFile creates in "rw" mode.
    	if (file.exists()) file.delete();
   		RandomAccessFile raf = new RandomAccessFile(file, "rw");
   		raf.seek(file.length());
   		raf.write(buffer);
   		raf.close();
    }
    
    
    /**
     * 文件copy
     * @param fromFile
     * @param toFile
     */
	public static void copyFile(File fromFile, File toFile) {
		InputStream fosfrom = null;
		OutputStream fosto = null;
		try {
			
			if (fromFile.exists()) {
				
				// FileOutputStream truncates an existing target, so older content is replaced
				// rather than appended to.
				if (!toFile.exists()) toFile.createNewFile();	

				fosfrom = new FileInputStream(fromFile);
				fosto = new FileOutputStream(toFile);
				byte bt[] = new byte[1024];
				int c;
				
				// The loop stops at the first read that returns zero or fewer bytes.
				while ((c = fosfrom.read(bt)) > 0) {
					
					fosto.write(bt, 0, c); //将内容写到新文件当中
				
				}
				
				fosfrom.close();
				fosto.close();
				
			}
			
		} catch (FileNotFoundException e) {
		    
			e.printStackTrace();
			
		} catch (IOException e) {
		    
			e.printStackTrace();
			
		} finally {
			if (fosfrom != null) try { fosfrom.close(); } catch (IOException e) { e.printStackTrace(); }
			if (fosto != null) try { fosto.close(); } catch (IOException e) { e.printStackTrace(); }
		}
		
	}  
	
    /**
     * Leaves both streams open; the caller owns them and must close them.
     */
    public static void copyFile(InputStream in, OutputStream out) throws IOException {
        
        byte[] buffer = new byte[1024];
        
        int read;
        
        while((read = in.read(buffer)) != -1){
          out.write(buffer, 0, read);
        }
        
    }
    
    public static boolean copyAssets(Context c, String fromFile, File toFile) {
        
        boolean iscopy = false; 
        
        // Returns false for a null target or for any exception, and true only after the whole
        // asset has been written and the streams closed.
        if (toFile == null) return iscopy;
        InputStream is = null;
        OutputStream fos = null;
        try {
            
            if (!toFile.exists()) {
            	
            	toFile.createNewFile();
            	
            }
            
            is = c.getAssets().open(fromFile);
            
            // Opening by absolute path truncates any existing content of toFile.
            fos = new FileOutputStream(toFile.getAbsolutePath());
            
            byte[] buffer = new byte[1024];
            
            int size = 0;
            
            while ((size = is.read(buffer)) != -1) {
                
                fos.write(buffer, 0, size);
                
            }
            
            is.close();
            
            fos.flush();
            
            fos.close();
            
            iscopy = true;
            
        } catch (IOException e) {
            
            e.printStackTrace();
            
        } catch(Exception e) {
            
            e.printStackTrace();
            
        } finally {
            if (is != null) try { is.close(); } catch (IOException e) { e.printStackTrace(); }
            if (fos != null) try { fos.close(); } catch (IOException e) { e.printStackTrace(); }
        }
        
        return iscopy;
        
    }

    
    /**
     * SDCard是否可用
     */     
    public static boolean isSdcardAvailable() {
        
       // Only MEDIA_MOUNTED counts as available; a read-only mount returns false.
       String state = Environment.getExternalStorageState();
       
       return state.equals(Environment.MEDIA_MOUNTED); 
       
    }  
    
    /**
	 * 释放zip文件中内容到指定目录
	 * 
	 */	
	@SuppressWarnings("rawtypes")
	public static void releaseResFile(String destPath, File resZipFile) {
		
		File outFile = null;
		
		ZipFile zFile = null;
		InputStream is = null;
		FileOutputStream out = null;
		
		// If destPath exists, its contents are deleted but the folder is kept; if it is missing,
		// mkdir creates only the last path segment, so its parent must already exist.
		File destFile = new File(destPath);
		
		if (destFile.exists()) {
			
			deleteFiles(destFile);
			
		} else {
			
			destFile.mkdir();
			
		}
		
		try {
			
			zFile = new ZipFile(resZipFile);
			
			// The trailing separator stops a sibling folder that shares the prefix, such as "res2"
			// next to "res", from passing the startsWith check below.
			String destDirPath = destFile.getCanonicalPath() + File.separator;
			
			int zipSize = zFile.size();
			
			Enumeration localEnumeration = zFile.entries();
			
			// Iterates exactly size() times, taking the next entry on each pass, so each entry in
			// the archive is visited once.
			for (int i = 0; i < zipSize; i++) {
				
				ZipEntry ze = (ZipEntry) localEnumeration.nextElement();
				
				// 判断是目录还是文件
				
				if (ze.isDirectory()) {
					
					continue;
					
				} else {
					
					// 获取ZIP实体，并输出
					
					outFile = new File(destPath + File.separator	+ ze.getName());
					
					// Entries whose canonical path resolves outside the destination folder, for
					// example through "../" segments, are skipped and not written.
					if (!outFile.getCanonicalPath().startsWith(destDirPath)) {
						
						continue;
						
					}
					
					is = zFile.getInputStream(ze);
					
					// 创建文件
					
					File fileDir = new File(outFile.getParent());
					
					// Creates any missing parent folders so entries in nested paths can be
					// written.
					if (fileDir != null && !fileDir.exists()) {
						
						fileDir.mkdirs();
						
					}
					
					out = new FileOutputStream(outFile);
					
					byte[] buf1 = new byte[1024];
					
					int len = 0;
					
					while (((len = is.read(buf1, 0, buf1.length)) > 0)) {
						
						out.write(buf1, 0, len);
						
					}
					
					out.close();
					
					// 修改日期
					
					outFile.setLastModified(ze.getTime());

				}
				
			}
			
			zFile.close();
			
			Thread.sleep(100);
			
		} catch (Exception e) {
			
		} finally {
			
			// 关闭流
			
			if (zFile != null)
				try {
					zFile.close();
				} catch (IOException e2) {
					e2.toString();
				}
			if (out != null)
				try {
					out.close();
				} catch (IOException e1) {
					e1.toString();
				}
			if (is != null)
				try {
					is.close();
				} catch (IOException e) {
					e.toString();
				}
			
		}
		
	}

    /**
     * 将整个文件夹的内容删除
     * @param parentFile 删除文件对象
     */
    public static void deleteFiles(File parentFile){
        
        // Deletes everything inside parentFile, recursing into subfolders first so each is empty
        // before its own delete, but parentFile itself is left in place.
        try {
    
            if (parentFile != null && parentFile.isDirectory()) {
                
                File files[] = parentFile.listFiles();
    
                // listFiles returns null when the folder cannot be listed, which this check treats
                // like an empty folder.
                if (files != null && files.length > 0) {
    
                    for (File file : files) {
                    	
                        if(file.isDirectory()){
                            deleteFiles(file);
                        }
                        
                        file.delete();
                        
                    }
                    
                }
                
            }
            
        } catch (Exception e) {
            
            e.printStackTrace();
            
        }
        
    }
	
}
