/*
 * Maps BookBean2 objects to rows of the book_bean2 table through greenDAO's AbstractDao.
 * createTable and dropTable manage the schema, the two bindValues methods write an entity into a
 * prepared statement, and readKey and both readEntity forms turn a cursor row back into an object.
 * After an insert, updateKeyAfterInsert copies the new row id into the entity. All of these share
 * one column order: the Properties ordinals, the CREATE TABLE order and the cursor offsets run 0
 * to 4, while statement slots run 1 to 5.
 */
package com.dradatec.androidtwelve.entity.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dradatec.androidtwelve.entity.db.BookBean2;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "book_bean2".
*/
public class BookBean2Dao extends AbstractDao<BookBean2, Long> {

    public static final String TABLENAME = "book_bean2";

    /**
     * Properties of entity BookBean2.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property gives ordinal, Java type, field name, primary-key flag and column name;
         * the ordinal must match the column's place in createTable and in readEntity, or values
         * land in the wrong fields.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "id");
        public final static Property Bookid = new Property(1, int.class, "bookid", false, "bookid");
        public final static Property Bookname = new Property(2, String.class, "bookname", false, "bookname");
        public final static Property Bookimg = new Property(3, String.class, "bookimg", false, "bookimg");
        public final static Property Bookdesc = new Property(4, String.class, "bookdesc", false, "bookdesc");
    }


    public BookBean2Dao(DaoConfig config) {
        super(config);
    }
    
    public BookBean2Dao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, running this against a database that already has the table does
        // nothing; with false, SQLite reports an error instead.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // id is INTEGER PRIMARY KEY, so SQLite treats it as the row id and fills it in when a row
        // is inserted with NULL there; bookid is NOT NULL because the Java field is a primitive
        // int.
        db.execSQL("CREATE TABLE " + constraint + "\"book_bean2\" (" + //
                "\"id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"bookid\" INTEGER NOT NULL ," + // 1: bookid
                "\"bookname\" TEXT," + // 2: bookname
                "\"bookimg\" TEXT," + // 3: bookimg
                "\"bookdesc\" TEXT);"); // 4: bookdesc
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"book_bean2\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BookBean2 entity) {
        // Clearing first matters because null fields below are skipped rather than bound: without
        // it, a skipped slot would keep whatever an earlier call on the same statement put there.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Slot 1 is left unbound for a null id, so the insert sends NULL and SQLite picks the
            // next row id.
            stmt.bindLong(1, id);
        }
        // Slots are 1-based, one above the property ordinal: bookid has ordinal 1 and binds to
        // slot 2.
        stmt.bindLong(2, entity.getBookid());
 
        String bookname = entity.getBookname();
        if (bookname != null) {
            stmt.bindString(3, bookname);
        }
 
        String bookimg = entity.getBookimg();
        if (bookimg != null) {
            stmt.bindString(4, bookimg);
        }
 
        String bookdesc = entity.getBookdesc();
        if (bookdesc != null) {
            stmt.bindString(5, bookdesc);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, BookBean2 entity) {
        // Same binding as the DatabaseStatement version above, for Android's SQLiteStatement; a
        // change to one must be made to the other as well.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getBookid());
 
        String bookname = entity.getBookname();
        if (bookname != null) {
            stmt.bindString(3, bookname);
        }
 
        String bookimg = entity.getBookimg();
        if (bookimg != null) {
            stmt.bindString(4, bookimg);
        }
 
        String bookdesc = entity.getBookdesc();
        if (bookdesc != null) {
            stmt.bindString(5, bookdesc);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL id gives a null key rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public BookBean2 readEntity(Cursor cursor, int offset) {
        // offset is where this table's columns begin in the cursor row: with offset 0, bookname
        // comes from column 2, and with offset 5, from column 7.
        BookBean2 entity = new BookBean2( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // bookid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // bookname
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // bookimg
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // bookdesc
        );
        return entity;
    }
     
    /**
     * Refills an existing object in place, overwriting every field, and sets string fields back to
     * null when their columns are NULL.
     */
    @Override
    public void readEntity(Cursor cursor, BookBean2 entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setBookid(cursor.getInt(offset + 1));
        entity.setBookname(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setBookimg(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setBookdesc(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(BookBean2 entity, long rowId) {
        // The row id SQLite assigned becomes the entity's id; for example, an entity inserted with
        // a null id into a table whose highest id is 7 usually gets 8 here.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(BookBean2 entity) {
        // Gives null both for a null entity and for one that has not been inserted yet.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(BookBean2 entity) {
        // Reads entity.getId() directly, so the caller must pass a non-null entity; true only once
        // an id is set.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true marks entities of this type as updatable for the base DAO.
        return true;
    }
    
}
