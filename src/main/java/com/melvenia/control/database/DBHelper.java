/*
 * Manages one SQLite database file through a single lazily created helper that keeps one
 * SQLiteDatabase handle for every method to reuse. Reads and writes synchronize on the shared
 * btLock monitor, so calls from different threads run one at a time. Most methods log and swallow
 * database errors instead of throwing, and report failure as 0, -1, false or a null cursor.
 * close() is overridden to do nothing, so the finally blocks that call it leave the handle open
 * for the next call. onCreate, onUpgrade and onDowngrade build and migrate the eight-table schema.
 */
package com.melvenia.control.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.melvenia.control.util.PrintLog;

public class DBHelper extends SQLiteOpenHelper {
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed helper
     * to other threads.
     */
    private static volatile DBHelper instance;
    /**
     * The one handle shared by all methods; null until getWritableDB or ensureReadableDB first
     * opens it, and reopened by them only when null or closed.
     */
    private SQLiteDatabase database;
    static final String TAG = "DBHelper";

    private static final String DATABASE_LOG_NAME = "databaselog";
    private static final int DATABASE_VERSION = 10;
    public static final String DATABASE_NAME = "caixiang.db";
    /**
     * Zero-length array used only as the monitor that reads and writes synchronize on; it is
     * public and static, so code outside this class can lock it too.
     */
    public final static byte[] btLock = new byte[0];

    private DBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Only the first call's context builds the helper; later calls return the same instance and
     * ignore their argument. The unlocked null check skips synchronization once the instance
     * exists, and the second check inside the lock stops two racing threads from each building
     * one.
     */
    public static DBHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (DBHelper.class) {
                if (instance == null)
                    instance = new DBHelper(context);
            }
        }
        return instance;
    }

    /**
     * Opens through getReadableDatabase only when there is no open handle; an already open handle
     * is reused as it is.
     */
    private void ensureReadableDB() {
        if (database == null || !database.isOpen())
            database = getReadableDatabase();
    }

    /**
     * These three transaction methods act on the current handle without locking or opening it, so
     * they must run after getWritableDB and inside btLock, as delete and insert do; on a null
     * handle they throw NullPointerException.
     */
    public void beginTransaction() {
        database.beginTransaction();
    }

    /**
     * Takes the lock and opens a writable handle first, because clearDataBase works only on the
     * database passed in.
     */
    public boolean clearDBHelper() {
        synchronized (btLock) {
            getWritableDB();
            return clearDataBase(database);
        }
    }

    /**
     * Drops the eight tables onCreate makes, then calls onCreate to rebuild them empty, so every
     * stored row is lost. A failing execSQL throws out of here rather than returning false.
     */
    public boolean clearDataBase(SQLiteDatabase db) {
        updateTable(db, "contact_info");
        updateTable(db, "caixiang_showing");
        updateTable(db, "caixiang_sinceshow");
        updateTable(db, "caixiang_groupshow");
        updateTable(db, "filedownlog");
        updateTable(db, "videotable");
        updateTable(db, "apk_upgrade_data");
        updateTable(db, "caiyin_showing");//彩音背景相关
        onCreate(db);
        return true;
    }

    /**
     * Empty, so SQLiteOpenHelper.close never runs: the close() calls in the finally blocks leave
     * the shared handle open, and cursors returned by query stay readable after the method exits.
     */
    @Override
    public void close() {
    }

    /**
     * Runs the delete in a transaction under btLock and returns the number of rows removed. If the
     * delete throws, setTransactionSuccessful is skipped, so endTransaction in finally rolls back
     * and 0 is returned; the outer catch also turns anything thrown from the finally block into 0.
     */
    public int delete(String table, String whereClause, String[] whereArgs) {
        try {
            synchronized (btLock) {
                try {
                    getWritableDB();
                    beginTransaction();
                    int num = database.delete(table, whereClause, whereArgs);
                    setTransactionSuccessful();
                    return num;
                } catch (Exception e) {
                    PrintLog.i(TAG, "数据库异常被锁了" + e.toString());
                    return 0;
                } finally {
                    endTransaction();
                    close();
                }
            }
        } catch (Exception e) {
        }
        return 0;
    }

    /**
     * The table name is concatenated into the SQL, so it must be a plain identifier; IF EXISTS
     * makes dropping a missing table a no-op.
     */
    public void dropTable(SQLiteDatabase db, String table) {
        db.execSQL("DROP TABLE IF EXISTS " + table);
    }

    public void endTransaction() {
        database.endTransaction();
    }

    /**
     * Runs one non-query statement with no transaction and no result; only SQLException is logged,
     * while other exceptions fall to the outer catch and are dropped silently.
     */
    public void excute(String sql) {
        try {
            synchronized (btLock) {
                try {
                    getWritableDB();
                    database.execSQL(sql);
                } catch (SQLException e) {
                    PrintLog.i(TAG, "数据库异常被锁了" + e.toString());
                } finally {
                    close();
                }
            }
        } catch (Exception e) {
        }
    }

    public void getWritableDB() {
        if (database == null || !database.isOpen())
            database = getWritableDatabase();
    }

    /**
     * Returns the row id from SQLiteDatabase.insert, which itself yields -1 on failure, or -1 when
     * an SQLException is caught. The row is committed only because setTransactionSuccessful runs
     * before endTransaction in finally.
     */
    public long insert(ContentValues values, String table) {
        long rowid = -1;
        try {
            synchronized (btLock) {
                try {
                    getWritableDB();
                    beginTransaction();
                    rowid = database.insert(table, null, values);
                    setTransactionSuccessful();
                } catch (SQLException e) {
                    rowid = -1;
                    PrintLog.i(TAG, "数据库异常被锁了" + e.toString());
                } finally {
                    endTransaction();
                    close();
                }
                return rowid;
            }
        } catch (Exception e) {
        }
        return rowid;
    }

    /**
     * Returns false when execSQL failed; errors are only logged.
     */
    public Boolean insert(String sql) {
        // Runs sql through execSQL, so it may be any single statement, not only an INSERT; unlike
        // the ContentValues overload there is no transaction.
        try {
            synchronized (btLock) {
                try {
                    getWritableDB();
                    database.execSQL(sql);
                } catch (Exception e) {
                    PrintLog.i(TAG, "数据库异常被锁了" + e.toString());
                    return false;
                } finally {
                    close();
                }
            }
        } catch (Exception e) {
        }
        return true;
    }

    /**
     * Every statement uses IF NOT EXISTS, so on an existing database this only adds missing tables
     * and leaves existing tables and their columns untouched; onUpgrade and clearDataBase rely on
     * that after dropping or altering tables.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // autoid here is a text primary key the caller supplies, unlike the autoincrement integer
        // keys of the other tables; set_time takes the local time when a row is inserted without
        // it.
        db.execSQL("CREATE TABLE IF NOT EXISTS contact_info (autoid text primary key, "
                + " contactnum text default null, "
                + " contactname text default null, "
                + " defaultcontactnum text default null, "
                + " contactid text default null, "
                + " statu text default null, "
                + " type text default null, "
                + " namepinyin text default null, "
                + " photouri text default null, shortnum text default null, set_time datetime default(datetime('now', 'localtime')));");

        db.execSQL("CREATE TABLE IF NOT EXISTS caixiang_showing "
                + "(autoid integer primary key autoincrement ,"
                + "missdn text not null ," + "cid text not null ,"
                + "set_date text default null ,"
                + "guo_qi_date text default null ," + "greeting text default null ,"
                + "url text not null ," + "start_time text default null ,"
                + "end_time text default null ," + "show_method text not null ,"
                + "uid text not null ," + "thum_url text not null ,"
                + "last_time datetime default (datetime('now', 'localtime')) " + ");");

        db.execSQL("CREATE TABLE IF NOT EXISTS caixiang_sinceshow "
                + "(autoid integer primary key autoincrement ,"
                + "missdn text default null ," + "cid text not null ,"
                + "url text not null ," + "thum_url text not null ,"
                + "set_date text default null ,"
                + "guo_qi_date text default null ," + "greeting text default null ,"
                + "start_time text default null ," + "end_time text default null ,"
                + "show_method text not null ," + "uid text not null ,"
                + "description text not null ," + "iscurrent text default null ,"
                + "isgif text default null ,"
                + "last_time datetime default (datetime('now', 'localtime')) " + ");");

        db.execSQL("CREATE TABLE IF NOT EXISTS caixiang_groupshow "
                + "(autoid integer primary key autoincrement ,"
                + "missdn text default null ,"
                + "gid text not null ,"
                + "cid text not null ,"
                + "url text not null ," + "thum_url text not null ,"
                + "set_date text default null ,"
                + "guo_qi_date text default null ,"
                + "greeting text default null ,"
                + "start_time text default null ,"
                + "end_time text default null ,"
                + "show_method text not null ,"
                + "uid text not null ," + "description text not null ,"
                + "iscurrent text default null ," + "isgif text default null ,"
                + "last_time datetime default (datetime('now', 'localtime')) " + ");");

        db.execSQL("CREATE TABLE IF NOT EXISTS filedownlog "
                + "(id integer primary key autoincrement," + "videoid INTEGER, "
                + "downpath varchar(100), " + "threadid INTEGER, "
                + "downlength INTEGER)");

        db.execSQL("CREATE TABLE IF NOT EXISTS videotable "
                + "(id integer primary key autoincrement,"
                + "videoid varchar(100),"
                + "filepath varchar(100),"
                + "posterurl varchar(100),"
                + "crstype varchar(100)," + "crsname varchar(100),"
                + "downloadtime varchar(100))");
        db.execSQL("CREATE TABLE IF NOT EXISTS apk_upgrade_data "
                + "(id integer primary key autoincrement," + "threadid INTEGER,"
                + "downlength INTEGER," + "downloadurl varchar," + "version varchar)");

        db.execSQL("CREATE TABLE IF NOT EXISTS caiyin_showing "
                + "(autoid integer primary key autoincrement ,"
                + "uid text not null ,"
                + "missdn text not null ," + "cid text not null ,"
                + "priority text default 1 ," + "settingId text default null ,"
                + "dateType text default 1 ," + "settingWeek text default null ,"
                + "settingStartDate text default 19700101 ,"
                + "settingEndDate text default 29700101 ,"
                + "settingStartTime text default 000000 ,"
                + "settingEndTime text default 240000 ," + "timing text default 0 ,"
                + "greeting text default null ," + "url text not null ,"
                + "posterUrl text not null ,"
                + "last_time datetime default (datetime('now', 'localtime')) "
                + ");");

    }

    /**
     * Every helper opens with DATABASE_VERSION 10 and a downgrade means oldVersion is above
     * newVersion, so this check holds on any downgrade and the whole database is wiped and
     * rebuilt; overriding also replaces SQLiteOpenHelper's default of throwing on downgrade.
     */
    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // 当旧的数据库version大于10 的时候，将数据库全部删除更新，即全部数据清空
        if (oldVersion > 10) {
            clearDataBase(db);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        PrintLog.i(TAG, "升级数据库了newVersion=" + newVersion + "  oldVersion=" + oldVersion);
        if (oldVersion >= DATABASE_VERSION) {
            // 数据库已经是最新的版本
            return;
        }
        // Each case takes one old version straight to the current schema and ends with onCreate to
        // add any missing tables. From version 7 it adds thum_url to caixiang_showing and shortnum
        // to contact_info, keeping their rows; from version 6 contact_info is dropped and onCreate
        // recreates it empty, with shortnum already in its definition.
        switch (oldVersion) {
            // Versions 1 to 5 keep no data: the tables are dropped, and onCreate recreates all of
            // them except caixiang_setting, which it does not define. caiyin_showing is not
            // dropped here, so an existing copy keeps its old columns.
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
                updateTable(db, "contact_info");
                updateTable(db, "caixiang_showing");
                updateTable(db, "caixiang_sinceshow");
                updateTable(db, "caixiang_setting");
                updateTable(db, "caixiang_groupshow");
                updateTable(db, "filedownlog");
                updateTable(db, "videotable");
                updateTable(db, "apk_upgrade_data");

                onCreate(db);
                break;
            case 6:
                updateTable(db, "contact_info");
                db.execSQL("alter table caixiang_showing add column thum_url varchar(256);");
                onCreate(db);
                break;
            case 7:
                db.execSQL("alter table caixiang_showing add column thum_url varchar(256);");
                db.execSQL("alter table contact_info add column shortnum varchar(256);");
                onCreate(db);
                break;
            case 8:
                db.execSQL("alter table contact_info add column shortnum varchar(256);");
                onCreate(db);
                break;
            // Version 9 needs no column changes; onCreate only adds the tables that do not exist
            // yet.
            case 9:
                onCreate(db);
                break;
        }
    }

    /**
     * The query overloads share one pattern: under btLock they open a readable handle, run the
     * query and move the cursor to its first row. When an error is caught, the cursor is null, or
     * it is returned as is if only moveToFirst threw; the caller owns the cursor and must close
     * it.
     */
    public Cursor query(String table, String[] columns) {
        Cursor cursor = null;
        try {
            synchronized (btLock) {
                ensureReadableDB();
                try {
                    cursor = database.query(table, columns, null, null, null,
                            null, null);
                    cursor.moveToFirst();
                } catch (SQLException e) {
                    PrintLog.i(TAG, "数据库异常被锁了" + e.toString());
                } finally {
                    close();
                }
            }
        } catch (Exception e) {
        }
        return cursor;
    }

    /**
     * orderBy is the ORDER BY clause without the keyword itself; null leaves the row order to
     * SQLite.
     */
    public Cursor query(String table, String[] columns, String orderBy) {
        Cursor cursor = null;
        try {
            synchronized (btLock) {
                ensureReadableDB();
                try {
                    cursor = database.query(table, columns, null, null, null,
                            null, orderBy);
                    cursor.moveToFirst();
                } catch (SQLException e) {
                    PrintLog.i(TAG, "数据库异常被锁了" + e.toString());
                } finally {
                    close();
                }
            }
        } catch (Exception e) {
        }
        return cursor;

    }

    /**
     * The ? placeholders in selection are filled in order from selectionArgs, so values are bound
     * rather than spliced into the SQL.
     */
    public Cursor query(String table, String[] columns, String selection,
                        String[] selectionArgs) {
        Cursor cursor = null;
        try {
            synchronized (btLock) {
                ensureReadableDB();
                try {
                    cursor = database.query(table, columns, selection, selectionArgs,
                            null, null, null);
                    cursor.moveToFirst();
                } catch (SQLException e) {
                    PrintLog.i(TAG, "数据库异常被锁了" + e.toString());
                } finally {
                    close();
                }
            }
        } catch (Exception e) {
        }
        return cursor;
    }

    /**
     * 假如要添加 排序order
     */
    public Cursor query(String table, String[] columns, String selection,
                        String[] selectionArgs, String order) {
        // Unlike the overloads above, the inner catch takes any Exception, so errors here are
        // logged rather than dropped silently by the outer catch.
        Cursor cursor = null;
        try {
            synchronized (btLock) {
                ensureReadableDB();
                try {
                    cursor = database.query(table, columns, selection, selectionArgs,
                            null, null, order);
                    cursor.moveToFirst();
                } catch (Exception e) {
                    PrintLog.i(TAG, "数据库异常被锁了" + e.toString());
                } finally {
                    close();
                }
            }
        } catch (Exception e) {
        }
        return cursor;
    }

    /**
     * Argument order differs from the other overloads: columns come first, then the table name.
     */
    public Cursor query(String[] columns, String table,
                        String selection, String[] selectionArgs, String group,
                        String having, String order) {
        // group and having become the GROUP BY and HAVING clauses; null for either leaves that
        // clause out.
        Cursor cursor = null;
        try {
            synchronized (btLock) {
                ensureReadableDB();
                try {
                    cursor = database.query(table, columns, selection,
                            selectionArgs, group, having, order);
                    cursor.moveToFirst();
                } catch (Exception e) {
                    PrintLog.i(TAG, "数据库异常被锁了" + e.toString());
                } finally {
                    close();
                }
            }
        } catch (Exception e) {
        }
        return cursor;
    }

    /**
     * Runs a complete SELECT string exactly as given, with no bound arguments.
     */
    public Cursor queryBySql(String sql) {
        Cursor cursor = null;
        try {
            synchronized (btLock) {
                ensureReadableDB();
                try {
                    cursor = database.rawQuery(sql, null);
                    cursor.moveToFirst();
                } catch (SQLException e) {
                    PrintLog.i(TAG, "数据库异常被锁了" + e.toString());
                } finally {
                    close();
                }
            }
        } catch (Exception e) {
        }
        return cursor;
    }

    /**
     * selectionArgs fill the ? placeholders in sql in order; IDBStrategy.getListByQuery reads its
     * rows through this overload.
     */
    public Cursor queryBySql(String sql, String[] selectionArgs) {
        Cursor cursor = null;
        try {
            synchronized (btLock) {
                ensureReadableDB();
                try {
                    cursor = database.rawQuery(sql, selectionArgs);
                    cursor.moveToFirst();
                } catch (SQLException e) {
                    PrintLog.i(TAG, "数据库异常被锁了" + e.toString());
                } finally {
                    close();
                }
            }
        } catch (Exception e) {
        }
        return cursor;
    }

    public void setTransactionSuccessful() {
        database.setTransactionSuccessful();
    }

    /**
     * Unlike delete and the ContentValues insert, the update runs without an explicit transaction.
     * Returns the number of rows changed, or 0 when an SQLException is caught or nothing matched;
     * a null whereClause updates every row.
     */
    public int update(String table, ContentValues values, String whereClause,
                      String[] whereArgs) {
        int effectCount = 0;
        try {
            synchronized (btLock) {
                try {
                    getWritableDB();
                    effectCount = database.update(table, values, whereClause, whereArgs);
                } catch (SQLException e) {
                    PrintLog.i(TAG, "数据库异常被锁了" + e.toString());
                } finally {
                    close();
                }
                return effectCount;
            }
        } catch (Exception e) {
        }
        return effectCount;
    }

    /**
     * Only drops the table; the callers here follow it with onCreate, which recreates the table
     * empty.
     */
    public void updateTable(SQLiteDatabase db, String table) {
        dropTable(db, table);
    }

}
