/*
 * Converts GoogleOrderEntity records to rows of the "google_order_entity" table and back,
 * following the same ordinal, bind-index and offset scheme as the other DAOs. The entity holds its
 * key as a nullable Integer while the DAO's key type is Long, so readKey, getKey and
 * updateKeyAfterInsert convert between the two. The id column is INTEGER PRIMARY KEY without NOT
 * NULL. A record inserted with a null id leaves that column unbound, SQLite assigns a row id, and
 * the DAO writes it back into the entity. All other columns are nullable TEXT.
 */
package com.dradatec.androidtwelve.entity.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dradatec.androidtwelve.entity.db.GoogleOrderEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "google_order_entity".
*/
public class GoogleOrderEntityDao extends AbstractDao<GoogleOrderEntity, Long> {

    public static final String TABLENAME = "google_order_entity";

    /**
     * Properties of entity GoogleOrderEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The key is a boxed Integer; null means the record has no id yet and one will be assigned
         * on insert.
         */
        public final static Property Id = new Property(0, Integer.class, "id", true, "id");
        public final static Property Payid = new Property(1, String.class, "payid", false, "payid");
        public final static Property PackageName = new Property(2, String.class, "packageName", false, "packageName");
        public final static Property Productid = new Property(3, String.class, "productid", false, "productid");
        public final static Property Recp = new Property(4, String.class, "recp", false, "recp");
        public final static Property Orderid = new Property(5, String.class, "orderid", false, "orderid");
    }


    public GoogleOrderEntityDao(DaoConfig config) {
        super(config);
    }
    
    public GoogleOrderEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Since id has no NOT NULL, inserting NULL into it makes SQLite pick the next row id.
        db.execSQL("CREATE TABLE " + constraint + "\"google_order_entity\" (" + //
                "\"id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"payid\" TEXT," + // 1: payid
                "\"packageName\" TEXT," + // 2: packageName
                "\"productid\" TEXT," + // 3: productid
                "\"recp\" TEXT," + // 4: recp
                "\"orderid\" TEXT);"); // 5: orderid
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"google_order_entity\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, GoogleOrderEntity entity) {
        // Cleared first so a null field from this record cannot inherit a value bound for an
        // earlier one.
        stmt.clearBindings();
 
        Integer id = entity.getId();
        if (id != null) {
            // The Integer is widened to long for binding; a null id leaves index 1 as NULL so
            // SQLite generates the key.
            stmt.bindLong(1, id);
        }
 
        String payid = entity.getPayid();
        if (payid != null) {
            stmt.bindString(2, payid);
        }
 
        String packageName = entity.getPackageName();
        if (packageName != null) {
            stmt.bindString(3, packageName);
        }
 
        String productid = entity.getProductid();
        if (productid != null) {
            stmt.bindString(4, productid);
        }
 
        String recp = entity.getRecp();
        if (recp != null) {
            stmt.bindString(5, recp);
        }
 
        String orderid = entity.getOrderid();
        if (orderid != null) {
            stmt.bindString(6, orderid);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, GoogleOrderEntity entity) {
        // Mirrors the DatabaseStatement variant, using the same indexes.
        stmt.clearBindings();
 
        Integer id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String payid = entity.getPayid();
        if (payid != null) {
            stmt.bindString(2, payid);
        }
 
        String packageName = entity.getPackageName();
        if (packageName != null) {
            stmt.bindString(3, packageName);
        }
 
        String productid = entity.getProductid();
        if (productid != null) {
            stmt.bindString(4, productid);
        }
 
        String recp = entity.getRecp();
        if (recp != null) {
            stmt.bindString(5, recp);
        }
 
        String orderid = entity.getOrderid();
        if (orderid != null) {
            stmt.bindString(6, orderid);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns a Long here even though the entity stores an Integer.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public GoogleOrderEntity readEntity(Cursor cursor, int offset) {
        // The id is read with getInt so it fits the entity's Integer field; every column is
        // checked for NULL because none is declared NOT NULL.
        GoogleOrderEntity entity = new GoogleOrderEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getInt(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // payid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // packageName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // productid
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // recp
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // orderid
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, GoogleOrderEntity entity, int offset) {
        // Refills an existing record in place, using the same mapping as the constructor form.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getInt(offset + 0));
        entity.setPayid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPackageName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setProductid(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setRecp(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setOrderid(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(GoogleOrderEntity entity, long rowId) {
        // The entity stores the row id as an int while the long is returned as the key; for
        // example, row id 42 sets id 42 and returns 42L.
        entity.setId((int) rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(GoogleOrderEntity entity) {
        if(entity != null) {
            Integer id = entity.getId();
            // Widens the Integer to Long, so id 7 gives 7L and a null id stays null.
            return id != null ? Long.valueOf(id) : null;
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(GoogleOrderEntity entity) {
        // True only once an id is present, for example after updateKeyAfterInsert has run.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
