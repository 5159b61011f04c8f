/*
 * Base for per-table data access: a subclass sets tableName and columns and turns one cursor row
 * into an entity through getEntity or getSafeEntity, while the methods here run queries and writes
 * through the shared DBHelper. Read methods walk the returned cursor from its first row to the
 * end, close it, then call db.close(), which the helper overrides to do nothing, so the database
 * stays open.
 */
package com.melvenia.control.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

public abstract class IDBStrategy<T> {

    /**
     * Obtained from DBHelper.getInstance, so every strategy shares one helper, one database handle
     * and one lock.
     */
    public DBHelper db = null;
    /**
     * Null here; a subclass must set tableName before the table-bound methods run (all but
     * getListByQuery and insert(ContentValues, String)), while a null columns array makes queries
     * return every column.
     */
    protected String tableName = null;
    protected String[] columns = null;
    public Context mContext;

    protected abstract T getEntity(Cursor cursor);


    protected abstract boolean insert(T entity);

    public IDBStrategy(Context context) {
        mContext = context;
        this.db = DBHelper.getInstance(mContext);
    }

    public int delete(String whereClause, String[] whereArgs) {
        return db.delete(tableName, whereClause, whereArgs);
    }

    /**
     * Each matching row is converted but overwrites the one before, so the entity of the final row
     * in cursor order is returned, or null when nothing matches or when an exception is caught and
     * printed.
     */
    public T getEntityByFilter(String selection, String[] selectionArgs) {
        T entity = null;
        Cursor cursor = null;

        try {
            cursor = db.query(tableName, columns, selection, selectionArgs, null);
            if (cursor != null) {
                cursor.moveToFirst();
                while (cursor != null && !cursor.isAfterLast()) {
                    entity = getEntity(cursor);
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            db.close();
        }

        return entity;
    }


    /**
     * Filters on a column named ID, passing the int as a bound string argument, so 5 becomes "5";
     * as above, the last matching row wins.
     */
    public T getEntityById(int id) {
        T entity = null;
        Cursor cursor = null;

        try {
            cursor = db.query(tableName, columns, "ID = ?", new String[]{id + ""},
                    null);
            if (cursor != null) {
                cursor.moveToFirst();
                while (cursor != null && !cursor.isAfterLast()) {
                    entity = getEntity(cursor);
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            db.close();
        }
        return entity;
    }

    public ArrayList<T> getListByFilter(String selection, String[] selectionArgs) {
        return getListByFilter(selection, selectionArgs, null);
    }

    /**
     * No catch here: an exception from the query path or from getEntity reaches the caller after
     * finally has closed the cursor.
     */
    public ArrayList<T> getListByFilter(String selection,
                                        String[] selectionArgs, String orderBy) {
        ArrayList<T> list = new ArrayList<T>();
        Cursor cursor = null;

        try {
            cursor = db.query(tableName, columns, selection, selectionArgs, orderBy);
            if (cursor != null) {
                cursor.moveToFirst();
                while (cursor != null && !cursor.isAfterLast()) {
                    list.add(getEntity(cursor));
                    cursor.moveToNext();
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            db.close();
        }
        return list;
    }

    /**
     * Uses the helper's columns-first overload, the only one that takes GROUP BY; HAVING is always
     * null.
     */
    public ArrayList<T> getListByFilter(String selection, String[] selectionArgs, String orderBy, String groupBy) {
        ArrayList<T> list = new ArrayList<T>();
        Cursor cursor = null;

        try {
            cursor = db.query(columns, tableName, selection, selectionArgs, groupBy, null, orderBy);
            if (cursor != null) {
                cursor.moveToFirst();
                while (cursor != null && !cursor.isAfterLast()) {
                    list.add(getEntity(cursor));
                    cursor.moveToNext();
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            db.close();
        }
        return list;
    }

    /**
     * sql may read any table and columns, so getEntity must be able to map whatever the statement
     * selects.
     */
    public List<T> getListByQuery(String sql,String[] selectionArgs) {
        List<T> list = new ArrayList<T>();
        Cursor cursor = null;
        cursor = db.queryBySql(sql,selectionArgs);
        try {
            if (cursor != null) {
                cursor.moveToFirst();
                while (cursor != null && !cursor.isAfterLast()) {
                    list.add(getEntity(cursor));
                    cursor.moveToNext();
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            db.close();
        }

        return list;
    }

    protected abstract T getSafeEntity(Cursor cursor);

    /**
     * Same walk as the ordered getListByFilter, but each row goes through getSafeEntity, whose
     * conversion the subclass defines.
     */
    public ArrayList<T> getSafeListByFilter(String selection,
                                            String[] selectionArgs, String orderBy) {
        ArrayList<T> list = new ArrayList<T>();

        Cursor cursor = null;

        try {

            cursor = db.query(tableName, columns, selection, selectionArgs, orderBy);
            if (cursor != null) {
                cursor.moveToFirst();
                while (cursor != null && !cursor.isAfterLast()) {
                    list.add(getSafeEntity(cursor));
                    cursor.moveToNext();
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            db.close();
        }

        return list;
    }

    /**
     * Writes to the table passed in, not tableName, and returns the row id, or -1 from
     * DBHelper.insert.
     */
    public long insert(ContentValues values, String table) {
        return db.insert(values, table);
    }

    protected int update(ContentValues values, String whereClause,
                       String[] whereArgs) {
        return db.update(tableName, values, whereClause, whereArgs);
    }
    /**
     * Runs exactly the same update on tableName as update above.
     */
    protected int updateShrotnum(ContentValues values, String whereClause,
                                String[] whereArgs) {
        return db.update(tableName, values, whereClause, whereArgs);
    }
}
