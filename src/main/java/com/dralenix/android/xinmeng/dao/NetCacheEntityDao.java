/*
 * Converts NetCacheEntity objects to and from rows of a three-column table whose primary key is
 * the url text. bindValues fills statement slots 1 to 3 in column order, and readEntity reads
 * cursor columns offset to offset+2 in the same order. The Properties ordinals, the CREATE TABLE
 * columns and both of these methods must therefore stay in step. Because the key is the entity's
 * own url and not a row id, an insert never changes it.
 */
package com.dralenix.android.xinmeng.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dralenix.android.xinmeng.api.entity.NetCacheEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Maps NetCacheEntity rows to NET_CACHE_ENTITY, keyed by the request address.
 */
public class NetCacheEntityDao extends AbstractDao<NetCacheEntity, String> {

    public static final String TABLENAME = "NET_CACHE_ENTITY";

    /**
     * Properties of entity NetCacheEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 with the true flag marks url as the primary key; the ordinals match the column
         * positions used below.
         */
        public final static Property Url = new Property(0, String.class, "url", true, "URL");
        public final static Property Json = new Property(1, String.class, "json", false, "JSON");
        public final static Property Time = new Property(2, long.class, "time", false, "TIME");
    }

    public NetCacheEntityDao(DaoConfig config) {
        super(config);
    }

    public NetCacheEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, a repeated create becomes a no-op instead of an SQL error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Plain insert of a url already in the table fails on the primary key; insertOrReplace
        // overwrites that row instead.
        db.execSQL("CREATE TABLE " + constraint + "\"NET_CACHE_ENTITY\" (" +
                "\"URL\" TEXT PRIMARY KEY NOT NULL ," + // 0: url
                "\"JSON\" TEXT," + // 1: json
                "\"TIME\" INTEGER NOT NULL );"); // 2: time
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NET_CACHE_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, NetCacheEntity entity) {
        // Clearing first matters because a null url or json is skipped, not bound: a reused
        // statement would otherwise keep the previous entity's value there. An unbound url is
        // NULL, which the NOT NULL key refuses.
        stmt.clearBindings();

        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(1, url);
        }

        String json = entity.getJson();
        if (json != null) {
            stmt.bindString(2, json);
        }
        stmt.bindLong(3, entity.getTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, NetCacheEntity entity) {
        // Same binding for the platform statement type; change both together when a column
        // changes.
        stmt.clearBindings();

        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(1, url);
        }

        String json = entity.getJson();
        if (json != null) {
            stmt.bindString(2, json);
        }
        stmt.bindLong(3, entity.getTime());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset lets the key be read from a cursor whose columns start later, as in a joined
        // query.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public NetCacheEntity readEntity(Cursor cursor, int offset) {
        return new NetCacheEntity(
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // url
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // json
                cursor.getLong(offset + 2) // time
        );
    }

    @Override
    public void readEntity(Cursor cursor, NetCacheEntity entity, int offset) {
        entity.setUrl(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setJson(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTime(cursor.getLong(offset + 2));
    }

    @Override
    protected final String updateKeyAfterInsert(NetCacheEntity entity, long rowId) {
        // rowId is ignored, because the key is the url the entity already carries.
        return entity.getUrl();
    }

    @Override
    public String getKey(NetCacheEntity entity) {
        // Null-safe here, whereas hasKey below expects a non-null entity.
        return entity != null ? entity.getUrl() : null;
    }

    @Override
    public boolean hasKey(NetCacheEntity entity) {
        return entity.getUrl() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
