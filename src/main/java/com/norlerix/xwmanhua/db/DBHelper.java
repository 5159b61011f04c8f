/*
 * Keeps a local SQLite record of comics and their chapters: one buyinfo row per comic with
 * purchase state, price, item id and a cached flag, and one table per comic listing its chapters
 * with the same state, price and item id. initData fills buyinfo from the fixed table list and
 * each chapter table from the asset folder of the same name. Later calls set state to 2 for one
 * chapter, one comic or everything, and the isBuy queries read those states back. Each method
 * fetches the database into the shared db field itself, and most close it again before returning.
 * A SharedPreferences store holds three boolean flags beside the database.
 */
package com.norlerix.xwmanhua.db;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.norlerix.xwmanhua.model.ComicsInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/*
 * 0未付款  1章节可查看，未付款  2表示已经付款，1-2的过渡
 * 
 */
public class DBHelper extends SQLiteOpenHelper {
	private static final String DB_NAME = "comics_info.db";
	/**
	 * Each name is both a chapter table and the comicname value of that comic's buyinfo row, which
	 * lets updateComicsRead use one string for both.
	 */
	public static final String TABLENAME1 = "comica";
	public static final String TABLENAME2 = "comicb";
	public static final String TABLENAME3 = "comicc";
	public static final String TABLENAME4 = "comicd";
	public static final String TABLENAME5 = "comice";
	public static final String TABLENAME6 = "comicf";
	public static final String TABLENAME7 = "comicg";
	public static final String TABLENAME8 = "comich";
	public static final String TABLENAME9 = "comici";
	public static final String TABLENAME10 = "comicj";
	public static final String TABLENAME11 = "comick";
	/**
	 * All chapter tables share these columns, so cursor index 1 is chaptername, 2 state, 3 price
	 * and 4 itemid, as getDataListFromdb and showDataLog read them.
	 */
	private static final String TABLE1 = "create table if not exists comica(id integer primary key autoincrement,chaptername varchar(20),state integer,price float(5,1),itemid varchar(20))";
	private static final String TABLE2 = "create table if not exists comicb(id integer primary key autoincrement,chaptername varchar(20),state integer,price float(5,1),itemid varchar(20))";
	private static final String TABLE3 = "create table if not exists comicc(id integer primary key autoincrement,chaptername varchar(20),state integer,price float(5,1),itemid varchar(20))";
	private static final String TABLE4 = "create table if not exists comicd(id integer primary key autoincrement,chaptername varchar(20),state integer,price float(5,1),itemid varchar(20))";
	private static final String TABLE5 = "create table if not exists comice(id integer primary key autoincrement,chaptername varchar(20),state integer,price float(5,1),itemid varchar(20))";
	private static final String TABLE6 = "create table if not exists comicf(id integer primary key autoincrement,chaptername varchar(20),state integer,price float(5,1),itemid varchar(20))";
	private static final String TABLE7 = "create table if not exists comicg(id integer primary key autoincrement,chaptername varchar(20),state integer,price float(5,1),itemid varchar(20))";
	private static final String TABLE8 = "create table if not exists comich(id integer primary key autoincrement,chaptername varchar(20),state integer,price float(5,1),itemid varchar(20))";
	private static final String TABLE9 = "create table if not exists comici(id integer primary key autoincrement,chaptername varchar(20),state integer,price float(5,1),itemid varchar(20))";
	private static final String TABLE10 = "create table if not exists comicj(id integer primary key autoincrement,chaptername varchar(20),state integer,price float(5,1),itemid varchar(20))";
	private static final String TABLE11 = "create table if not exists comick(id integer primary key autoincrement,chaptername varchar(20),state integer,price float(5,1),itemid varchar(20))";
	// 购买信息表：查看漫画是否有了，isread=0是没有缓存，isread=1是缓存了，state=1时引导购买,state=2不需要购买(已经购买)
	public static final String TALENAME_BUY = "buyinfo";
	/**
	 * In buyinfo, index 2 is state, which isBuyAll reads; comicname has no unique constraint, so
	 * inserting the same name twice creates two rows.
	 */
	private static final String TABLE_BUY_INFO = "create table if not exists buyinfo(id integer primary key autoincrement,comicname varchar(20),state integer,price float(5,1),itemid varchar(20),isread integer)";
	/**
	 * Order matters: initData picks price and item id by position, and index 10 (comick) matches
	 * no branch there, so its buyinfo row gets only name, state and isread.
	 */
	private static final String[] tables = new String[] {TABLENAME1,TABLENAME2,TABLENAME3,TABLENAME4,TABLENAME5,TABLENAME6
			,TABLENAME7,TABLENAME8,TABLENAME9,TABLENAME10,TABLENAME11
	};
	
	private final static String TAG = "DBHelper";
	/**
	 * Asset listings filled by initData; null until it runs.
	 */
	String[] comicaChapters;
	String[] comicbChapters;
	String[] comiccChapters;
	String[] comicdChapters;
	String[] comiceChapters;
	String[] comicfChapters;
	String[] comicgChapters;
	String[] comichChapters;
	String[] comiciChapters;
	String[] comicjChapters;
	String[] comickChapters;
	/**
	 * Reassigned from getWritableDatabase by nearly every database method and closed again by most
	 * of them; close() acts on whatever handle was stored last.
	 */
	private SQLiteDatabase db;
	private Context context;
	public static final String DATA_INIT_INFO = "talbe_data_info";
	public static final String PREF_DATA_INIT_NAME = "data_info";
	public static final String PREF_TEN_ORDER = "ten_order";
	public static final String PREF_Twenty_ORDER = "twenty_order";
	private  SharedPreferences pref;
	/**
	 * Static, so each new DBHelper replaces the editor for all instances; every instance opens the
	 * same preferences name.
	 */
	private static  SharedPreferences.Editor editor;
	

	public DBHelper(Context context) {
		// Version stays 1 and onUpgrade does nothing, so the tables come only from onCreate and a
		// device that already has the file keeps its existing schema.
		super(context, DB_NAME, null, 1);
		this.context = context;
		pref = this.context.getSharedPreferences(DATA_INIT_INFO, Context.MODE_PRIVATE);
		editor = pref.edit();
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// The create statements carry if not exists, so running them over existing tables does not
		// fail.
		this.db = db;
		db.execSQL(TABLE1);
		db.execSQL(TABLE2);
		db.execSQL(TABLE3);
		db.execSQL(TABLE4);
		db.execSQL(TABLE5);
		db.execSQL(TABLE6);
		db.execSQL(TABLE7);
		db.execSQL(TABLE8);
		db.execSQL(TABLE9);
		db.execSQL(TABLE10);
		db.execSQL(TABLE11);
		db.execSQL(TABLE_BUY_INFO);
	}

	@Override
	public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {

	}

	public void execSQL(String sql) {
		// Opens a writable handle first and leaves it open after the statement.
		db = this.getWritableDatabase();
		this.db.execSQL(sql);
	}

	public Cursor query(String tableName) {
		db = getWritableDatabase();
		// The returned cursor still reads through this handle, so the database is not closed here.
		return db.query(tableName, null, null, null, null, null, null);
	}
	public Cursor rawQuery(String sql,String[] selectArgs){
		db = getWritableDatabase();
		return db.rawQuery(sql, selectArgs);
	}

	//更新本地章节状态
	public void update(String tabName, int state, String chapterName) {
		// With tabName comica, state 2 and chapterName 3 this runs update comica set state=2 where
		// chaptername=3; the name is pasted in without quotes.
		String sql = "update " + tabName + " set state=" + String.valueOf(state) + " where chaptername=" + chapterName;
		Log.d("DBhelper", "UPDATE SQL:====>" + sql);
		execSQL(sql);
	}

	//查询漫画的章节是否全部已购买
	public boolean isBuyAllS(String tableName) {
		// Counts chapters at state 2 or 0; comich must reach exactly 20 and every other table
		// exactly 10, so a table of 10 chapters with 9 at state 2 and one at state 1 gives 9 and
		// returns false.
		String sql = "select count(*) as buys from " + tableName + " where state=2 or state=0";
		Log.d("DBHelper", "isbuyall====》sql:" + sql);
		db = getWritableDatabase();
		boolean buy = false;
		Cursor cursor = db.rawQuery(sql, null);
		cursor.moveToFirst();
		if ("comich".equals((tableName))) {//comich只有20话
			if (cursor.getInt(0) == 20) {
				buy = true;
			} else {
				buy = false;
			}
		} else {
			if (cursor.getInt(0) == 10) { //其余只有10话

				buy = true;
			} else {
				buy = false;
			}
		}


		db.close();
		return buy;
	}

	//写入数据库
	public void insert(ContentValues values, String tableName) {
		db = getWritableDatabase();
		// Each call opens and closes its own handle, so initData pays one open and close per
		// inserted row.
		db.insert(tableName, null, values);
		db.close();
	}

	public void updataChapter(String comicName, ContentValues values) {
		Log.d("DBhelper", "update: name:" + comicName + " " + values.getAsString("state"));
		db = getWritableDatabase();
		// No where clause: the values land on every row of the named table.
		db.update(comicName, values, null, null);
		db.close();
	}

	public void updateS(String comicName, ContentValues values, String number) {
		Log.d("DBhelper", "update: name:" + comicName + " " + values.getAsString("state") + "  chapternmae:" + number);
		db = getWritableDatabase();
		// Only rows whose chaptername equals number change, and the name is bound as an argument
		// rather than pasted into the SQL.
		db.update(comicName, values, "chaptername=?", new String[]{number});
		db.close();
	}

	//删除指定id的记录
	public void del(int id, String tableName) {
		// Reuses the cached handle while it is open and, unlike the other writers, leaves it open.
		if (db == null || !db.isOpen()) {
			db = this.getWritableDatabase();
		}
		db.delete(tableName, "id=?", new String[]{String.valueOf(id)});
	}

	//写入buyinfo表的price字段，"0.1"=0.1元，其他=1元
	public void updateComicsmoney(String comicname, String morenyType) {
		db = getWritableDatabase();
		ContentValues values = new ContentValues();
		// Any value other than exactly "0.1", null included, takes the price 1 branch.
		if ("0.1".equals(morenyType)) {
			values.put("price", 0.1);
			values.put("itemid", "300008310001");
		} else {
			values.put("price", 1);
			values.put("itemid", "300008310002");
		}
		// Changes price and itemid only on the comic's buyinfo row; its chapter rows keep their
		// own prices.
		db.update(TALENAME_BUY, values, "comicname=?", new String[]{comicname});
		db.close();
	}

	//查询指定漫画是否已缓存，返回isread=1的记录数
	public Long isComicRead(String comicname) {

		db = getWritableDatabase();
		// Usually 0 or 1, since one initData run adds one buyinfo row per comic; duplicate rows
		// can push it higher.
		Cursor cursor = db.rawQuery("select count(*) from buyinfo where comicname=? and isread=1", new String[]{comicname});
		cursor.moveToFirst();
		return cursor.getLong(0);
	}

	//统计已缓存的漫画数量   1表示已缓存
	public Long readCount() {
		String sql = "select count(*) from buyinfo where isread=?";
		Log.d("DBHelper", "isbuyall====》sql:" + sql);
		db = getWritableDatabase();
		// Counts across all comics, for example 3 when updateComicsRead has set isread to 1 for
		// three of them.
		Cursor cursor = db.rawQuery(sql, new String[]{"1"});
		cursor.moveToFirst();
		return cursor.getLong(0);
	}

	//查询漫画是否已购买
	public boolean isBuyAll(String comicname) {
		String sql = "select * from buyinfo where comicname=?";
		Log.d("DBHelper", "isbuyall====》sql:" + sql);
		db = getWritableDatabase();
		boolean buy = false;
		Cursor cursor = db.rawQuery(sql, new String[]{comicname});
		// Needs a buyinfo row for comicname to exist; only the first match is read, and its state
		// must be exactly 2, so state 0 or 1 both give false.
		cursor.moveToFirst();
		if (cursor.getInt(2) == 2) {
			buy = true;
		} else {
			buy = false;
		}
		db.close();
		return buy;
	}

	//从数据库获取数据集合,参数tableName为漫画名字，如tableName=comica
	public List<ComicsInfo> getDataListFromdb(String tableName) {
		List<ComicsInfo> mList = new ArrayList<ComicsInfo>();
		// Walks the rows in storage order; ComicsInfo takes name, state, itemid, price, so index 4
		// is passed before index 3.
		Cursor cursor = query(tableName);
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			Log.d("StartActivity", "====getting data from db=====");
			mList.add(new ComicsInfo(
					cursor.getString(1),
					cursor.getInt(2),
					cursor.getString(4),
					cursor.getFloat(3))
			);
			cursor.moveToNext();
		}
		return mList;
	}



	//初始化数据库组装需要的数据信息
	public boolean initData() {

		//初始化buyinfo总的表数据,存下所有漫画名字
		for (int i = 0; i < tables.length; i++) {
			ContentValues values = new ContentValues();
			values.put("comicname", tables[i]);//漫画名字params0
			values.put("state", 1);//漫画状态，1=可查看，未付款，2=已付款
			values.put("isread", 0);//漫画是否已经缓存完成,=0缓存未完成,=1缓存完成
			if (i == 0) {//价格分，可为0.1
				values.put("price", 1);
				values.put("itemid", "300008310002");//计费点，用来计费
			} else if (i == 1) {
				values.put("price", 2);
				values.put("itemid", "300008310003");
			} else if (i == 2) {
				values.put("price", 4);
				values.put("itemid", "300008310004");
			} else if (i == 3) {
				values.put("price", 5);
				values.put("itemid", "300008310005");
			} else if (i == 4) {
				values.put("price", 6);
				values.put("itemid", "300008310006");
			} else if (i == 5) {
				values.put("price", 15);
				values.put("itemid", "300008310009");
			} else if (i == 6) {
				values.put("price", 10);
				values.put("itemid", "300008310008");
			} else if (i == 7) {
				values.put("price", 10);
				values.put("itemid", "300008310008");
			} else if (i == 8) {
				values.put("price", 10);
				values.put("itemid", "300008310008");
			} else if (i == 9) {
				values.put("price", 8);
				values.put("itemid", "300008310007");
			}
			insert(values, TALENAME_BUY);
		}
		
		//封装数据,存入数据库的11个章节表中
		try {
			
			//获取assets目录下的所有文件夹
			comicaChapters = context.getAssets().list(TABLENAME1);
			comicbChapters = context.getAssets().list(TABLENAME2);
			comiccChapters = context.getAssets().list(TABLENAME3);
			comicdChapters = context.getAssets().list(TABLENAME4);
			comiceChapters = context.getAssets().list(TABLENAME5);
			comicfChapters = context.getAssets().list(TABLENAME6);
			comicgChapters = context.getAssets().list(TABLENAME7);
			comichChapters = context.getAssets().list(TABLENAME8);
			comiciChapters = context.getAssets().list(TABLENAME9);
			comicjChapters = context.getAssets().list(TABLENAME10);
			comickChapters = context.getAssets().list(TABLENAME11);
		} catch (IOException e) {
			e.printStackTrace();
			Log.d(TAG, e.toString());
		}
		
		// Each chapter table gets one row per asset entry, all at state 1; comica's chapters are
		// priced 0.1 and every other table's at 1.
		for (int i = 0; i < comicaChapters.length; i++) {
			// 章节目录信息一条章节名字,第二条章节状态,与购买信息一样
			ContentValues values = new ContentValues();
			values.put("chaptername", comicaChapters[i]);
			values.put("state", 1);
			values.put("price", 0.1);
			values.put("itemid", "300008310001");
			insert(values, TABLENAME1);
		}
		for (int i = 0; i < comicbChapters.length; i++) {
			ContentValues values = new ContentValues();
			values.put("chaptername", comicbChapters[i]);
			values.put("state", 1);
			values.put("price", 1);
			values.put("itemid", "300008310002");
			insert(values, TABLENAME2);
		}
		for (int i = 0; i < comiccChapters.length; i++) {
			ContentValues values = new ContentValues();
			values.put("chaptername", comiccChapters[i]);
			values.put("state", 1);
			values.put("price", 1);
			values.put("itemid", "300008310002");
			insert(values, TABLENAME3);
		}
		for (int i = 0; i < comicdChapters.length; i++) {
			ContentValues values = new ContentValues();
			values.put("chaptername", comicdChapters[i]);
			values.put("state", 1);
			values.put("price", 1);
			values.put("itemid", "300008310002");
			insert(values, TABLENAME4);
		}
		for (int i = 0; i < comiceChapters.length; i++) {
			ContentValues values = new ContentValues();
			values.put("chaptername", comiceChapters[i]);
			values.put("state", 1);
			values.put("price", 1);
			values.put("itemid", "300008310002");
			insert(values, TABLENAME5);
		}
		for (int i = 0; i < comicfChapters.length; i++) {
			ContentValues values = new ContentValues();
			values.put("chaptername", comicfChapters[i]);
			values.put("state", 1);
			values.put("price", 1);
			values.put("itemid", "300008310002");
			insert(values, TABLENAME6);
		}
		for (int i = 0; i < comicgChapters.length; i++) {
			ContentValues values = new ContentValues();
			values.put("chaptername", comicgChapters[i]);
			values.put("state", 1);
			values.put("price", 1);
			values.put("itemid", "300008310002");
			insert(values, TABLENAME7);
		}
		for (int i = 0; i < comichChapters.length; i++) {
			ContentValues values = new ContentValues();
			values.put("chaptername", comichChapters[i]);
			values.put("state", 1);
			values.put("price", 1);
			values.put("itemid", "300008310002");
			insert(values, TABLENAME8);
		}
		for (int i = 0; i < comiciChapters.length; i++) {
			ContentValues values = new ContentValues();
			values.put("chaptername", comiciChapters[i]);
			values.put("state", 1);
			values.put("price", 1);
			values.put("itemid", "300008310002");
			insert(values, TABLENAME9);
		}
		for (int i = 0; i < comicjChapters.length; i++) {
			ContentValues values = new ContentValues();
			values.put("chaptername", comicjChapters[i]);
			values.put("state", 1);
			values.put("price", 1);
			values.put("itemid", "300008310002");
			insert(values, TABLENAME10);
		}
		for (int i = 0; i < comickChapters.length; i++) {
			ContentValues values = new ContentValues();
			values.put("chaptername", comickChapters[i]);
			values.put("state", 1);
			values.put("price", 1);
			values.put("itemid", "300008310002");
			insert(values, TABLENAME11);
		}

		
		// The result reflects only whether query handed back a cursor for comica, not how many
		// rows were inserted.
		if (query(TABLENAME1) != null) {
			return true;
		} else {
			return false;
		}
	}

	//查看本地数据库缓存
	public void showDataLog(String tableName) {
		// Logs the row count, then each row's name, state and price.
		Cursor cursor = query(tableName);
		Log.d("StartActivity", "共" + cursor.getCount() + "条记录");
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			Log.d("StartActivity",
					tableName + "==>" + cursor.getString(1) + " // " + cursor.getInt(2)
							+ "==>price: " + cursor.getFloat(3)
			);
			cursor.moveToNext();
		}
	}

	@Override
	public void close() {
		// Closes only the handle last stored in db.
		if (db != null) {
			db.close();
		}
	}

	//一次读后，更新所有漫画数据库中的状态,
	public void updateAllComicsFree() {
		// Sets state 2 on every buyinfo row and every row of all eleven chapter tables through one
		// handle.
		db = getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("state", 2);
		db.update(TALENAME_BUY, values, null, null);
		db.update(TABLENAME1, values, null, null);
		db.update(TABLENAME2, values, null, null);
		db.update(TABLENAME3, values, null, null);
		db.update(TABLENAME4, values, null, null);
		db.update(TABLENAME5, values, null, null);
		db.update(TABLENAME6, values, null, null);
		db.update(TABLENAME7, values, null, null);
		db.update(TABLENAME8, values, null, null);
		db.update(TABLENAME9, values, null, null);
		db.update(TABLENAME10, values, null, null);
		db.update(TABLENAME11, values, null, null);
		db.close();
	}

	public void updateComics(String comicname) {
		db = getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("state", 2);
		// Touches only the buyinfo row; the comic's chapter rows keep their states.
		db.update(TALENAME_BUY, values, "comicname=?", new String[]{comicname});
		db.close();
	}

	//标记漫画已缓存并已购买,同时更新其章节表
	public void updateComicsRead(String comicname) {
		// Sets isread 1 and state 2 on the buyinfo row, then state 2 on every row of the chapter
		// table of the same name, which works because buyinfo stores table names as comicnames.
		db = getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("isread", 1);
		db.update(TALENAME_BUY, values, "comicname=?", new String[]{comicname});
		ContentValues valuess = new ContentValues();
		valuess.put("state", 2);
		db.update(TALENAME_BUY, valuess, "comicname=?", new String[]{comicname});
		db.update(comicname, valuess, null, null);
		db.close();
	}

	public boolean isBuyAPKAllS() {
		// True only when exactly 11 buyinfo rows are at state 2 or 0, the number one initData run
		// creates; a second run would double the rows and change the count.
		String sql = "select count(*) as buys from " + TALENAME_BUY + " where state=2 or state=0";
		Log.d("DBHelper", "isbuyall====》sql:" + sql);
		db = getWritableDatabase();
		boolean buy = false;
		Cursor cursor = db.rawQuery(sql, null);
		cursor.moveToFirst();
		if (cursor.getInt(0) == 11) {
			buy = true;
		} else {
			buy = false;
		}
		db.close();
		return buy;
	}

	public void setPref(boolean isRead) {
		editor.putBoolean(PREF_DATA_INIT_NAME, isRead);
		// commit writes synchronously; getPrefs returns false until this flag is first set.
		editor.commit();
	}

	public boolean getPrefs() {
		return pref.getBoolean(PREF_DATA_INIT_NAME, false);
	}

	public void setPrefTenOrder(boolean isClicked) {
		editor.putBoolean(PREF_TEN_ORDER, isClicked);
		editor.commit();
	}

	public void setPrefTwentyOrder(boolean isClicked) {
		editor.putBoolean(PREF_Twenty_ORDER, isClicked);
		editor.commit();
	}

	public boolean getPrefTenOrder() {
		return pref.getBoolean(PREF_TEN_ORDER, false);
	}

	public boolean getPrefTwentyOrder() {
		return pref.getBoolean(PREF_Twenty_ORDER, false);
	}
}
