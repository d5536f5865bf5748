/*
 * Converts Book objects to rows of the "book" SQLite table and back, for the AbstractDao base
 * class that runs inserts, updates and loads through the methods below. Each Property ordinal is
 * the column's position in createTable. That ordinal plus one is the bind index in both bindValues
 * methods, and offset plus the ordinal is the cursor column in readEntity, so all three orders
 * must change together. The key is the primitive long id, which is declared NOT NULL and is always
 * bound, so every Book supplies its own id. Dates are kept as epoch milliseconds in an INTEGER
 * column.
 */
package com.dradatec.androidtwelve.entity.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dradatec.androidtwelve.entity.db.Book;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "book".
*/
public class BookDao extends AbstractDao<Book, Long> {

    public static final String TABLENAME = "book";

    /**
     * Properties of entity Book.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The key property is a primitive long with the primary-key flag set. It can never be
         * null, which is why readKey, bindValues and getKey do no null checks for it.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "id");
        public final static Property Name = new Property(1, String.class, "name", false, "name");
        public final static Property Author = new Property(2, String.class, "author", false, "author");
        public final static Property Information = new Property(3, String.class, "information", false, "information");
        /**
         * Categoryid, Sitebookid and Chaptercount are primitive longs mapped to NOT NULL columns,
         * so an unset value is stored as 0 rather than NULL.
         */
        public final static Property Categoryid = new Property(4, long.class, "categoryid", false, "categoryid");
        public final static Property Isfinished = new Property(5, String.class, "isfinished", false, "isfinished");
        public final static Property Imageurl = new Property(6, String.class, "imageurl", false, "imageurl");
        public final static Property Categoryname = new Property(7, String.class, "categoryname", false, "categoryname");
        public final static Property Sitebookid = new Property(8, long.class, "sitebookid", false, "sitebookid");
        public final static Property Chaptercount = new Property(9, long.class, "chaptercount", false, "chaptercount");
        /**
         * Typed as Date but stored in an INTEGER column as milliseconds; see the conversion in
         * bindValues and readEntity.
         */
        public final static Property Updatedate = new Property(10, java.util.Date.class, "updatedate", false, "updatedate");
        public final static Property IsVip = new Property(11, String.class, "isVip", false, "isVip");
    }


    public BookDao(DaoConfig config) {
        super(config);
    }
    
    public BookDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the SQL starts "CREATE TABLE IF NOT EXISTS "book"", so calling
        // this against an existing table does nothing instead of raising an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"book\" (" + //
                "\"id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "\"name\" TEXT," + // 1: name
                "\"author\" TEXT," + // 2: author
                "\"information\" TEXT," + // 3: information
                "\"categoryid\" INTEGER NOT NULL ," + // 4: categoryid
                "\"isfinished\" TEXT," + // 5: isfinished
                "\"imageurl\" TEXT," + // 6: imageurl
                "\"categoryname\" TEXT," + // 7: categoryname
                "\"sitebookid\" INTEGER NOT NULL ," + // 8: sitebookid
                "\"chaptercount\" INTEGER NOT NULL ," + // 9: chaptercount
                "\"updatedate\" INTEGER," + // 10: updatedate
                "\"isVip\" TEXT);"); // 11: isVip
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"book\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Book entity) {
        // The statement can be reused from one entity to the next, and null fields skip their
        // bind. Without clearing first, the previous entity's value at that index would be written
        // instead of NULL.
        stmt.clearBindings();
        // Bound at index 1 with no null check because getId is primitive. The value given is the
        // row's key, so SQLite does not choose one; a new Book left at 0 is stored with id 0.
        stmt.bindLong(1, entity.getId());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String author = entity.getAuthor();
        if (author != null) {
            stmt.bindString(3, author);
        }
 
        String information = entity.getInformation();
        if (information != null) {
            stmt.bindString(4, information);
        }
        // Primitive fields are bound directly, matching their NOT NULL columns.
        stmt.bindLong(5, entity.getCategoryid());
 
        String isfinished = entity.getIsfinished();
        if (isfinished != null) {
            stmt.bindString(6, isfinished);
        }
 
        String imageurl = entity.getImageurl();
        if (imageurl != null) {
            stmt.bindString(7, imageurl);
        }
 
        String categoryname = entity.getCategoryname();
        if (categoryname != null) {
            stmt.bindString(8, categoryname);
        }
        stmt.bindLong(9, entity.getSitebookid());
        stmt.bindLong(10, entity.getChaptercount());
 
        java.util.Date updatedate = entity.getUpdatedate();
        if (updatedate != null) {
            // The Date is stored as its millisecond count; for example, a Date 1000 ms after the
            // epoch becomes 1000. A null date leaves index 11 cleared, so the column is NULL.
            stmt.bindLong(11, updatedate.getTime());
        }
 
        String isVip = entity.getIsVip();
        if (isVip != null) {
            stmt.bindString(12, isVip);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Book entity) {
        // Same column-to-index mapping as the DatabaseStatement variant above; any column change
        // must be made in both.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String author = entity.getAuthor();
        if (author != null) {
            stmt.bindString(3, author);
        }
 
        String information = entity.getInformation();
        if (information != null) {
            stmt.bindString(4, information);
        }
        stmt.bindLong(5, entity.getCategoryid());
 
        String isfinished = entity.getIsfinished();
        if (isfinished != null) {
            stmt.bindString(6, isfinished);
        }
 
        String imageurl = entity.getImageurl();
        if (imageurl != null) {
            stmt.bindString(7, imageurl);
        }
 
        String categoryname = entity.getCategoryname();
        if (categoryname != null) {
            stmt.bindString(8, categoryname);
        }
        stmt.bindLong(9, entity.getSitebookid());
        stmt.bindLong(10, entity.getChaptercount());
 
        java.util.Date updatedate = entity.getUpdatedate();
        if (updatedate != null) {
            stmt.bindLong(11, updatedate.getTime());
        }
 
        String isVip = entity.getIsVip();
        if (isVip != null) {
            stmt.bindString(12, isVip);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // No isNull check is needed because the id column is declared NOT NULL.
        return cursor.getLong(offset + 0);
    }    

    @Override
    public Book readEntity(Cursor cursor, int offset) {
        // The offset lets Book columns start part-way into a row; for example, with offset 3 the
        // name is read from cursor column 4. Arguments follow Book's constructor order, with NULL
        // text kept as null.
        Book entity = new Book( //
            cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // author
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // information
            cursor.getLong(offset + 4), // categoryid
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // isfinished
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // imageurl
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // categoryname
            cursor.getLong(offset + 8), // sitebookid
            cursor.getLong(offset + 9), // chaptercount
            cursor.isNull(offset + 10) ? null : new java.util.Date(cursor.getLong(offset + 10)), // updatedate
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11) // isVip
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Book entity, int offset) {
        // Overwrites every field of an existing Book in place, using the same column mapping as
        // the constructor form above.
        entity.setId(cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAuthor(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setInformation(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCategoryid(cursor.getLong(offset + 4));
        entity.setIsfinished(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setImageurl(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCategoryname(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setSitebookid(cursor.getLong(offset + 8));
        entity.setChaptercount(cursor.getLong(offset + 9));
        // A NULL column stays null rather than becoming a Date at 0 ms.
        entity.setUpdatedate(cursor.isNull(offset + 10) ? null : new java.util.Date(cursor.getLong(offset + 10)));
        entity.setIsVip(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(Book entity, long rowId) {
        // Because id is an INTEGER PRIMARY KEY, SQLite's row id is the id column, so writing it
        // back keeps the object equal to its stored row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Book entity) {
        // A null entity yields a null key instead of a NullPointerException.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Book entity) {
        // The primitive id always holds a value, so there is no "no key yet" state to report, and
        // this method throws instead.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true marks Book objects as mutable, which the setters in updateKeyAfterInsert
        // and the in-place readEntity need.
        return true;
    }
    
}
