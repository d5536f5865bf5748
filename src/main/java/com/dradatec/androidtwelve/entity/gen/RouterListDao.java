/*
 * Persists RouterList objects through greenDAO in a table named offline_router_list, a name that
 * differs from the class name. Rows are keyed by a text router column and carry a nullable text
 * version. Fields go out through bindValues as parameters 1 and 2 and come back through readEntity
 * from two adjacent cursor columns, while readKey and getKey both yield router as the identity. No
 * key is generated on insert, so router must be set before saving.
 */
package com.dradatec.androidtwelve.entity.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dradatec.androidtwelve.newoffline.db.RouterList;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "offline_router_list".
*/
public class RouterListDao extends AbstractDao<RouterList, String> {

    /**
     * Matches the literal table name in createTable and dropTable; change all three together.
     */
    public static final String TABLENAME = "offline_router_list";

    /**
     * Properties of entity RouterList.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Router = new Property(0, String.class, "router", true, "router");
        public final static Property Version = new Property(1, String.class, "version", false, "version");
    }


    public RouterListDao(DaoConfig config) {
        super(config);
    }
    
    public RouterListDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // router is TEXT PRIMARY KEY NOT NULL, so two entities with the same router conflict on
        // insert, and a null router is rejected.
        db.execSQL("CREATE TABLE " + constraint + "\"offline_router_list\" (" + //
                "\"router\" TEXT PRIMARY KEY NOT NULL ," + // 0: router
                "\"version\" TEXT);"); // 1: version
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"offline_router_list\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, RouterList entity) {
        // Without clearing, a reused statement would keep the last entity's version when this
        // one's version is null.
        stmt.clearBindings();
 
        String router = entity.getRouter();
        if (router != null) {
            stmt.bindString(1, router);
        }
 
        String version = entity.getVersion();
        if (version != null) {
            stmt.bindString(2, version);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, RouterList entity) {
        stmt.clearBindings();
 
        String router = entity.getRouter();
        if (router != null) {
            stmt.bindString(1, router);
        }
 
        String version = entity.getVersion();
        if (version != null) {
            stmt.bindString(2, version);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /**
     * From offset n, router is column n and version is column n + 1; a NULL column yields a null
     * field.
     */
    @Override
    public RouterList readEntity(Cursor cursor, int offset) {
        RouterList entity = new RouterList( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // router
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // version
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, RouterList entity, int offset) {
        entity.setRouter(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setVersion(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }
    
    /**
     * rowId is unused because router is the caller's key, so the entity comes back untouched.
     */
    @Override
    protected final String updateKeyAfterInsert(RouterList entity, long rowId) {
        return entity.getRouter();
    }
    
    /**
     * Returns null both for a null entity and for an entity whose router is unset.
     */
    @Override
    public String getKey(RouterList entity) {
        if(entity != null) {
            return entity.getRouter();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(RouterList entity) {
        return entity.getRouter() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
