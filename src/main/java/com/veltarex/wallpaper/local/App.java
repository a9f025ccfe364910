/*
 * Builds the app-wide greenDAO session over the local SQLite database when the process starts,
 * then sets up the wallpaper storage helpers that other code reaches statically. The session is
 * kept in the public daoSession field, so code that needs a DAO goes through this Application
 * instance, and the field is set only once onCreate has run.
 */
package com.veltarex.wallpaper.local;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.veltarex.wallpaper.model.AnimeDao;
import com.veltarex.wallpaper.model.AppConfigDao;
import com.veltarex.wallpaper.model.WallpDao;

import com.veltarex.wallpaper.model.DaoSession;
import app.model.DatabaseHelper;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import app.storage.WallpaperAppHelper;
import app.storage.WallpaperCountManager;
import app.storage.WallpaperQueryManager;

public class App extends MultiDexApplication {
   public DaoSession daoSession;


    @Override
    public void onCreate() {
        super.onCreate();

        DatabaseHelper helper = new DatabaseHelper(this, "top_anime_wallpaper", null);
        SQLiteDatabase db = helper.getWritableDatabase();
        StandardDatabase database = new StandardDatabase(db);
        // The three DAOs share one database handle, each with its own DaoConfig keyed by its DAO
        // class.
        Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap = new HashMap<>();
        daoConfigMap.put(AnimeDao.class, new DaoConfig(database, AnimeDao.class));
        daoConfigMap.put(AppConfigDao.class, new DaoConfig(database, AppConfigDao.class));
        daoConfigMap.put(WallpDao.class, new DaoConfig(database, WallpDao.class));
        // The Session identity scope makes the session cache loaded entities by key, so reading
        // the same row twice through it yields the same object.
        daoSession = new DaoSession(database, IdentityScopeType.Session, daoConfigMap);

        Context context = getApplicationContext();
        // An instance that is already present is kept rather than replaced.
        if (WallpaperAppHelper.instance == null) {
            WallpaperAppHelper.instance = new WallpaperAppHelper(context);
        }
        WallpaperCountManager.init(getApplicationContext());
        WallpaperQueryManager.init(getApplicationContext());

    }

    @Override
    public void attachBaseContext(Context base) {
        // Installs the secondary dex files before the base context is attached, so classes
        // packaged in them can load during startup.
        MultiDex.install(this);
        super.attachBaseContext(base);
    }
}
