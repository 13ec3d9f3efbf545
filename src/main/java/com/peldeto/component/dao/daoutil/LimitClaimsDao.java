/*
 * Maps LimitClaims objects to the LIMIT_CLAIMS table, which has an autoincrement integer _id and
 * two text columns. On writing, the entity's fields are bound to statement slots 1 to 3 in column
 * order. On reading, they are taken from a cursor starting at a given offset, in the same order.
 * After an insert, the new row id is written back into the entity. Properties holds the column
 * order and names that both paths and query builders rely on, so a new column has to go in at the
 * same place everywhere.
 */
package com.peldeto.component.dao.daoutil;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.peldeto.component.bean.usercenter.login.LimitClaims;

/**
 * DAO for table "LIMIT_CLAIMS", in the form greenDAO's generator gives for entity LimitClaims.
*/
public class LimitClaimsDao extends AbstractDao<LimitClaims, Long> {

    public static final String TABLENAME = "LIMIT_CLAIMS";

    /**
     * Properties of entity LimitClaims.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0, marked as the key; the ordinal matches the cursor offset, and the ordinal
         * plus one gives the bind slot.
         */
        public final static Property _id = new Property(0, Long.class, "_id", true, "_id");
        public final static Property ServiceCode = new Property(1, String.class, "serviceCode", false, "SERVICE_CODE");
        public final static Property ServiceStatus = new Property(2, String.class, "serviceStatus", false, "SERVICE_STATUS");
    }


    public LimitClaimsDao(DaoConfig config) {
        super(config);
    }

    public LimitClaimsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With IF NOT EXISTS the statement does nothing when the table is already there; without
        // it, SQLite reports an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // An INTEGER PRIMARY KEY column is SQLite's row id, so leaving _id unbound on insert lets
        // SQLite choose the next value.
        db.execSQL("CREATE TABLE " + constraint + "\"LIMIT_CLAIMS\" (" + // 0: _id
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 1: serviceCode
                "\"SERVICE_CODE\" TEXT ," + // 2: serviceStatus
                "\"SERVICE_STATUS\" TEXT);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LIMIT_CLAIMS\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, LimitClaims entity) {
        // The previous bindings are cleared first because a null field skips its bind. Without the
        // clear, that slot would keep the earlier entity's value; a cleared slot binds as SQL
        // NULL.
        stmt.clearBindings();

        Long _id = entity.get_id();
        if (_id != null) {
            // Slots are 1-based, one past the Property ordinal.
            stmt.bindLong(1, _id);
        }

        String serviceCode = entity.getServiceCode();
        if (serviceCode != null) {
            stmt.bindString(2, serviceCode);
        }

        String serviceStatus = entity.getServiceStatus();
        if (serviceStatus != null) {
            stmt.bindString(3, serviceStatus);
        }
    }

    /**
     * The same binding as above for Android's raw statement type; the two have to be kept in step.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, LimitClaims entity) {
        stmt.clearBindings();

        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }

        String serviceCode = entity.getServiceCode();
        if (serviceCode != null) {
            stmt.bindString(2, serviceCode);
        }

        String serviceStatus = entity.getServiceStatus();
        if (serviceStatus != null) {
            stmt.bindString(3, serviceStatus);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of the row, read at offset itself.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public LimitClaims readEntity(Cursor cursor, int offset) {
        // Example: with offset 2, the columns read are 2, 3 and 4. A null column gives a null
        // field rather than 0 or an empty string.
        LimitClaims entity = new LimitClaims( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // _id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // serviceCode
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // serviceStatus
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, LimitClaims entity, int offset) {
        // Fills an existing object instead of creating a new one, so an instance can be refreshed
        // in place.
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setServiceCode(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setServiceStatus(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(LimitClaims entity, long rowId) {
        // Stores the row id that SQLite assigned, so the entity carries its key after the insert
        // and later updates and deletes find the row.
        entity.set_id(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(LimitClaims entity) {
        // A null entity gives a null key instead of an exception.
        if(entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(LimitClaims entity) {
        return entity.get_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // true lets the base class run updates on entities of this table.
        return true;
    }
    
}
