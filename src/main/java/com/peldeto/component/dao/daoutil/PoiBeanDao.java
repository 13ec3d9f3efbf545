/*
 * Maps PoiBean objects to rows of the POI_BEAN table for greenDAO's AbstractDao. Each method lists
 * the same eight columns in the same order, so property ordinal n is bind slot n+1 and cursor
 * column offset+n. The bindValues overloads write fields into statements, the readEntity overloads
 * and readKey read them back from a cursor, and updateKeyAfterInsert copies the generated row id
 * into the entity. Text and date fields may be null and are stored as NULL, while latitude and
 * longitude are primitives and always written.
 */
package com.peldeto.component.dao.daoutil;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.peldeto.component.bean.mapservice.PoiBean;

/**
 * DAO for table "POI_BEAN", in the form greenDAO's generator gives for entity PoiBean.
*/
public class PoiBeanDao extends AbstractDao<PoiBean, Long> {

    public static final String TABLENAME = "POI_BEAN";

    /**
     * Properties of entity PoiBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The only property with the primary-key flag; the autoincrement row id that greenDAO uses
         * as the key.
         */
        public final static Property _id = new Property(0, Long.class, "_id", true, "_id");
        /**
         * A separate TEXT column named ID, not the key; it is stored and read like any other
         * optional string.
         */
        public final static Property Id = new Property(1, String.class, "id", false, "ID");
        public final static Property Title = new Property(2, String.class, "title", false, "TITLE");
        public final static Property Snippet = new Property(3, String.class, "snippet", false, "SNIPPET");
        public final static Property Tel = new Property(4, String.class, "tel", false, "TEL");
        /**
         * Primitive doubles in REAL NOT NULL columns, so latitude and longitude are bound on every
         * insert and update.
         */
        public final static Property Latitude = new Property(5, double.class, "latitude", false, "LATITUDE");
        public final static Property Longitude = new Property(6, double.class, "longitude", false, "LONGITUDE");
        /**
         * Dates are stored as INTEGER milliseconds from Date.getTime(), e.g. a Date 1500 ms after
         * the epoch is stored as 1500.
         */
        public final static Property Date = new Property(7, java.util.Date.class, "date", false, "DATE");
    }


    public PoiBeanDao(DaoConfig config) {
        super(config);
    }

    public PoiBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so an existing
        // table is left as it is.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"POI_BEAN\" (" + // 0: _id
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 1: id
                "\"ID\" TEXT ," + // 2: title
                "\"TITLE\" TEXT ," + // 3: snippet
                "\"SNIPPET\" TEXT ," + // 4: tel
                "\"TEL\" TEXT ," + // 5: latitude
                "\"LATITUDE\" REAL NOT NULL ," + // 6: longitude
                "\"LONGITUDE\" REAL NOT NULL ," + // 7: date
                "\"DATE\" INTEGER);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"POI_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PoiBean entity) {
        // Each null field below is left unbound and so stored as NULL; clearing first keeps a
        // reused statement from holding the previous entity's value in those slots.
        stmt.clearBindings();

        // A null _id leaves slot 1 NULL so the AUTOINCREMENT column assigns the id.
        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }

        String id = entity.getId();
        if (id != null) {
            stmt.bindString(2, id);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }

        String snippet = entity.getSnippet();
        if (snippet != null) {
            stmt.bindString(4, snippet);
        }

        String tel = entity.getTel();
        if (tel != null) {
            stmt.bindString(5, tel);
        }
        // Slots 6 and 7 always receive a value, matching the NOT NULL columns.
        stmt.bindDouble(6, entity.getLatitude());
        stmt.bindDouble(7, entity.getLongitude());

        java.util.Date date = entity.getDate();
        if (date != null) {
            // A null date leaves slot 8 NULL; otherwise the millisecond count is stored.
            stmt.bindLong(8, date.getTime());
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PoiBean entity) {
        // Same bindings as the DatabaseStatement overload; keep both in step when columns change.
        stmt.clearBindings();

        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }

        String id = entity.getId();
        if (id != null) {
            stmt.bindString(2, id);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }

        String snippet = entity.getSnippet();
        if (snippet != null) {
            stmt.bindString(4, snippet);
        }

        String tel = entity.getTel();
        if (tel != null) {
            stmt.bindString(5, tel);
        }
        stmt.bindDouble(6, entity.getLatitude());
        stmt.bindDouble(7, entity.getLongitude());

        java.util.Date date = entity.getDate();
        if (date != null) {
            stmt.bindLong(8, date.getTime());
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor row; a NULL _id gives null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public PoiBean readEntity(Cursor cursor, int offset) {
        // Arguments must follow PoiBean's constructor order; NULL text columns become null, and
        // DATE is turned back into a Date from its milliseconds, e.g. 1500 gives a Date 1500 ms
        // after the epoch.
        PoiBean entity = new PoiBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // _id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // title
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // snippet
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // tel
            cursor.getDouble(offset + 5), // latitude
            cursor.getDouble(offset + 6), // longitude
            cursor.isNull(offset + 7) ? null : new java.util.Date(cursor.getLong(offset + 7)) // date
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, PoiBean entity, int offset) {
        // Fills an existing object in place with the same per-column conversions as the
        // constructor form.
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSnippet(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTel(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setLatitude(cursor.getDouble(offset + 5));
        entity.setLongitude(cursor.getDouble(offset + 6));
        // A NULL DATE becomes null rather than a Date at the epoch.
        entity.setDate(cursor.isNull(offset + 7) ? null : new java.util.Date(cursor.getLong(offset + 7)));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(PoiBean entity, long rowId) {
        // After this, getKey returns rowId and hasKey returns true.
        entity.set_id(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(PoiBean entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(PoiBean entity) {
        return entity.get_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // true lets greenDAO update rows of this entity in place.
        return true;
    }
    
}
