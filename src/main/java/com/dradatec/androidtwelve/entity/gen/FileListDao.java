/*
 * Maps FileList objects to rows of the offline_file_list table, which has three text columns, and
 * the first of them, file, is the string primary key. The static methods create or drop the table,
 * the bindValues pair writes an entity's fields into statement slots 1 to 3 for inserts and
 * updates, and the readKey and readEntity methods read them back from a cursor starting at a given
 * column offset. Every key method uses the file value, so the SQLite row id is never written back
 * into an entity.
 */
package com.dradatec.androidtwelve.entity.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dradatec.androidtwelve.newoffline.db.FileList;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "offline_file_list".
*/
public class FileListDao extends AbstractDao<FileList, String> {

    public static final String TABLENAME = "offline_file_list";

    /**
     * Properties of entity FileList.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 2 match the column order in createTable and the cursor offsets in
         * readEntity; the true flag marks file as the primary key.
         */
        public final static Property File = new Property(0, String.class, "file", true, "file");
        public final static Property Cer = new Property(1, String.class, "cer", false, "cer");
        public final static Property Sign = new Property(2, String.class, "sign", false, "sign");
    }


    public FileListDao(DaoConfig config) {
        super(config);
    }
    
    public FileListDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS "offline_file_list"
        // (...), so a repeat call does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"offline_file_list\" (" + //
                "\"file\" TEXT PRIMARY KEY NOT NULL ," + // 0: file
                "\"cer\" TEXT," + // 1: cer
                "\"sign\" TEXT);"); // 2: sign
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"offline_file_list\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FileList entity) {
        // Clearing first matters because null fields are skipped below; a slot left unbound is
        // written as NULL, not as the value from a previous entity. A null file therefore leaves
        // slot 1 NULL, which the NOT NULL primary key rejects on insert.
        stmt.clearBindings();
 
        String file = entity.getFile();
        if (file != null) {
            stmt.bindString(1, file);
        }
 
        String cer = entity.getCer();
        if (cer != null) {
            stmt.bindString(2, cer);
        }
 
        String sign = entity.getSign();
        if (sign != null) {
            stmt.bindString(3, sign);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, FileList entity) {
        // Same binding as the Database-statement overload above, for the Android framework
        // statement type; both must keep slots 1 to 3 in column order.
        stmt.clearBindings();
 
        String file = entity.getFile();
        if (file != null) {
            stmt.bindString(1, file);
        }
 
        String cer = entity.getCer();
        if (cer != null) {
            stmt.bindString(2, cer);
        }
 
        String sign = entity.getSign();
        if (sign != null) {
            stmt.bindString(3, sign);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads only the key column, assuming the file column sits at the given offset just as in
        // readEntity.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public FileList readEntity(Cursor cursor, int offset) {
        // Offset lets these three columns start anywhere in a wider cursor row; with offset 4 the
        // values come from columns 4, 5 and 6.
        FileList entity = new FileList( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // file
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // cer
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // sign
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, FileList entity, int offset) {
        // Overwrites an existing instance in place, turning each NULL column into a null field.
        entity.setFile(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setCer(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSign(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(FileList entity, long rowId) {
        // The row id from SQLite is ignored because the key is the text file value the entity
        // already holds.
        return entity.getFile();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(FileList entity) {
        if(entity != null) {
            return entity.getFile();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(FileList entity) {
        // Unlike getKey, this calls getFile directly, so the entity passed in must not be null.
        return entity.getFile() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Tells the base DAO that FileList fields can be set, so it may refill an existing
        // instance from a row through the three-argument readEntity.
        return true;
    }
    
}
