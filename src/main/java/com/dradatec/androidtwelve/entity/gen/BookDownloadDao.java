/*
 * Maps BookDownload objects to rows of the book_download SQLite table for greenDAO's AbstractDao.
 * AbstractDao calls the methods here to create or drop the table, to bind an entity's fields into
 * insert and update statements, and to rebuild entities from query cursors. The Properties
 * ordinals, the column order in createTable, the 1-based bind indexes and the cursor offsets all
 * follow one column order. A new column therefore has to be added at the same position in each of
 * them. The key is the caller-supplied primitive bookid, which is always bound on insert.
 */
package com.dradatec.androidtwelve.entity.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dradatec.androidtwelve.entity.db.BookDownload;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "book_download".
*/
public class BookDownloadDao extends AbstractDao<BookDownload, Long> {

    /**
     * Must match the literal table name written into the createTable and dropTable statements,
     * which do not read this constant.
     */
    public static final String TABLENAME = "book_download";

    /**
     * Properties of entity BookDownload.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first Property argument is the column ordinal: it equals the cursor offset used in
         * readEntity and is one less than the bind index in bindValues. The fourth argument marks
         * bookid as the primary key.
         */
        public final static Property Bookid = new Property(0, long.class, "bookid", true, "bookid");
        public final static Property Totalnum = new Property(1, int.class, "totalnum", false, "totalnum");
        public final static Property Nownum = new Property(2, int.class, "nownum", false, "nownum");
        public final static Property Finish = new Property(3, int.class, "finish", false, "finish");
        public final static Property Bookname = new Property(4, String.class, "bookname", false, "bookname");
        public final static Property Addtime = new Property(5, java.util.Date.class, "addtime", false, "addtime");
        public final static Property NextChapterId = new Property(6, String.class, "nextChapterId", false, "nextChapterId");
        public final static Property Onlyfree = new Property(7, int.class, "onlyfree", false, "onlyfree");
        public final static Property Updatetime = new Property(8, java.util.Date.class, "updatetime", false, "updatetime");
        public final static Property Keyid1 = new Property(9, int.class, "keyid1", false, "keyid1");
        public final static Property Keyinfor1 = new Property(10, String.class, "keyinfor1", false, "keyinfor1");
        public final static Property Coverimg = new Property(11, String.class, "coverimg", false, "coverimg");
        public final static Property Filesize = new Property(12, long.class, "filesize", false, "filesize");
        /**
         * The field quanben lives in the column isquanben, so raw SQL must use the column name
         * while QueryBuilder code can use this Property.
         */
        public final static Property Quanben = new Property(13, int.class, "quanben", false, "isquanben");
    }


    public BookDownloadDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Same as the single-argument constructor, but also hands the DaoSession to AbstractDao.
     */
    public BookDownloadDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS "book_download"
        // (...), so running it on an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // bookid is INTEGER PRIMARY KEY, which makes it SQLite's rowid alias. Primitive fields get
        // NOT NULL columns, while String and Date fields stay nullable, which matches the null
        // checks in bindValues and readEntity.
        db.execSQL("CREATE TABLE " + constraint + "\"book_download\" (" + //
                "\"bookid\" INTEGER PRIMARY KEY NOT NULL ," + // 0: bookid
                "\"totalnum\" INTEGER NOT NULL ," + // 1: totalnum
                "\"nownum\" INTEGER NOT NULL ," + // 2: nownum
                "\"finish\" INTEGER NOT NULL ," + // 3: finish
                "\"bookname\" TEXT," + // 4: bookname
                "\"addtime\" INTEGER," + // 5: addtime
                "\"nextChapterId\" TEXT," + // 6: nextChapterId
                "\"onlyfree\" INTEGER NOT NULL ," + // 7: onlyfree
                "\"updatetime\" INTEGER," + // 8: updatetime
                "\"keyid1\" INTEGER NOT NULL ," + // 9: keyid1
                "\"keyinfor1\" TEXT," + // 10: keyinfor1
                "\"coverimg\" TEXT," + // 11: coverimg
                "\"filesize\" INTEGER NOT NULL ," + // 12: filesize
                "\"isquanben\" INTEGER NOT NULL );"); // 13: quanben
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true a missing table is not an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"book_download\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, BookDownload entity) {
        // Null strings and dates are skipped rather than bound below. Clearing first makes those
        // parameters NULL instead of keeping the value left from the previous entity bound to a
        // reused statement.
        stmt.clearBindings();
        // Bind indexes are 1-based: ordinal 0 (bookid) goes to parameter 1, and ordinal 4
        // (bookname) goes to parameter 5.
        stmt.bindLong(1, entity.getBookid());
        stmt.bindLong(2, entity.getTotalnum());
        stmt.bindLong(3, entity.getNownum());
        stmt.bindLong(4, entity.getFinish());
 
        String bookname = entity.getBookname();
        if (bookname != null) {
            stmt.bindString(5, bookname);
        }
 
        java.util.Date addtime = entity.getAddtime();
        if (addtime != null) {
            // Dates are stored as epoch milliseconds. A Date whose getTime() is 1500 is written as
            // 1500, and readEntity rebuilds it with new Date(1500).
            stmt.bindLong(6, addtime.getTime());
        }
 
        String nextChapterId = entity.getNextChapterId();
        if (nextChapterId != null) {
            stmt.bindString(7, nextChapterId);
        }
        stmt.bindLong(8, entity.getOnlyfree());
 
        java.util.Date updatetime = entity.getUpdatetime();
        if (updatetime != null) {
            stmt.bindLong(9, updatetime.getTime());
        }
        stmt.bindLong(10, entity.getKeyid1());
 
        String keyinfor1 = entity.getKeyinfor1();
        if (keyinfor1 != null) {
            stmt.bindString(11, keyinfor1);
        }
 
        String coverimg = entity.getCoverimg();
        if (coverimg != null) {
            stmt.bindString(12, coverimg);
        }
        stmt.bindLong(13, entity.getFilesize());
        stmt.bindLong(14, entity.getQuanben());
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, BookDownload entity) {
        // Repeats the DatabaseStatement overload for the platform SQLiteStatement, so any change
        // to the column order has to be made in both.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getBookid());
        stmt.bindLong(2, entity.getTotalnum());
        stmt.bindLong(3, entity.getNownum());
        stmt.bindLong(4, entity.getFinish());
 
        String bookname = entity.getBookname();
        if (bookname != null) {
            stmt.bindString(5, bookname);
        }
 
        java.util.Date addtime = entity.getAddtime();
        if (addtime != null) {
            stmt.bindLong(6, addtime.getTime());
        }
 
        String nextChapterId = entity.getNextChapterId();
        if (nextChapterId != null) {
            stmt.bindString(7, nextChapterId);
        }
        stmt.bindLong(8, entity.getOnlyfree());
 
        java.util.Date updatetime = entity.getUpdatetime();
        if (updatetime != null) {
            stmt.bindLong(9, updatetime.getTime());
        }
        stmt.bindLong(10, entity.getKeyid1());
 
        String keyinfor1 = entity.getKeyinfor1();
        if (keyinfor1 != null) {
            stmt.bindString(11, keyinfor1);
        }
 
        String coverimg = entity.getCoverimg();
        if (coverimg != null) {
            stmt.bindString(12, coverimg);
        }
        stmt.bindLong(13, entity.getFilesize());
        stmt.bindLong(14, entity.getQuanben());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Read without an isNull check because the bookid column is NOT NULL.
        return cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public BookDownload readEntity(Cursor cursor, int offset) {
        // offset is where this table's first column sits in the cursor. It is 0 for a plain query,
        // and in a joined cursor offset 14 would read bookname at column 18. Nullable columns are
        // tested with isNull first, so a NULL maps back to a null field.
        BookDownload entity = new BookDownload( //
            cursor.getLong(offset + 0), // bookid
            cursor.getInt(offset + 1), // totalnum
            cursor.getInt(offset + 2), // nownum
            cursor.getInt(offset + 3), // finish
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // bookname
            cursor.isNull(offset + 5) ? null : new java.util.Date(cursor.getLong(offset + 5)), // addtime
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // nextChapterId
            cursor.getInt(offset + 7), // onlyfree
            cursor.isNull(offset + 8) ? null : new java.util.Date(cursor.getLong(offset + 8)), // updatetime
            cursor.getInt(offset + 9), // keyid1
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // keyinfor1
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // coverimg
            cursor.getLong(offset + 12), // filesize
            cursor.getInt(offset + 13) // quanben
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, BookDownload entity, int offset) {
        // Fills an existing instance in place using the same column offsets as the constructor
        // path above, so both must change together.
        entity.setBookid(cursor.getLong(offset + 0));
        entity.setTotalnum(cursor.getInt(offset + 1));
        entity.setNownum(cursor.getInt(offset + 2));
        entity.setFinish(cursor.getInt(offset + 3));
        entity.setBookname(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setAddtime(cursor.isNull(offset + 5) ? null : new java.util.Date(cursor.getLong(offset + 5)));
        entity.setNextChapterId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setOnlyfree(cursor.getInt(offset + 7));
        entity.setUpdatetime(cursor.isNull(offset + 8) ? null : new java.util.Date(cursor.getLong(offset + 8)));
        entity.setKeyid1(cursor.getInt(offset + 9));
        entity.setKeyinfor1(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setCoverimg(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setFilesize(cursor.getLong(offset + 12));
        entity.setQuanben(cursor.getInt(offset + 13));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(BookDownload entity, long rowId) {
        // Because bookid aliases the rowid, the rowId from the insert equals the bookid bound as
        // parameter 1, and this write-back leaves it unchanged.
        entity.setBookid(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(BookDownload entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getBookid();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(BookDownload entity) {
        // Always throws, since bookid is a primitive long and has no unset state to test.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows AbstractDao to run update statements for this entity.
        return true;
    }
    
}
