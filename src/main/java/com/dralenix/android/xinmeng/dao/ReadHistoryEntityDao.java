/*
 * Persists ReadHistoryEntity objects in the READ_HISTORY_ENTITY SQLite table through greenDAO,
 * with four text columns of which the first, id, is the primary key. Properties, createTable, both
 * bindValues overloads, readKey and both readEntity methods share one column order: id, title,
 * pubTime, source. A field with ordinal n is therefore bound as parameter n + 1 and read from
 * offset + n.
 */
package com.dralenix.android.xinmeng.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dralenix.android.xinmeng.api.entity.ReadHistoryEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Keyed by the text id, so lookups and updates go by id; the SQLite rowid is not the key.
 */
public class ReadHistoryEntityDao extends AbstractDao<ReadHistoryEntity, String> {

    public static final String TABLENAME = "READ_HISTORY_ENTITY";

    /**
     * Properties of entity ReadHistoryEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Id comes first at ordinal 0, so the key is parameter 1 and cursor column offset + 0.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "id");
        public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
        public final static Property PubTime = new Property(2, String.class, "pubTime", false, "PUB_TIME");
        public final static Property Source = new Property(3, String.class, "source", false, "SOURCE");
    }


    public ReadHistoryEntityDao(DaoConfig config) {
        super(config);
    }
    
    public ReadHistoryEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // ifNotExists true skips creation when the table exists; false lets SQLite report an
        // error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"READ_HISTORY_ENTITY\" (" +
                "\"id\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"TITLE\" TEXT," + // 1: title
                "\"PUB_TIME\" TEXT," + // 2: pubTime
                "\"SOURCE\" TEXT);"); // 3: source
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists false lets SQLite report an error when the table is missing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"READ_HISTORY_ENTITY\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, ReadHistoryEntity entity) {
        // Every column is a nullable string that is skipped when null. Clearing first is what
        // makes a null field NULL in the row, instead of leaving the value from the previous
        // entity.
        stmt.clearBindings();
 
        String id = entity.getId();
        // A null id leaves parameter 1 NULL, which the NOT NULL primary key rejects on insert.
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }
 
        String pubTime = entity.getPubTime();
        if (pubTime != null) {
            stmt.bindString(3, pubTime);
        }
 
        String source = entity.getSource();
        if (source != null) {
            stmt.bindString(4, source);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ReadHistoryEntity entity) {
        // Same positions as the DatabaseStatement overload, for Android's SQLiteStatement; changes
        // must go into both.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }
 
        String pubTime = entity.getPubTime();
        if (pubTime != null) {
            stmt.bindString(3, pubTime);
        }
 
        String source = entity.getSource();
        if (source != null) {
            stmt.bindString(4, source);
        }
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the first column, so with offset 0 this reads cursor column 0.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ReadHistoryEntity readEntity(Cursor cursor, int offset) {
        // Each argument is null when its column is NULL, in constructor order id, title, pubTime,
        // source.
        ReadHistoryEntity entity = new ReadHistoryEntity(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // title
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // pubTime
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // source
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ReadHistoryEntity entity, int offset) {
        // Refills every field of an existing entity, id included, from the same four positions.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPubTime(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSource(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(ReadHistoryEntity entity, long rowId) {
        // The key is the entity's own id, so the rowid from the insert is ignored.
        return entity.getId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(ReadHistoryEntity entity) {
        // A null entity gives a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(ReadHistoryEntity entity) {
        // Only a null id means no key; an empty id still counts.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // true lets the base class update existing rows of this table by key.
        return true;
    }
    
}
