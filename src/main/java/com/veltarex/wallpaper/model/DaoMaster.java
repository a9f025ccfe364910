/*
 * Sets up the greenDAO schema for the Anime, AppConfig and Wallp tables and hands out sessions
 * over one database. The constructor registers each DAO class so its configuration lands in
 * daoConfigMap, which newSession passes to DaoSession. OpenHelper creates the tables when the
 * database is new, and DevOpenHelper drops and recreates them on upgrade.
 */
package com.veltarex.wallpaper.model;

import B5.d_2;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.b_2;
import org.greenrobot.greendao.database.a_2;
import org.greenrobot.greendao.database.g_2;

public class DaoMaster extends b_2 {
    public static final int SCHEMA_VERSION = 2;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(a_2 db, boolean ifNotExists) {
        AnimeDao.createTable(db, ifNotExists);
        AppConfigDao.createTable(db, ifNotExists);
        WallpDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(a_2 db, boolean ifExists) {
        AnimeDao.dropTable(db, ifExists);
        AppConfigDao.dropTable(db, ifExists);
        WallpDao.dropTable(db, ifExists);
    }

    public static DaoSession newDevSession(Context context, String name) {
        // Opens through DevOpenHelper, so an upgrade of an existing database erases all stored
        // rows before the tables are rebuilt.
        a_2 db = new DevOpenHelper(context, name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }

    public DaoMaster(SQLiteDatabase db) {
        this(new g_2(db));
    }

    public DaoMaster(a_2 db) {
        super(db);
        // Each class registered here is one DaoSession later looks up in daoConfigMap; leaving one
        // out gives DaoSession no config for that DAO.
        registerDaoClass(AnimeDao.class);
        registerDaoClass(AppConfigDao.class);
        registerDaoClass(WallpDao.class);
    }

    public DaoSession newSession() {
        return new DaoSession(db, d_2.Session, daoConfigMap);
    }

    public DaoSession newSession(d_2 type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Calls createAllTables in onCreate.
     */
    public static abstract class OpenHelper extends org.greenrobot.greendao.database.c_2 {
        public OpenHelper(Context context, String name) {
            super(context, name, null);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onCreate(a_2 db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // Passes false for ifNotExists, as onCreate runs for a database that has no tables
            // yet.
            createAllTables(db, false);
        }
    }

    /** Drops all tables on upgrade. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(a_2 db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Drops with ifExists true, then calls onCreate to rebuild the tables, so any stored
            // data is lost on every upgrade.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

}
