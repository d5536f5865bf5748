/*
 * Maps BookMark objects to rows of the book_mark table for greenDAO's AbstractDao, binding fields
 * into insert and update statements and rebuilding objects from cursors. The id is a nullable Long
 * backed by an AUTOINCREMENT column. A bookmark inserted with a null id receives its key from
 * SQLite, which updateKeyAfterInsert copies back into the object, and hasKey distinguishes the
 * stored and unstored cases. Properties ordinals, createTable column order, bind indexes (ordinal
 * plus one) and cursor offsets must stay aligned.
 */
package com.dradatec.androidtwelve.entity.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dradatec.androidtwelve.entity.db.BookMark;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "book_mark".
*/
public class BookMarkDao extends AbstractDao<BookMark, Long> {

    public static final String TABLENAME = "book_mark";

    /**
     * Properties of entity BookMark.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * A boxed Long, so null can mean the bookmark has no row yet.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "id");
        public final static Property Markname = new Property(1, String.class, "markname", false, "markname");
        public final static Property Bookmd5 = new Property(2, String.class, "bookmd5", false, "bookmd5");
        public final static Property Pos = new Property(3, int.class, "pos", false, "pos");
        public final static Property Chapterid = new Property(4, int.class, "chapterid", false, "chapterid");
        public final static Property Info = new Property(5, String.class, "info", false, "info");
        /**
         * The float progress is kept in a REAL column.
         */
        public final static Property Progress = new Property(6, float.class, "progress", false, "progress");
        public final static Property Filepath = new Property(7, String.class, "filepath", false, "filepath");
        public final static Property Bookid = new Property(8, int.class, "bookid", false, "bookid");
        public final static Property Addtime = new Property(9, java.util.Date.class, "addtime", false, "addtime");
    }


    public BookMarkDao(DaoConfig config) {
        super(config);
    }
    
    public BookMarkDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT makes SQLite hand out ids larger than any used before, so ids of deleted
        // bookmarks are not reused.
        db.execSQL("CREATE TABLE " + constraint + "\"book_mark\" (" + //
                "\"id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"markname\" TEXT," + // 1: markname
                "\"bookmd5\" TEXT," + // 2: bookmd5
                "\"pos\" INTEGER NOT NULL ," + // 3: pos
                "\"chapterid\" INTEGER NOT NULL ," + // 4: chapterid
                "\"info\" TEXT," + // 5: info
                "\"progress\" REAL NOT NULL ," + // 6: progress
                "\"filepath\" TEXT," + // 7: filepath
                "\"bookid\" INTEGER NOT NULL ," + // 8: bookid
                "\"addtime\" INTEGER);"); // 9: addtime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"book_mark\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, BookMark entity) {
        // Needed because a null id and null text or date fields are skipped below. Without
        // clearing, a reused statement would keep the previous bookmark's values for those
        // parameters.
        stmt.clearBindings();
 
        // When id is null, parameter 1 stays NULL after clearBindings, and SQLite assigns the next
        // id during the insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String markname = entity.getMarkname();
        if (markname != null) {
            stmt.bindString(2, markname);
        }
 
        String bookmd5 = entity.getBookmd5();
        if (bookmd5 != null) {
            stmt.bindString(3, bookmd5);
        }
        stmt.bindLong(4, entity.getPos());
        stmt.bindLong(5, entity.getChapterid());
 
        String info = entity.getInfo();
        if (info != null) {
            stmt.bindString(6, info);
        }
        // The float is widened to double for binding and read back with getFloat, so a value such
        // as 0.25f round-trips unchanged.
        stmt.bindDouble(7, entity.getProgress());
 
        String filepath = entity.getFilepath();
        if (filepath != null) {
            stmt.bindString(8, filepath);
        }
        stmt.bindLong(9, entity.getBookid());
 
        java.util.Date addtime = entity.getAddtime();
        if (addtime != null) {
            // Stored as epoch milliseconds: a getTime() of 1500 is written as 1500.
            stmt.bindLong(10, addtime.getTime());
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, BookMark entity) {
        // Mirror of the DatabaseStatement overload for SQLiteStatement; keep both in the same
        // order.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String markname = entity.getMarkname();
        if (markname != null) {
            stmt.bindString(2, markname);
        }
 
        String bookmd5 = entity.getBookmd5();
        if (bookmd5 != null) {
            stmt.bindString(3, bookmd5);
        }
        stmt.bindLong(4, entity.getPos());
        stmt.bindLong(5, entity.getChapterid());
 
        String info = entity.getInfo();
        if (info != null) {
            stmt.bindString(6, info);
        }
        stmt.bindDouble(7, entity.getProgress());
 
        String filepath = entity.getFilepath();
        if (filepath != null) {
            stmt.bindString(8, filepath);
        }
        stmt.bindLong(9, entity.getBookid());
 
        java.util.Date addtime = entity.getAddtime();
        if (addtime != null) {
            stmt.bindLong(10, addtime.getTime());
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Unlike a NOT NULL key, the id column can be NULL here, which yields a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public BookMark readEntity(Cursor cursor, int offset) {
        // offset is the position of this table's first column in the cursor, 0 for a plain query.
        // Each nullable column is checked with isNull so NULL becomes a null field.
        BookMark entity = new BookMark( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // markname
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // bookmd5
            cursor.getInt(offset + 3), // pos
            cursor.getInt(offset + 4), // chapterid
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // info
            cursor.getFloat(offset + 6), // progress
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // filepath
            cursor.getInt(offset + 8), // bookid
            cursor.isNull(offset + 9) ? null : new java.util.Date(cursor.getLong(offset + 9)) // addtime
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, BookMark entity, int offset) {
        // Overwrites every field of an existing instance using the same offsets as the constructor
        // path.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMarkname(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setBookmd5(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPos(cursor.getInt(offset + 3));
        entity.setChapterid(cursor.getInt(offset + 4));
        entity.setInfo(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setProgress(cursor.getFloat(offset + 6));
        entity.setFilepath(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setBookid(cursor.getInt(offset + 8));
        entity.setAddtime(cursor.isNull(offset + 9) ? null : new java.util.Date(cursor.getLong(offset + 9)));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(BookMark entity, long rowId) {
        // Copies the id SQLite chose into the object so later update or delete calls find the row.
        // An insert returning row 7 sets id to 7.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(BookMark entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(BookMark entity) {
        // True once the id has been set, either by the caller or by updateKeyAfterInsert after an
        // insert.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true permits update statements for bookmarks.
        return true;
    }
    
}
