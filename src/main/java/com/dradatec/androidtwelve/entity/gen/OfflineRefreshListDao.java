/*
 * Stores OfflineRefreshList objects in the offline_refresh_list table via greenDAO, one row per
 * urls value, with urls as the text primary key and a nullable text open column. Writes go through
 * the two bindValues overloads, which fill statement parameters 1 and 2. Reads go through
 * readEntity and readKey, which pull columns offset and offset+1 from a cursor. The Properties
 * ordinals, the column list in createTable, the bind indexes and the read offsets all encode the
 * same order, urls then open.
 */
package com.dradatec.androidtwelve.entity.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dradatec.androidtwelve.newoffline.db.OfflineRefreshList;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "offline_refresh_list".
*/
public class OfflineRefreshListDao extends AbstractDao<OfflineRefreshList, String> {

    public static final String TABLENAME = "offline_refresh_list";

    /**
     * Properties of entity OfflineRefreshList.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 with the primary-key flag matches the first column in createTable and the
         * offset + 0 read in readKey.
         */
        public final static Property Urls = new Property(0, String.class, "urls", true, "urls");
        public final static Property Open = new Property(1, String.class, "open", false, "open");
    }


    public OfflineRefreshListDao(DaoConfig config) {
        super(config);
    }
    
    public OfflineRefreshListDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the CREATE statement does nothing when the table already exists
        // instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"offline_refresh_list\" (" + //
                "\"urls\" TEXT PRIMARY KEY NOT NULL ," + // 0: urls
                "\"open\" TEXT);"); // 1: open
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"offline_refresh_list\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, OfflineRefreshList entity) {
        // Clearing is required because a reused statement still holds the last entity's values;
        // without it, a null open would be stored as the previous row's open.
        stmt.clearBindings();
 
        String urls = entity.getUrls();
        if (urls != null) {
            stmt.bindString(1, urls);
        }
 
        String open = entity.getOpen();
        if (open != null) {
            stmt.bindString(2, open);
        }
    }

    /**
     * Mirrors the DatabaseStatement overload for Android's SQLiteStatement, so edit both together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, OfflineRefreshList entity) {
        stmt.clearBindings();
 
        String urls = entity.getUrls();
        if (urls != null) {
            stmt.bindString(1, urls);
        }
 
        String open = entity.getOpen();
        if (open != null) {
            stmt.bindString(2, open);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public OfflineRefreshList readEntity(Cursor cursor, int offset) {
        OfflineRefreshList entity = new OfflineRefreshList( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // urls
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // open
        );
        return entity;
    }
     
    /**
     * Refreshes an existing object in place; the column positions must match the constructor order
     * used by the other readEntity.
     */
    @Override
    public void readEntity(Cursor cursor, OfflineRefreshList entity, int offset) {
        entity.setUrls(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setOpen(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }
    
    /**
     * urls is set by the caller, not generated, so the SQLite rowId is not used and the key
     * returned is the entity's own urls.
     */
    @Override
    protected final String updateKeyAfterInsert(OfflineRefreshList entity, long rowId) {
        return entity.getUrls();
    }
    
    @Override
    public String getKey(OfflineRefreshList entity) {
        if(entity != null) {
            return entity.getUrls();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(OfflineRefreshList entity) {
        return entity.getUrls() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
