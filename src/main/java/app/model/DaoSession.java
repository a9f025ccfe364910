/*
 * Builds the greenDAO session for the three entities. For each DAO class it takes that class's
 * QueryData from postfixOps, wraps it in a new QueryData, applies the scope type with initScope,
 * and builds the DAO with this session. Each DAO is registered in entityToDao under its entity
 * class, and only the config and wallpaper DAOs are kept as fields.
 */
package app.model;

import com.veltarex.wallpaper.model.Anime;
import com.veltarex.wallpaper.model.AnimeDao;
import com.veltarex.wallpaper.model.AppConfigDao;
import com.veltarex.wallpaper.model.WallpDao;

import org.greenrobot.greendao.database.Database;

import java.util.Map;

import app.dao.BaseDao;
import app.dao.config.QueryData;
import app.dao.identity.ScopeType;
import app.session.BaseDaoSession;

public class DaoSession extends BaseDaoSession {

  public final AppConfigDao appConfigDao;

  public final WallpDao wallpDao;

  public DaoSession(Database db, ScopeType type,
                    Map<Class<? extends BaseDao<?, ?>>, QueryData> postfixOps) {
    super(db);

    QueryData animeDaoConfig = postfixOps.get(AnimeDao.class);
    animeDaoConfig = new QueryData(animeDaoConfig);
    animeDaoConfig.initScope(type);

    QueryData appConfigDaoConfig = postfixOps.get(AppConfigDao.class);
    appConfigDaoConfig = new QueryData(appConfigDaoConfig);
    appConfigDaoConfig.initScope(type);

    QueryData wallpDaoConfig = postfixOps.get(WallpDao.class);
    wallpDaoConfig = new QueryData(wallpDaoConfig);
    wallpDaoConfig.initScope(type);

    AnimeDao animeDao = new AnimeDao(animeDaoConfig, this);
    appConfigDao = new AppConfigDao(appConfigDaoConfig, this);
    wallpDao = new WallpDao(wallpDaoConfig, this);

    ((Map) entityToDao).put(Anime.class, animeDao);
    ((Map) entityToDao).put(AppConfig.class, appConfigDao);
    ((Map) entityToDao).put(Wallpaper.class, wallpDao);
  }

}
