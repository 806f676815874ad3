/*
 * Persists the splash ad through greenDAO in SPLASH_AD_ENTITY, keyed by the ad id. All six columns
 * (ID, TYPE, ANDROID_IMG, ADVERTISEMENT_URL, START_TIME and END_TIME) are text. The Properties
 * ordinals 0 to 5, bind indices 1 to 6 and cursor offsets 0 to 5 follow that same order and must
 * be changed together. bindValues fills a statement for insert or update, readEntity builds a new
 * entity or refills a given one from a cursor row, and createTable and dropTable manage the table.
 * Start and end times are kept as strings exactly as the entity holds them.
 */
package com.dralenix.android.xinmeng.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dralenix.android.xinmeng.api.entity.SplashAdEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Maps SplashAdEntity rows to SPLASH_AD_ENTITY, keyed by the ad's id.
 */
public class SplashAdEntityDao extends AbstractDao<SplashAdEntity, String> {

    public static final String TABLENAME = "SPLASH_AD_ENTITY";

    /**
     * Properties of entity SplashAdEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Id is the only primary key property; the others are plain nullable text.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property Type = new Property(1, String.class, "type", false, "TYPE");
        public final static Property AndroidImg = new Property(2, String.class, "androidImg", false, "ANDROID_IMG");
        public final static Property AdvertisementUrl = new Property(3, String.class, "advertisementUrl", false, "ADVERTISEMENT_URL");
        public final static Property StartTime = new Property(4, String.class, "startTime", false, "START_TIME");
        public final static Property EndTime = new Property(5, String.class, "endTime", false, "END_TIME");
    }

    public SplashAdEntityDao(DaoConfig config) {
        super(config);
    }

    public SplashAdEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // "IF NOT EXISTS" lets setup run against a database that already has the table.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"SPLASH_AD_ENTITY\" (" +
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"TYPE\" TEXT," + // 1: type
                "\"ANDROID_IMG\" TEXT," + // 2: androidImg
                "\"ADVERTISEMENT_URL\" TEXT," + // 3: advertisementUrl
                "\"START_TIME\" TEXT," + // 4: startTime
                "\"END_TIME\" TEXT);"); // 5: endTime
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SPLASH_AD_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SplashAdEntity entity) {
        // Clearing stops a null field from carrying the previous ad's value on the reused
        // statement; each null getter below is then left unbound and stored as NULL.
        stmt.clearBindings();

        String id = entity.getId();
        if (id != null) {
            // Binding indices are one-based, so column 0 (id) binds at 1.
            stmt.bindString(1, id);
        }

        String type = entity.getType();
        if (type != null) {
            stmt.bindString(2, type);
        }

        String androidImg = entity.getAndroidImg();
        if (androidImg != null) {
            stmt.bindString(3, androidImg);
        }

        String advertisementUrl = entity.getAdvertisementUrl();
        if (advertisementUrl != null) {
            stmt.bindString(4, advertisementUrl);
        }

        String startTime = entity.getStartTime();
        if (startTime != null) {
            stmt.bindString(5, startTime);
        }

        // The last column binds at 6; adding a column means a new index here, in the other
        // overload and in both readEntity methods.
        String endTime = entity.getEndTime();
        if (endTime != null) {
            stmt.bindString(6, endTime);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SplashAdEntity entity) {
        // Mirrors the DatabaseStatement overload for Android's SQLiteStatement.
        stmt.clearBindings();

        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }

        String type = entity.getType();
        if (type != null) {
            stmt.bindString(2, type);
        }

        String androidImg = entity.getAndroidImg();
        if (androidImg != null) {
            stmt.bindString(3, androidImg);
        }

        String advertisementUrl = entity.getAdvertisementUrl();
        if (advertisementUrl != null) {
            stmt.bindString(4, advertisementUrl);
        }

        String startTime = entity.getStartTime();
        if (startTime != null) {
            stmt.bindString(5, startTime);
        }

        String endTime = entity.getEndTime();
        if (endTime != null) {
            stmt.bindString(6, endTime);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The id is the first column of the row, so it is read at offset + 0.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public SplashAdEntity readEntity(Cursor cursor, int offset) {
        // Offsets 0 to 5 follow the column order; a NULL column gives a null field.
        return new SplashAdEntity(
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // type
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // androidImg
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // advertisementUrl
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // startTime
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // endTime
        );
    }

    @Override
    public void readEntity(Cursor cursor, SplashAdEntity entity, int offset) {
        // Refills an existing entity in place, with the same offsets as the constructor form.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setType(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAndroidImg(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAdvertisementUrl(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setStartTime(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setEndTime(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
    }

    @Override
    protected final String updateKeyAfterInsert(SplashAdEntity entity, long rowId) {
        // The key is the id already on the ad; rowId plays no part because the key is text.
        return entity.getId();
    }

    @Override
    public String getKey(SplashAdEntity entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(SplashAdEntity entity) {
        // An ad without an id counts as having no key.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
