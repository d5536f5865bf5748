/*
 * Persists OfflineRouterBean objects in the offline_router_bean table through greenDAO, each row
 * identified by a text key column and carrying a nullable text filename. An entity goes out
 * through bindValues, which puts key in parameter 1 and filename in parameter 2. It comes back
 * through readEntity, which reads the same two columns starting at the cursor offset. Because the
 * caller supplies the key rather than SQLite, insert never changes the entity.
 */
package com.dradatec.androidtwelve.entity.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dradatec.androidtwelve.entity.db.OfflineRouterBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "offline_router_bean".
*/
public class OfflineRouterBeanDao extends AbstractDao<OfflineRouterBean, String> {

    public static final String TABLENAME = "offline_router_bean";

    /**
     * Properties of entity OfflineRouterBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Key = new Property(0, String.class, "key", true, "key");
        public final static Property Filename = new Property(1, String.class, "filename", false, "filename");
    }


    public OfflineRouterBeanDao(DaoConfig config) {
        super(config);
    }
    
    public OfflineRouterBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // key is NOT NULL, so an entity without a key cannot be inserted; filename has no
        // constraint and may be NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"offline_router_bean\" (" + //
                "\"key\" TEXT PRIMARY KEY NOT NULL ," + // 0: key
                "\"filename\" TEXT);"); // 1: filename
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists adds IF EXISTS, so dropping a missing table does nothing instead of raising an
        // SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"offline_router_bean\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, OfflineRouterBean entity) {
        // Prepared statements keep bindings between executions; clearing ensures a null field
        // yields NULL rather than whatever the last bound entity held.
        stmt.clearBindings();
 
        String key = entity.getKey();
        if (key != null) {
            stmt.bindString(1, key);
        }
 
        String filename = entity.getFilename();
        if (filename != null) {
            stmt.bindString(2, filename);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, OfflineRouterBean entity) {
        stmt.clearBindings();
 
        String key = entity.getKey();
        if (key != null) {
            stmt.bindString(1, key);
        }
 
        String filename = entity.getFilename();
        if (filename != null) {
            stmt.bindString(2, filename);
        }
    }

    /**
     * Reads only the key column at offset, for example column 2 when offset is 2, and returns null
     * for SQL NULL.
     */
    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public OfflineRouterBean readEntity(Cursor cursor, int offset) {
        OfflineRouterBean entity = new OfflineRouterBean( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // key
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // filename
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, OfflineRouterBean entity, int offset) {
        entity.setKey(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setFilename(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }
    
    /**
     * key comes from the caller, so the SQLite rowId passed in is not used.
     */
    @Override
    protected final String updateKeyAfterInsert(OfflineRouterBean entity, long rowId) {
        return entity.getKey();
    }
    
    /**
     * Returns null both for a null entity and for one whose key is unset.
     */
    @Override
    public String getKey(OfflineRouterBean entity) {
        if(entity != null) {
            return entity.getKey();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(OfflineRouterBean entity) {
        return entity.getKey() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
