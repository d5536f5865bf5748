/*
 * Ties the app's greenDAO tables together at schema version 1. It registers each DAO class so
 * sessions can hand the DAOs out, provides static helpers that create or drop all their tables,
 * and opens sessions over one database. OpenHelper creates every table the first time a database
 * file is opened. DevOpenHelper handles a version change by dropping all tables and recreating
 * them, which discards every stored row. Each session from one DaoMaster shares the DAO
 * configurations registered in its constructor.
 */
package com.dradatec.androidtwelve.entity.gen;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 1): knows all DAOs.
*/
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to the open helpers and to the base class; raising it makes an existing database run
     * onUpgrade, which under DevOpenHelper wipes all data.
     */
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // With ifNotExists false, the first table that already exists makes execSQL throw, and the
        // tables after it in this list are not created.
        BookDao.createTable(db, ifNotExists);
        BookBeanDao.createTable(db, ifNotExists);
        BookBean2Dao.createTable(db, ifNotExists);
        BookCatelogDao.createTable(db, ifNotExists);
        BookChapterDao.createTable(db, ifNotExists);
        BookDownloadDao.createTable(db, ifNotExists);
        BookMarkDao.createTable(db, ifNotExists);
        BookShelfDao.createTable(db, ifNotExists);
        GoogleOrderEntityDao.createTable(db, ifNotExists);
        JiangPinPopDao.createTable(db, ifNotExists);
        JiesuoDbDao.createTable(db, ifNotExists);
        OfflineBeanDao.createTable(db, ifNotExists);
        OfflineRouterBeanDao.createTable(db, ifNotExists);
        PopWindowDao.createTable(db, ifNotExists);
        PopwindowNumbersDao.createTable(db, ifNotExists);
        ReadTimeDbDao.createTable(db, ifNotExists);
        SearchHistoryDao.createTable(db, ifNotExists);
        VideNumberEntityDao.createTable(db, ifNotExists);
        FileListDao.createTable(db, ifNotExists);
        OfflineRefreshListDao.createTable(db, ifNotExists);
        RouterListDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        // Uses the same list as createAllTables; passing ifExists true tolerates tables that were
        // never created.
        BookDao.dropTable(db, ifExists);
        BookBeanDao.dropTable(db, ifExists);
        BookBean2Dao.dropTable(db, ifExists);
        BookCatelogDao.dropTable(db, ifExists);
        BookChapterDao.dropTable(db, ifExists);
        BookDownloadDao.dropTable(db, ifExists);
        BookMarkDao.dropTable(db, ifExists);
        BookShelfDao.dropTable(db, ifExists);
        GoogleOrderEntityDao.dropTable(db, ifExists);
        JiangPinPopDao.dropTable(db, ifExists);
        JiesuoDbDao.dropTable(db, ifExists);
        OfflineBeanDao.dropTable(db, ifExists);
        OfflineRouterBeanDao.dropTable(db, ifExists);
        PopWindowDao.dropTable(db, ifExists);
        PopwindowNumbersDao.dropTable(db, ifExists);
        ReadTimeDbDao.dropTable(db, ifExists);
        SearchHistoryDao.dropTable(db, ifExists);
        VideNumberEntityDao.dropTable(db, ifExists);
        FileListDao.dropTable(db, ifExists);
        OfflineRefreshListDao.dropTable(db, ifExists);
        RouterListDao.dropTable(db, ifExists);
    }
    
    /**
     * WARNING: Drops all table on Upgrade! Use only during development.
     * Convenience method using a {@link DevOpenHelper}.
     */
    public static DaoSession newDevSession(Context context, String name) {
        // getWritableDb opens or creates the file, running onCreate for a new database or the
        // table-dropping onUpgrade when the stored version is older.
        Database db = new DevOpenHelper(context, name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }
    
    public DaoMaster(SQLiteDatabase db) {
        // Wraps the Android database in greenDAO's Database interface so both constructors go
        // through the same registration code.
        this(new StandardDatabase(db));
    }
    
    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Each registration builds a DaoConfig, keyed by DAO class, into daoConfigMap; a DAO left
        // out here is not available to sessions from this master.
        registerDaoClass(BookDao.class);
        registerDaoClass(BookBeanDao.class);
        registerDaoClass(BookBean2Dao.class);
        registerDaoClass(BookCatelogDao.class);
        registerDaoClass(BookChapterDao.class);
        registerDaoClass(BookDownloadDao.class);
        registerDaoClass(BookMarkDao.class);
        registerDaoClass(BookShelfDao.class);
        registerDaoClass(GoogleOrderEntityDao.class);
        registerDaoClass(JiangPinPopDao.class);
        registerDaoClass(JiesuoDbDao.class);
        registerDaoClass(OfflineBeanDao.class);
        registerDaoClass(OfflineRouterBeanDao.class);
        registerDaoClass(PopWindowDao.class);
        registerDaoClass(PopwindowNumbersDao.class);
        registerDaoClass(ReadTimeDbDao.class);
        registerDaoClass(SearchHistoryDao.class);
        registerDaoClass(VideNumberEntityDao.class);
        registerDaoClass(FileListDao.class);
        registerDaoClass(OfflineRefreshListDao.class);
        registerDaoClass(RouterListDao.class);
    }
    
    @Override
    public DaoSession newSession() {
        // Session identity scope: within one session, loading the same row again returns the
        // cached entity instance.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    @Override
    public DaoSession newSession(IdentityScopeType type) {
        // Lets the caller choose the identity scope, for example IdentityScopeType.None to get a
        // fresh instance on every load.
        return new DaoSession(db, type, daoConfigMap);
    }
    
    /**
     * Calls {@link #createAllTables(Database, boolean)} in {@link #onCreate(Database)}.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // false is enough here because onCreate runs only for a database that has no schema
            // yet.
            createAllTables(db, false);
        }
    }
    
    /** WARNING: Drops all table on Upgrade! Use only during development. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // ifExists true keeps tables missing from the old schema from aborting the upgrade;
            // onCreate then builds the current schema with every table empty.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

}
