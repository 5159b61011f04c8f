/*
 * One mapper serves three tables. The public constructor fixes caixiang_showing and its columns,
 * while the protected one lets subclasses supply another table and column list. read and write are
 * overridable steps that subclasses extend after calling super. getEntity and insert wrap those
 * steps with the null-on-failure and null-object checks, so a subclass only adds its columns.
 */
package com.melvenia.control.database.Impl;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.melvenia.control.bean.CaiXiangShowingObject;
import com.melvenia.control.database.IDBStrategy;
import com.melvenia.control.util.encry.SecretUtils;

/**
 * Maps rows of caixiang_showing to CaiXiangShowingObject. uid, missdn and greeting are stored
 * encrypted through SecretUtils, so callers filter them with SecretUtils.encryptMode values.
 * The since and group tables share these columns and add their own in the subclasses.
 */
public class CaiXiangShowingStrategy extends IDBStrategy<CaiXiangShowingObject> {

	public CaiXiangShowingStrategy(Context context) {
		this(context, "caixiang_showing", new String[] { "autoid", "missdn", "cid", "set_date",
				"guo_qi_date", "greeting", "url", "start_time", "end_time", "show_method", "uid",
				"thum_url", "last_time" });
	}

	/**
	 * Used by the since and group strategies to reuse every column mapping here under their own
	 * table name.
	 */
	protected CaiXiangShowingStrategy(Context context, String tableName, String[] columns) {
		super(context);
		this.tableName = tableName;
		this.columns = columns;
	}

	/**
	 * Reads by column name, so the order of the columns array does not matter. A column absent
	 * from the cursor throws.
	 */
	protected static String text(Cursor cursor, String column) {
		return cursor.getString(cursor.getColumnIndexOrThrow(column));
	}

	/** Reads the row the cursor is on; any exception while reading gives null. */
	@Override
	protected CaiXiangShowingObject getEntity(Cursor cursor) {
		CaiXiangShowingObject ret = new CaiXiangShowingObject();
		try {
			// read is virtual, so the most derived read runs here, and a failure in a subclass
			// column also gives null.
			read(cursor, ret);
		} catch (Exception e) {
			e.printStackTrace();
			ret = null;
		}
		return ret;
	}

	@Override
	protected CaiXiangShowingObject getSafeEntity(Cursor cursor) {
		return getEntity(cursor);
	}

	protected void read(Cursor cursor, CaiXiangShowingObject ret) {
		// missdn, greeting and uid are decrypted here and encrypted in write. Each column's pair
		// must change together, or stored rows stop reading back as the text that was written.
		ret.setMissdn(SecretUtils.decryptMode(text(cursor, "missdn")));
		ret.setCid(text(cursor, "cid"));
		ret.setSetDate(text(cursor, "set_date"));
		ret.setGuoQiDate(text(cursor, "guo_qi_date"));
		ret.setGreeting(SecretUtils.decryptMode(text(cursor, "greeting")));
		ret.setUrl(text(cursor, "url"));
		ret.setStart_time(text(cursor, "start_time"));
		ret.setEnd_time(text(cursor, "end_time"));
		ret.setShow_method(text(cursor, "show_method"));
		ret.setUid(SecretUtils.decryptMode(text(cursor, "uid")));
		ret.setThum_url(text(cursor, "thum_url"));
	}

	protected void write(CaiXiangShowingObject t, ContentValues values) {
		// Uses the same encryption that read reverses. Changing only one side leaves existing rows
		// unreadable as their original text.
		values.put("missdn", SecretUtils.encryptMode(t.getMissdn()));
		values.put("cid", t.getCid());
		values.put("set_date", t.getSetDate());
		values.put("guo_qi_date", t.getGuoQiDate());
		values.put("greeting", SecretUtils.encryptMode(t.getGreeting()));
		values.put("url", t.getUrl());
		values.put("start_time", t.getStart_time());
		values.put("end_time", t.getEnd_time());
		values.put("show_method", t.getShow_method());
		values.put("uid", SecretUtils.encryptMode(t.getUid()));
		values.put("thum_url", t.getThum_url());
	}

	/** autoid and last_time are left to the table; true only for a new row id above zero. */
	@Override
	protected boolean insert(CaiXiangShowingObject t) {
		// A null object is refused before any values are built.
		if (t == null) {
			return false;
		}
		ContentValues values = new ContentValues();
		// write goes through the most derived override, so subclass columns are included without
		// overriding insert.
		write(t, values);
		return db.insert(values, tableName) > 0;
	}
}
