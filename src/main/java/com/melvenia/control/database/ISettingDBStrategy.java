/*
 * Provides typed access to one settings table. A subclass sets tableName and columns and maps each
 * cursor row to an entity. The read methods here query through the SettingDBHelper obtained in the
 * constructor, walk the cursor from its first row until it is past the last, and collect or keep
 * the entities. Each read closes the cursor and then the helper in a finally block, so both end up
 * closed whether the call returns or throws. Writes go straight to the helper.
 */
package com.melvenia.control.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

public abstract class ISettingDBStrategy<T> {

	public SettingDBHelper db = null;
	public Context mContext;
	/**
	 * Null until a subclass assigns it; update, delete and the filter and id queries all use it as
	 * the table name.
	 */
	protected String tableName = null;
	/**
	 * Column projection passed to every query; null until a subclass assigns it.
	 */
	protected String[] columns = null;
	
	public ISettingDBStrategy(Context con)
	{
		mContext = con;
		db = SettingDBHelper.getInstance(mContext);
	}
	
	protected abstract boolean insert(T t);
	
	protected abstract T getEntity(Cursor c);
	
	/**
	 * Only getSafeListByFilter uses this, in place of getEntity, to map each row.
	 */
	protected abstract T getSafeEntity(Cursor c);
	
	protected int update(ContentValues cv, String whereClause, String[] whereArgs) {
		return db.update(tableName, cv, whereClause, whereArgs);
	}
	
	public int delete(String whereClause, String[] whereArgs) {
		return db.delete(tableName, whereClause, whereArgs);
	}
	
	// Returns the entity of the last matching row; on an error the last entity read so far is kept
	public T getEntityByFilter(String whereClause, String[] whereArgs) {

		T entity = null;
		Cursor c = null;
		try{
			c = db.query(tableName, columns, whereClause, whereArgs, null);
			if (c == null) {
				return null;
			}

			// On an empty result moveToFirst leaves the cursor past the last row, so the loop
			// returns null on its first check.
			c.moveToFirst();
			while (c != null) {
				if (c.isAfterLast()) {
					return entity;
				}
				entity = getEntity(c);
				c.moveToNext();
			}
		}catch(Exception e)
		{
			e.printStackTrace();
		}finally{
			if(c != null){
				c.close();
			}
			
			// Runs on every path, including the early return when the query gives no cursor.
			db.close();
		}
		return entity;
	}
	
    /**
     * 获取列表
     * @param whereClause
     * @param whereArgs
     */
	public ArrayList<T> getListByFilter(String whereClause, String[] whereArgs) {
		return getListByFilter(whereClause, whereArgs, null);
	}
	
	public ArrayList<T> getListByFilter(String whereClause, String[] whereArgs,
			String orderBy) {
		ArrayList<T> list = new ArrayList<T>();
		Cursor c = null;
		try {
			c = db.query(tableName, columns, whereClause, whereArgs, orderBy);
			if (c != null) {
				c.moveToFirst();
				while (c != null) {
					if (c.isAfterLast()) {
						break;
					}
					list.add(getEntity(c));
					c.moveToNext();
				}
			}
		} finally {
			if (c != null) {
				c.close();
			}
			db.close();
		}

		return list;
	}
	
	public ArrayList<T> getListByFilter(String whereClause, String[] whereArgs,
			String orderBy,String groupBy) {
		ArrayList<T> list = new ArrayList<T>();
		Cursor c = null;
		try {
			// Uses the helper's other query overload, which takes columns before the table name
			// and accepts groupBy.
			c = db.query(columns, tableName, whereClause, whereArgs,groupBy,null,orderBy);
			if (c != null) {
				c.moveToFirst();
				while (c != null) {
					if (c.isAfterLast()) {
						break;
					}
					list.add(getEntity(c));
					c.moveToNext();
				}
			}
		} finally {
			if (c != null) {
				c.close();
			}
			db.close();
		}

		return list;
	}
	/**
	 * 获取列表
	 * @param sql
	 * @param whereArgs
	 */
	public List<T> getListByQuery(String sql, String[] whereArgs) {
		List<T> list = new ArrayList<T>();
		Cursor c = db.queryBySql(sql, whereArgs);
		// An exception part way through propagates after the cursor and helper are closed.
		try {
			if (c != null) {
				c.moveToFirst();
				while (c != null) {
					if (c.isAfterLast()) {
						break;
					}
					list.add(getEntity(c));
					c.moveToNext();
				}
			}
		}finally{
			if (c != null)
				c.close();
			db.close();
		}

		return list;
	}
	/**
	 * 防止出现空指针
	 * @param whereClause
	 * @param whereArgs
	 * @param orderBy
	 */
	public ArrayList<T> getSafeListByFilter(String whereClause, String[] whereArgs,
			String orderBy) {
		ArrayList<T> list = new ArrayList<T>();
		Cursor c = null;
		try {
			c = db.query(tableName, columns, whereClause, whereArgs, orderBy);
			if (c != null) {
				c.moveToFirst();
				while (c != null) {
					if (c.isAfterLast()) {
						break;
					}
					// Calling getSafeEntity instead of getEntity is the only difference from the
					// three-argument getListByFilter.
					list.add(getSafeEntity(c));
					c.moveToNext();
				}
			}
		} finally {
			if (c != null) {
				c.close();
			}
			db.close();
		}

		return list;
	}
		
    /**
     * 添加，返回ID
     * @param values
     * @param table
     */
	public  long insert(ContentValues values, String table){
		// Writes to the table passed in, not tableName, and unlike the reads it does not close the
		// helper.
		return db.insert(values, table);
		
	}
	
    /**
     * 获取实体类
     * @param id
     */
	public T getEntityById(int id) {
		T entity = null;
		Cursor c = null;
		try{
			// The id becomes a string bind argument; for example, 7 gives {"7"}. If several rows
			// match, the last one wins. Exceptions are printed and swallowed, so the result is
			// then null or the last row read.
			c = db.query(tableName, columns, "ID = ?",
					new String[] { id+"" }, null);
			if (c == null) {
				return null;
			}
			c.moveToFirst();
			while (c != null) {
				if (c.isAfterLast()) {
					return entity;
				}
				entity = getEntity(c);
				c.moveToNext();
			}
		} catch(Exception e){
			e.printStackTrace();
		} finally {
			if (c != null) {
				c.close();
			}
			db.close();
		}

		return entity;
	}
}
