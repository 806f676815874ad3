/*
 * Builds the data-access objects for the nine entity types of one database connection and exposes
 * each through a getter. For every DAO class the constructor takes the shared config from the map,
 * clones it and gives the clone its own identity scope of the requested type. Each DAO is then
 * registered under its entity class, so the base session can route generic calls keyed by class to
 * it. A session's DAOs are fixed once it is built.
 */
package com.dralenix.android.xinmeng.dao;

import java.util.Map;

import com.dralenix.android.xinmeng.api.entity.AppStyleEntity;
import com.dralenix.android.xinmeng.api.entity.NetColumnEntity;
import com.dralenix.android.xinmeng.api.entity.UserColumnEntity;
import com.dralenix.android.xinmeng.api.entity.NewsListEntity;
import com.dralenix.android.xinmeng.api.entity.ReadHistoryEntity;
import com.dralenix.android.xinmeng.api.entity.NetCacheEntity;
import com.dralenix.android.xinmeng.api.entity.ShareInfoEntity;
import com.dralenix.android.xinmeng.api.entity.SplashAdEntity;
import com.dralenix.android.xinmeng.api.entity.SettingEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Holds one Dao per entity of the schema; every Dao is registered so entity-class lookups
 * (loadAll(Class), AsyncSession) find it.
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Each field is final and set once in the constructor, so a getter always returns the same DAO
     * for this session.
     */
    private final AppStyleEntityDao appStyleEntityDao;
    private final NetColumnEntityDao netColumnEntityDao;
    private final UserColumnEntityDao userColumnEntityDao;
    private final NewsListEntityDao newsListEntityDao;
    private final ReadHistoryEntityDao readHistoryEntityDao;
    private final NetCacheEntityDao netCacheEntityDao;
    private final ShareInfoEntityDao shareInfoEntityDao;
    private final SplashAdEntityDao splashAdEntityDao;
    private final SettingEntityDao settingEntityDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        // The base session keeps db for its own generic operations.
        super(db);

        // Each DAO receives this session so it knows the session it belongs to.
        appStyleEntityDao = new AppStyleEntityDao(config(daoConfigMap, AppStyleEntityDao.class, type), this);
        netColumnEntityDao = new NetColumnEntityDao(config(daoConfigMap, NetColumnEntityDao.class, type), this);
        userColumnEntityDao = new UserColumnEntityDao(config(daoConfigMap, UserColumnEntityDao.class, type), this);
        newsListEntityDao = new NewsListEntityDao(config(daoConfigMap, NewsListEntityDao.class, type), this);
        readHistoryEntityDao = new ReadHistoryEntityDao(config(daoConfigMap, ReadHistoryEntityDao.class, type), this);
        netCacheEntityDao = new NetCacheEntityDao(config(daoConfigMap, NetCacheEntityDao.class, type), this);
        shareInfoEntityDao = new ShareInfoEntityDao(config(daoConfigMap, ShareInfoEntityDao.class, type), this);
        splashAdEntityDao = new SplashAdEntityDao(config(daoConfigMap, SplashAdEntityDao.class, type), this);
        settingEntityDao = new SettingEntityDao(config(daoConfigMap, SettingEntityDao.class, type), this);

        // Keys are entity classes, not DAO classes; a lookup by an unregistered entity class finds
        // nothing.
        registerDao(AppStyleEntity.class, appStyleEntityDao);
        registerDao(NetColumnEntity.class, netColumnEntityDao);
        registerDao(UserColumnEntity.class, userColumnEntityDao);
        registerDao(NewsListEntity.class, newsListEntityDao);
        registerDao(ReadHistoryEntity.class, readHistoryEntityDao);
        registerDao(NetCacheEntity.class, netCacheEntityDao);
        registerDao(ShareInfoEntity.class, shareInfoEntityDao);
        registerDao(SplashAdEntity.class, splashAdEntityDao);
        registerDao(SettingEntity.class, settingEntityDao);
    }

    /**
     * The clone matters: initialising the identity scope on the map's own config would make every
     * session share one entity cache. A DAO class missing from the map makes get return null, and
     * the clone call then throws NullPointerException.
     */
    private static DaoConfig config(Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap,
                                    Class<? extends AbstractDao<?, ?>> daoClass, IdentityScopeType type) {
        DaoConfig config = daoConfigMap.get(daoClass).clone();
        // With Session, the DAO caches loaded entities by key; with None, it keeps no cache, so
        // every load builds new objects.
        config.initIdentityScope(type);
        return config;
    }

    public AppStyleEntityDao getAppStyleEntityDao() {
        return appStyleEntityDao;
    }

    public NetColumnEntityDao getNetColumnEntityDao() {
        return netColumnEntityDao;
    }

    public UserColumnEntityDao getUserColumnEntityDao() {
        return userColumnEntityDao;
    }

    public NewsListEntityDao getNewsListEntityDao() {
        return newsListEntityDao;
    }

    public ReadHistoryEntityDao getReadHistoryEntityDao() {
        return readHistoryEntityDao;
    }

    public NetCacheEntityDao getNetCacheEntityDao() {
        return netCacheEntityDao;
    }

    public ShareInfoEntityDao getShareInfoEntityDao() {
        return shareInfoEntityDao;
    }

    public SplashAdEntityDao getSplashAdEntityDao() {
        return splashAdEntityDao;
    }

    public SettingEntityDao getSettingEntityDao() {
        return settingEntityDao;
    }
}
