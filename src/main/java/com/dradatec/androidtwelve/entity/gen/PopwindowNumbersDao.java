/*
 * Stores PopwindowNumbers objects in the popwindow_numbers table through greenDAO: a Long id that
 * SQLite fills in on insert, a nullable text day and a required int number. bindValues fills
 * parameters 1 to 3 in that order, and readEntity reads them back from three cursor columns
 * beginning at the given offset. updateKeyAfterInsert writes the generated id back, so the object
 * can later be updated or deleted by key.
 */
package com.dradatec.androidtwelve.entity.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dradatec.androidtwelve.entity.db.PopwindowNumbers;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "popwindow_numbers".
*/
public class PopwindowNumbersDao extends AbstractDao<PopwindowNumbers, Long> {

    public static final String TABLENAME = "popwindow_numbers";

    /**
     * Properties of entity PopwindowNumbers.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "id");
        public final static Property Day = new Property(1, String.class, "day", false, "day");
        /**
         * number uses the primitive int.class, so unlike id and day it is never null, and its
         * column is NOT NULL.
         */
        public final static Property Number = new Property(2, int.class, "number", false, "number");
    }


    public PopwindowNumbersDao(DaoConfig config) {
        super(config);
    }
    
    public PopwindowNumbersDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // id as INTEGER PRIMARY KEY is SQLite's rowid; a null id on insert leaves parameter 1
        // unbound and SQLite assigns one.
        db.execSQL("CREATE TABLE " + constraint + "\"popwindow_numbers\" (" + //
                "\"id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"day\" TEXT," + // 1: day
                "\"number\" INTEGER NOT NULL );"); // 2: number
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"popwindow_numbers\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PopwindowNumbers entity) {
        // The statement may be reused across entities, so bindings are cleared first; otherwise a
        // null day would keep the last entity's day.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String day = entity.getDay();
        if (day != null) {
            stmt.bindString(2, day);
        }
        // number has no null case and is always bound; bindLong stores it as a 64-bit integer.
        stmt.bindLong(3, entity.getNumber());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PopwindowNumbers entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String day = entity.getDay();
        if (day != null) {
            stmt.bindString(2, day);
        }
        stmt.bindLong(3, entity.getNumber());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public PopwindowNumbers readEntity(Cursor cursor, int offset) {
        // Arguments follow column order from offset: with offset 4, id comes from column 4, day
        // from column 5 and number from column 6.
        PopwindowNumbers entity = new PopwindowNumbers( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // day
            cursor.getInt(offset + 2) // number
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, PopwindowNumbers entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDay(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setNumber(cursor.getInt(offset + 2));
     }
    
    /**
     * rowId comes from the completed insert; storing it in the entity, so that rowId 3 becomes id
     * 3, keeps the object and its row linked.
     */
    @Override
    protected final Long updateKeyAfterInsert(PopwindowNumbers entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(PopwindowNumbers entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(PopwindowNumbers entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
