/*
 * Maps PopWindow objects to the pop_window table through greenDAO. Each row has a Long id that
 * SQLite assigns, nullable type, title and lasttime text columns, and a required int cycle.
 * bindValues writes fields into parameters 1 to 5, readEntity rebuilds objects from five
 * consecutive cursor columns, and updateKeyAfterInsert copies the row id SQLite produced back into
 * the entity after an insert. The five-column order (id, type, title, cycle, lasttime) is fixed in
 * Properties, createTable, the bind indexes and the read offsets, and must stay the same in all of
 * them.
 */
package com.dradatec.androidtwelve.entity.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dradatec.androidtwelve.entity.db.PopWindow;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "pop_window".
*/
public class PopWindowDao extends AbstractDao<PopWindow, Long> {

    public static final String TABLENAME = "pop_window";

    /**
     * Properties of entity PopWindow.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "id");
        public final static Property Type = new Property(1, String.class, "type", false, "type");
        public final static Property Title = new Property(2, String.class, "title", false, "title");
        /**
         * cycle is declared with the primitive int.class, unlike the boxed Long id, so it has no
         * null state and maps to a NOT NULL column.
         */
        public final static Property Cycle = new Property(3, int.class, "cycle", false, "cycle");
        public final static Property Lasttime = new Property(4, String.class, "lasttime", false, "lasttime");
    }


    public PopWindowDao(DaoConfig config) {
        super(config);
    }
    
    public PopWindowDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // INTEGER PRIMARY KEY makes id an alias of SQLite's rowid, so inserting with a null id
        // lets SQLite pick the next value.
        db.execSQL("CREATE TABLE " + constraint + "\"pop_window\" (" + //
                "\"id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"type\" TEXT," + // 1: type
                "\"title\" TEXT," + // 2: title
                "\"cycle\" INTEGER NOT NULL ," + // 3: cycle
                "\"lasttime\" TEXT);"); // 4: lasttime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"pop_window\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PopWindow entity) {
        // Clearing matters because the statement is reused; any null field left unbound must read
        // as NULL, not as the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(2, type);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
        // cycle is a primitive, so it is bound unconditionally; the int widens to long for
        // bindLong, and 7, for example, is stored as 7.
        stmt.bindLong(4, entity.getCycle());
 
        String lasttime = entity.getLasttime();
        if (lasttime != null) {
            stmt.bindString(5, lasttime);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PopWindow entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(2, type);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
        stmt.bindLong(4, entity.getCycle());
 
        String lasttime = entity.getLasttime();
        if (lasttime != null) {
            stmt.bindString(5, lasttime);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public PopWindow readEntity(Cursor cursor, int offset) {
        // With offset 0, id is column 0 and cycle is column 3. cycle is read with getInt and no
        // isNull check, relying on its NOT NULL column.
        PopWindow entity = new PopWindow( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // type
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // title
            cursor.getInt(offset + 3), // cycle
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // lasttime
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, PopWindow entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setType(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCycle(cursor.getInt(offset + 3));
        entity.setLasttime(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }
    
    /**
     * After an insert, rowId is the value SQLite gave the row; for example, rowId 12 sets id to 12
     * and returns 12, so a later update or delete by key finds the same row.
     */
    @Override
    protected final Long updateKeyAfterInsert(PopWindow entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(PopWindow entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * A null id means the entity has no key yet; once updateKeyAfterInsert has run, this returns
     * true.
     */
    @Override
    public boolean hasKey(PopWindow entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
