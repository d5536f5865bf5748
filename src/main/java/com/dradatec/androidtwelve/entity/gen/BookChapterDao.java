/*
 * Maps BookChapter objects to rows of the book_chapter table through greenDAO's AbstractDao.
 * Unlike the other DAOs here, the key is a primitive long, so it is bound on every insert and read
 * back without a NULL check, and the database uses the chapter's own id as the row id rather than
 * picking one. Ten columns keep one order across Properties (ordinals 0 to 9), createTable, the
 * cursor offsets and statement slots 1 to 10. Only chaptername, previouschapterid, nextchapterid
 * and chaptercategoryname may be NULL; every other column mirrors a primitive int.
 */
package com.dradatec.androidtwelve.entity.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dradatec.androidtwelve.entity.db.BookChapter;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "book_chapter".
*/
public class BookChapterDao extends AbstractDao<BookChapter, Long> {

    public static final String TABLENAME = "book_chapter";

    /**
     * Properties of entity BookChapter.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Id is typed long.class, a primitive, which is why readKey and bindValues below never
         * treat it as null.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "id");
        public final static Property Chaptername = new Property(1, String.class, "chaptername", false, "chaptername");
        public final static Property Bookid = new Property(2, int.class, "bookid", false, "bookid");
        public final static Property Isvipchapter = new Property(3, int.class, "isvipchapter", false, "isvipchapter");
        public final static Property Category_id = new Property(4, int.class, "category_id", false, "category_id");
        /**
         * Previous and next chapter ids are String properties stored as TEXT, so they compare as
         * text, not numbers: "10" sorts before "9".
         */
        public final static Property Previouschapterid = new Property(5, String.class, "previouschapterid", false, "previouschapterid");
        public final static Property Nextchapterid = new Property(6, String.class, "nextchapterid", false, "nextchapterid");
        public final static Property Chaptercategoryname = new Property(7, String.class, "chaptercategoryname", false, "chaptercategoryname");
        public final static Property Isorder = new Property(8, int.class, "isorder", false, "isorder");
        public final static Property IsVipBook = new Property(9, int.class, "IsVipBook", false, "IsVipBook");
    }


    public BookChapterDao(DaoConfig config) {
        super(config);
    }
    
    public BookChapterDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // ifNotExists true makes this safe to run when book_chapter already exists; false lets
        // SQLite raise an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // id is INTEGER PRIMARY KEY NOT NULL, so the bound id is the row id; the five int columns
        // are NOT NULL to match their primitive fields, and the four text columns allow NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"book_chapter\" (" + //
                "\"id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "\"chaptername\" TEXT," + // 1: chaptername
                "\"bookid\" INTEGER NOT NULL ," + // 2: bookid
                "\"isvipchapter\" INTEGER NOT NULL ," + // 3: isvipchapter
                "\"category_id\" INTEGER NOT NULL ," + // 4: category_id
                "\"previouschapterid\" TEXT," + // 5: previouschapterid
                "\"nextchapterid\" TEXT," + // 6: nextchapterid
                "\"chaptercategoryname\" TEXT," + // 7: chaptercategoryname
                "\"isorder\" INTEGER NOT NULL ," + // 8: isorder
                "\"IsVipBook\" INTEGER NOT NULL );"); // 9: IsVipBook
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"book_chapter\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BookChapter entity) {
        // Needed because the four nullable strings are skipped when null; clearing makes those
        // slots NULL instead of keeping values from an earlier call on the same statement.
        stmt.clearBindings();
        // The id is bound on every call: an object whose id was never set goes in as 0, so two
        // such chapters would collide on key 0.
        stmt.bindLong(1, entity.getId());
 
        String chaptername = entity.getChaptername();
        if (chaptername != null) {
            stmt.bindString(2, chaptername);
        }
        // Slots 3 to 5 carry the primitive ints bookid, isvipchapter and category_id, each bound
        // with no null check.
        stmt.bindLong(3, entity.getBookid());
        stmt.bindLong(4, entity.getIsvipchapter());
        stmt.bindLong(5, entity.getCategory_id());
 
        String previouschapterid = entity.getPreviouschapterid();
        if (previouschapterid != null) {
            stmt.bindString(6, previouschapterid);
        }
 
        String nextchapterid = entity.getNextchapterid();
        if (nextchapterid != null) {
            stmt.bindString(7, nextchapterid);
        }
 
        String chaptercategoryname = entity.getChaptercategoryname();
        if (chaptercategoryname != null) {
            stmt.bindString(8, chaptercategoryname);
        }
        // Slots 9 and 10 hold the last two ints, giving ten slots for ordinals 0 to 9.
        stmt.bindLong(9, entity.getIsorder());
        stmt.bindLong(10, entity.getIsVipBook());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, BookChapter entity) {
        // Repeats the DatabaseStatement binding for Android's SQLiteStatement; both must change
        // together.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
 
        String chaptername = entity.getChaptername();
        if (chaptername != null) {
            stmt.bindString(2, chaptername);
        }
        stmt.bindLong(3, entity.getBookid());
        stmt.bindLong(4, entity.getIsvipchapter());
        stmt.bindLong(5, entity.getCategory_id());
 
        String previouschapterid = entity.getPreviouschapterid();
        if (previouschapterid != null) {
            stmt.bindString(6, previouschapterid);
        }
 
        String nextchapterid = entity.getNextchapterid();
        if (nextchapterid != null) {
            stmt.bindString(7, nextchapterid);
        }
 
        String chaptercategoryname = entity.getChaptercategoryname();
        if (chaptercategoryname != null) {
            stmt.bindString(8, chaptercategoryname);
        }
        stmt.bindLong(9, entity.getIsorder());
        stmt.bindLong(10, entity.getIsVipBook());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // No NULL check, as the column is NOT NULL; the result is the boxed id, never null.
        return cursor.getLong(offset + 0);
    }    

    @Override
    public BookChapter readEntity(Cursor cursor, int offset) {
        // Columns are read from offset onward: with offset 0, IsVipBook is column 9, and with
        // offset 3 it would be column 12. The four string columns become null when NULL; the int
        // columns are read directly.
        BookChapter entity = new BookChapter( //
            cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // chaptername
            cursor.getInt(offset + 2), // bookid
            cursor.getInt(offset + 3), // isvipchapter
            cursor.getInt(offset + 4), // category_id
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // previouschapterid
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // nextchapterid
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // chaptercategoryname
            cursor.getInt(offset + 8), // isorder
            cursor.getInt(offset + 9) // IsVipBook
        );
        return entity;
    }
     
    /**
     * Overwrites every field of the given object from the row, including the key.
     */
    @Override
    public void readEntity(Cursor cursor, BookChapter entity, int offset) {
        entity.setId(cursor.getLong(offset + 0));
        entity.setChaptername(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setBookid(cursor.getInt(offset + 2));
        entity.setIsvipchapter(cursor.getInt(offset + 3));
        entity.setCategory_id(cursor.getInt(offset + 4));
        entity.setPreviouschapterid(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setNextchapterid(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setChaptercategoryname(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setIsorder(cursor.getInt(offset + 8));
        entity.setIsVipBook(cursor.getInt(offset + 9));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(BookChapter entity, long rowId) {
        // Here the row id equals the id that was bound, so inserting a chapter with id 5021
        // returns 5021 and setId leaves the value unchanged.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(BookChapter entity) {
        // Null only for a null entity; any entity gives its id boxed, 0 included.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(BookChapter entity) {
        // Always throws UnsupportedOperationException: with a primitive id there is no unset state
        // to test, so callers must not use hasKey for this type.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true marks entities of this type as updatable for the base DAO.
        return true;
    }
    
}
