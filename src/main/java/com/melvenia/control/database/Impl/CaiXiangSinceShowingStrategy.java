/*
 * Adds description, iscurrent and isgif to the showing mapping, stored unencrypted. read and write
 * call the parent first and then handle the three columns. The protected constructor passes a
 * different table and column list through, which lets the group strategy reuse these columns.
 */
package com.melvenia.control.database.Impl;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.melvenia.control.bean.CaiXiangShowingObject;

/**
 * caixiang_sinceshow: the user's own shows (show_method 1 for a number, 3 current and 4 other
 * shows for every caller), with description, iscurrent and isgif besides the caixiang_showing
 * columns.
 */
public class CaiXiangSinceShowingStrategy extends CaiXiangShowingStrategy {

	public CaiXiangSinceShowingStrategy(Context context) {
		// The column list adds the three extra columns to the caixiang_showing set; every read and
		// write still finds columns by name.
		this(context, "caixiang_sinceshow", new String[] { "autoid", "missdn", "cid", "url",
				"thum_url", "set_date", "guo_qi_date", "greeting", "start_time", "end_time",
				"show_method", "uid", "description", "iscurrent", "isgif", "last_time" });
	}

	/**
	 * Lets a subclass keep these extra columns under its own table name and column list.
	 */
	protected CaiXiangSinceShowingStrategy(Context context, String tableName, String[] columns) {
		super(context, tableName, columns);
	}

	@Override
	protected void read(Cursor cursor, CaiXiangShowingObject ret) {
		super.read(cursor, ret);
		ret.setDescription(text(cursor, "description"));
		ret.setIscurrent(text(cursor, "iscurrent"));
		ret.setIsgif(text(cursor, "isgif"));
	}

	@Override
	protected void write(CaiXiangShowingObject t, ContentValues values) {
		super.write(t, values);
		values.put("description", t.getDescription());
		values.put("iscurrent", t.getIscurrent());
		values.put("isgif", t.getIsgif());
	}
}
