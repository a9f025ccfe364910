package com.veltarex.wallpaper.model;

import B5.d_2;

import C5.a_2;

import java.util.Map;

import org.greenrobot.greendao.c_2;

/**
 * Holds one DAO per entity, each with its own copy of the shared config so scope settings stay per
 * session.
 */
public class DaoSession extends c_2 {

    private final a_2 animeDaoConfig;
    private final a_2 appConfigDaoConfig;
    private final a_2 wallpDaoConfig;

    private final AnimeDao animeDao;
    private final AppConfigDao appConfigDao;
    private final WallpDao wallpDao;

    public DaoSession(org.greenrobot.greendao.database.a_2 db, d_2 type,
            Map<Class<? extends org.greenrobot.greendao.a_2<?, ?>>, a_2> daoConfigMap) {
        super(db);

        // Copying the config keeps the identity scope set below from being shared with other
        // sessions.
        animeDaoConfig = new a_2(daoConfigMap.get(AnimeDao.class));
        animeDaoConfig.b(type);

        appConfigDaoConfig = new a_2(daoConfigMap.get(AppConfigDao.class));
        appConfigDaoConfig.b(type);

        wallpDaoConfig = new a_2(daoConfigMap.get(WallpDao.class));
        wallpDaoConfig.b(type);

        animeDao = new AnimeDao(animeDaoConfig, this);
        appConfigDao = new AppConfigDao(appConfigDaoConfig, this);
        wallpDao = new WallpDao(wallpDaoConfig, this);

        registerDao(Anime.class, animeDao);
        registerDao(AppConfig.class, appConfigDao);
        registerDao(Wallp.class, wallpDao);
    }

    /**
     * Empties each entity cache that exists; a null B means that DAO has no identity scope, so it
     * is skipped.
     */
    public void clear() {
        if (animeDaoConfig.B != null) {
            animeDaoConfig.B.clear();
        }
        if (appConfigDaoConfig.B != null) {
            appConfigDaoConfig.B.clear();
        }
        if (wallpDaoConfig.B != null) {
            wallpDaoConfig.B.clear();
        }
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
