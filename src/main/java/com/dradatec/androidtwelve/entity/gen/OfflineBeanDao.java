/*
 * Maps OfflineBean objects to rows of the offline_bean SQLite table through greenDAO's
 * AbstractDao. Each row is keyed by the text filename and has a nullable text crc. createTable and
 * dropTable manage the schema, the bindValues overloads copy fields into statement parameters for
 * writes, and readKey and readEntity turn cursor columns back into objects. The column order,
 * filename then crc, is shared by the Properties ordinals, the CREATE TABLE text, the bind indexes
 * and the cursor offsets, so all of them must change together.
 */
package com.dradatec.androidtwelve.entity.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dradatec.androidtwelve.entity.db.OfflineBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "offline_bean".
*/
public class OfflineBeanDao extends AbstractDao<OfflineBean, String> {

    public static final String TABLENAME = "offline_bean";

    /**
     * Properties of entity OfflineBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Filename = new Property(0, String.class, "filename", true, "filename");
        public final static Property Crc = new Property(1, String.class, "crc", false, "crc");
    }


    public OfflineBeanDao(DaoConfig config) {
        super(config);
    }
    
    public OfflineBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // filename is TEXT PRIMARY KEY NOT NULL, so saving an entity whose filename is null leaves
        // parameter 1 unbound and SQLite rejects the row.
        db.execSQL("CREATE TABLE " + constraint + "\"offline_bean\" (" + //
                "\"filename\" TEXT PRIMARY KEY NOT NULL ," + // 0: filename
                "\"crc\" TEXT);"); // 1: crc
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"offline_bean\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, OfflineBean entity) {
        // A prepared statement keeps its old bindings, so clearing first makes a null crc write
        // NULL instead of the previous entity's crc.
        stmt.clearBindings();
 
        // Parameters are 1-based, so column ordinal 0 binds to index 1 and ordinal 1 binds to
        // index 2.
        String filename = entity.getFilename();
        if (filename != null) {
            stmt.bindString(1, filename);
        }
 
        String crc = entity.getCrc();
        if (crc != null) {
            stmt.bindString(2, crc);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, OfflineBean entity) {
        stmt.clearBindings();
 
        String filename = entity.getFilename();
        if (filename != null) {
            stmt.bindString(1, filename);
        }
 
        String crc = entity.getCrc();
        if (crc != null) {
            stmt.bindString(2, crc);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /**
     * offset is where this entity's columns start in the cursor: offset 0 reads filename from
     * column 0 and crc from column 1, while offset 3 reads columns 3 and 4.
     */
    @Override
    public OfflineBean readEntity(Cursor cursor, int offset) {
        OfflineBean entity = new OfflineBean( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // filename
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // crc
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, OfflineBean entity, int offset) {
        entity.setFilename(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setCrc(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }
    
    /**
     * The key is the caller's filename, not one SQLite generates, so rowId is ignored and the
     * existing filename is returned.
     */
    @Override
    protected final String updateKeyAfterInsert(OfflineBean entity, long rowId) {
        return entity.getFilename();
    }
    
    @Override
    public String getKey(OfflineBean entity) {
        if(entity != null) {
            return entity.getFilename();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(OfflineBean entity) {
        return entity.getFilename() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
