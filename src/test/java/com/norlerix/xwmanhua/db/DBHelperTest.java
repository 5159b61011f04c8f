/*
 * Seeds the comics database through DBHelper.initData before each test. The tests check what the
 * seed inserts, how chapter state updates decide whether a comic counts as bought whole, and that
 * delete still works after another write. ShadowAssetFolders is set because the seed works from
 * the chapter folders in the assets.
 */
package com.norlerix.xwmanhua.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;

import com.norlerix.xwmanhua.ShadowAssetFolders;
import com.norlerix.xwmanhua.model.ComicsInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAssetFolders.class)
public class DBHelperTest {
	private DBHelper db;

	@Before
	public void seed() {
		db = new DBHelper(RuntimeEnvironment.getApplication());
		db.initData();
	}

	private static ContentValues paid() {
		ContentValues values = new ContentValues();
		// State "2" is the state isBuyAllS needs on every chapter before it turns true.
		values.put("state", "2");
		return values;
	}

	@Test
	public void seedsChaptersInReadingOrderAndABuyAllNeedsEveryChapter() {
		List<ComicsInfo> comica = db.getDataListFromdb("comica");
		assertEquals(10, comica.size());
		assertEquals("01", comica.get(0).getChaptername());
		assertEquals("10", comica.get(9).getChaptername());
		// Seeded chapters start with state 1 and price 0.1.
		assertEquals(1, comica.get(0).getState());
		assertEquals(0.1f, comica.get(0).getPrice(), 0.001f);
		assertEquals("300008310001", comica.get(0).getItemID());
		assertEquals(20, db.getDataListFromdb("comich").size());
		assertEquals(11, db.getDataListFromdb("buyinfo").size());

		// Paying for chapter 01 alone is not enough; updataChapter sets every row, and isBuyAllS
		// then holds.
		db.updateS("comica", paid(), "01");
		assertFalse(db.isBuyAllS("comica"));
		db.updataChapter("comica", paid());
		assertTrue(db.isBuyAllS("comica"));

		// comich, with 20 chapters, behaves the same way.
		assertFalse(db.isBuyAllS("comich"));
		db.updataChapter("comich", paid());
		assertTrue(db.isBuyAllS("comich"));
	}

	@Test
	public void delAfterAWriterClosedTheDatabase() {
		// The update runs first, so del runs after another write has finished with the database;
		// del(1, ...) then leaves 9 of the 10 rows.
		db.updataChapter("comica", paid());
		db.del(1, "comica");
		assertEquals(9, db.getDataListFromdb("comica").size());
	}
}
