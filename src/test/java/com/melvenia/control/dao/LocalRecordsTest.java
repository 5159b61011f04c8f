/*
 * Exercises the local show records without a server. ShowingDao saves person, group and
 * every-caller shows, and CaiYinDao lists and deletes them by the owner's number. Each test starts
 * from tables emptied through the shared DBHelper. Person shows come newest first, group shows
 * come one row per group with the newer group first, and every-caller shows put the current one at
 * the head.
 */
package com.melvenia.control.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.melvenia.control.bean.CaiXiangShowingObject;
import com.melvenia.control.database.DBHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/**
 * The local show records: ShowingDao writes them into caixiang_sinceshow / caixiang_groupshow,
 * the library lists and deletes them through CaiYinDao with the logged-in number, as
 * CaiYinRepository does.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalRecordsTest {

	private static final String ME = "13800000001";
	private Context context;
	private final ShowingDao showing = ShowingDao.getInstance();
	private final CaiYinDao dao = CaiYinDao.getInstance();

	@Before
	public void emptyTables() {
		context = RuntimeEnvironment.getApplication();
		DBHelper.getInstance(context).clearDBHelper();
	}

	/**
	 * Builds a record whose description and urls are derived from the content id, so the tests can
	 * tell records apart by cid.
	 */
	private CaiXiangShowingObject show(String uid, String cid, String missdn, String method) {
		CaiXiangShowingObject o = new CaiXiangShowingObject();
		o.setUid(uid);
		o.setCid(cid);
		o.setMissdn(missdn);
		o.setShow_method(method);
		o.setDescription("desc " + cid);
		o.setUrl("http://127.0.0.1/media/" + cid + ".png");
		o.setThum_url("http://127.0.0.1/thumb/" + cid + ".png");
		return o;
	}

	@Test
	public void personShowsListAndDeleteByNumber() {
		assertTrue(showing.saveSinceShow(context, show(ME, "c1", "13900000002", "1")));
		assertTrue(showing.saveSinceShow(context, show(ME, "c2", "13900000003", "1")));
		// A third record under another owner checks that lists and deletes stay within one owner's
		// number.
		assertTrue(showing.saveSinceShow(context, show("13800000009", "c3", "13900000002", "1")));

		ArrayList<CaiXiangShowingObject> mine = dao.getCallRecords(context, ME);
		assertEquals(2, mine.size());
		// The later save comes first, so c2's number heads the list.
		assertEquals("13900000003", mine.get(0).getMissdn());
		assertEquals(ME, mine.get(0).getUid());
		assertEquals("desc c2", mine.get(0).getDescription());

		assertTrue(dao.deleteCallRecords(context, ME, "13900000002"));
		// The second delete reports false because no row matched it any more.
		assertFalse(dao.deleteCallRecords(context, ME, "13900000002"));
		assertEquals(1, dao.getCallRecords(context, ME).size());
		assertEquals(1, dao.getCallRecords(context, "13800000009").size());
	}

	@Test
	public void groupShowsComeOnePerGroup() {
		for (String[] row : new String[][] { { "g1", "13900000002" }, { "g1", "13900000003" },
				{ "g2", "13900000004" } }) {
			// The content id is "c" plus the group id, so the g1 rows carry cid "cg1", which
			// getGroupMissdns is queried with below.
			CaiXiangShowingObject o = show(ME, "c" + row[0], row[1], "2");
			o.setGid(row[0]);
			assertTrue(showing.saveGroupShow(context, o));
		}
		ArrayList<CaiXiangShowingObject> groups = dao.getGroupRecords(context, ME);
		// Three rows in two groups give two entries, with the newer group g2 first.
		assertEquals(2, groups.size());
		assertEquals("g2", groups.get(0).getGid());
		// Both numbers of group g1 come back for that cid, owner and group.
		assertEquals(2, showing.getGroupMissdns(context, "", "cg1", ME, "g1").size());

		assertTrue(dao.deleteGroupRecords(context, ME, "g1"));
		groups = dao.getGroupRecords(context, ME);
		assertEquals(1, groups.size());
		assertEquals("13900000004", groups.get(0).getMissdn());
	}

	@Test
	public void showsForEveryCallerCurrentFirst() {
		CaiXiangShowingObject first = show(ME, "c1", null, "3");
		first.setIscurrent("1");
		assertTrue(showing.saveAllPersonShow(context, first));
		CaiXiangShowingObject second = show(ME, "c2", null, "3");
		second.setIscurrent("1");
		// Saving a second current show demotes the first, which then reads show method "4" and
		// iscurrent "0".
		assertTrue(showing.saveAllPersonShow(context, second));

		ArrayList<CaiXiangShowingObject> all = dao.getShowingRecords(context, ME);
		assertEquals(2, all.size());
		assertEquals("c2", all.get(0).getCid());
		assertEquals("4", all.get(1).getShow_method());
		assertEquals("0", all.get(1).getIscurrent());

		// Making c1 current again puts it first and gives it show method "3" once more.
		assertTrue(showing.updateSinceShowToCurrent(context, null, null, ME, "c1"));
		all = dao.getShowingRecords(context, ME);
		assertEquals("c1", all.get(0).getCid());
		assertEquals("3", all.get(0).getShow_method());

		assertTrue(dao.deleteShowingRecords(context, ME, "c1"));
		all = dao.getShowingRecords(context, ME);
		assertEquals(1, all.size());
		assertEquals("c2", all.get(0).getCid());
	}
}
