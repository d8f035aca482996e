/*
 * Holds process-wide DaoMaster and DaoSession instances, each built lazily on first request from
 * the helper registered earlier through init. getDaoSession builds the master first if needed and
 * then one session from it. Both getters are synchronized on the class, so concurrent first calls
 * still create only one instance of each. PresetDBOpenHelper names the database file and sets up
 * its tables.
 */
package com.lanvedor.module.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.qualerel.database.DBOpenHelper;

/**
 * description:数据库
 */

public class DatabaseHelper {
    public static DaoMaster sDaoMaster;
    public static DaoSession sDaoSession;
    private static final String DB_NAME = "com.lanvedor.db";
    private static DBOpenHelper sDbOpenHelper;

    public static synchronized DaoMaster getDaoMaster() {
        if (sDaoMaster == null) {
            // If init was never called, openHelper returns null and getWritableDatabase throws
            // NullPointerException, so init must run before the first getter call.
            DBOpenHelper devOpenHelper = openHelper();
            sDaoMaster = new DaoMaster(devOpenHelper.getWritableDatabase());
        }
        return sDaoMaster;
    }

    public static synchronized DaoSession getDaoSession() {
        if (sDaoSession == null) {
            sDaoSession = getDaoMaster().newSession();
        }
        return sDaoSession;
    }

    public static void init(PresetDBOpenHelper dbOpenHelper) {
        if (dbOpenHelper == null)
            throw new IllegalArgumentException("DBOpenHelper is null");
        sDbOpenHelper = dbOpenHelper;
    }

    private static DBOpenHelper openHelper() {
        return sDbOpenHelper;
    }

    public static class PresetDBOpenHelper extends DBOpenHelper {

        public PresetDBOpenHelper(Context context, int currentVersion) {
            super(context, DB_NAME, null, currentVersion);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            super.onUpgrade(db, oldVersion, newVersion);
            // Runs on every upgrade, whatever oldVersion and newVersion are, after super.onUpgrade
            // returns.
            db.execSQL("alter table train_city add city_name TEXT");
        }

        @Override
        public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // do nothing
        }

        @Override
        protected void attachTables(SQLiteDatabase db) {
            // Passes false as ifNotExists to every DAO's createTable.
            DaoMaster.createAllTables(db, false);
        }

        @Override
        protected void attachViews(SQLiteDatabase db) {
        }
    }
}
