/*
 * Resolves a phone number into what the UI shows for it. getContactsName normalises the number
 * with numberJudge and looks it up in the device contacts through getSelectContractInfo.
 * getContactName uses getSelectList instead, which leaves the name empty so the caller can fall
 * back to the raw number. getNumberType labels a number by its first three digits and gets its
 * area from TelAreaUtil through getArea, which first copies the AREADATA asset into DATABASE_PATH.
 * getDefaultShowUrl copies a default image asset into the same folder in the same way, and both
 * copiers skip the copy once the target file exists.
 */
package com.melvenia.control.util.mobile;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.ContactsContract;

import com.melvenia.control.bean.ContactInfo;
import com.melvenia.control.util.client.Setting;
import com.melvenia.control.util.file.FileManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class CallNumberHandleUtils {
	public static final String AREADATA = "tel.bin";
	public static final String DEFAULTSHOW="default_show_small.jpg";
	
	/**
	 * Both copiers join file names straight onto this value with no separator added, and
	 * TelAreaUtil does the same with the directory it is given.
	 */
	public static final String DATABASE_PATH =  FileManager.getDownLoadImagePath();
	
	
	/**
	 * Comma-joined three-digit prefixes. getNumberType tests them with String.contains on a
	 * number's first three digits, checking dianxin first, then liantong, then yidong.
	 */
	public static String yidong = "134,135,136,137,138,139,147,150,151,152,157,158,159,187,188,182,183";
	public static String liantong = "130,131,132,145,154,155,156,185,186";
	public static String dianxin = "133,153,180,181,189";
	
	//根据电话号码获取联系人
	public static ContactInfo getContactsName(String number,Context context){
		ContactInfo info=new ContactInfo();
		// A null, empty or already-unknown number gets the unknown label in both fields, with no
		// query.
		if(number==null||number.equals("")||number.equals("未知号码")){
			info.contactname="未知号码";
			info.contactnum="未知号码";
			info.photoBit=null;
		}else{
			try{
				// The three service numbers are shown as they are, without a contacts query.
				if(number.equals("10086")||number.equals("10000")||number.equals("10010")) {
					info.contactname=number;
					info.contactnum=number;
					info.photoBit=null;
				}else{
					// Only the normalised number is stored in contactnum. If the lookup throws,
					// the empty ContactInfo created above is returned.
					number = numberJudge(number);
					info=getSelectContractInfo(context, number);
					info.contactnum=number;
				}
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		return info;
	}
	
	public static ContactInfo getSelectContractInfo(Context context,String phoneNum) {
		ContactInfo info=new ContactInfo();
		String selection=null;
		String[] selectionArgs=null;
		// Seven or more characters match by suffix, so "13800138000" finds a stored "+86
		// 138-0013-8000". Shorter input must equal the stored digits exactly.
		if(phoneNum!=null&&phoneNum.length()>=7){
			// Spaces, dashes and two more characters given as hex literals are stripped from the
			// stored data1 before comparing, so formatted entries compare as bare digits.
			selection=" replace(replace(replace(replace(data1,' ',''),'-',''),x'28',''),x'29','') like ? ";
			selectionArgs=new String[]{"%"+phoneNum};
		}else{
			selection=" replace(replace(replace(replace(data1,' ',''),'-',''),x'28',''),x'29','')= ? ";
			selectionArgs=new String[]{String.valueOf(phoneNum)};
		}		
		 ContentResolver resolver = context.getContentResolver();	
		 // 查询的字段
	     String[] projection = { 
	    		 ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME
	             ,ContactsContract.CommonDataKinds.Phone.CONTACT_ID
	             ,ContactsContract.CommonDataKinds.Phone.PHOTO_ID
	             };
	     // No sort order is given, so when several rows match, the first row the provider returns
	     // wins.
	     Cursor cursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, projection, selection, selectionArgs,null); 
	      if (cursor!=null&&cursor.getCount()>0) {
	    	  if(cursor.moveToNext()){
	                info.contactname = cursor.getString(0);
					// 添加头像
					Long photoId = cursor.getLong(2);
					// A photo is decoded only for a positive photo id. Otherwise photoBit keeps
					// its default.
					if (photoId > 0) {
						Long contactId = cursor.getLong(1);
						Uri uri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactId); 
						InputStream input = ContactsContract.Contacts.openContactPhotoInputStream(resolver, uri); 
						info.photoBit = BitmapFactory.decodeStream(input);
					}
	           }
	    	   cursor.close();
	      } else if (cursor!=null) {
	    	   cursor.close();
	      }
		// Both a missing name and an empty name fall back to the stranger label, so callers never
		// get a null name from this method.
		if ((info.contactname==null)||(info.contactname!=null&&info.contactname.equals(""))) {
			info.contactname="陌生号码";
		}
		return info;
		 
	}
	
	/**
	 * Runs the same query as getSelectContractInfo but keeps no fallback name. getContactName
	 * relies on contactname staying null when nothing matches.
	 */
	public static ContactInfo getSelectList(Context context,String dataItem) {
		ContactInfo info=new ContactInfo();
		String selection=null;
		String[] selectionArgs=null;
		if(dataItem!=null&&dataItem.length()>=7){
			selection=" replace(replace(replace(replace(data1,' ',''),'-',''),x'28',''),x'29','') like ? ";
			selectionArgs=new String[]{"%"+dataItem};
		}else{
			selection=" replace(replace(replace(replace(data1,' ',''),'-',''),x'28',''),x'29','')= ? ";
			selectionArgs=new String[]{String.valueOf(dataItem)};
		}		
		 ContentResolver resolver = context.getContentResolver();	
		 // 查询的字段
	     String[] projection = { 
	    		 ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME
	             ,ContactsContract.CommonDataKinds.Phone.CONTACT_ID
	             ,ContactsContract.CommonDataKinds.Phone.PHOTO_ID
	             };
	     Cursor cursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, projection, selection, selectionArgs,null); 
	      if (cursor!=null&&cursor.getCount()>0) {
	    	  if(cursor.moveToNext()){
	                info.contactname = cursor.getString(0);
					// 添加头像
					Long photoId = cursor.getLong(2);
					if (photoId > 0) {
						Long contactId = cursor.getLong(1);
						Uri uri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactId); 
						InputStream input = ContactsContract.Contacts.openContactPhotoInputStream(resolver, uri); 
						info.photoBit = BitmapFactory.decodeStream(input);
					}
	           }
	    	   cursor.close();
	      } else if (cursor!=null) {
	    	   cursor.close();
	      }
		return info;
		 
	}
	
	//根据手机号获取联系人姓名
	public static String getContactName(String dataItem,Context context){
		ContactInfo info=getSelectList(context, dataItem);
		String name="";
		// With no saved contact, "10086" comes back as "10086".
		if(info!=null&&info.contactname!=null&&!info.contactname.equals("")){
			name=info.contactname;
		}else{
			name=dataItem;
		}
		return name;
		}
	
	//处理电话号码
	public static String numberHandle(String number){
		// Strips separators and dial-control characters. "138-0013 8000#" becomes "13800138000".
		// The number must not be null.
		String number2=number.replace("-", "");
		number2=number2.replace(",", "");
		number2=number2.replace(";", "");
		number2=number2.replace("*", "");
		number2=number2.replace("#", "");
		number2=number2.replace("P", "");
		number2=number2.replace("W", "");
		number2=number2.replace("p", "");
		number2=number2.replace("w", "");
		number2=number2.replace(" ", "");
		number2=number2.trim();
		return number2;
	}
	public static String numberJudge(String number){
		String number2=number;
		if(number!=null&&!number.equals("")){
			// Only one prefix is removed, and the first test that matches wins. Each test needs
			// more than 11 characters, so "8613800138000" (13 characters) becomes "13800138000"
			// while a bare 11-digit number is left as it is.
			if(number.length()>11&&number.substring(0, 2).equals("86")){
				number2=number.substring(2);
			}else if(number2.length()>11&&number2.substring(0, 3).equals("+86")){
				number2=number2.substring(3);
			}else if(number2.length()>11&&number2.substring(0, 5).equals("12593")){
				number2=number2.substring(5);
			}else if(number2.length()>11&&number2.substring(0, 5).equals("17951")){
				number2=number2.substring(5);
			}
		}
		return number2;
	}
	
	//查询归属地和归属运营商
	public static String getNumberType(Context context,String number){
		String result="";
		String type="";
		// Numbers under seven characters go to the service-number labels. Longer ones must have at
		// least three characters for the prefix substring.
		if (number != null && number.length() < 7) {
			result = getKeFu(context,number);
		} else {
			String subString = number.substring(0, 3);
			if (dianxin.contains(subString)) {
				type = "电信";
			}else if(liantong.contains(subString)){
				type = "联通";
			}else if(yidong.contains(subString)){
				type = "移动" ;
			}
			// A null area, from a failed copy or a lookup miss, becomes the country label plus the
			// carrier type. The type is empty when no prefix list matched.
			result = getArea(context, number, DATABASE_PATH, AREADATA);
			if(result == null){
				result = "中国" + type;
			}
		}
		return result;
	}
	
	/**
	 * Copies the asset named file into dir when it is absent, then searches dir. Returns null on
	 * any exception or when nothing matches. The search always opens TelAreaUtil's own fixed index
	 * name inside dir, so file only decides which asset is copied and where it goes.
	 */
	public static String getArea(Context context,String phoneNum,String dir,String file){
		String returnstr=null;
	      FileOutputStream fos = null;
	      InputStream is = null; 
		try{
		 String path=dir+file;
		 File dir1 = new File(dir);
		 if (!dir1.exists()) {
			 dir1.mkdirs();
		  }
		 boolean needCopy=false;
		 
	     File areaFile = new File(path);
	     if(!areaFile.exists()) needCopy=true;
	     
	     if(needCopy){	 
		      fos = new FileOutputStream(path);
		      is = context.getAssets().open(file);
		      byte[] buffer = new byte[8 * 1024];
		      int count = 0;
		      // read returns -1 at end of stream, which ends the loop.
		      while ((count = is.read(buffer)) > 0) {
		          fos.write(buffer, 0, count);
		      }
		      fos.close();
		      fos = null;
		      is.close();
	      }
	     returnstr = TelAreaUtil.getInstance().searchTel(dir, phoneNum);
	    }catch(Exception e){
	    	e.printStackTrace();
		} finally {
		    if (fos != null) {
		    	try {
		    		fos.close();
		    	} catch (IOException e) {
		    		e.printStackTrace();
		    	}
		    	// fos is still set only when the copy did not finish: its partial file goes, or it
		    	// would never be copied again.
		    	new File(dir + file).delete();
		    }
		    if (is != null) {
		    	try {
		    		is.close();
		    	} catch (IOException e) {
		    		e.printStackTrace();
		    	}
		    }
		}
	    return returnstr;
	}
	
	/**
	 * Maps the three service numbers to their labels. Any other short number gets the unknown-area
	 * label.
	 */
	public static String getKeFu(Context context,String number){
		String prefix;
		if (number.equals("10086")) {
			prefix = "中国移动客服";
		} else if (number.equals("10010")) {
			prefix = "中国联通客服";
		} else if (number.equals("10000")) {
			prefix = "中国电信客服";
		} else {
			prefix = "未知归属地";
		}
		return prefix;
	}
	
	/** 如果指定的文件不存在则复制assets目录下的某个文件到指定文件(含有目录)下 */
	public static String getDefaultShowUrl(Context context) {  
        String returnstr = null; 
        FileOutputStream fos = null;
        InputStream is = null; 
		try {
		    // returnstr is set only after the copy step, so an exception returns null, while a
		    // file that already existed still yields its path.
		    String fileName = "";//返回值为路径+文件名
	        String path = DATABASE_PATH;
	        
	        String filepath = path + Setting.getNameFromUrl(DEFAULTSHOW);
	        fileName=filepath;
	        File dir = new File(path);
	        // 是否已经存在目录
	        if (!dir.exists()) {
	            // 不存在，就创建新目录
	        	dir.mkdirs();
	        }
	        
	        boolean needCopy=false;
	        
	        File showFile = new File(filepath);
		     if(!showFile.exists()) needCopy=true;
		     
		     if(needCopy){	 
			      fos = new FileOutputStream(filepath);
			      is = context.getAssets().open(DEFAULTSHOW);
			      byte[] buffer = new byte[8 * 1024];
			      int count = 0;
			      while ((count = is.read(buffer)) > 0) {
			          fos.write(buffer, 0, count);
			      }
			      fos.close();
			      fos = null;
			      is.close();
		      }
		     
		     returnstr = fileName;
	    }catch(Exception e){
	    		e.printStackTrace();
	    }finally {
		    if (fos != null) {
		    	try {
		    		fos.close();
		    	} catch (IOException e) {
		    		e.printStackTrace();
		    	}
		    	// fos is still set only when the copy did not finish: its partial file goes, or it
		    	// would never be copied again.
		    	new File(DATABASE_PATH + Setting.getNameFromUrl(DEFAULTSHOW)).delete();
		    }
		    if (is != null) {
		    	try {
		    		is.close();
		    	} catch (IOException e) {
		    		e.printStackTrace();
		    	}
		    }
		}
	    return returnstr;
	}  
	
	
}
