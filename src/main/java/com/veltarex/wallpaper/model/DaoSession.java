/*
 * Builds one DAO per entity from the configs the schema registered and keeps them for the
 * session's lifetime. Each config is copied and given its own identity scope of the requested
 * type, the DAOs are built on those copies, and registerDao lets the base session find the DAO for
 * an entity class.
 */
package com.veltarex.wallpaper.model;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig animeDaoConfig;
    private final DaoConfig appConfigDaoConfig;
    private final DaoConfig wallpDaoConfig;

    private final AnimeDao animeDao;
    private final AppConfigDao appConfigDao;
    private final WallpDao wallpDao;

    public DaoSession(Database db, IdentityScopeType type,
            Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);

        // Copies the shared config so this session's identity scope is its own; if AnimeDao was
        // never registered, the map lookup yields null.
        animeDaoConfig = new DaoConfig(daoConfigMap.get(AnimeDao.class));
        animeDaoConfig.initIdentityScope(type);

        appConfigDaoConfig = new DaoConfig(daoConfigMap.get(AppConfigDao.class));
        appConfigDaoConfig.initIdentityScope(type);

        wallpDaoConfig = new DaoConfig(daoConfigMap.get(WallpDao.class));
        wallpDaoConfig.initIdentityScope(type);

        // The DAOs are made only after their configs have identity scopes, since each DAO takes
        // the config as built above.
        animeDao = new AnimeDao(animeDaoConfig, this);
        appConfigDao = new AppConfigDao(appConfigDaoConfig, this);
        wallpDao = new WallpDao(wallpDaoConfig, this);

        registerDao(Anime.class, animeDao);
        registerDao(AppConfig.class, appConfigDao);
        registerDao(Wallp.class, wallpDao);
    }

    /**
     * Empties each entity cache that exists; a DAO without an identity scope is skipped.
     */
    public void clear() {
        animeDaoConfig.clearIdentityScope();
        appConfigDaoConfig.clearIdentityScope();
        wallpDaoConfig.clearIdentityScope();
    }

    public AnimeDao getAnimeDao() {
        return animeDao;
    }

    public AppConfigDao getAppConfigDao() {
        return appConfigDao;
    }

    public WallpDao getWallpDao() {
        return wallpDao;
    }

}
