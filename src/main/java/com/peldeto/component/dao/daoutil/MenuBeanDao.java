/*
 * Maps MenuBean objects to rows of the MENU_BEAN table for greenDAO's AbstractDao. createTable and
 * dropTable manage the schema, the bindValues overloads write an entity into an insert or update
 * statement, and readKey and the readEntity overloads read it back from a cursor. Every method
 * uses the same column order (_id, IS_SHOW, SERVICE_CODE), so property ordinal n is bind slot n+1
 * and cursor column offset+n. updateKeyAfterInsert stores the generated row id in the entity, and
 * getKey and hasKey then report it.
 */
package com.peldeto.component.dao.daoutil;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.peldeto.component.bean.velservices.MenuBean;

/**
 * DAO for table "MENU_BEAN", in the form greenDAO's generator gives for entity MenuBean.
*/
public class MenuBeanDao extends AbstractDao<MenuBean, Long> {

    public static final String TABLENAME = "MENU_BEAN";

    /**
     * Properties of entity MenuBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column ordinal that readEntity adds to the cursor offset; only
         * this property has the primary-key flag set, so _id is the greenDAO key.
         */
        public final static Property _id = new Property(0, Long.class, "_id", true, "_id");
        /**
         * A primitive boolean stored as INTEGER NOT NULL: bindValues writes 1 or 0 and readEntity
         * treats any nonzero value as true.
         */
        public final static Property IsShow = new Property(1, boolean.class, "isShow", false, "IS_SHOW");
        public final static Property ServiceCode = new Property(2, String.class, "serviceCode", false, "SERVICE_CODE");
    }


    public MenuBeanDao(DaoConfig config) {
        super(config);
    }

    public MenuBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS "MENU_BEAN" (...),
        // so running it against an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"MENU_BEAN\" (" + // 0: _id
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 1: isShow
                "\"IS_SHOW\" INTEGER NOT NULL ," + // 2: serviceCode
                "\"SERVICE_CODE\" TEXT);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MENU_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MenuBean entity) {
        // Null fields are skipped below, and an unbound slot is NULL in SQLite; clearing first
        // keeps a reused statement from carrying the previous entity's values into those slots.
        stmt.clearBindings();

        Long _id = entity.get_id();
        if (_id != null) {
            // A null _id leaves slot 1 NULL, so the AUTOINCREMENT column assigns a new id on
            // insert.
            stmt.bindLong(1, _id);
        }
        stmt.bindLong(2, entity.getIsShow() ? 1L: 0L);

        String serviceCode = entity.getServiceCode();
        if (serviceCode != null) {
            stmt.bindString(3, serviceCode);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MenuBean entity) {
        // Same bindings as the DatabaseStatement overload; the two must change together when a
        // column is added or moved.
        stmt.clearBindings();

        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
        stmt.bindLong(2, entity.getIsShow() ? 1L: 0L);

        String serviceCode = entity.getServiceCode();
        if (serviceCode != null) {
            stmt.bindString(3, serviceCode);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row; a NULL _id gives null
        // rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public MenuBean readEntity(Cursor cursor, int offset) {
        // Arguments follow property order and must match MenuBean's constructor; for example a row
        // (7, 1, NULL) gives _id 7, isShow true and serviceCode null.
        MenuBean entity = new MenuBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // _id
            cursor.getShort(offset + 1) != 0, // isShow
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // serviceCode
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, MenuBean entity, int offset) {
        // Fills an existing object in place with the same conversions as the constructor form.
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setIsShow(cursor.getShort(offset + 1) != 0);
        entity.setServiceCode(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(MenuBean entity, long rowId) {
        // After this, hasKey returns true and a later update targets row rowId.
        entity.set_id(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(MenuBean entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(MenuBean entity) {
        return entity.get_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // true lets greenDAO update rows of this entity in place.
        return true;
    }
    
}
