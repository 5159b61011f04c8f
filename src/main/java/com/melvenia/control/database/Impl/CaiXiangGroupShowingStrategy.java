/*
 * Extends the since-show mapping with gid. read and write first run every parent step, then handle
 * the gid column, so the group table holds the since table's columns plus gid.
 */
package com.melvenia.control.database.Impl;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.melvenia.control.bean.CaiXiangShowingObject;

/**
 * caixiang_groupshow: group shows (show_method 2), one row per number of the group, all rows of a
 * group sharing its gid.
 */
public class CaiXiangGroupShowingStrategy extends CaiXiangSinceShowingStrategy {

	public CaiXiangGroupShowingStrategy(Context context) {
		// gid sits at a different position than in the since list, which is harmless because every
		// column is read by name.
		super(context, "caixiang_groupshow", new String[] { "autoid", "missdn", "gid", "cid", "url",
				"thum_url", "set_date", "guo_qi_date", "greeting", "start_time", "end_time",
				"show_method", "uid", "description", "iscurrent", "isgif", "last_time" });
	}

	@Override
	protected void read(Cursor cursor, CaiXiangShowingObject ret) {
		super.read(cursor, ret);
		// gid is stored and read as plain text, unlike missdn, greeting and uid.
		ret.setGid(text(cursor, "gid"));
	}

	@Override
	protected void write(CaiXiangShowingObject t, ContentValues values) {
		super.write(t, values);
		// Placed after super.write, so the values already hold every shared and since column when
		// gid is added.
		values.put("gid", t.getGid());
	}
}
