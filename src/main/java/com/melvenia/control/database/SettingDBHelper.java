/*
 * Stores app settings in one SQLite table, caixiang_setting, through a process-wide helper
 * obtained with getInstance. Each query, insert, update, delete and execute method takes the
 * shared btLock monitor and reopens the cached database handle if it is null or closed. It then
 * runs one operation and calls close(), which is empty, so the handle and any returned cursor stay
 * usable. insert(ContentValues) and delete wrap their work in a transaction through the public
 * transaction methods, while update and the SQL-string methods run without one. Schema changes
 * flow through onCreate, onUpgrade and onDowngrade, driven by DATABASE_VERSION.
 */
package com.melvenia.control.database;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.melvenia.control.util.PrintLog;

/**
 * Helper for the single caixiang_setting table. Each data method opens the database lazily under
 * btLock, only logs failures, and returns a fallback value: 0, -1, false or a null cursor.
 */
public class SettingDBHelper extends SQLiteOpenHelper {

    public static final String DATABASE_NAME = "caixiang_setting.db";
    static final String TAG = "SettingDBHelper";
    /**
     * Raising this number makes the next open call onUpgrade with the stored version, so every new
     * column needs a matching case there as well as in onCreate.
     */
    private static final int DATABASE_VERSION = 8;
    /**
     * A zero-length array used only as a monitor; being public and static, other code can
     * synchronize on it to serialize work with this helper's data methods.
     */
    public final static byte[] btLock = new byte[0];

    public SettingDBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Volatile so the double-checked locking in getInstance never hands another thread a partly
     * constructed helper.
     */
    private static volatile SettingDBHelper sInstance;

    /**
     * The first caller's context is kept for the life of the process; later calls ignore their
     * argument and return the same instance.
     */
    public static SettingDBHelper getInstance(Context context) {
        if (null == sInstance) {
            synchronized (SettingDBHelper.class) {
                if (null == sInstance) {
                    sInstance = new SettingDBHelper(context);

                }

            }

        }
        return sInstance;
    }

    /**
     * These transaction wrappers neither lock nor open the database, so the caller must already
     * hold btLock and have called getWritableDB; before that the database field is null and the
     * call throws NullPointerException.
     */
    public void beginTransaction() {
        database.beginTransaction();
    }

    /**
     * Drops caixiang_setting and recreates it empty with default columns, so every stored setting
     * is lost; SQL errors are not caught and propagate to the caller.
     */
    public boolean clearDataBase(SQLiteDatabase db) {
        updateTable(db, "caixiang_setting");
        onCreate(db);
        return true;

    }

    /**
     * Opens the writable handle under btLock before clearing, since clearDataBase uses whatever
     * database it is given.
     */
    public boolean clearSettingDBHelper() {
        synchronized (SettingDBHelper.btLock) {
            getWritableDB();
            return clearDataBase(database);
        }
    }

    @Override
    public void close() {
        // The shared database is intentionally kept open
        synchronized (SettingDBHelper.this) {
        }
    }

    /**
     * Returns the number of deleted rows, or 0 on any failure. The delete runs in a transaction
     * that commits only if setTransactionSuccessful is reached; a thrown exception skips it, so
     * endTransaction rolls back. A null whereClause removes all rows.
     */
    public int delete(String tableName, String whereClause, String[] whereArgs) {
        try {
            synchronized (btLock) {
                try {

                    getWritableDB();
                    beginTransaction();

                    int count = database.delete(tableName, whereClause, whereArgs);
                    setTransactionSuccessful();
                    return count;
                } catch (Exception e) {
                    PrintLog.i(TAG, "数据库异常被锁了" + e.toString());

                } finally {

                    endTransaction();
                    close();
                }
                return 0;
            }
        } catch (Exception exception) {
            return 0;
        }

    }

    /**
     * The table name is concatenated into the SQL, so it must be a plain identifier.
     */
    public void dropTable(SQLiteDatabase db, String table) {
        db.execSQL("DROP TABLE IF EXISTS " + table);
    }

    public void endTransaction() {
        database.endTransaction();

    }

    /**
     * Runs a statement that returns no rows; SQLException is logged and any other exception is
     * silently dropped, so the caller gets no sign of failure.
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
        } catch (Exception exception) {
        }

    }

    /**
     * Opens lazily and reuses the handle while it stays open, so repeated calls cost nothing after
     * the first.
     */
    public void getWritableDB() {
        if (database == null || !database.isOpen()) {
            database = getWritableDatabase();
        }

    }

    /**
     * Returns the new row id, or -1 when the insert fails; SQLiteDatabase.insert itself reports
     * errors as -1, so that value can arrive through the normal path as well as the fallbacks.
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
                    return rowid;
                } catch (SQLException e) {
                    PrintLog.i(TAG, "数据库异常被锁了" + e.toString());
                } finally {
                    endTransaction();
                    close();
                }
                return rowid;
            }
        } catch (Exception exception) {
            return rowid;
        }

    }

    /**
     * Returns false when execution failed; errors are only logged.
     */
    public Boolean insert(String sql) {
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
        } catch (Exception exception) {
        }
        return true;
    }

    /**
     * Every setting column is text with a string default, so readers must parse numbers
     * themselves. isfirst is not null and has no default, so each insert must supply it. last_time
     * is filled with local time when a row is inserted. IF NOT EXISTS lets onUpgrade call this on
     * an existing table without effect.
     */
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS caixiang_setting (autoid integer primary key autoincrement ,isfirst text not null ,afterCalling text default 0 ,contactui text default 1 ,savelogin text default 0 ,galleryguide text default 1 ,isUpdateContact text default 0 "
                + ",showRing text default 1 ,mode text default 7 ,phone_num text default null ,password text default null ,isMatch text default 1 ,updatemode text default 0 ,loginmode text default 1 ,guidemask text default 1 "
                + ",showstyle text default 0 ,username text default null ,signname text default null ,member text default 0 ,trimMember text default 0 ,diypath text default null ,truck text default 1 ,defaultSystemUrl text default null "
                + ",defaultSystemContentID text default null ,defaultUrl text default null ,isOpenTextTrim text default 0 "
                + ",last_time datetime default (datetime('now', 'localtime')) " + ",shortbind text default 1 "//短信绑定
                + ",woyaoxiu text default 1 "//我要秀
                + ",sendcaiman text default 1 "//送彩漫
                + ",serverAddress text default 1 "
                + ",clientid text default null " + ",clientKey text default null " + ");");

    }

    /**
     * With DATABASE_VERSION at 8, SQLiteOpenHelper only calls this when the stored version exceeds
     * 8, so the check always holds and a downgrade wipes and recreates the table.
     */
    @SuppressLint("Override")
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (oldVersion > 8)
            clearDataBase(db);
    }

    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        PrintLog.i(TAG, "个人设置中数据库升级了");
        // Example: stored version 5 runs case 5, then 6, then 7, adding shortbind, woyaoxiu,
        // sendcaiman, serverAddress, clientid and clientKey. Columns added here get no default, so
        // existing rows read null where a fresh table would hold the onCreate default.
        if (oldVersion < 8) {
            // Each case falls through to add every column introduced after that version
            switch (oldVersion) {
                case 1:
                    db.execSQL("alter table caixiang_setting add column diypath varchar(256);");
                case 2:
                    db.execSQL("alter table caixiang_setting add column truck varchar(256);");
                case 3:
                    db.execSQL("alter table caixiang_setting add column defaultSystemUrl varchar(256);");
                    db.execSQL("alter table caixiang_setting add column defaultSystemContentID varchar(256);");
                    db.execSQL("alter table caixiang_setting add column defaultUrl varchar(256);");
                case 4:
                    db.execSQL("alter table caixiang_setting add column isOpenTextTrim varchar(10);");
                    db.execSQL("alter table caixiang_setting add column shortbind varchar(256);");
                    db.execSQL("alter table caixiang_setting add column woyaoxiu varchar(256);");
                    db.execSQL("alter table caixiang_setting add column sendcaiman varchar(256);");
                    db.execSQL("alter table caixiang_setting add column serverAddress varchar(256);");
                    db.execSQL("alter table caixiang_setting add column clientid varchar(256);");
                    db.execSQL("alter table caixiang_setting add column clientKey varchar(256);");
                    // Reached by versions 1 to 4 after their columns are added; since the table
                    // exists, CREATE TABLE IF NOT EXISTS leaves it unchanged.
                    onCreate(db);
                    break;
                case 5:
                    db.execSQL("alter table caixiang_setting add column shortbind varchar(256);");
                    db.execSQL("alter table caixiang_setting add column woyaoxiu varchar(256);");
                    db.execSQL("alter table caixiang_setting add column sendcaiman varchar(256);");
                case 6:
                    db.execSQL("alter table caixiang_setting add column serverAddress varchar(256);");
                case 7:
                    db.execSQL("alter table caixiang_setting add column clientid varchar(256);");
                    db.execSQL("alter table caixiang_setting add column clientKey varchar(256);");
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * The cursor is moved to its first row before being returned; on an empty result it has zero
     * rows and is still returned. The caller owns it and must close it. It is null only when the
     * query threw.
     */
    public Cursor query(String table, String[] columns) {
        Cursor cursor = null;
        try {
            synchronized (btLock) {
                ensureReadableDatabase();
                try {

                    cursor = database.query(table, columns, null, null, null, null, null);
                    cursor.moveToFirst();

                } catch (SQLException e) {
                    PrintLog.i(TAG, "数据库异常被锁了" + e.toString());

                } finally {
                    close();
                }
                return cursor;
            }

        } catch (Exception e) {

        }
        return cursor;
    }

    /**
     * Same as the query above with an ORDER BY clause; orderBy is raw SQL and null keeps SQLite's
     * row order.
     */
    public Cursor query(String table, String[] columns, String orderBy) {
        Cursor cursor = null;
        try {
            synchronized (btLock) {
                ensureReadableDatabase();
                try {

                    cursor = database.query(table, columns, null, null, null, null, orderBy);
                    cursor.moveToFirst();
                } catch (SQLException e) {

                    PrintLog.i(TAG, "数据库异常被锁了" + e.toString());

                } finally {
                    close();
                }
            }
        } catch (Exception exception) {
        }
        return cursor;
    }

    /**
     * selection is a WHERE clause without the keyword, and each ? in it is bound in order to an
     * entry of selectionArgs.
     */
    public Cursor query(String table, String[] columns, String selection, String[] selectionArgs) {

        Cursor cursor = null;
        try {
            synchronized (btLock) {
                ensureReadableDatabase();
                try {

                    cursor = database.query(table, columns, selection, selectionArgs, null, null, null);
                    cursor.moveToFirst();

                } catch (SQLException e) {

                    PrintLog.i(TAG, "数据库异常被锁了" + e.toString());
                } finally {

                    close();
                }
            }
        } catch (Exception exception) {
        }
        return cursor;
    }

    /**
     * Unlike the overloads above, this one catches every Exception from the query, not only
     * SQLException.
     */
    public Cursor query(String table, String[] columns, String selection, String[] selectionArgs, String orderBy) {

        Cursor cursor = null;
        try {
            synchronized (btLock) {
                ensureReadableDatabase();
                try {

                    cursor = database.query(table, columns, selection, selectionArgs, null, null, orderBy);
                    cursor.moveToFirst();
                } catch (Exception e) {
                    PrintLog.i(TAG, "数据库异常被锁了" + e.toString());
                } finally {

                    close();
                }
            }
        } catch (Exception exception) {
        }
        return cursor;
    }

    /**
     * The column array comes first here, unlike the other overloads, so table and columns are easy
     * to swap by mistake; groupBy and having pass through to SQLite as raw clauses.
     */
    public Cursor query(String[] columns, String table, String selection, String[] selectionArgs, String groupBy, String having, String orderBy) {

        Cursor cursor = null;
        try {
            synchronized (btLock) {
                ensureReadableDatabase();
                try {

                    cursor = database.query(table, columns, selection, selectionArgs, groupBy, having, orderBy);
                    cursor.moveToFirst();
                } catch (Exception e) {
                    PrintLog.i(TAG, "数据库异常被锁了" + e.toString());
                } finally {

                    close();
                }
            }
        } catch (Exception exception) {
        }
        return cursor;
    }

    /**
     * Runs a full SELECT with no bound arguments, so any values must already be written into sql.
     */
    public Cursor queryBySql(String sql) {
        Cursor cursor = null;
        try {
            synchronized (btLock) {
                ensureReadableDatabase();
                try {

                    cursor = database.rawQuery(sql, null);
                    cursor.moveToFirst();

                } catch (SQLException e) {

                    PrintLog.i(TAG, "数据库异常被锁了" + e.toString());
                } finally {

                    close();
                }
            }
            return cursor;

        } catch (Exception exception) {
        }
        return cursor;
    }

    /**
     * selectionArgs bind the ? placeholders in sql; the overload above passes none.
     */
    public Cursor queryBySql(String sql, String[] selectionArgs) {
        Cursor cursor = null;
        try {
            synchronized (btLock) {
                ensureReadableDatabase();
                try {

                    cursor = database.rawQuery(sql, selectionArgs);
                    cursor.moveToFirst();

                } catch (SQLException e) {

                    PrintLog.i(TAG, "数据库异常被锁了" + e.toString());
                } finally {

                    close();
                }
            }
            return cursor;

        } catch (Exception exception) {
        }
        return cursor;
    }

    public void setTransactionSuccessful() {
        database.setTransactionSuccessful();

    }

    /**
     * Returns the number of changed rows, 0 when nothing matched or on failure. Unlike insert and
     * delete, it runs without an explicit transaction.
     */
    public int update(String table, ContentValues values, String whereClause, String[] whereArgs) {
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
        } catch (Exception exception) {
        }
        return effectCount;
    }

    /**
     * Only drops the table; clearDataBase recreates it afterwards with onCreate.
     */
    public void updateTable(SQLiteDatabase db, String table) {
        dropTable(db, table);
    }

    /**
     * Read paths open through getReadableDatabase, but the handle is cached in the same field, so
     * a later getWritableDB reuses it while it stays open.
     */
    private void ensureReadableDatabase() {
        if (database == null || !database.isOpen()) {
            database = getReadableDatabase();
        }
    }

    /**
     * The one shared handle for every method; it is written only inside getWritableDB and
     * ensureReadableDatabase, which the data methods call while holding btLock.
     */
    private SQLiteDatabase database;

}
