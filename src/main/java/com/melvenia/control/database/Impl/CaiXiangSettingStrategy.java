/*
 * Converts the stored settings row to and from CaiXiangSetting for the ISettingDBStrategy base.
 * getEntity reads every column by name, objectToValues builds the values for writes, and insert
 * stores them through the shared db. Reads and writes cover the same columns, except that autoid
 * and last_time are only listed and serverAddress is left out when null.
 */
package com.melvenia.control.database.Impl;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.melvenia.control.bean.CaiXiangSetting;
import com.melvenia.control.database.ISettingDBStrategy;

/**
 * Maps the single settings row of caixiang_setting (caixiang_setting.db) to CaiXiangSetting.
 * Column names follow SettingDBHelper: isfirst is the first-run flag, truck the try-luck switch,
 * isOpenTextTrim the text trim switch.
 */
public class CaiXiangSettingStrategy extends ISettingDBStrategy<CaiXiangSetting> {

	public CaiXiangSettingStrategy(Context context) {
		super(context);
		tableName = "caixiang_setting";
		// autoid and last_time appear in this list but are never read into the object or written
		// from it.
		columns = new String[] { "autoid", "isfirst", "afterCalling", "contactui", "savelogin",
				"galleryguide", "isUpdateContact", "showRing", "mode", "phone_num", "password",
				"isMatch", "updatemode", "loginmode", "guidemask", "showstyle", "username",
				"signname", "member", "trimMember", "diypath", "truck", "defaultSystemUrl",
				"defaultSystemContentID", "defaultUrl", "isOpenTextTrim", "shortbind", "woyaoxiu",
				"sendcaiman", "serverAddress", "clientid", "clientKey", "last_time" };
	}

	/**
	 * getColumnIndexOrThrow throws IllegalArgumentException for a column the cursor lacks, and
	 * getEntity turns that into a null result.
	 */
	private static String text(Cursor c, String column) {
		return c.getString(c.getColumnIndexOrThrow(column));
	}

	/** Reads the row the cursor is on; any exception while reading gives null. */
	@Override
	protected CaiXiangSetting getEntity(Cursor c) {
		CaiXiangSetting ret = new CaiXiangSetting();
		try {
			// Every column is read with getString, so numbers stored in SQLite come back as text.
			// A missing column stops the reading and throws away the partly filled object.
			ret.setIsFirstTimeEnter(text(c, "isfirst"));
			ret.setAfterCalling(text(c, "afterCalling"));
			ret.setContactui(text(c, "contactui"));
			ret.setSavelogin(text(c, "savelogin"));
			ret.setGalleryguide(text(c, "galleryguide"));
			ret.setIsUpdateContact(text(c, "isUpdateContact"));
			ret.setShowRing(text(c, "showRing"));
			ret.setMode(text(c, "mode"));
			ret.setPhone_num(text(c, "phone_num"));
			ret.setPassword(text(c, "password"));
			ret.setIsMatch(text(c, "isMatch"));
			ret.setUpdatemode(text(c, "updatemode"));
			ret.setLoginmode(text(c, "loginmode"));
			ret.setGuidemask(text(c, "guidemask"));
			ret.setShowstyle(text(c, "showstyle"));
			ret.setUsername(text(c, "username"));
			ret.setSignname(text(c, "signname"));
			ret.setMember(text(c, "member"));
			ret.setTrimMember(text(c, "trimMember"));
			ret.setDiyPath(text(c, "diypath"));
			// Column names and setter names differ here, at isfirst and at isOpenTextTrim. Keep
			// this list, objectToValues and the columns array in step when adding a column.
			ret.setTryLuck(text(c, "truck"));
			ret.setDefaultSystemUrl(text(c, "defaultSystemUrl"));
			ret.setDefaultSystemContentID(text(c, "defaultSystemContentID"));
			ret.setDefaultUrl(text(c, "defaultUrl"));
			ret.setTextTrim(text(c, "isOpenTextTrim"));
			ret.setShortbind(text(c, "shortbind"));
			ret.setWoyaoxiu(text(c, "woyaoxiu"));
			ret.setSendcaiman(text(c, "sendcaiman"));
			ret.setServerAddress(text(c, "serverAddress"));
			ret.setClientid(text(c, "clientid"));
			ret.setClientKey(text(c, "clientKey"));
		} catch (Exception e) {
			e.printStackTrace();
			ret = null;
		}
		return ret;
	}

	@Override
	protected CaiXiangSetting getSafeEntity(Cursor c) {
		// No separate lenient read exists; this gives the same result as getEntity, including null
		// on failure.
		return getEntity(c);
	}

	/**
	 * Every column of the object, for an insert or for an update of the whole row. A null
	 * serverAddress is left out, so the stored server index stays (or takes the column default).
	 */
	public ContentValues objectToValues(CaiXiangSetting t) {
		// A getter that returns null is stored as SQL NULL, which clears that column on an update;
		// only serverAddress is guarded against this.
		ContentValues values = new ContentValues();
		values.put("isfirst", t.getIsFirstTimeEnter());
		values.put("afterCalling", t.getAfterCalling());
		values.put("contactui", t.getContactui());
		values.put("savelogin", t.getSavelogin());
		values.put("galleryguide", t.getGalleryguide());
		values.put("isUpdateContact", t.getIsUpdateContact());
		values.put("showRing", t.getShowRing());
		values.put("mode", t.getMode());
		values.put("phone_num", t.getPhone_num());
		values.put("password", t.getPassword());
		values.put("isMatch", t.getIsMatch());
		values.put("updatemode", t.getUpdatemode());
		values.put("loginmode", t.getLoginmode());
		values.put("guidemask", t.getGuidemask());
		values.put("showstyle", t.getShowstyle());
		values.put("username", t.getUsername());
		values.put("signname", t.getSignname());
		values.put("member", t.getMember());
		values.put("trimMember", t.getTrimMember());
		values.put("diypath", t.getDiyPath());
		values.put("truck", t.getTryLuck());
		values.put("defaultSystemUrl", t.getDefaultSystemUrl());
		values.put("defaultSystemContentID", t.getDefaultSystemContentID());
		values.put("defaultUrl", t.getDefaultUrl());
		values.put("isOpenTextTrim", t.getTextTrim());
		values.put("shortbind", t.getShortbind());
		values.put("woyaoxiu", t.getWoyaoxiu());
		values.put("sendcaiman", t.getSendcaiman());
		if (t.getServerAddress() != null) {
			values.put("serverAddress", t.getServerAddress());
		}
		// clientid and clientKey are written even when null, unlike serverAddress.
		values.put("clientid", t.getClientid());
		values.put("clientKey", t.getClientKey());
		return values;
	}

	/** isfirst is NOT NULL, so an object without it is not stored. True only for a new row id above zero. */
	@Override
	protected boolean insert(CaiXiangSetting t) {
		// A null object is refused before any values are built.
		if (t == null) {
			return false;
		}
		// Only the comparison with zero decides the result; the new row id itself is not kept.
		return db.insert(objectToValues(t), tableName) > 0;
	}
}
