/*
 * Maps BookCatelog objects to rows of the book_catelog table through greenDAO's AbstractDao. Each
 * row holds a nullable Long key, a required int bookid, two nullable text columns and addtime as
 * epoch milliseconds. bindValues writes the five fields to slots 1 to 5, readEntity reads them
 * from columns offset to offset plus 4, and updateKeyAfterInsert writes the new row id back into
 * the entity. The column order is shared by Properties, createTable, bindValues and readEntity, so
 * adding or moving a column means changing all four.
 */
package com.dradatec.androidtwelve.entity.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dradatec.androidtwelve.entity.db.BookCatelog;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "book_catelog".
*/
public class BookCatelogDao extends AbstractDao<BookCatelog, Long> {

    public static final String TABLENAME = "book_catelog";

    /**
     * Properties of entity BookCatelog.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 4 are the column positions used by createTable and readEntity; Id is the
         * only primary-key property.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "id");
        public final static Property Bookid = new Property(1, int.class, "bookid", false, "bookid");
        public final static Property Bookfile = new Property(2, String.class, "bookfile", false, "bookfile");
        public final static Property Catelogcontent = new Property(3, String.class, "catelogcontent", false, "catelogcontent");
        public final static Property Addtime = new Property(4, java.util.Date.class, "addtime", false, "addtime");
    }


    public BookCatelogDao(DaoConfig config) {
        super(config);
    }
    
    public BookCatelogDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // ifNotExists true adds IF NOT EXISTS, so an existing book_catelog table is left alone
        // instead of causing an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // id INTEGER PRIMARY KEY doubles as SQLite's row id and is filled in when inserted as
        // NULL; only bookid is NOT NULL, matching its primitive int field, and addtime is an
        // INTEGER of milliseconds.
        db.execSQL("CREATE TABLE " + constraint + "\"book_catelog\" (" + //
                "\"id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"bookid\" INTEGER NOT NULL ," + // 1: bookid
                "\"bookfile\" TEXT," + // 2: bookfile
                "\"catelogcontent\" TEXT," + // 3: catelogcontent
                "\"addtime\" INTEGER);"); // 4: addtime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"book_catelog\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BookCatelog entity) {
        // Needed because null fields are not bound below; clearing makes each skipped slot NULL
        // instead of a leftover value from an earlier call on this statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // When id is null, slot 1 stays NULL and SQLite assigns the key.
            stmt.bindLong(1, id);
        }
        // Slot numbers are ordinal plus one: bookid has ordinal 1 and binds to slot 2.
        stmt.bindLong(2, entity.getBookid());
 
        String bookfile = entity.getBookfile();
        if (bookfile != null) {
            stmt.bindString(3, bookfile);
        }
 
        String catelogcontent = entity.getCatelogcontent();
        if (catelogcontent != null) {
            stmt.bindString(4, catelogcontent);
        }
 
        java.util.Date addtime = entity.getAddtime();
        if (addtime != null) {
            // addtime goes in as getTime(), so a Date 2000 ms after the epoch is stored as 2000; a
            // null addtime leaves slot 5 NULL.
            stmt.bindLong(5, addtime.getTime());
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, BookCatelog entity) {
        // Same steps as the DatabaseStatement version for Android's SQLiteStatement; keep the two
        // identical.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getBookid());
 
        String bookfile = entity.getBookfile();
        if (bookfile != null) {
            stmt.bindString(3, bookfile);
        }
 
        String catelogcontent = entity.getCatelogcontent();
        if (catelogcontent != null) {
            stmt.bindString(4, catelogcontent);
        }
 
        java.util.Date addtime = entity.getAddtime();
        if (addtime != null) {
            stmt.bindLong(5, addtime.getTime());
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // NULL in the id column gives a null key rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public BookCatelog readEntity(Cursor cursor, int offset) {
        // offset is the first column of this table in the cursor row: with offset 0,
        // catelogcontent is column 3 and addtime column 4, the latter rebuilt as new Date(millis).
        BookCatelog entity = new BookCatelog( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // bookid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // bookfile
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // catelogcontent
            cursor.isNull(offset + 4) ? null : new java.util.Date(cursor.getLong(offset + 4)) // addtime
        );
        return entity;
    }
     
    /**
     * Refills an existing object from the row in place; each nullable field becomes null where its
     * column is NULL.
     */
    @Override
    public void readEntity(Cursor cursor, BookCatelog entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setBookid(cursor.getInt(offset + 1));
        entity.setBookfile(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCatelogcontent(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAddtime(cursor.isNull(offset + 4) ? null : new java.util.Date(cursor.getLong(offset + 4)));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(BookCatelog entity, long rowId) {
        // The row id of the new row becomes the entity's id, so an entity inserted without one can
        // be updated by key afterwards.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(BookCatelog entity) {
        // Returns null for a null entity or for one with no id yet.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(BookCatelog entity) {
        // Needs a non-null entity, since it calls getId on it; true only once id is set.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true marks entities of this type as updatable for the base DAO.
        return true;
    }
    
}
