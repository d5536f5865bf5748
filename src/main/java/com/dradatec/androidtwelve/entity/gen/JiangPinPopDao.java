/*
 * Converts JiangPinPop records to rows of the "jiang_pin_pop" table and back for AbstractDao,
 * using the same ordinal, bind-index and offset scheme as the other DAOs. The key is a nullable
 * Long in an INTEGER PRIMARY KEY column. A record inserted without an id gets one from SQLite,
 * which updateKeyAfterInsert copies back. share_times and pop_times are primitive ints in NOT NULL
 * columns, while number and day are nullable text.
 */
package com.dradatec.androidtwelve.entity.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dradatec.androidtwelve.entity.db.JiangPinPop;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "jiang_pin_pop".
*/
public class JiangPinPopDao extends AbstractDao<JiangPinPop, Long> {

    public static final String TABLENAME = "jiang_pin_pop";

    /**
     * Properties of entity JiangPinPop.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "id");
        public final static Property Number = new Property(1, String.class, "number", false, "number");
        /**
         * Share_times and Pop_times are primitive ints, so they are never null and default to 0 in
         * a new record.
         */
        public final static Property Share_times = new Property(2, int.class, "share_times", false, "share_times");
        public final static Property Pop_times = new Property(3, int.class, "pop_times", false, "pop_times");
        public final static Property Day = new Property(4, String.class, "day", false, "day");
    }


    public JiangPinPopDao(DaoConfig config) {
        super(config);
    }
    
    public JiangPinPopDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The id column has no NOT NULL, so SQLite generates it when NULL is inserted; the two
        // count columns must always hold a value.
        db.execSQL("CREATE TABLE " + constraint + "\"jiang_pin_pop\" (" + //
                "\"id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"number\" TEXT," + // 1: number
                "\"share_times\" INTEGER NOT NULL ," + // 2: share_times
                "\"pop_times\" INTEGER NOT NULL ," + // 3: pop_times
                "\"day\" TEXT);"); // 4: day
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"jiang_pin_pop\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, JiangPinPop entity) {
        // Clearing ensures skipped null fields are written as NULL, not as values left from an
        // earlier bind.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // A null id leaves index 1 NULL, and SQLite then assigns the key.
            stmt.bindLong(1, id);
        }
 
        String number = entity.getNumber();
        if (number != null) {
            stmt.bindString(2, number);
        }
        // The int counts are bound with bindLong, which widens them; no null check is needed for
        // primitives.
        stmt.bindLong(3, entity.getShare_times());
        stmt.bindLong(4, entity.getPop_times());
 
        String day = entity.getDay();
        if (day != null) {
            stmt.bindString(5, day);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, JiangPinPop entity) {
        // Mirrors the DatabaseStatement variant, using the same indexes.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String number = entity.getNumber();
        if (number != null) {
            stmt.bindString(2, number);
        }
        stmt.bindLong(3, entity.getShare_times());
        stmt.bindLong(4, entity.getPop_times());
 
        String day = entity.getDay();
        if (day != null) {
            stmt.bindString(5, day);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public JiangPinPop readEntity(Cursor cursor, int offset) {
        // The counts are read with getInt and no isNull check, matching their NOT NULL columns;
        // the other fields turn NULL into null.
        JiangPinPop entity = new JiangPinPop( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // number
            cursor.getInt(offset + 2), // share_times
            cursor.getInt(offset + 3), // pop_times
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // day
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, JiangPinPop entity, int offset) {
        // Overwrites an existing record's fields in place, using the same column mapping as the
        // constructor form.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setNumber(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setShare_times(cursor.getInt(offset + 2));
        entity.setPop_times(cursor.getInt(offset + 3));
        entity.setDay(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(JiangPinPop entity, long rowId) {
        // Copies the row id SQLite assigned; for example, the first insert into an empty table
        // with a null id receives 1.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(JiangPinPop entity) {
        if(entity != null) {
            // Returns the Long id as is, null when unset or when the entity itself is null.
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(JiangPinPop entity) {
        // Reports whether an id has been set or assigned yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
