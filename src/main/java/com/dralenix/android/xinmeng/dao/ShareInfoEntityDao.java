/*
 * Persists share platform entries through greenDAO in SHARE_INFO_ENTITY. bindValues fills a
 * statement for insert or update, readEntity and readKey rebuild an entity or its key from a
 * cursor row, and createTable and dropTable manage the table. Columns run IDENT, NAME, STATUS,
 * SORT, matching Properties ordinals 0 to 3, bind indices 1 to 4 and cursor offsets 0 to 3. The
 * boolean status is stored as an integer, 1 for true and 0 for false.
 */
package com.dralenix.android.xinmeng.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dralenix.android.xinmeng.api.entity.ShareInfoEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Maps ShareInfoEntity rows to SHARE_INFO_ENTITY, keyed by the platform's ident; picId is not stored.
 */
public class ShareInfoEntityDao extends AbstractDao<ShareInfoEntity, String> {

    public static final String TABLENAME = "SHARE_INFO_ENTITY";

    /**
     * Properties of entity ShareInfoEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Ident = new Property(0, String.class, "ident", true, "IDENT");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        /**
         * status and sort are primitives, so their columns are NOT NULL and are always bound.
         */
        public final static Property Status = new Property(2, boolean.class, "status", false, "STATUS");
        public final static Property Sort = new Property(3, int.class, "sort", false, "SORT");
    }

    public ShareInfoEntityDao(DaoConfig config) {
        super(config);
    }

    public ShareInfoEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"SHARE_INFO_ENTITY\" (" +
                "\"IDENT\" TEXT PRIMARY KEY NOT NULL ," + // 0: ident
                "\"NAME\" TEXT," + // 1: name
                "\"STATUS\" INTEGER NOT NULL ," + // 2: status
                "\"SORT\" INTEGER NOT NULL );"); // 3: sort
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SHARE_INFO_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ShareInfoEntity entity) {
        // Clearing first keeps a null name from inheriting the previous entity's value on the
        // reused statement.
        stmt.clearBindings();

        String ident = entity.getIdent();
        if (ident != null) {
            stmt.bindString(1, ident);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        // Always bound, unlike the string fields: true becomes 1 and false becomes 0, matching the
        // NOT NULL INTEGER column.
        stmt.bindLong(3, entity.getStatus() ? 1L : 0L);
        // The int sort widens to long for binding; for example, sort 3 is stored as 3.
        stmt.bindLong(4, entity.getSort());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ShareInfoEntity entity) {
        stmt.clearBindings();

        String ident = entity.getIdent();
        if (ident != null) {
            stmt.bindString(1, ident);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        // Same binding as the DatabaseStatement overload above, for a plain Android
        // SQLiteStatement; the two must stay identical.
        stmt.bindLong(3, entity.getStatus() ? 1L : 0L);
        stmt.bindLong(4, entity.getSort());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public ShareInfoEntity readEntity(Cursor cursor, int offset) {
        // Any nonzero status reads back as true, so a stored 2 would also become true; sort is
        // read as an int.
        return new ShareInfoEntity(
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // ident
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
                cursor.getShort(offset + 2) != 0, // status
                cursor.getInt(offset + 3) // sort
        );
    }

    @Override
    public void readEntity(Cursor cursor, ShareInfoEntity entity, int offset) {
        entity.setIdent(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setStatus(cursor.getShort(offset + 2) != 0);
        entity.setSort(cursor.getInt(offset + 3));
    }

    @Override
    protected final String updateKeyAfterInsert(ShareInfoEntity entity, long rowId) {
        // The ident set by the caller is the key; rowId is ignored.
        return entity.getIdent();
    }

    @Override
    public String getKey(ShareInfoEntity entity) {
        return entity != null ? entity.getIdent() : null;
    }

    @Override
    public boolean hasKey(ShareInfoEntity entity) {
        // Without an ident the entity has no key.
        return entity.getIdent() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
