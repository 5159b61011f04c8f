/*
 * Wraps one IDBStrategy and forwards every call to it unchanged, so callers choose a table's read
 * and write behaviour by the strategy they pass to the constructor.
 */
package com.melvenia.control.database;

import android.content.ContentValues;

import java.util.ArrayList;

/***
 * 缓存内容的策略框架
 * @param <T>
 */
public class DBContext<T> {
    /**
     * Declared with the raw IDBStrategy type, so getEntityByFilter needs a cast to T and the list
     * methods return the strategy's raw ArrayList through an unchecked conversion.
     */
    public IDBStrategy mCacheStrategy;

    public DBContext(IDBStrategy<T> strategy) {
        this.mCacheStrategy = strategy;
    }

    public int delete(String whereClause, String[] whereArgs) {
        return mCacheStrategy.delete(whereClause, whereArgs);
    }

    public T getEntityByFilter(String selection, String[] selectionArgs) {
        return (T) mCacheStrategy.getEntityByFilter(selection, selectionArgs);
    }

    public ArrayList<T> getListByFilter(String selection, String[] selectionArgs) {
        return mCacheStrategy.getListByFilter(selection, selectionArgs);
    }

    public ArrayList<T> getListByFilter(String selection, String[] selectionArgs, String orderBy) {
        return mCacheStrategy.getListByFilter(selection, selectionArgs, orderBy);
    }

    public ArrayList<T> getListByFilter(String selection, String[] selectionArgs, String orderBy, String groupBy) {
        return mCacheStrategy.getListByFilter(selection, selectionArgs, orderBy, groupBy);
    }

    public ArrayList<T> getSafeListByFilter(String selection,
                                            String[] selectionArgs, String orderBy) {
        return mCacheStrategy.getSafeListByFilter(selection, selectionArgs, orderBy);
    }

    public boolean insert(T entity) {
        return mCacheStrategy.insert(entity);
    }

    /**
     * update and updateShrotnum are protected on IDBStrategy; these calls compile only because
     * both classes share a package, and both end in the same DBHelper.update on the strategy's
     * table.
     */
    public int update(ContentValues values, String whereClause, String[] whereArgs) {
        return mCacheStrategy.update(values, whereClause, whereArgs);
    }

    public int updateShrotnum(ContentValues values, String whereClause, String[] whereArgs) {
        return mCacheStrategy.updateShrotnum(values, whereClause, whereArgs);
    }


}
