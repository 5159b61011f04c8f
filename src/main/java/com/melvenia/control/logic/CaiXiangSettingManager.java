/*
 * Keeps one settings record in a database table and offers each of its string fields through a
 * typed getter and a matching setter. Every getter and setter starts with getCaiXiangSetting. That
 * method builds a fresh CaiXiangSettingStrategy and SettingDBContext from the stored Context and
 * takes the first row of an unfiltered query, so nothing is cached between calls. The field
 * getters turn a missing row, a null or empty field, or any exception into a fixed fallback.
 * Setters read the row, change one or more fields and write the whole object back with update, or
 * insert a new object when no row was read.
 */
package com.melvenia.control.logic;

import android.content.ContentValues;
import android.content.Context;

import com.melvenia.control.bean.CaiXiangSetting;
import com.melvenia.control.database.Impl.CaiXiangSettingStrategy;
import com.melvenia.control.database.SettingDBContext;

import java.util.ArrayList;

public class CaiXiangSettingManager 
{    
    /**
     * Context handed to every CaiXiangSettingStrategy this class creates; only the constructor
     * sets it, so whatever was passed there reaches each strategy unchanged.
     */
    Context context = null;
    /**
     * Only stores the Context; no database work happens until a getter or setter runs.
     */
    public CaiXiangSettingManager(Context context)
    {
    	this.context = context;
    }

    /**
     * Converts the whole object into ContentValues through the strategy, not only the changed
     * field, so every field read earlier is written back along with the new one.
     */
    private int updateSetting(CaiXiangSetting caiXiangSetting){
    	CaiXiangSettingStrategy mCaiXiangSettingStrategy = new CaiXiangSettingStrategy(context);
    	SettingDBContext<CaiXiangSetting> db = new SettingDBContext<CaiXiangSetting>(mCaiXiangSettingStrategy);
    	ContentValues mContentValues = mCaiXiangSettingStrategy.objectToValues(caiXiangSetting);
    	
    	// No selection and no selection arguments are passed, so the update carries no row filter;
    	// the returned count is whatever db.update reports.
    	return db.update(mContentValues,null,null);
    }
    
    /**
     * Hands the object itself to db.insert without a ContentValues step; each setter takes this
     * path when getCaiXiangSetting returned null.
     */
    private boolean insertSetting(CaiXiangSetting caiXiangSetting){
    	CaiXiangSettingStrategy mCaiXiangSettingStrategy = new CaiXiangSettingStrategy(context);
    	SettingDBContext<CaiXiangSetting> db = new SettingDBContext<CaiXiangSetting>(mCaiXiangSettingStrategy);
    	return db.insert(caiXiangSetting);
    }
    
    /**
     * Off unless the stored value is exactly "1": a missing row, null, "", "0" or any other text
     * gives false, as does any exception.
     */
    public Boolean getAfterCalling(){
    	try {
    		CaiXiangSetting caiXiangSetting = getCaiXiangSetting();
			// The null test on the object comes first, so the later calls are made only on a
			// loaded record; each call reads the same in-memory object, not the database again.
			if (null != caiXiangSetting&&
					caiXiangSetting.getAfterCalling()!=null&&
					!caiXiangSetting.getAfterCalling().equals("")&&
					caiXiangSetting.getAfterCalling().equals("1")) {
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
    	return false;
    }

   	/**
   	 * Returns the first row of an unfiltered read, or null when the list is null or empty or the
   	 * read throws; every field getter and setter here begins with this call.
   	 */
   	public CaiXiangSetting getCaiXiangSetting(){
   		CaiXiangSetting caiXiangSetting = null;
   		try {
   			CaiXiangSettingStrategy mCaiXiangSettingStrategy = new CaiXiangSettingStrategy(context);
   			SettingDBContext<CaiXiangSetting> db = new SettingDBContext<CaiXiangSetting>(mCaiXiangSettingStrategy);
   			// Both filter arguments are null, so the query asks for all rows and the list order
   			// decides which row counts as the setting.
   			ArrayList<CaiXiangSetting> caiXiangSettingList = db.getListByFilter(null,null);
   			if(caiXiangSettingList!=null&&caiXiangSettingList.size()>0){
   				caiXiangSetting = caiXiangSettingList.get(0);
   			}
   		} catch (Exception e) {
   		}
   		// Exceptions above are dropped without printing, so callers cannot tell a failed read from
   		// an empty table, and a setter in that case takes its insert branch.
   		return caiXiangSetting;
   	}

	/**
	 * On by default: only a stored "0" turns it off, so null, "", "1" or "yes" all give true.
	 */
	public Boolean getContactui(){
		try {
   			CaiXiangSetting caiXiangSetting = getCaiXiangSetting();
			if (null != caiXiangSetting&&
					caiXiangSetting.getContactui()!=null&&
					!caiXiangSetting.getContactui().equals("")&&
					caiXiangSetting.getContactui().equals("0")) {
				return false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return true;
	}

	/**
	 * Returns the stored text unchanged when it is non-empty; otherwise the fixed string below,
	 * whether the row is missing or the read failed.
	 */
	public String getDefaultSystemContentID(){
		try {
   			CaiXiangSetting caiXiangSetting = getCaiXiangSetting();
			if (null != caiXiangSetting&&
					caiXiangSetting.getDefaultSystemContentID()!=null&&
					!caiXiangSetting.getDefaultSystemContentID().equals("")) {
				return caiXiangSetting.getDefaultSystemContentID();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Fixed fallback ID returned whenever no non-empty value could be read.
		return "22000000001467";
	}

	/**
	 * Unlike the content ID, this falls back to null, so callers must handle a null result.
	 */
	public String getDefaultSystemUrl(){
		try {
   			CaiXiangSetting caiXiangSetting = getCaiXiangSetting();
			if (null != caiXiangSetting&&
					caiXiangSetting.getDefaultSystemUrl()!=null&&
					!caiXiangSetting.getDefaultSystemUrl().equals("")) {
				return caiXiangSetting.getDefaultSystemUrl();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Same shape as getDefaultSystemUrl: the non-empty stored text, or null.
	 */
	public String getDefaultUrl(){
		try {
   			CaiXiangSetting caiXiangSetting = getCaiXiangSetting();
			if (null != caiXiangSetting&&
					caiXiangSetting.getDefaultUrl()!=null&&
					!caiXiangSetting.getDefaultUrl().equals("")) {
				return caiXiangSetting.getDefaultUrl();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Returns the stored path text as is; nothing here checks that it names an existing location.
	 */
	public String getDiyPath(){
		try {
   			CaiXiangSetting caiXiangSetting = getCaiXiangSetting();
			if (null != caiXiangSetting&&
					caiXiangSetting.getDiyPath()!=null&&
					!caiXiangSetting.getDiyPath().equals("")) {
				return caiXiangSetting.getDiyPath();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Default true; "0" is the only stored value that yields false.
	 */
	public Boolean getGalleryguide(){
		try {
   			CaiXiangSetting caiXiangSetting = getCaiXiangSetting();
			if (null != caiXiangSetting&&
					caiXiangSetting.getGalleryguide()!=null&&
					!caiXiangSetting.getGalleryguide().equals("")&&
					caiXiangSetting.getGalleryguide().equals("0")) {
				return false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return true;
	}
	
	/**
	 * Follows the "0 means off" rule: e.g. stored "0" gives false, while stored "2" gives true.
	 */
	public Boolean getGuidemask(){
		try {
   			CaiXiangSetting caiXiangSetting = getCaiXiangSetting();
			if (null != caiXiangSetting&&
					caiXiangSetting.getGuidemask()!=null&&
					!caiXiangSetting.getGuidemask().equals("")&&
					caiXiangSetting.getGuidemask().equals("0")) {
				return false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return true;
	}
	
	/**
	 * Defaults to true; a read failure also yields true because the catch falls through to the
	 * final return.
	 */
	public Boolean getIsMatch(){
		try {
			CaiXiangSetting caiXiangSetting = getCaiXiangSetting();
			if (null != caiXiangSetting&&
					caiXiangSetting.getIsMatch()!=null&&
					!caiXiangSetting.getIsMatch().equals("")&&
					caiXiangSetting.getIsMatch().equals("0")) {
				return false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return true;
	}

	/**
	 * Off-by-default flag: true only for "1", so "true" or "01" give false.
	 */
	public Boolean getIsUpdateContact(){
		try {
   			CaiXiangSetting caiXiangSetting = getCaiXiangSetting();
			if (null != caiXiangSetting&&
					caiXiangSetting.getIsUpdateContact()!=null&&
					!caiXiangSetting.getIsUpdateContact().equals("")&&
					caiXiangSetting.getIsUpdateContact().equals("1")) {
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Returns the stored login mode text, or "1" when none is stored; the value is not checked
	 * against any set of allowed modes.
	 */
	public String getLoginmode(){
		try {
   			CaiXiangSetting caiXiangSetting = getCaiXiangSetting();
			if (null != caiXiangSetting&&
					caiXiangSetting.getLoginmode()!=null&&
					!caiXiangSetting.getLoginmode().equals("")) {
				return caiXiangSetting.getLoginmode();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// String fallback, so callers compare text rather than numbers.
		return "1";
	}

	/**
	 * true only when the stored member field is exactly "1"; a missing row gives false.
	 */
	public Boolean getMember(){
		try {
   			CaiXiangSetting caiXiangSetting = getCaiXiangSetting();
			if (null != caiXiangSetting&&
					caiXiangSetting.getMember()!=null&&
					!caiXiangSetting.getMember().equals("")&&
					caiXiangSetting.getMember().equals("1")) {
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Reads back what setMode or setLoginSetting wrote, with "7" as the fallback; e.g. after
	 * setLoginSetting(3, ...) this returns "3".
	 */
	public String getMode(){
		try {
   			CaiXiangSetting caiXiangSetting = getCaiXiangSetting();
			if (null != caiXiangSetting&&
					caiXiangSetting.getMode()!=null&&
					!caiXiangSetting.getMode().equals("")) {
				return caiXiangSetting.getMode();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "7";
	}

	/**
	 * Returns the password text as setPassword or setLoginSetting saved it, or null when it is
	 * empty or absent.
	 */
	public String getPassword(){
		try {
   			CaiXiangSetting caiXiangSetting = getCaiXiangSetting();
			if (null != caiXiangSetting&&
					caiXiangSetting.getPassword()!=null&&
					!caiXiangSetting.getPassword().equals("")) {
				return caiXiangSetting.getPassword();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Stored phone number text, or null; an empty string saved through setPhone_num also reads
	 * back as null.
	 */
	public String getPhone_num(){
		try {
   			CaiXiangSetting caiXiangSetting = getCaiXiangSetting();
			if (null != caiXiangSetting&&
					caiXiangSetting.getPhone_num()!=null&&
					!caiXiangSetting.getPhone_num().equals("")) {
				return caiXiangSetting.getPhone_num();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * true only for "1"; setLoginSetting writes this field from its savelogin argument.
	 */
	public Boolean getSavelogin(){
		try {
   			CaiXiangSetting caiXiangSetting = getCaiXiangSetting();
			if (null != caiXiangSetting&&
					caiXiangSetting.getSavelogin()!=null&&
					!caiXiangSetting.getSavelogin().equals("")&&
					caiXiangSetting.getSavelogin().equals("1"))  {
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Default true; only a stored "0" disables it.
	 */
	public Boolean getSendcaiman(){
		try {
   			CaiXiangSetting caiXiangSetting = getCaiXiangSetting();
			if (null != caiXiangSetting&&
					caiXiangSetting.getSendcaiman()!=null&&
					!caiXiangSetting.getSendcaiman().equals("")&&
					caiXiangSetting.getSendcaiman().equals("0")) {
				return false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return true;
	}

	/**
	 * Parses the stored text as a decimal integer: "2" gives 2, while "abc" or " 2" makes
	 * Integer.valueOf throw NumberFormatException, which is caught and yields 1, the same result
	 * as no row.
	 */
	public int getServerAddress(){
		try {
   			CaiXiangSetting caiXiangSetting = getCaiXiangSetting();
			if (null != caiXiangSetting&&
					caiXiangSetting.getServerAddress()!=null&&
					!caiXiangSetting.getServerAddress().equals("")) {
				// Integer.valueOf returns an Integer, which is unboxed to the int return type.
				return Integer.valueOf(caiXiangSetting.getServerAddress());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Fallback for a missing row, empty text or unparsable text alike.
		return 1;
	}

	/**
	 * Reads the shortbind field: a stored "0" gives false, any other case true.
	 */
	public Boolean getShortBind(){
		try {
   			CaiXiangSetting caiXiangSetting = getCaiXiangSetting();
			if (null != caiXiangSetting&&
					caiXiangSetting.getShortbind()!=null&&
					!caiXiangSetting.getShortbind().equals("")&&
					caiXiangSetting.getShortbind().equals("0")) {
				return false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return true;
	}

	/**
	 * Default true, false only for "0".
	 */
	public Boolean getShowRing(){
		try {
   			CaiXiangSetting caiXiangSetting = getCaiXiangSetting();
			if (null != caiXiangSetting&&
					caiXiangSetting.getShowRing()!=null&&
					!caiXiangSetting.getShowRing().equals("")&&
					caiXiangSetting.getShowRing().equals("0")) {
				return false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return true;
	}

	/**
	 * Off by default; returns true just when the stored style is "1".
	 */
	public Boolean getShowstyle(){
		try {
   			CaiXiangSetting caiXiangSetting = getCaiXiangSetting();
			if (null != caiXiangSetting&&
					caiXiangSetting.getShowstyle()!=null&&
					!caiXiangSetting.getShowstyle().equals("")&&
					caiXiangSetting.getShowstyle().equals("1"))  {
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Stored sign name text, or null when it is empty or missing.
	 */
	public String getSignname(){
		try {
   			CaiXiangSetting caiXiangSetting = getCaiXiangSetting();
			if (null != caiXiangSetting&&
					caiXiangSetting.getSignname()!=null&&
					!caiXiangSetting.getSignname().equals("")) {
				return caiXiangSetting.getSignname();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * true only when "1" is stored; every other case, including a thrown exception, returns false.
	 */
	public Boolean getTrimMember(){
		try {
   			CaiXiangSetting caiXiangSetting = getCaiXiangSetting();
			if (null != caiXiangSetting&&
					caiXiangSetting.getTrimMember()!=null&&
					!caiXiangSetting.getTrimMember().equals("")&&
					caiXiangSetting.getTrimMember().equals("1")) {
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Default true unless the stored value is "0".
	 */
	public Boolean getTryLuck(){
		try {
   			CaiXiangSetting caiXiangSetting = getCaiXiangSetting();
			if (null != caiXiangSetting&&
					caiXiangSetting.getTryLuck()!=null&&
					!caiXiangSetting.getTryLuck().equals("")&&
					caiXiangSetting.getTryLuck().equals("0")) {
				return false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return true;
	}

	/**
	 * Update mode text as stored, with the string "0" as the fallback; the value is returned as
	 * text, not turned into a boolean.
	 */
	public String getUpdatemode(){
		try {
   			CaiXiangSetting caiXiangSetting = getCaiXiangSetting();
			if (null != caiXiangSetting&&
					caiXiangSetting.getUpdatemode()!=null&&
					!caiXiangSetting.getUpdatemode().equals("")) {
				return caiXiangSetting.getUpdatemode();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "0";
	}

	/**
	 * Stored user name, or null; setLoginSetting does not write this field, only setUsername does.
	 */
	public String getUsername(){
		try {
   			CaiXiangSetting caiXiangSetting = getCaiXiangSetting();
			if (null != caiXiangSetting&&
					caiXiangSetting.getUsername()!=null&&
					!caiXiangSetting.getUsername().equals("")) {
				return caiXiangSetting.getUsername();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Reads the woyaoxiu field: "0" gives false, any other case true.
	 */
	public Boolean getWoYaoXiu(){
		try {
   			CaiXiangSetting caiXiangSetting = getCaiXiangSetting();
			if (null != caiXiangSetting&&
					caiXiangSetting.getWoyaoxiu()!=null&&
					!caiXiangSetting.getWoyaoxiu().equals("")&&
					caiXiangSetting.getWoyaoxiu().equals("0")) {
				return false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return true;
	}
	
	/**
	 * Writes both client fields in one update or insert; unlike most setters here, an exception is
	 * swallowed without a stack trace.
	 */
	public void saveClientInfo(String client_id,String client_key){
		try {
			CaiXiangSetting caiXiangSetting = getCaiXiangSetting();
			// With a row present, the whole object, including its untouched fields, goes to
			// updateSetting.
			if (null != caiXiangSetting) {
				caiXiangSetting.setClientid(client_id);
				caiXiangSetting.setClientKey(client_key);
	   			updateSetting(caiXiangSetting);
			}else{
				// With no row, the new object carries only the two client fields; its other fields
				// stay at whatever a fresh CaiXiangSetting holds.
				caiXiangSetting = new CaiXiangSetting();
				caiXiangSetting.setClientid(client_id);
				caiXiangSetting.setClientKey(client_key);
				insertSetting(caiXiangSetting);
			}
		} catch (Exception e) {
		}
		
	}

	/**
	 * First-entry flag: true until "0" has been stored, e.g. by saveFirstTimeEnter("0"); a failed
	 * read also reports true.
	 */
	public Boolean loadFirstTimeEnter(){
		try {
   			CaiXiangSetting caiXiangSetting = getCaiXiangSetting();
			if (null != caiXiangSetting&&
					caiXiangSetting.getIsFirstTimeEnter()!=null&&
					!caiXiangSetting.getIsFirstTimeEnter().equals("")&&
					caiXiangSetting.getIsFirstTimeEnter().equals("0")) {
				return false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return true;
	}
	
	/**
	 * Stores the given text unchanged; only "0" makes loadFirstTimeEnter return false afterwards.
	 */
	public void saveFirstTimeEnter(String isFirstTimeEnter){
		try {
			CaiXiangSetting caiXiangSetting = getCaiXiangSetting();
			if (null != caiXiangSetting) {
				caiXiangSetting.setIsFirstTimeEnter(isFirstTimeEnter);
				updateSetting(caiXiangSetting);
			}else{
				caiXiangSetting = new CaiXiangSetting();
				caiXiangSetting.setIsFirstTimeEnter(isFirstTimeEnter);
				insertSetting(caiXiangSetting);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Pairs with getAfterCalling, which reads back true only if "1" was passed here.
	 */
	public void setAfterCalling(String afterCalling){
		try {
			CaiXiangSetting caiXiangSetting = getCaiXiangSetting();
			if (null != caiXiangSetting) {
				caiXiangSetting.setAfterCalling(afterCalling);
				updateSetting(caiXiangSetting);
			}else{
				caiXiangSetting = new CaiXiangSetting();
				caiXiangSetting.setAfterCalling(afterCalling);
				insertSetting(caiXiangSetting);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Stores the text as given; getContactui treats only "0" as off.
	 */
	public void setContactui(String contactui){
		try {
			CaiXiangSetting caiXiangSetting = getCaiXiangSetting();
			if (null != caiXiangSetting) {
				caiXiangSetting.setContactui(contactui);
				updateSetting(caiXiangSetting);
			}else{
				caiXiangSetting = new CaiXiangSetting();
				caiXiangSetting.setContactui(contactui);
				insertSetting(caiXiangSetting);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Passing null or "" here makes getDefaultSystemContentID fall back to its fixed string.
	 */
	public void setDefaultSystemContentID(String defaultSystemContentID){
		try {
			CaiXiangSetting caiXiangSetting = getCaiXiangSetting();
			if (null != caiXiangSetting) {
				caiXiangSetting.setDefaultSystemContentID(defaultSystemContentID);
				updateSetting(caiXiangSetting);
			}else{
				caiXiangSetting = new CaiXiangSetting();
				caiXiangSetting.setDefaultSystemContentID(defaultSystemContentID);
				insertSetting(caiXiangSetting);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Stores the URL text; an empty string reads back as null through getDefaultSystemUrl.
	 */
	public void setDefaultSystemUrl(String defaultSystemUrl){
		try {
			CaiXiangSetting caiXiangSetting = getCaiXiangSetting();
			if (null != caiXiangSetting) {
				caiXiangSetting.setDefaultSystemUrl(defaultSystemUrl);
				updateSetting(caiXiangSetting);
			}else{
				caiXiangSetting = new CaiXiangSetting();
				caiXiangSetting.setDefaultSystemUrl(defaultSystemUrl);
				insertSetting(caiXiangSetting);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Read, set one field, then write every field back; the read and the write are separate
	 * database calls.
	 */
	public void setDefaultUrl(String defaultUrl){
		try {
			CaiXiangSetting caiXiangSetting = getCaiXiangSetting();
			if (null != caiXiangSetting) {
				caiXiangSetting.setDefaultUrl(defaultUrl);
				updateSetting(caiXiangSetting);
			}else{
				caiXiangSetting = new CaiXiangSetting();
				caiXiangSetting.setDefaultUrl(defaultUrl);
				insertSetting(caiXiangSetting);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Stores the path text with no validation; getDiyPath returns it unchanged when non-empty.
	 */
	public void setDiyPath(String diyPath){
		try {
			CaiXiangSetting caiXiangSetting = getCaiXiangSetting();
			if (null != caiXiangSetting) {
				caiXiangSetting.setDiyPath(diyPath);
				updateSetting(caiXiangSetting);
			}else{
				caiXiangSetting = new CaiXiangSetting();
				caiXiangSetting.setDiyPath(diyPath);
				insertSetting(caiXiangSetting);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * getGalleryguide reads a stored "0" as off and anything else as on.
	 */
	public void setGalleryguide(String galleryguide){
		try {
			CaiXiangSetting caiXiangSetting = getCaiXiangSetting();
			if (null != caiXiangSetting) {
				caiXiangSetting.setGalleryguide(galleryguide);
				updateSetting(caiXiangSetting);
			}else{
				caiXiangSetting = new CaiXiangSetting();
				caiXiangSetting.setGalleryguide(galleryguide);
				insertSetting(caiXiangSetting);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Value read back by getGuidemask, where only "0" means off.
	 */
	public void setGuidemask(String guidemask){
		try {
			CaiXiangSetting caiXiangSetting = getCaiXiangSetting();
			if (null != caiXiangSetting) {
				caiXiangSetting.setGuidemask(guidemask);
				updateSetting(caiXiangSetting);
			}else{
				caiXiangSetting = new CaiXiangSetting();
				caiXiangSetting.setGuidemask(guidemask);
				insertSetting(caiXiangSetting);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * getIsMatch returns false only when "0" is stored through this call.
	 */
	public void setIsMatch(String isMatch){
		try {
			CaiXiangSetting caiXiangSetting = getCaiXiangSetting();
			if (null != caiXiangSetting) {
				caiXiangSetting.setIsMatch(isMatch);
				updateSetting(caiXiangSetting);
			}else{
				caiXiangSetting = new CaiXiangSetting();
				caiXiangSetting.setIsMatch(isMatch);
				insertSetting(caiXiangSetting);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * getIsUpdateContact returns true only if "1" is stored here.
	 */
	public void setIsUpdateContact(String isUpdateContact){
		try {
			CaiXiangSetting caiXiangSetting = getCaiXiangSetting();
			if (null != caiXiangSetting) {
				caiXiangSetting.setIsUpdateContact(isUpdateContact);
				updateSetting(caiXiangSetting);
			}else{
				caiXiangSetting = new CaiXiangSetting();
				caiXiangSetting.setIsUpdateContact(isUpdateContact);
				insertSetting(caiXiangSetting);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Writes six fields with one database call instead of six; the mode arrives as an int and is
	 * stored as text, and any exception is swallowed silently.
	 */
	public void setLoginSetting(int iMode,String phone_num,String password,String savelogin,String client_id,String client_key){
		try {
			CaiXiangSetting caiXiangSetting = getCaiXiangSetting();
			if (null != caiXiangSetting) {
				// iMode+"" yields the decimal text, e.g. 7 becomes "7" and -1 becomes "-1", which
				// getMode returns unchanged.
				caiXiangSetting.setMode(iMode+"");
				caiXiangSetting.setPhone_num(phone_num);
				caiXiangSetting.setPassword(password);
				caiXiangSetting.setSavelogin(savelogin);
				caiXiangSetting.setClientid(client_id);
				caiXiangSetting.setClientKey(client_key);
				updateSetting(caiXiangSetting);
			}else{
				// Insert path sets the same six fields; the client id and key go into the same
				// fields that saveClientInfo writes.
				caiXiangSetting = new CaiXiangSetting();
				caiXiangSetting.setMode(iMode+"");
				caiXiangSetting.setPhone_num(phone_num);
				caiXiangSetting.setPassword(password);
				caiXiangSetting.setSavelogin(savelogin);
				caiXiangSetting.setClientid(client_id);
				caiXiangSetting.setClientKey(client_key);
				insertSetting(caiXiangSetting);
			}
		} catch (Exception e) {
		}
	}
	
	/**
	 * getLoginmode returns "1" if this stores null or "".
	 */
	public void setLoginmode(String loginmode){
		try {
			CaiXiangSetting caiXiangSetting = getCaiXiangSetting();
			if (null != caiXiangSetting) {
				caiXiangSetting.setLoginmode(loginmode);
				updateSetting(caiXiangSetting);
			}else{
				caiXiangSetting = new CaiXiangSetting();
				caiXiangSetting.setLoginmode(loginmode);
				insertSetting(caiXiangSetting);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * getMember reports true only for a stored "1".
	 */
	public void setMember(String member){
		try {
			CaiXiangSetting caiXiangSetting = getCaiXiangSetting();
			if (null != caiXiangSetting) {
				caiXiangSetting.setMember(member);
				updateSetting(caiXiangSetting);
			}else{
				caiXiangSetting = new CaiXiangSetting();
				caiXiangSetting.setMember(member);
				insertSetting(caiXiangSetting);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Overwrites the field that setLoginSetting fills from its int argument; here any text is
	 * accepted.
	 */
	public void setMode(String mode){
		try {
			CaiXiangSetting caiXiangSetting = getCaiXiangSetting();
			if (null != caiXiangSetting) {
				caiXiangSetting.setMode(mode);
				updateSetting(caiXiangSetting);
			}else{
				caiXiangSetting = new CaiXiangSetting();
				caiXiangSetting.setMode(mode);
				insertSetting(caiXiangSetting);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * The password text is stored as given, with no transformation in this class.
	 */
	public void setPassword(String password){
		try {
			CaiXiangSetting caiXiangSetting = getCaiXiangSetting();
			if (null != caiXiangSetting) {
				caiXiangSetting.setPassword(password);
				updateSetting(caiXiangSetting);
			}else{
				caiXiangSetting = new CaiXiangSetting();
				caiXiangSetting.setPassword(password);
				insertSetting(caiXiangSetting);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * An empty or null number stored here makes getPhone_num return null.
	 */
	public void setPhone_num(String phone_num){
		try {
			CaiXiangSetting caiXiangSetting = getCaiXiangSetting();
			if (null != caiXiangSetting) {
				caiXiangSetting.setPhone_num(phone_num);
				updateSetting(caiXiangSetting);
			}else{
				caiXiangSetting = new CaiXiangSetting();
				caiXiangSetting.setPhone_num(phone_num);
				insertSetting(caiXiangSetting);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * getSavelogin reports true only when "1" is stored here.
	 */
	public void setSavelogin(String savelogin){
		try {
			CaiXiangSetting caiXiangSetting = getCaiXiangSetting();
			if (null != caiXiangSetting) {
				caiXiangSetting.setSavelogin(savelogin);
				updateSetting(caiXiangSetting);
			}else{
				caiXiangSetting = new CaiXiangSetting();
				caiXiangSetting.setSavelogin(savelogin);
				insertSetting(caiXiangSetting);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * getSendcaiman treats only "0" as off.
	 */
	public void setSendcaiman(String sendcaiman){
		try {
			CaiXiangSetting caiXiangSetting = getCaiXiangSetting();
			if (null != caiXiangSetting) {
				caiXiangSetting.setSendcaiman(sendcaiman);
				updateSetting(caiXiangSetting);
			}else{
				caiXiangSetting = new CaiXiangSetting();
				caiXiangSetting.setSendcaiman(sendcaiman);
				insertSetting(caiXiangSetting);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Stored as text; getServerAddress parses it later, so non-numeric text reads back as 1.
	 */
	public void setServerAddress(String serverAddress){
		try {
			CaiXiangSetting caiXiangSetting = getCaiXiangSetting();
			if (null != caiXiangSetting) {
				caiXiangSetting.setServerAddress(serverAddress);
				updateSetting(caiXiangSetting);
			}else{
				caiXiangSetting = new CaiXiangSetting();
				caiXiangSetting.setServerAddress(serverAddress);
				insertSetting(caiXiangSetting);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Writes the shortbind field that getShortBind reads.
	 */
	public void setShortBind(String shortbind){
		try {
			CaiXiangSetting caiXiangSetting = getCaiXiangSetting();
			if (null != caiXiangSetting) {
				caiXiangSetting.setShortbind(shortbind);
				updateSetting(caiXiangSetting);
			}else{
				caiXiangSetting = new CaiXiangSetting();
				caiXiangSetting.setShortbind(shortbind);
				insertSetting(caiXiangSetting);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * getShowRing returns false only when "0" is stored here.
	 */
	public void setShowRing(String showRing){
		try {
			CaiXiangSetting caiXiangSetting = getCaiXiangSetting();
			if (null != caiXiangSetting) {
				caiXiangSetting.setShowRing(showRing);
				updateSetting(caiXiangSetting);
			}else{
				caiXiangSetting = new CaiXiangSetting();
				caiXiangSetting.setShowRing(showRing);
				insertSetting(caiXiangSetting);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * getShowstyle returns true only for a stored "1".
	 */
	public void setShowstyle(String showstyle){
		try {
			CaiXiangSetting caiXiangSetting = getCaiXiangSetting();
			if (null != caiXiangSetting) {
				caiXiangSetting.setShowstyle(showstyle);
				updateSetting(caiXiangSetting);
			}else{
				caiXiangSetting = new CaiXiangSetting();
				caiXiangSetting.setShowstyle(showstyle);
				insertSetting(caiXiangSetting);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * A null or empty name makes getSignname return null.
	 */
	public void setSignname(String signname){
		try {
			CaiXiangSetting caiXiangSetting = getCaiXiangSetting();
			if (null != caiXiangSetting) {
				caiXiangSetting.setSignname(signname);
				updateSetting(caiXiangSetting);
			}else{
				caiXiangSetting = new CaiXiangSetting();
				caiXiangSetting.setSignname(signname);
				insertSetting(caiXiangSetting);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * getTrimMember returns true only for a stored "1".
	 */
	public void setTrimMember(String trimMember){
		try {
			CaiXiangSetting caiXiangSetting = getCaiXiangSetting();
			if (null != caiXiangSetting) {
				caiXiangSetting.setTrimMember(trimMember);
				updateSetting(caiXiangSetting);
			}else{
				caiXiangSetting = new CaiXiangSetting();
				caiXiangSetting.setTrimMember(trimMember);
				insertSetting(caiXiangSetting);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * getTryLuck treats "0" as off and any other text as on.
	 */
	public void setTryLuck(String tryLuck){
		try {
			CaiXiangSetting caiXiangSetting = getCaiXiangSetting();
			if (null != caiXiangSetting) {
				caiXiangSetting.setTryLuck(tryLuck);
				updateSetting(caiXiangSetting);
			}else{
				caiXiangSetting = new CaiXiangSetting();
				caiXiangSetting.setTryLuck(tryLuck);
				insertSetting(caiXiangSetting);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * getUpdatemode returns "0" when this stores null or "".
	 */
	public void setUpdatemode(String updatemode){
		try {
			CaiXiangSetting caiXiangSetting = getCaiXiangSetting();
			if (null != caiXiangSetting) {
				caiXiangSetting.setUpdatemode(updatemode);
				updateSetting(caiXiangSetting);
			}else{
				caiXiangSetting = new CaiXiangSetting();
				caiXiangSetting.setUpdatemode(updatemode);
				insertSetting(caiXiangSetting);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * The only method in this class that writes the user name field.
	 */
	public void setUsername(String username){
		try {
			CaiXiangSetting caiXiangSetting = getCaiXiangSetting();
			if (null != caiXiangSetting) {
				caiXiangSetting.setUsername(username);
				updateSetting(caiXiangSetting);
			}else{
				caiXiangSetting = new CaiXiangSetting();
				caiXiangSetting.setUsername(username);
				insertSetting(caiXiangSetting);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Writes the woyaoxiu field read by getWoYaoXiu, where "0" means off.
	 */
	public void setWoYaoXiu(String woYaoXiu){
		try {
			CaiXiangSetting caiXiangSetting = getCaiXiangSetting();
			if (null != caiXiangSetting) {
				caiXiangSetting.setWoyaoxiu(woYaoXiu);
				updateSetting(caiXiangSetting);
			}else{
				caiXiangSetting = new CaiXiangSetting();
				caiXiangSetting.setWoyaoxiu(woYaoXiu);
				insertSetting(caiXiangSetting);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
