/*
 * Maps rows of the columnList SQLite table to NetColumnEntity objects and back, as a greenDAO
 * AbstractDao keyed by the text id column. Properties fixes each field's ordinal and column name,
 * and createTable lays the columns out in that same order. Both bindValues overloads write each
 * field to statement parameter ordinal plus one, and readKey and both readEntity methods read
 * cursor column offset plus ordinal. These orderings must stay in step, so adding, removing or
 * reordering a field means changing all of them together.
 */
package com.dralenix.android.xinmeng.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dralenix.android.xinmeng.api.entity.NetColumnEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * The second type argument is String because the primary key is the entity's own text id, not an
 * SQLite rowid.
 */
public class NetColumnEntityDao extends AbstractDao<NetColumnEntity, String> {

    public static final String TABLENAME = "columnList";

    /**
     * Properties of entity NetColumnEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property takes ordinal, Java type, field name, primary-key flag and column name.
         * The ordinal is the column's position, so AggregationType at 0 is read from offset + 0
         * and bound as parameter 1.
         */
        public final static Property AggregationType = new Property(0, int.class, "aggregationType", false, "aggregationType");
        public final static Property IsLabel = new Property(1, boolean.class, "isLabel", false, "isLabel");
        public final static Property Level = new Property(2, int.class, "level", false, "level");
        public final static Property DisplayOrder = new Property(3, int.class, "displayOrder", false, "displayOrder");
        public final static Property Type = new Property(4, int.class, "type", false, "type");
        public final static Property Dirname = new Property(5, String.class, "dirname", false, "dirname");
        public final static Property ParentId = new Property(6, String.class, "parentId", false, "parentId");
        public final static Property Deleted = new Property(7, boolean.class, "deleted", false, "deleted");
        public final static Property Name = new Property(8, String.class, "name", false, "name");
        public final static Property LinkUrl = new Property(9, String.class, "linkUrl", false, "linkUrl");
        public final static Property Disabled = new Property(10, boolean.class, "disabled", false, "disabled");
        public final static Property Id = new Property(11, String.class, "id", true, "id");
    }

    public NetColumnEntityDao(DaoConfig config) {
        super(config);
    }

    public NetColumnEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement does nothing on a database that already has the
        // table; with false, SQLite raises an error in that case.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"columnList\" (" +
                "\"aggregationType\" INTEGER NOT NULL ," + // 0: aggregationType
                "\"isLabel\" INTEGER NOT NULL ," + // 1: isLabel
                "\"level\" INTEGER NOT NULL ," + // 2: level
                "\"displayOrder\" INTEGER NOT NULL ," + // 3: displayOrder
                "\"type\" INTEGER NOT NULL ," + // 4: type
                "\"dirname\" TEXT," + // 5: dirname
                "\"parentId\" TEXT," + // 6: parentId
                "\"deleted\" INTEGER NOT NULL ," + // 7: deleted
                "\"name\" TEXT," + // 8: name
                "\"linkUrl\" TEXT," + // 9: linkUrl
                "\"disabled\" INTEGER NOT NULL ," + // 10: disabled
                "\"id\" TEXT PRIMARY KEY NOT NULL );"); // 11: id
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists chooses between silently skipping a missing table and letting SQLite report an
        // error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"columnList\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, NetColumnEntity entity) {
        // Statements are reused across entities, and null strings below are skipped rather than
        // bound, so clearing first makes those parameters NULL instead of leaving the previous
        // entity's value.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getAggregationType());
        // Booleans go into INTEGER NOT NULL columns as 1 or 0; readEntity turns any non-zero value
        // back into true.
        stmt.bindLong(2, entity.getIsLabel() ? 1L : 0L);
        stmt.bindLong(3, entity.getLevel());
        stmt.bindLong(4, entity.getDisplayOrder());
        stmt.bindLong(5, entity.getType());

        String dirname = entity.getDirname();
        // A null dirname leaves parameter 6 unbound, so it is stored as NULL and comes back as
        // null through the isNull check in readEntity.
        if (dirname != null) {
            stmt.bindString(6, dirname);
        }

        String parentId = entity.getParentId();
        if (parentId != null) {
            stmt.bindString(7, parentId);
        }
        stmt.bindLong(8, entity.getDeleted() ? 1L : 0L);

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(9, name);
        }

        String linkUrl = entity.getLinkUrl();
        if (linkUrl != null) {
            stmt.bindString(10, linkUrl);
        }
        stmt.bindLong(11, entity.getDisabled() ? 1L : 0L);

        // A null id leaves parameter 12 NULL, which the NOT NULL primary key in createTable
        // rejects, so an entity needs an id before it is written.
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(12, id);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, NetColumnEntity entity) {
        // Same binding as the DatabaseStatement overload, but on Android's SQLiteStatement; any
        // change to the parameter order has to be made in both.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getAggregationType());
        stmt.bindLong(2, entity.getIsLabel() ? 1L : 0L);
        stmt.bindLong(3, entity.getLevel());
        stmt.bindLong(4, entity.getDisplayOrder());
        stmt.bindLong(5, entity.getType());

        String dirname = entity.getDirname();
        if (dirname != null) {
            stmt.bindString(6, dirname);
        }

        String parentId = entity.getParentId();
        if (parentId != null) {
            stmt.bindString(7, parentId);
        }
        stmt.bindLong(8, entity.getDeleted() ? 1L : 0L);

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(9, name);
        }

        String linkUrl = entity.getLinkUrl();
        if (linkUrl != null) {
            stmt.bindString(10, linkUrl);
        }
        stmt.bindLong(11, entity.getDisabled() ? 1L : 0L);

        String id = entity.getId();
        if (id != null) {
            stmt.bindString(12, id);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Id is the last column, at ordinal 11, so only cursor column offset + 11 is read; with
        // offset 0 that is column 11, the same slot readEntity passes as id.
        return cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11);
    }

    /**
     * @inheritdoc
     */
    @Override
    public NetColumnEntity readEntity(Cursor cursor, int offset) {
        // Argument order must match the entity constructor as well as the column order. For
        // example, with offset 0, a 0 in cursor column 1 gives isLabel false and a 1 gives true.
        NetColumnEntity entity = new NetColumnEntity(
                cursor.getInt(offset + 0), // aggregationType
                cursor.getShort(offset + 1) != 0, // isLabel
                cursor.getInt(offset + 2), // level
                cursor.getInt(offset + 3), // displayOrder
                cursor.getInt(offset + 4), // type
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // dirname
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // parentId
                cursor.getShort(offset + 7) != 0, // deleted
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // name
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // linkUrl
                cursor.getShort(offset + 10) != 0, // disabled
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11) // id
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, NetColumnEntity entity, int offset) {
        // Refills an existing entity in place from the same column positions as the constructor
        // form above, setting every field, id included.
        entity.setAggregationType(cursor.getInt(offset + 0));
        entity.setIsLabel(cursor.getShort(offset + 1) != 0);
        entity.setLevel(cursor.getInt(offset + 2));
        entity.setDisplayOrder(cursor.getInt(offset + 3));
        entity.setType(cursor.getInt(offset + 4));
        entity.setDirname(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setParentId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setDeleted(cursor.getShort(offset + 7) != 0);
        entity.setName(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setLinkUrl(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setDisabled(cursor.getShort(offset + 10) != 0);
        entity.setId(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final String updateKeyAfterInsert(NetColumnEntity entity, long rowId) {
        // The key is the entity's own id, so the SQLite rowid passed in is ignored and the entity
        // is not changed after insert.
        return entity.getId();
    }

    /**
     * @inheritdoc
     */
    @Override
    public String getKey(NetColumnEntity entity) {
        // A null entity yields a null key instead of an exception.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public boolean hasKey(NetColumnEntity entity) {
        // An entity has a key only when its id is non-null; an empty string still counts.
        return entity.getId() != null;
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class run updates against existing rows of this table.
        return true;
    }

}
