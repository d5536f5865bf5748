/*
 * Converts JiesuoDb records to rows of the "jiesuo_db" table and back, using the same ordinal,
 * bind-index and offset scheme as the other DAOs. Unlike the other tables here, its key is the
 * String bid in a TEXT PRIMARY KEY NOT NULL column. SQLite therefore never generates a key, and
 * each record needs its bid set before insert. updateKeyAfterInsert ignores the row id and returns
 * the existing bid. num and chaping_num are nullable Integers, and the remaining fields are
 * nullable text.
 */
package com.dradatec.androidtwelve.entity.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dradatec.androidtwelve.entity.db.JiesuoDb;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "jiesuo_db".
*/
public class JiesuoDbDao extends AbstractDao<JiesuoDb, String> {

    public static final String TABLENAME = "jiesuo_db";

    /**
     * Properties of entity JiesuoDb.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The key is a String with the primary-key flag set, so lookups by key go through this
         * text column.
         */
        public final static Property Bid = new Property(0, String.class, "bid", true, "bid");
        /**
         * Num and Chaping_num are boxed Integers, so they can hold null in addition to numbers.
         */
        public final static Property Num = new Property(1, Integer.class, "num", false, "num");
        public final static Property Chapter_iid = new Property(2, String.class, "chapter_iid", false, "chapter_iid");
        public final static Property Date_cur = new Property(3, String.class, "date_cur", false, "date_cur");
        public final static Property Chaping_num = new Property(4, Integer.class, "chaping_num", false, "chaping_num");
    }


    public JiesuoDbDao(DaoConfig config) {
        super(config);
    }
    
    public JiesuoDbDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // A TEXT primary key is not an alias for SQLite's row id, so the table keeps a separate
        // hidden row id, and bid values must come from the caller.
        db.execSQL("CREATE TABLE " + constraint + "\"jiesuo_db\" (" + //
                "\"bid\" TEXT PRIMARY KEY NOT NULL ," + // 0: bid
                "\"num\" INTEGER," + // 1: num
                "\"chapter_iid\" TEXT," + // 2: chapter_iid
                "\"date_cur\" TEXT," + // 3: date_cur
                "\"chaping_num\" INTEGER);"); // 4: chaping_num
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"jiesuo_db\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, JiesuoDb entity) {
        // Cleared first so null fields become NULL instead of reusing an earlier record's
        // bindings.
        stmt.clearBindings();
 
        String bid = entity.getBid();
        if (bid != null) {
            // A null bid leaves index 1 NULL, which the NOT NULL primary key rejects, so bid must
            // be filled before insert.
            stmt.bindString(1, bid);
        }
 
        Integer num = entity.getNum();
        if (num != null) {
            // A non-null Integer is widened to long for binding; null leaves the column NULL.
            stmt.bindLong(2, num);
        }
 
        String chapter_iid = entity.getChapter_iid();
        if (chapter_iid != null) {
            stmt.bindString(3, chapter_iid);
        }
 
        String date_cur = entity.getDate_cur();
        if (date_cur != null) {
            stmt.bindString(4, date_cur);
        }
 
        Integer chaping_num = entity.getChaping_num();
        if (chaping_num != null) {
            stmt.bindLong(5, chaping_num);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, JiesuoDb entity) {
        // Mirrors the DatabaseStatement variant, using the same indexes.
        stmt.clearBindings();
 
        String bid = entity.getBid();
        if (bid != null) {
            stmt.bindString(1, bid);
        }
 
        Integer num = entity.getNum();
        if (num != null) {
            stmt.bindLong(2, num);
        }
 
        String chapter_iid = entity.getChapter_iid();
        if (chapter_iid != null) {
            stmt.bindString(3, chapter_iid);
        }
 
        String date_cur = entity.getDate_cur();
        if (date_cur != null) {
            stmt.bindString(4, date_cur);
        }
 
        Integer chaping_num = entity.getChaping_num();
        if (chaping_num != null) {
            stmt.bindLong(5, chaping_num);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads the text key, with a null check that matches the nullable String type.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public JiesuoDb readEntity(Cursor cursor, int offset) {
        // Both Integer columns are read with getInt only when not NULL, so a missing count stays
        // null rather than 0.
        JiesuoDb entity = new JiesuoDb( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // bid
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // num
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // chapter_iid
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // date_cur
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4) // chaping_num
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, JiesuoDb entity, int offset) {
        // Overwrites an existing record's fields in place, using the same mapping as the
        // constructor form.
        entity.setBid(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setNum(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setChapter_iid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDate_cur(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setChaping_num(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
     }
    
    @Override
    protected final String updateKeyAfterInsert(JiesuoDb entity, long rowId) {
        // The row id is not the key here, so it is discarded; for example, inserting a record with
        // bid "b1" returns "b1" whatever row id SQLite used.
        return entity.getBid();
    }
    
    @Override
    public String getKey(JiesuoDb entity) {
        if(entity != null) {
            // Returns bid directly, or null for a null entity.
            return entity.getBid();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(JiesuoDb entity) {
        // True only when the caller has set a bid, since nothing in this DAO generates one.
        return entity.getBid() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true marks JiesuoDb objects as mutable, which the in-place readEntity needs.
        return true;
    }
    
}
