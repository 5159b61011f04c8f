/*
 * Persists ContactInfo records in the contact_info table through the IDBStrategy base and offers
 * SQL updates keyed by contact id. contactid, contactnum and defaultcontactnum are encrypted with
 * SecretUtils on insert. getEntity decrypts them, while getSafeEntity leaves them as stored. The
 * update methods encrypt the id before matching, because the column holds ciphertext, and pass
 * every value through sqlValue so strings are quoted and escaped.
 */
package com.melvenia.control.database.Impl;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;

import com.melvenia.control.bean.ContactInfo;
import com.melvenia.control.database.IDBStrategy;
import com.melvenia.control.util.encry.SecretUtils;

/**
 * 存储的是联系人信息
 * 
 */
public class ContactInfoStrategy extends IDBStrategy<ContactInfo> {

	private final String tableName = "contact_info";
	private final String[] columns = new String[] { "autoid", "contactnum", "contactname", "defaultcontactnum",
			"contactid", "statu", "type", "namepinyin", "photouri", "shortnum", "set_time" };

	public ContactInfoStrategy(Context context) {
		super(context);
		super.tableName = tableName;
		super.columns = columns;
	}

	@Override
	protected ContactInfo getEntity(Cursor cursor) {
		// A null or empty cursor returns a blank ContactInfo; an exception, such as a missing
		// column, returns null.
		ContactInfo ret = new ContactInfo();

		try {
			if (cursor != null && cursor.getCount() > 0) {

				// 获取
				ret.contactid = SecretUtils.decryptMode(cursor.getString(cursor.getColumnIndexOrThrow("contactid")));
				ret.contactnum = SecretUtils.decryptMode(cursor.getString(cursor.getColumnIndexOrThrow("contactnum")));
				ret.contactname = cursor.getString(cursor.getColumnIndexOrThrow("contactname"));
				ret.statu = cursor.getString(cursor.getColumnIndexOrThrow("statu"));
				ret.setBindingShortNum(cursor.getString(cursor.getColumnIndexOrThrow("shortnum")));
				ret.defaultcontactnum = SecretUtils.decryptMode(cursor.getString(cursor
						.getColumnIndexOrThrow("defaultcontactnum")));
				ret.type = cursor.getString(cursor.getColumnIndexOrThrow("type"));
				ret.setPhotoUri(cursor.getString(cursor.getColumnIndexOrThrow("photouri")));
				ret.set_time = cursor.getString(cursor.getColumnIndexOrThrow("set_time"));
				ret.setNamePinyin(cursor.getString(cursor.getColumnIndexOrThrow("namepinyin")));
			}
		} catch (Exception e) {
			e.printStackTrace();
			ret = null;
		}

		return ret;
	}

	@Override
	protected ContactInfo getSafeEntity(Cursor cursor) {
		// Unlike getEntity, the id and numbers stay in their stored, encrypted form, and shortnum
		// is not read, so the bean's short number stays unset.
		ContactInfo ret = new ContactInfo();

		try {
			if (cursor != null && cursor.getCount() > 0) {

				// 获取
				ret.contactid = cursor.getString(cursor.getColumnIndexOrThrow("contactid"));
				ret.contactnum = cursor.getString(cursor.getColumnIndexOrThrow("contactnum"));
				ret.contactname = cursor.getString(cursor.getColumnIndexOrThrow("contactname"));
				ret.statu = cursor.getString(cursor.getColumnIndexOrThrow("statu"));
				ret.defaultcontactnum = cursor.getString(cursor.getColumnIndexOrThrow("defaultcontactnum"));
				ret.type = cursor.getString(cursor.getColumnIndexOrThrow("type"));
				ret.setPhotoUri(cursor.getString(cursor.getColumnIndexOrThrow("photouri")));
				ret.set_time = cursor.getString(cursor.getColumnIndexOrThrow("set_time"));
				ret.setNamePinyin(cursor.getString(cursor.getColumnIndexOrThrow("namepinyin")));

			}
		} catch (Exception e) {
			e.printStackTrace();
			ret = null;
		}

		return ret;
	}

	@Override
	protected boolean insert(ContactInfo t) {

		boolean result = false;

		if (t != null) {

			ContentValues values = new ContentValues();
			// Encrypting contactid here is what lets update and updateShrotnum find the row later
			// by encrypting the same id again.
			values.put("contactid", SecretUtils.encryptMode(t.contactid));
			values.put("contactnum", SecretUtils.encryptMode(t.contactnum));
			values.put("contactname", t.contactname);
			values.put("statu", t.statu);
			values.put("defaultcontactnum", SecretUtils.encryptMode(t.defaultcontactnum));
			values.put("type", t.type);
			values.put("namepinyin", t.getNamePinyin());
			values.put("photouri", t.getPhotoUri());
			values.put("shortnum", t.getBindingShortNum());

			long row = db.insert(values, tableName);
			// Only a positive row id counts as success; a null contact returns false without
			// touching the database.
			if (row > 0) {
				result = true;
			}
		}

		return result;
	}

	public void update() {
		// The where 1=1 matches every row, so all contacts get type -1.
		db.excute("update " + tableName + " set type=-1 where 1=1");
	}

	public void update(ContactInfo contactinfo) {
		// Changes only statu on rows whose stored contactid equals the encrypted id; a null statu
		// is written as SQL null.
		db.excute("update " + tableName + " set statu=" + sqlValue(contactinfo.statu) + " where contactid="
				+ sqlValue(SecretUtils.encryptMode(contactinfo.contactid)));
	}

	public void updateShrotnum(ContactInfo contactinfo) {
		// Same matching as update(ContactInfo), but writes the bound short number instead of
		// statu.
		db.excute("update " + tableName + " set shortnum=" + sqlValue(contactinfo.getBindingShortNum())
				+ " where contactid=" + sqlValue(SecretUtils.encryptMode(contactinfo.contactid)));
	}

	// 转义为 SQL 字面量，null 保持为 SQL 的 null
	private static String sqlValue(String value) {
		// For O'Neil this returns 'O''Neil'. Null becomes the bare word null, so a clause such as
		// contactid=null matches no row under SQL comparison rules.
		return value == null ? "null" : DatabaseUtils.sqlEscapeString(value);
	}
}
