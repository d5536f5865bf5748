/*
 * Maps ReadTimeDb objects to the read_time_db table through greenDAO, with a Long id assigned by
 * SQLite, an optional java.util.Date and a required long time. Dates are not stored as text:
 * bindValues writes their epoch milliseconds into an INTEGER column, and readEntity rebuilds a
 * Date from that number. id and time pass through as plain integers. updateKeyAfterInsert finishes
 * an insert by copying the new row id into the entity.
 */
package com.dradatec.androidtwelve.entity.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dradatec.androidtwelve.entity.db.ReadTimeDb;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "read_time_db".
*/
public class ReadTimeDbDao extends AbstractDao<ReadTimeDb, Long> {

    public static final String TABLENAME = "read_time_db";

    /**
     * Properties of entity ReadTimeDb.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "id");
        /**
         * The Date property is kept in an INTEGER column, not TEXT, as milliseconds since the
         * epoch.
         */
        public final static Property Date = new Property(1, java.util.Date.class, "date", false, "date");
        public final static Property Time = new Property(2, long.class, "time", false, "time");
    }


    public ReadTimeDbDao(DaoConfig config) {
        super(config);
    }
    
    public ReadTimeDbDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"read_time_db\" (" + //
                "\"id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"date\" INTEGER," + // 1: date
                "\"time\" INTEGER NOT NULL );"); // 2: time
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"read_time_db\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ReadTimeDb entity) {
        // Clearing first is what turns a skipped null id or date into NULL; a reused statement
        // would otherwise keep the previous entity's values.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        java.util.Date date = entity.getDate();
        if (date != null) {
            // getTime gives milliseconds since the epoch, so a Date one second after it is stored
            // as 1000; a null date leaves parameter 2 unbound, and the column becomes NULL.
            stmt.bindLong(2, date.getTime());
        }
        // time is a primitive long and its column is NOT NULL, so it is bound for every entity.
        stmt.bindLong(3, entity.getTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ReadTimeDb entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        java.util.Date date = entity.getDate();
        if (date != null) {
            stmt.bindLong(2, date.getTime());
        }
        stmt.bindLong(3, entity.getTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public ReadTimeDb readEntity(Cursor cursor, int offset) {
        // date is rebuilt with new Date(millis), the inverse of getTime in bindValues, so a stored
        // 1000 reads back as the same instant; the isNull check keeps a NULL column as a null
        // Date.
        ReadTimeDb entity = new ReadTimeDb( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : new java.util.Date(cursor.getLong(offset + 1)), // date
            cursor.getLong(offset + 2) // time
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ReadTimeDb entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDate(cursor.isNull(offset + 1) ? null : new java.util.Date(cursor.getLong(offset + 1)));
        entity.setTime(cursor.getLong(offset + 2));
     }
    
    /**
     * For example, rowId 5 becomes id 5 and is returned as the key.
     */
    @Override
    protected final Long updateKeyAfterInsert(ReadTimeDb entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(ReadTimeDb entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ReadTimeDb entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
