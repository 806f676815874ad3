/*
 * Maps UserColumnEntity objects to and from rows of the columnEditList SQLite table through
 * greenDAO's AbstractDao. The Properties positions, the column order in createTable, the 1-based
 * bind indexes in both bindValues overloads and the cursor offsets in readKey and readEntity all
 * describe one fixed layout of 15 columns, so they must change together. Writes go from an entity
 * through bindValues, and reads go from a cursor through readEntity. The text id column is the key
 * used by readKey, getKey, hasKey and updateKeyAfterInsert. createTable must run before any read
 * or write, and dropTable removes the table along with its rows.
 */
package com.dralenix.android.xinmeng.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dralenix.android.xinmeng.api.entity.UserColumnEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * The key type is String because the primary key is the text id column, not SQLite's integer
 * rowid.
 */
public class UserColumnEntityDao extends AbstractDao<UserColumnEntity, String> {

    /**
     * Must equal the quoted table name written out in createTable and dropTable, which build their
     * SQL from literals rather than from this constant.
     */
    public static final String TABLENAME = "columnEditList";

    /**
     * Properties of entity UserColumnEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each first argument is the column position: it is the cursor index relative to offset in
         * readEntity and one less than the bind index in bindValues, so moving a property means
         * updating all three places.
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
        /**
         * Id is the only property whose primary-key flag (the fourth argument) is true.
         */
        public final static Property Id = new Property(11, String.class, "id", true, "id");
        /**
         * These last three columns use upper-case names, unlike the rest, so raw SQL must spell
         * them this way; the Property objects carry the right name.
         */
        public final static Property UserDisplayOrder = new Property(12, Integer.class, "userDisplayOrder", false, "USER_DISPLAY_ORDER");
        public final static Property IsSelected = new Property(13, Boolean.class, "isSelected", false, "IS_SELECTED");
        public final static Property IsFixed = new Property(14, Boolean.class, "isFixed", false, "IS_FIXED");
    };


    public UserColumnEntityDao(DaoConfig config) {
        super(config);
    }
    
    public UserColumnEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, calling this on a database that already has the table does
        // nothing instead of raising an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Primitive fields map to NOT NULL columns, while String fields and the boxed Integer and
        // Boolean fields map to nullable ones; booleans are stored as INTEGER.
        db.execSQL("CREATE TABLE " + constraint + "\"columnEditList\" (" + //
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
                "\"id\" TEXT PRIMARY KEY NOT NULL ," + // 11: id
                "\"USER_DISPLAY_ORDER\" INTEGER," + // 12: userDisplayOrder
                "\"IS_SELECTED\" INTEGER," + // 13: isSelected
                "\"IS_FIXED\" INTEGER);"); // 14: isFixed
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"columnEditList\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserColumnEntity entity) {
        // Clearing comes first because null fields skip their bind call; without it, a reused
        // statement would keep the previous entity's value at that index.
        stmt.clearBindings();
 
        stmt.bindLong(1, entity.getAggregationType());
        // Booleans become 1 or 0; for example, isLabel true binds 1L at index 2.
        stmt.bindLong(2, entity.getIsLabel() ? 1L: 0L);
        stmt.bindLong(3, entity.getLevel());
        stmt.bindLong(4, entity.getDisplayOrder());
        stmt.bindLong(5, entity.getType());
 
        String dirname = entity.getDirname();
        // A null string is left unbound, so the parameter stays NULL and the column stores NULL.
        if (dirname != null) {
            stmt.bindString(6, dirname);
        }
 
        String parentId = entity.getParentId();
        if (parentId != null) {
            stmt.bindString(7, parentId);
        }
        stmt.bindLong(8, entity.getDeleted() ? 1L: 0L);
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(9, name);
        }
 
        String linkUrl = entity.getLinkUrl();
        if (linkUrl != null) {
            stmt.bindString(10, linkUrl);
        }
        stmt.bindLong(11, entity.getDisabled() ? 1L: 0L);
 
        String id = entity.getId();
        // A null id leaves index 12 NULL, which the NOT NULL primary key column does not accept,
        // so the entity needs an id before it is written.
        if (id != null) {
            stmt.bindString(12, id);
        }
 
        Integer userDisplayOrder = entity.getUserDisplayOrder();
        if (userDisplayOrder != null) {
            // For example, a null userDisplayOrder leaves index 13 unbound and is stored as NULL,
            // and readEntity maps it back to null rather than 0.
            stmt.bindLong(13, userDisplayOrder);
        }
 
        Boolean isSelected = entity.getIsSelected();
        if (isSelected != null) {
            stmt.bindLong(14, isSelected ? 1L: 0L);
        }
 
        Boolean isFixed = entity.getIsFixed();
        if (isFixed != null) {
            stmt.bindLong(15, isFixed ? 1L: 0L);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UserColumnEntity entity) {
        stmt.clearBindings();
 
        stmt.bindLong(1, entity.getAggregationType());
        stmt.bindLong(2, entity.getIsLabel() ? 1L: 0L);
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
        stmt.bindLong(8, entity.getDeleted() ? 1L: 0L);
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(9, name);
        }
 
        String linkUrl = entity.getLinkUrl();
        if (linkUrl != null) {
            stmt.bindString(10, linkUrl);
        }
        stmt.bindLong(11, entity.getDisabled() ? 1L: 0L);
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(12, id);
        }
 
        Integer userDisplayOrder = entity.getUserDisplayOrder();
        if (userDisplayOrder != null) {
            stmt.bindLong(13, userDisplayOrder);
        }
 
        Boolean isSelected = entity.getIsSelected();
        if (isSelected != null) {
            stmt.bindLong(14, isSelected ? 1L: 0L);
        }
 
        Boolean isFixed = entity.getIsFixed();
        if (isFixed != null) {
            stmt.bindLong(15, isFixed ? 1L: 0L);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Column 11 relative to offset holds the id; with offset 3, for example, it reads cursor
        // column 14.
        return cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11);
    }    

    @Override
     public UserColumnEntity readEntity(Cursor cursor, int offset) {
        // Booleans are decoded as nonzero shorts, so a stored 1 gives true. Boxed columns check
        // isNull first, so NULL stays null instead of turning into 0 or false.
        UserColumnEntity entity = new UserColumnEntity( //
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
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // id
            cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12), // userDisplayOrder
            cursor.isNull(offset + 13) ? null : cursor.getShort(offset + 13) != 0, // isSelected
            cursor.isNull(offset + 14) ? null : cursor.getShort(offset + 14) != 0 // isFixed
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, UserColumnEntity entity, int offset) {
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
        entity.setUserDisplayOrder(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
        entity.setIsSelected(cursor.isNull(offset + 13) ? null : cursor.getShort(offset + 13) != 0);
        entity.setIsFixed(cursor.isNull(offset + 14) ? null : cursor.getShort(offset + 14) != 0);
     }
    
    @Override
    protected final String updateKeyAfterInsert(UserColumnEntity entity, long rowId) {
        // rowId is not used because the key is the text id already on the entity, not the SQLite
        // row id, so the id is returned unchanged.
        return entity.getId();
    }
    
    @Override
    public String getKey(UserColumnEntity entity) {
        // A null entity yields a null key here.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(UserColumnEntity entity) {
        // True only when id is set, since id is the sole key column.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // The entity is mutable through its setters, which the in-place readEntity relies on.
        return true;
    }
    
}
