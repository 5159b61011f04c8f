/*
 * Maps rows of the caiyin_showing table to CaiYinShowingObject beans and back for the generic
 * IDBStrategy base, which holds the db handle, the table name and the column list. The constructor
 * hands its table name and columns to the base class. getEntity and getSafeEntity turn the
 * cursor's current row into a bean, and insert builds ContentValues from a bean. The uid, missdn
 * and greeting columns go through SecretUtils.encryptMode on the way in and decryptMode on the way
 * out, so the write and read paths must treat the same columns; the rest are stored as plain
 * strings.
 */
package com.melvenia.control.database.Impl;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.melvenia.control.bean.CaiYinShowingObject;
import com.melvenia.control.database.IDBStrategy;
import com.melvenia.control.util.encry.SecretUtils;

public class CaiYinShowingStrategy extends IDBStrategy<CaiYinShowingObject> {

	/**
	 * Shadows the base field of the same name; insert uses this copy, and the constructor copies
	 * it into the base so inherited queries use the same table.
	 */
	private final String tableName = "caiyin_showing";
	/**
	 * Column list handed to the base class; the names must match the strings the mappers and
	 * insert use, since every column is looked up by name.
	 */
	private final String[] columns = new String[] { "autoid", "uid", "missdn", "cid", "priority", "settingId", "dateType",
			"settingWeek", "settingStartDate", "settingEndDate", "settingStartTime", "settingEndTime", "timing", 
			"greeting", "url", "posterUrl", "last_time" };

	public CaiYinShowingStrategy(Context context) {
		super(context);
		// Assigned after super(context), so the base fields hold these values only once this
		// constructor has finished.
		super.tableName = tableName;
		super.columns = columns;
	}

	@Override
	protected CaiYinShowingObject getEntity(Cursor cursor) {

		// Created up front, so a null or empty cursor yields a bean with every field unset rather
		// than null; only a thrown exception yields null.
		CaiYinShowingObject ret = new CaiYinShowingObject();

		try {
			// getCount only checks that the result is non-empty; the fields come from whatever row
			// the caller has moved the cursor to.
			if (cursor != null && cursor.getCount() > 0) {

				// 获取
				ret.setUid(SecretUtils.decryptMode(cursor.getString(cursor.getColumnIndexOrThrow("uid"))));
				ret.setMissdn(SecretUtils.decryptMode(cursor.getString(cursor.getColumnIndexOrThrow("missdn"))));
				ret.setCid(cursor.getString(cursor.getColumnIndexOrThrow("cid")));
				ret.setPriority(cursor.getString(cursor.getColumnIndexOrThrow("priority")));
				ret.setSettingId(cursor.getString(cursor.getColumnIndexOrThrow("settingId")));
				ret.setDateType(cursor.getString(cursor.getColumnIndexOrThrow("dateType")));
				ret.setSettingWeek(cursor.getString(cursor.getColumnIndexOrThrow("settingWeek")));
				ret.setSettingStartDate(cursor.getString(cursor.getColumnIndexOrThrow("settingStartDate")));
				ret.setSettingEndDate(cursor.getString(cursor.getColumnIndexOrThrow("settingEndDate")));
				ret.setSettingStartTime(cursor.getString(cursor.getColumnIndexOrThrow("settingStartTime")));
				ret.setSettingEndTime(cursor.getString(cursor.getColumnIndexOrThrow("settingEndTime")));
				ret.setTiming(cursor.getString(cursor.getColumnIndexOrThrow("timing")));				
				ret.setGreeting(SecretUtils.decryptMode(cursor.getString(cursor.getColumnIndexOrThrow("greeting"))));
				ret.setUrl(cursor.getString(cursor.getColumnIndexOrThrow("url")));
				ret.setPosterUrl(cursor.getString(cursor.getColumnIndexOrThrow("posterUrl")));
				
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure, such as getColumnIndexOrThrow not finding a column or a decryption
			// error, discards the partly filled bean.
			ret = null;
		}

		return ret;
	}
	
	@Override
	protected CaiYinShowingObject getSafeEntity(Cursor cursor) {

		CaiYinShowingObject ret = new CaiYinShowingObject();

		try {
			if (cursor != null && cursor.getCount() > 0) {

				// 获取
				ret.setUid(SecretUtils.decryptMode(cursor.getString(cursor.getColumnIndexOrThrow("uid"))));
				ret.setMissdn(SecretUtils.decryptMode(cursor.getString(cursor.getColumnIndexOrThrow("missdn"))));
				ret.setCid(cursor.getString(cursor.getColumnIndexOrThrow("cid")));
				ret.setPriority(cursor.getString(cursor.getColumnIndexOrThrow("priority")));
				ret.setSettingId(cursor.getString(cursor.getColumnIndexOrThrow("settingId")));
				ret.setDateType(cursor.getString(cursor.getColumnIndexOrThrow("dateType")));
				ret.setSettingWeek(cursor.getString(cursor.getColumnIndexOrThrow("settingWeek")));
				ret.setSettingStartDate(cursor.getString(cursor.getColumnIndexOrThrow("settingStartDate")));
				ret.setSettingEndDate(cursor.getString(cursor.getColumnIndexOrThrow("settingEndDate")));
				ret.setSettingStartTime(cursor.getString(cursor.getColumnIndexOrThrow("settingStartTime")));
				ret.setSettingEndTime(cursor.getString(cursor.getColumnIndexOrThrow("settingEndTime")));
				ret.setTiming(cursor.getString(cursor.getColumnIndexOrThrow("timing")));				
				ret.setGreeting(SecretUtils.decryptMode(cursor.getString(cursor.getColumnIndexOrThrow("greeting"))));
				ret.setUrl(cursor.getString(cursor.getColumnIndexOrThrow("url")));
				ret.setPosterUrl(cursor.getString(cursor.getColumnIndexOrThrow("posterUrl")));
			}
		} catch (Exception e) {
			e.printStackTrace();
			ret = null;
		}

		return ret;
	}

	@Override
	protected boolean insert(CaiYinShowingObject t) {

		boolean result = false;

		if (t != null) {
			ContentValues values = new ContentValues();
			// Must encrypt exactly the columns the mappers decrypt, uid, missdn and greeting, or
			// reads would return garbled values.
			values.put("uid", SecretUtils.encryptMode(t.getUid()));
			values.put("missdn", SecretUtils.encryptMode(t.getMissdn()));
			values.put("cid", t.getCid());
			values.put("priority", t.getPriority());
			values.put("settingId", t.getSettingId());
			values.put("dateType", t.getDateType());
			values.put("settingWeek", t.getSettingWeek());
			values.put("settingStartDate", t.getSettingStartDate());
			values.put("settingEndDate", t.getSettingEndDate());
			values.put("settingStartTime", t.getSettingStartTime());
			values.put("settingEndTime", t.getSettingEndTime());
			values.put("timing", t.getTiming());	
			values.put("greeting", SecretUtils.encryptMode(t.getGreeting()));
			values.put("url", t.getUrl());
			values.put("posterUrl", t.getPosterUrl());

			// db is the base class's handle; only a positive returned row id counts as success, so
			// a null bean or a non-positive id gives false.
			long row = db.insert(values, tableName);

			if (row > 0) {
				result = true;
			}
		}

		return result;
	}
	
}
