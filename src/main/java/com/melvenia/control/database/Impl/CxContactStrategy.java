/*
 * Reads contact numbers from the contact_info table, the table ContactInfoStrategy writes,
 * wrapping each number in a CxContact. getEntity decrypts contactnum with SecretUtils.decryptMode,
 * while getSafeEntity passes the stored value through unchanged. insert writes nothing and always
 * returns false.
 */
package com.melvenia.control.database.Impl;

import android.content.Context;
import android.database.Cursor;

import com.melvenia.control.bean.CxContact;
import com.melvenia.control.database.IDBStrategy;
import com.melvenia.control.util.encry.SecretUtils;

/**
 * 读取联系人号码
 * 
 */
public class CxContactStrategy extends IDBStrategy<CxContact> {

	private final String tableName = "contact_info";
	private final String[] columns = new String[] { "autoid", "contactnum", "contactname", "defaultcontactnum",
    "contactid","statu","type","namepinyin","photouri", "set_time"};

    public CxContactStrategy(Context context) {
        super(context);
        super.tableName = tableName;
        super.columns = columns;
    }

	@Override
	protected CxContact getEntity(Cursor cursor) {
		// Starts as null, so unlike the other strategies a null or empty cursor yields null rather
		// than a blank object.
		CxContact ret = null;

		try {
			if (cursor != null && cursor.getCount() > 0) {

				// 获取
				ret =new CxContact(SecretUtils.decryptMode(cursor.getString(cursor.getColumnIndexOrThrow("contactnum"))));
				
			}
		} catch (Exception e) {
			e.printStackTrace();
			ret = null;
		}

		return ret;
	}

	@Override
	protected CxContact getSafeEntity(Cursor cursor) {
		CxContact ret = null;

		try {
			if (cursor != null && cursor.getCount() > 0) {

				// 获取
				ret =new CxContact(cursor.getString(cursor.getColumnIndexOrThrow("contactnum")));

			}
		} catch (Exception e) {
			e.printStackTrace();
			ret = null;
		} 

		return ret;
	}

	@Override
	protected boolean insert(CxContact t) {

		return false;
	}


}
