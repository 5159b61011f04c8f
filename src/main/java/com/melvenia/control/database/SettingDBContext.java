/*
 * Wraps one ISettingDBStrategy and forwards every read and write to it unchanged, so the strategy
 * passed in decides the table and how rows map to entities.
 */
package com.melvenia.control.database;

import android.content.ContentValues;

import java.util.ArrayList;

public class SettingDBContext<T> {

	/**
	 * Declared with a raw type, so getEntityByFilter needs a cast to T and the list results come
	 * back as unchecked conversions.
	 */
	public ISettingDBStrategy mCacheStrategy; 
	
	public SettingDBContext(ISettingDBStrategy<T> strategy){
		mCacheStrategy = strategy;
	}
	
	public T getEntityByFilter(String whereClause, String[] whereArgs){
		return (T) mCacheStrategy.getEntityByFilter(whereClause, whereArgs);
	}
	
	public ArrayList<T> getListByFilter(String whereClause, String[] whereArgs){
		return mCacheStrategy.getListByFilter(whereClause, whereArgs);
	}
	public ArrayList<T> getListByFilter(String whereClause, String[] whereArgs,String orderBy){
		return mCacheStrategy.getListByFilter(whereClause, whereArgs, orderBy);
	}
	public ArrayList<T> getListByFilter(String whereClause, String[] whereArgs,String orderBy,String groupBy){
		return mCacheStrategy.getListByFilter(whereClause, whereArgs, orderBy,groupBy);
	}
	public ArrayList<T> getSafeListByFilter(String whereClause, String[] whereArgs,String orderBy){
		return mCacheStrategy.getSafeListByFilter(whereClause, whereArgs, orderBy);
	}
	/**
	 * 添加
	 * @param t
	 */
	public boolean insert(T t){
		// Can reach the protected insert(T) and update on the strategy because both classes are in
		// the same package.
		return mCacheStrategy.insert(t);
	}
	/**
	 * 更新
	 */
	public int update(ContentValues cv, String whereClause, String[] whereArgs) {
		return mCacheStrategy.update(cv, whereClause, whereArgs);
	}
	
	/**
	 * 删除
	 */
	public int delete(String whereClause, String[] whereArgs) {
		return mCacheStrategy.delete(whereClause, whereArgs);
	}
}
