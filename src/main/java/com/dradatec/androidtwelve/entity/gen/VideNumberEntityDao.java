/*
 * Maps VideNumberEntity objects to rows of the video_number_entity SQLite table for greenDAO, with
 * the date string as the primary key and an int number as the only other column. The column order
 * is fixed in four places that must agree: the Properties indexes (date 0, number 1), the CREATE
 * TABLE column order, the 1-based bind slots (1, 2) and the cursor offsets (offset + 0, offset +
 * 1). Because the key is the date text and not a SQLite row id, the key an entity has before
 * insert is the same key it keeps afterwards.
 */
package com.dradatec.androidtwelve.entity.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dradatec.androidtwelve.entity.db.VideNumberEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class VideNumberEntityDao extends AbstractDao<VideNumberEntity, String> {

    public static final String TABLENAME = "video_number_entity";

    /**
     * Properties of entity VideNumberEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Index 0 with the primary-key flag set; this index is the cursor offset + 0 and bind slot
         * 1 used below.
         */
        public final static Property Date = new Property(0, String.class, "date", true, "DATE");
        public final static Property Number = new Property(1, int.class, "number", false, "NUMBER");
    }


    public VideNumberEntityDao(DaoConfig config) {
        super(config);
    }
    
    public VideNumberEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so calling it on
        // an existing table is a no-op instead of an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"video_number_entity\" (" + //
                "\"DATE\" TEXT PRIMARY KEY NOT NULL ," + // 0: date
                "\"NUMBER\" INTEGER NOT NULL );"); // 1: number
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"video_number_entity\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, VideNumberEntity entity) {
        // Clearing is needed because greenDAO reuses statements: if this entity's date is null,
        // slot 1 is skipped and must be NULL rather than the previous entity's date, and the NOT
        // NULL key then rejects the row.
        stmt.clearBindings();
 
        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(1, date);
        }
        // number is a primitive int, so slot 2 is always bound, as a long.
        stmt.bindLong(2, entity.getNumber());
    }

    /**
     * Same binding as the DatabaseStatement version, for the plain Android SQLiteStatement path.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, VideNumberEntity entity) {
        stmt.clearBindings();
 
        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(1, date);
        }
        stmt.bindLong(2, entity.getNumber());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // A NULL date column yields a null key, matching what getKey returns for an entity without
        // a date.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public VideNumberEntity readEntity(Cursor cursor, int offset) {
        // offset lets these columns follow others in a joined cursor; with offset 3, date is read
        // from column 3 and number from column 4.
        VideNumberEntity entity = new VideNumberEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // date
            cursor.getInt(offset + 1) // number
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, VideNumberEntity entity, int offset) {
        // Refreshes an existing entity in place with the same column mapping as the constructor
        // path above.
        entity.setDate(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setNumber(cursor.getInt(offset + 1));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(VideNumberEntity entity, long rowId) {
        // rowId is ignored because the key is the date text, which the entity already carries.
        return entity.getDate();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(VideNumberEntity entity) {
        if(entity != null) {
            return entity.getDate();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(VideNumberEntity entity) {
        // Expects a non-null entity, unlike getKey, which returns null for a null entity.
        return entity.getDate() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // true allows greenDAO to refresh and update loaded entities of this type.
        return true;
    }
    
}
