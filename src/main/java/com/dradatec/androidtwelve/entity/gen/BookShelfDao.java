/*
 * Maps BookShelf entities to rows of the book_collect SQLite table through greenDAO's AbstractDao.
 * The Properties ordinals, the CREATE TABLE column order, the 1-based bind indexes in both
 * bindValues overloads and the cursor offsets in both readEntity methods all describe the same
 * thirty columns in the same order, so a column added or moved in one place must be added or moved
 * in all of them. Writes go from entity through bindValues into a statement. Reads go from a
 * cursor row through readEntity into a new or refreshed entity. After an insert,
 * updateKeyAfterInsert copies the row id back into the entity so later lookups through getKey find
 * it.
 */
package com.dradatec.androidtwelve.entity.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dradatec.androidtwelve.entity.db.BookShelf;

import java.util.Date;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "book_collect".
*/
public class BookShelfDao extends AbstractDao<BookShelf, Long> {

    /**
     * The create and drop SQL below repeat this name as a quoted literal instead of using the
     * constant, so renaming the table means changing all three places.
     */
    public static final String TABLENAME = "book_collect";

    /**
     * Properties of entity BookShelf.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each Property's first argument is its ordinal, equal to the cursor offset used in
         * readEntity and one less than its bind index; the fourth argument marks the primary key,
         * which only Id sets, and the last is the SQL column name that query conditions use.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "id");
        public final static Property Bookname = new Property(1, String.class, "bookname", false, "bookname");
        public final static Property Bookfile = new Property(2, String.class, "bookfile", false, "bookfile");
        public final static Property Bookid = new Property(3, int.class, "bookid", false, "bookid");
        public final static Property Chapterid = new Property(4, int.class, "chapterid", false, "chapterid");
        public final static Property Pos = new Property(5, int.class, "pos", false, "pos");
        /**
         * Date properties live in INTEGER columns as milliseconds since the epoch, written with
         * getTime() in bindValues and turned back into Date objects in readEntity.
         */
        public final static Property Readdate = new Property(6, java.util.Date.class, "readdate", false, "readdate");
        public final static Property Chaptername = new Property(7, String.class, "chaptername", false, "chaptername");
        public final static Property Progress = new Property(8, float.class, "progress", false, "progress");
        public final static Property Imageurl = new Property(9, String.class, "imageurl", false, "imageurl");
        public final static Property Filetype = new Property(10, int.class, "filetype", false, "filetype");
        public final static Property Encoding = new Property(11, String.class, "encoding", false, "encoding");
        public final static Property Shelfmod = new Property(12, int.class, "shelfmod", false, "shelfmod");
        public final static Property Updatedate = new Property(13, java.util.Date.class, "updatedate", false, "updatedate");
        public final static Property Chaptercount = new Property(14, int.class, "chaptercount", false, "chaptercount");
        public final static Property Syncdate = new Property(15, java.util.Date.class, "syncdate", false, "syncdate");
        public final static Property Synccount = new Property(16, int.class, "synccount", false, "synccount");
        public final static Property Downloaddate = new Property(17, java.util.Date.class, "downloaddate", false, "downloaddate");
        public final static Property Downloadcount = new Property(18, int.class, "downloadcount", false, "downloadcount");
        public final static Property Keyinfor1 = new Property(19, String.class, "keyinfor1", false, "keyinfor1");
        public final static Property Keyid2 = new Property(20, int.class, "keyid2", false, "keyid2");
        public final static Property Keyinfor2 = new Property(21, String.class, "keyinfor2", false, "keyinfor2");
        public final static Property Needupdate = new Property(22, int.class, "needupdate", false, "needupdate");
        public final static Property Currentchapter = new Property(23, int.class, "currentchapter", false, "currentchapter");
        public final static Property Author = new Property(24, String.class, "author", false, "author");
        /**
         * The one property whose column name differs from its field name: a query condition on
         * Defcover targets the column def_cover.
         */
        public final static Property Defcover = new Property(25, String.class, "defcover", false, "def_cover");
        public final static Property Source = new Property(26, String.class, "source", false, "source");
        public final static Property IsVip = new Property(27, String.class, "isVip", false, "isVip");
        public final static Property BookGroup = new Property(28, String.class, "bookGroup", false, "bookGroup");
        public final static Property GroupName = new Property(29, String.class, "groupName", false, "groupName");
    }


    public BookShelfDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Same as the config-only constructor, but also hands the owning DaoSession to the base class.
     */
    public BookShelfDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, an already existing book_collect table leaves the statement with
        // nothing to do; with false, SQLite raises an error when the table is already there.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Primitive fields (int, float) get NOT NULL columns, while Long, String and Date fields
        // may be NULL; id declared INTEGER PRIMARY KEY is SQLite's rowid alias, so inserting with
        // a null id lets SQLite assign the next row id.
        db.execSQL("CREATE TABLE " + constraint + "\"book_collect\" (" + //
                "\"id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"bookname\" TEXT," + // 1: bookname
                "\"bookfile\" TEXT," + // 2: bookfile
                "\"bookid\" INTEGER NOT NULL ," + // 3: bookid
                "\"chapterid\" INTEGER NOT NULL ," + // 4: chapterid
                "\"pos\" INTEGER NOT NULL ," + // 5: pos
                "\"readdate\" INTEGER," + // 6: readdate
                "\"chaptername\" TEXT," + // 7: chaptername
                "\"progress\" REAL NOT NULL ," + // 8: progress
                "\"imageurl\" TEXT," + // 9: imageurl
                "\"filetype\" INTEGER NOT NULL ," + // 10: filetype
                "\"encoding\" TEXT," + // 11: encoding
                "\"shelfmod\" INTEGER NOT NULL ," + // 12: shelfmod
                "\"updatedate\" INTEGER," + // 13: updatedate
                "\"chaptercount\" INTEGER NOT NULL ," + // 14: chaptercount
                "\"syncdate\" INTEGER," + // 15: syncdate
                "\"synccount\" INTEGER NOT NULL ," + // 16: synccount
                "\"downloaddate\" INTEGER," + // 17: downloaddate
                "\"downloadcount\" INTEGER NOT NULL ," + // 18: downloadcount
                "\"keyinfor1\" TEXT," + // 19: keyinfor1
                "\"keyid2\" INTEGER NOT NULL ," + // 20: keyid2
                "\"keyinfor2\" TEXT," + // 21: keyinfor2
                "\"needupdate\" INTEGER NOT NULL ," + // 22: needupdate
                "\"currentchapter\" INTEGER NOT NULL ," + // 23: currentchapter
                "\"author\" TEXT," + // 24: author
                "\"def_cover\" TEXT," + // 25: defcover
                "\"source\" TEXT," + // 26: source
                "\"isVip\" TEXT," + // 27: isVip
                "\"bookGroup\" TEXT," + // 28: bookGroup
                "\"groupName\" TEXT);"); // 29: groupName
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist makes execSQL throw;
        // DaoMaster's development upgrade path passes true.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"book_collect\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BookShelf entity) {
        // Null fields below are skipped rather than bound, and an unbound parameter is NULL;
        // clearing first stops a reused statement from carrying the previous entity's value into a
        // column whose field is now null.
        stmt.clearBindings();
 
        // The bind index is the Properties ordinal plus one because SQLite parameters are 1-based:
        // id has ordinal 0 and binds at index 1, groupName has ordinal 29 and binds at 30.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String bookname = entity.getBookname();
        if (bookname != null) {
            stmt.bindString(2, bookname);
        }
 
        String bookfile = entity.getBookfile();
        if (bookfile != null) {
            stmt.bindString(3, bookfile);
        }
        // Primitive getters cannot return null, so these bind with no check, matching the NOT NULL
        // columns.
        stmt.bindLong(4, entity.getBookid());
        stmt.bindLong(5, entity.getChapterid());
        stmt.bindLong(6, entity.getPos());
 
        java.util.Date readdate = entity.getReaddate();
        if (readdate != null) {
            // A Date 1000 ms after the epoch is stored as the integer 1000; a null Date leaves the
            // column NULL.
            stmt.bindLong(7, readdate.getTime());
        }
 
        String chaptername = entity.getChaptername();
        if (chaptername != null) {
            stmt.bindString(8, chaptername);
        }
        // The float progress is widened to double for bindDouble and stored in the REAL column.
        stmt.bindDouble(9, entity.getProgress());
 
        String imageurl = entity.getImageurl();
        if (imageurl != null) {
            stmt.bindString(10, imageurl);
        }
        stmt.bindLong(11, entity.getFiletype());
 
        String encoding = entity.getEncoding();
        if (encoding != null) {
            stmt.bindString(12, encoding);
        }
        stmt.bindLong(13, entity.getShelfmod());
 
        java.util.Date updatedate = entity.getUpdatedate();
        if (updatedate != null) {
            stmt.bindLong(14, updatedate.getTime());
        }
        stmt.bindLong(15, entity.getChaptercount());
 
        java.util.Date syncdate = entity.getSyncdate();
        if (syncdate != null) {
            stmt.bindLong(16, syncdate.getTime());
        }
        stmt.bindLong(17, entity.getSynccount());
 
        java.util.Date downloaddate = entity.getDownloaddate();
        if (downloaddate != null) {
            stmt.bindLong(18, downloaddate.getTime());
        }
        stmt.bindLong(19, entity.getDownloadcount());
 
        String keyinfor1 = entity.getKeyinfor1();
        if (keyinfor1 != null) {
            stmt.bindString(20, keyinfor1);
        }
        stmt.bindLong(21, entity.getKeyid2());
 
        String keyinfor2 = entity.getKeyinfor2();
        if (keyinfor2 != null) {
            stmt.bindString(22, keyinfor2);
        }
        stmt.bindLong(23, entity.getNeedupdate());
        stmt.bindLong(24, entity.getCurrentchapter());
 
        String author = entity.getAuthor();
        if (author != null) {
            stmt.bindString(25, author);
        }
 
        String defcover = entity.getDefcover();
        if (defcover != null) {
            stmt.bindString(26, defcover);
        }
 
        String source = entity.getSource();
        if (source != null) {
            stmt.bindString(27, source);
        }
 
        String isVip = entity.getIsVip();
        if (isVip != null) {
            stmt.bindString(28, isVip);
        }
 
        String bookGroup = entity.getBookGroup();
        if (bookGroup != null) {
            stmt.bindString(29, bookGroup);
        }
 
        String groupName = entity.getGroupName();
        if (groupName != null) {
            // groupName at index 30 is the last parameter, so the statement must have thirty
            // placeholders in exactly this column order.
            stmt.bindString(30, groupName);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, BookShelf entity) {
        // Binds the same values as the DatabaseStatement overload, for the plain Android
        // SQLiteStatement path; the two methods must change together, or rows written through one
        // path will differ from rows written through the other.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String bookname = entity.getBookname();
        if (bookname != null) {
            stmt.bindString(2, bookname);
        }
 
        String bookfile = entity.getBookfile();
        if (bookfile != null) {
            stmt.bindString(3, bookfile);
        }
        stmt.bindLong(4, entity.getBookid());
        stmt.bindLong(5, entity.getChapterid());
        stmt.bindLong(6, entity.getPos());
 
        java.util.Date readdate = entity.getReaddate();
        if (readdate != null) {
            stmt.bindLong(7, readdate.getTime());
        }
 
        String chaptername = entity.getChaptername();
        if (chaptername != null) {
            stmt.bindString(8, chaptername);
        }
        stmt.bindDouble(9, entity.getProgress());
 
        String imageurl = entity.getImageurl();
        if (imageurl != null) {
            stmt.bindString(10, imageurl);
        }
        stmt.bindLong(11, entity.getFiletype());
 
        String encoding = entity.getEncoding();
        if (encoding != null) {
            stmt.bindString(12, encoding);
        }
        stmt.bindLong(13, entity.getShelfmod());
 
        java.util.Date updatedate = entity.getUpdatedate();
        if (updatedate != null) {
            stmt.bindLong(14, updatedate.getTime());
        }
        stmt.bindLong(15, entity.getChaptercount());
 
        java.util.Date syncdate = entity.getSyncdate();
        if (syncdate != null) {
            stmt.bindLong(16, syncdate.getTime());
        }
        stmt.bindLong(17, entity.getSynccount());
 
        java.util.Date downloaddate = entity.getDownloaddate();
        if (downloaddate != null) {
            stmt.bindLong(18, downloaddate.getTime());
        }
        stmt.bindLong(19, entity.getDownloadcount());
 
        String keyinfor1 = entity.getKeyinfor1();
        if (keyinfor1 != null) {
            stmt.bindString(20, keyinfor1);
        }
        stmt.bindLong(21, entity.getKeyid2());
 
        String keyinfor2 = entity.getKeyinfor2();
        if (keyinfor2 != null) {
            stmt.bindString(22, keyinfor2);
        }
        stmt.bindLong(23, entity.getNeedupdate());
        stmt.bindLong(24, entity.getCurrentchapter());
 
        String author = entity.getAuthor();
        if (author != null) {
            stmt.bindString(25, author);
        }
 
        String defcover = entity.getDefcover();
        if (defcover != null) {
            stmt.bindString(26, defcover);
        }
 
        String source = entity.getSource();
        if (source != null) {
            stmt.bindString(27, source);
        }
 
        String isVip = entity.getIsVip();
        if (isVip != null) {
            stmt.bindString(28, isVip);
        }
 
        String bookGroup = entity.getBookGroup();
        if (bookGroup != null) {
            stmt.bindString(29, bookGroup);
        }
 
        String groupName = entity.getGroupName();
        if (groupName != null) {
            stmt.bindString(30, groupName);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of this entity's block in the cursor; offset lets that block
        // start after other columns in the same row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public BookShelf readEntity(Cursor cursor, int offset) {
        // Arguments follow the BookShelf constructor order, which must match the column order;
        // nullable columns are tested with isNull so a NULL value becomes a null field, while NOT
        // NULL columns are read directly.
        BookShelf entity = new BookShelf( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // bookname
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // bookfile
            cursor.getInt(offset + 3), // bookid
            cursor.getInt(offset + 4), // chapterid
            cursor.getInt(offset + 5), // pos
            cursor.isNull(offset + 6) ? null : new java.util.Date(cursor.getLong(offset + 6)), // readdate
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // chaptername
            cursor.getFloat(offset + 8), // progress
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // imageurl
            cursor.getInt(offset + 10), // filetype
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // encoding
            cursor.getInt(offset + 12), // shelfmod
            cursor.isNull(offset + 13) ? null : new java.util.Date(cursor.getLong(offset + 13)), // updatedate
            cursor.getInt(offset + 14), // chaptercount
            cursor.isNull(offset + 15) ? null : new java.util.Date(cursor.getLong(offset + 15)), // syncdate
            cursor.getInt(offset + 16), // synccount
            cursor.isNull(offset + 17) ? null : new java.util.Date(cursor.getLong(offset + 17)), // downloaddate
            cursor.getInt(offset + 18), // downloadcount
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // keyinfor1
            cursor.getInt(offset + 20), // keyid2
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // keyinfor2
            cursor.getInt(offset + 22), // needupdate
            cursor.getInt(offset + 23), // currentchapter
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // author
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // defcover
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // source
            cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // isVip
            cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // bookGroup
            cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29) // groupName
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, BookShelf entity, int offset) {
        // Refreshes an existing instance in place, using the same offsets as the constructor form
        // and overwriting every field, the id included.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setBookname(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setBookfile(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setBookid(cursor.getInt(offset + 3));
        entity.setChapterid(cursor.getInt(offset + 4));
        entity.setPos(cursor.getInt(offset + 5));
        entity.setReaddate(cursor.isNull(offset + 6) ? null : new java.util.Date(cursor.getLong(offset + 6)));
        entity.setChaptername(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setProgress(cursor.getFloat(offset + 8));
        entity.setImageurl(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setFiletype(cursor.getInt(offset + 10));
        entity.setEncoding(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setShelfmod(cursor.getInt(offset + 12));
        entity.setUpdatedate(cursor.isNull(offset + 13) ? null : new java.util.Date(cursor.getLong(offset + 13)));
        entity.setChaptercount(cursor.getInt(offset + 14));
        entity.setSyncdate(cursor.isNull(offset + 15) ? null : new java.util.Date(cursor.getLong(offset + 15)));
        entity.setSynccount(cursor.getInt(offset + 16));
        entity.setDownloaddate(cursor.isNull(offset + 17) ? null : new java.util.Date(cursor.getLong(offset + 17)));
        entity.setDownloadcount(cursor.getInt(offset + 18));
        entity.setKeyinfor1(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setKeyid2(cursor.getInt(offset + 20));
        entity.setKeyinfor2(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setNeedupdate(cursor.getInt(offset + 22));
        entity.setCurrentchapter(cursor.getInt(offset + 23));
        entity.setAuthor(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setDefcover(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setSource(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setIsVip(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setBookGroup(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setGroupName(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(BookShelf entity, long rowId) {
        // rowId is the id of the inserted row; for example, inserting with a null id into an empty
        // table yields rowId 1, which becomes the entity's id.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(BookShelf entity) {
        // A null entity yields a null key instead of a call on null.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(BookShelf entity) {
        // An entity counts as keyed only once its id is set, either by the caller or by
        // updateKeyAfterInsert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Reports BookShelf as updateable; the setters used by the in-place readEntity and by
        // updateKeyAfterInsert are what make that hold.
        return true;
    }
    
}
