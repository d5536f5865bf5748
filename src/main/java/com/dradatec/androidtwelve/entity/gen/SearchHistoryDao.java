/*
 * Maps SearchHistory objects to the search_history table through greenDAO. Each row has a Long id
 * that SQLite assigns, four nullable text columns (name, tag_id, related_page and is_cartoon) and
 * an optional insert_time Date. bindValues copies the six fields into parameters 1 to 6, turning
 * the Date into epoch milliseconds, and readEntity rebuilds an object from six consecutive cursor
 * columns, turning that number back into a Date. updateKeyAfterInsert stores the id produced by
 * the insert on the entity. The column order is repeated in Properties, createTable, the bind
 * indexes and the read offsets, so adding or moving a column means editing all of them.
 */
package com.dradatec.androidtwelve.entity.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dradatec.androidtwelve.entity.db.SearchHistory;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "search_history".
*/
public class SearchHistoryDao extends AbstractDao<SearchHistory, Long> {

    public static final String TABLENAME = "search_history";

    /**
     * Properties of entity SearchHistory.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "id");
        public final static Property Name = new Property(1, String.class, "name", false, "name");
        public final static Property Tag_id = new Property(2, String.class, "tag_id", false, "tag_id");
        public final static Property Related_page = new Property(3, String.class, "related_page", false, "related_page");
        public final static Property Is_cartoon = new Property(4, String.class, "is_cartoon", false, "is_cartoon");
        /**
         * insert_time is a Date, but its column is INTEGER and holds milliseconds since the epoch.
         */
        public final static Property Insert_time = new Property(5, java.util.Date.class, "insert_time", false, "insert_time");
    }


    public SearchHistoryDao(DaoConfig config) {
        super(config);
    }
    
    public SearchHistoryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Every column except id accepts NULL, so an entity with only some fields set still
        // inserts; a null id lets SQLite pick one because id is INTEGER PRIMARY KEY.
        db.execSQL("CREATE TABLE " + constraint + "\"search_history\" (" + //
                "\"id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"name\" TEXT," + // 1: name
                "\"tag_id\" TEXT," + // 2: tag_id
                "\"related_page\" TEXT," + // 3: related_page
                "\"is_cartoon\" TEXT," + // 4: is_cartoon
                "\"insert_time\" INTEGER);"); // 5: insert_time
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"search_history\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SearchHistory entity) {
        // Each null field is skipped rather than bound, so clearing first is what makes it NULL;
        // otherwise the statement would reuse the previous history entry's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String tag_id = entity.getTag_id();
        if (tag_id != null) {
            stmt.bindString(3, tag_id);
        }
 
        String related_page = entity.getRelated_page();
        if (related_page != null) {
            stmt.bindString(4, related_page);
        }
 
        String is_cartoon = entity.getIs_cartoon();
        if (is_cartoon != null) {
            stmt.bindString(5, is_cartoon);
        }
 
        java.util.Date insert_time = entity.getInsert_time();
        if (insert_time != null) {
            // An insert_time 2500 ms after the epoch, for example, is stored as 2500; a null
            // insert_time leaves parameter 6 NULL.
            stmt.bindLong(6, insert_time.getTime());
        }
    }

    /**
     * Same binding as the DatabaseStatement overload, but for Android's SQLiteStatement; both must
     * list the same six fields at the same indexes.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, SearchHistory entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String tag_id = entity.getTag_id();
        if (tag_id != null) {
            stmt.bindString(3, tag_id);
        }
 
        String related_page = entity.getRelated_page();
        if (related_page != null) {
            stmt.bindString(4, related_page);
        }
 
        String is_cartoon = entity.getIs_cartoon();
        if (is_cartoon != null) {
            stmt.bindString(5, is_cartoon);
        }
 
        java.util.Date insert_time = entity.getInsert_time();
        if (insert_time != null) {
            stmt.bindLong(6, insert_time.getTime());
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public SearchHistory readEntity(Cursor cursor, int offset) {
        // With offset 0, id is column 0 and insert_time is column 5; with offset 6 they shift to 6
        // and 11. insert_time goes through new Date(long), the inverse of getTime in bindValues.
        SearchHistory entity = new SearchHistory( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // tag_id
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // related_page
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // is_cartoon
            cursor.isNull(offset + 5) ? null : new java.util.Date(cursor.getLong(offset + 5)) // insert_time
        );
        return entity;
    }
     
    /**
     * Refreshes an existing object in place, using the same six offsets as the constructor call in
     * the other readEntity.
     */
    @Override
    public void readEntity(Cursor cursor, SearchHistory entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTag_id(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setRelated_page(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setIs_cartoon(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setInsert_time(cursor.isNull(offset + 5) ? null : new java.util.Date(cursor.getLong(offset + 5)));
     }
    
    /**
     * For example, rowId 42 sets id to 42 and returns it, so later calls to getKey and hasKey see
     * the stored key.
     */
    @Override
    protected final Long updateKeyAfterInsert(SearchHistory entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(SearchHistory entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SearchHistory entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
