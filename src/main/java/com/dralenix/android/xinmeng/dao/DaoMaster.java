package com.dralenix.android.xinmeng.dao;

import android.content.Context;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of the schema: creates the tables and the sessions. The bundled database carries
 * PRAGMA user_version = SCHEMA_VERSION, so opening it neither creates nor upgrades tables.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Opening a file whose version differs from this value makes the helper treat it as a version
     * change. The bundled file must therefore match this value.
     */
    public static final int SCHEMA_VERSION = 1;

    /**
     * Creates underlying database table using DAOs.
     */
    public static void createAllTables(Database db, boolean ifNotExists) {
        AppStyleEntityDao.createTable(db, ifNotExists);
        NetColumnEntityDao.createTable(db, ifNotExists);
        UserColumnEntityDao.createTable(db, ifNotExists);
        NewsListEntityDao.createTable(db, ifNotExists);
        ReadHistoryEntityDao.createTable(db, ifNotExists);
        NetCacheEntityDao.createTable(db, ifNotExists);
        ShareInfoEntityDao.createTable(db, ifNotExists);
        SplashAdEntityDao.createTable(db, ifNotExists);
        SettingEntityDao.createTable(db, ifNotExists);
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Every Dao registered here gets a DaoConfig in daoConfigMap. DaoSession looks each one
        // up, so a Dao it builds but that is missing here fails there.
        registerDaoClass(AppStyleEntityDao.class);
        registerDaoClass(NetColumnEntityDao.class);
        registerDaoClass(UserColumnEntityDao.class);
        registerDaoClass(NewsListEntityDao.class);
        registerDaoClass(ReadHistoryEntityDao.class);
        registerDaoClass(NetCacheEntityDao.class);
        registerDaoClass(ShareInfoEntityDao.class);
        registerDaoClass(SplashAdEntityDao.class);
        registerDaoClass(SettingEntityDao.class);
    }

    @Override
    public DaoSession newSession() {
        // Session scope caches the entities each session loads, keyed by primary key.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Creates the tables in a new database and keeps the data on a version change.
     */
    public static class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            // A new database has no tables, so plain CREATE TABLE is enough.
            createAllTables(db, false);
        }
    }
}
