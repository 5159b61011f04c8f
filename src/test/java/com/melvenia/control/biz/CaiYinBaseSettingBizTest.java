/*
 * Checks the settings store behind CaiYinBaseSettingBiz. Values written through one instance are
 * read back through a fresh one, and the show switch is shared with CaiYinPhoneBiz. The helper's
 * two-argument query returns the stored row, and a database left at version 4 gains the later
 * columns when it is opened. Each test depends on PlatformCase emptying the settings tables first.
 */
package com.melvenia.control.biz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.melvenia.control.database.SettingDBHelper;

import java.io.File;

import org.junit.Test;

public class CaiYinBaseSettingBizTest extends PlatformCase {

	/** Settings written through one biz are read back through another, the show switch too. */
	@Test
	public void settingsStore() {
		CaiYinBaseSettingBiz biz = new CaiYinBaseSettingBiz(context);
		biz.setDiyPath("/sdcard/CXDM/diy/");
		biz.setSignname("小明");
		// The server address is stored from the string "2" and read back as the int 2.
		biz.setServerAddress("2");
		new CaiYinPhoneBiz(context).setShowingOpenOrClose(false);

		CaiYinBaseSettingBiz again = new CaiYinBaseSettingBiz(context);
		assertEquals("/sdcard/CXDM/diy/", again.getDiyPath());
		assertEquals("小明", again.getSignname());
		assertEquals(2, again.getServerAddress());
		// getShowRing reports the switch that CaiYinPhoneBiz set to false. setShowRing("1") turns
		// the same stored value back on, which the phone biz then reads as true.
		assertFalse(again.getShowRing());
		again.setShowRing("1");
		assertTrue(new CaiYinPhoneBiz(context).getShowingOpenOrClose());
	}

	/** The settings row reads back through the helper's two-argument query. */
	@Test
	public void settingsQueryKeepsCursorOpen() {
		new CaiYinBaseSettingBiz(context).setSignname("小明");
		Cursor c = SettingDBHelper.getInstance(context).query("caixiang_setting", new String[] { "signname" });
		// The cursor is read without moving it to the first row, so this assertion holds only when
		// the query leaves it on that row.
		assertEquals("小明", c.getString(0));
		c.close();
	}

	/** A settings database kept at version 4 gets the columns of later versions when opened. */
	@Test
	public void settingsUpgradeFromVersion4() {
		File file = context.getDatabasePath(SettingDBHelper.DATABASE_NAME);
		// The file is deleted first so that the raw open below builds a fresh version-4 database
		// instead of reusing the one that earlier tests left.
		file.delete();
		SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(file, null);
		old.execSQL("CREATE TABLE caixiang_setting (autoid integer primary key autoincrement ,isfirst text not null)");
		old.setVersion(4);
		old.close();
		SQLiteDatabase upgraded = new SettingDBHelper(context).getWritableDatabase();
		// A count of zero with no exception shows that the three later columns exist, while the
		// table itself stays empty.
		assertEquals(0, upgraded.query("caixiang_setting", new String[] { "shortbind", "woyaoxiu", "sendcaiman" }, null, null,
				null, null, null).getCount());
		upgraded.close();
	}
}
