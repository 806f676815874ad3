/*
 * Persists settings entries through greenDAO: createTable and dropTable manage the SETTING_ENTITY
 * table, bindValues writes an entity's fields into a prepared insert or update statement, and
 * readEntity and readKey turn a cursor row back into an entity or its key. The column order IDENT,
 * NAME, URL is shared by the Properties ordinals, the bind indices 1 to 3 and the cursor offsets 0
 * to 2, so all of them must change together. The string ident is the primary key, so keys come
 * from the entity rather than from SQLite's row id.
 */
package com.dralenix.android.xinmeng.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dralenix.android.xinmeng.api.entity.SettingEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Maps SettingEntity rows to SETTING_ENTITY, keyed by the row's ident.
 */
public class SettingEntityDao extends AbstractDao<SettingEntity, String> {

    public static final String TABLENAME = "SETTING_ENTITY";

    /**
     * Properties of entity SettingEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 2 are the column positions that readEntity reads; only Ident is marked as
         * the primary key.
         */
        public final static Property Ident = new Property(0, String.class, "ident", true, "IDENT");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Url = new Property(2, String.class, "url", false, "URL");
    }

    public SettingEntityDao(DaoConfig config) {
        super(config);
    }

    public SettingEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, "IF NOT EXISTS" turns the call into a no-op when the table is
        // already there, instead of an SQL error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"SETTING_ENTITY\" (" +
                "\"IDENT\" TEXT PRIMARY KEY NOT NULL ," + // 0: ident
                "\"NAME\" TEXT," + // 1: name
                "\"URL\" TEXT);"); // 2: url
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SETTING_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SettingEntity entity) {
        // The statement is reused between entities, so without clearing, a null field would keep
        // the previous entity's bound value instead of being written as NULL.
        stmt.clearBindings();

        String ident = entity.getIdent();
        // A null ident is left unbound, so it goes in as NULL and the NOT NULL primary key rejects
        // the row.
        if (ident != null) {
            stmt.bindString(1, ident);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(3, url);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SettingEntity entity) {
        stmt.clearBindings();

        String ident = entity.getIdent();
        if (ident != null) {
            stmt.bindString(1, ident);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(3, url);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the first selected column, so it sits at offset itself; offset lets the row
        // start later in a wider cursor.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public SettingEntity readEntity(Cursor cursor, int offset) {
        return new SettingEntity(
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // ident
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // url
        );
    }

    @Override
    public void readEntity(Cursor cursor, SettingEntity entity, int offset) {
        entity.setIdent(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUrl(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    @Override
    protected final String updateKeyAfterInsert(SettingEntity entity, long rowId) {
        return entity.getIdent();
    }

    @Override
    public String getKey(SettingEntity entity) {
        return entity != null ? entity.getIdent() : null;
    }

    @Override
    public boolean hasKey(SettingEntity entity) {
        // An entity without an ident counts as having no key.
        return entity.getIdent() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
