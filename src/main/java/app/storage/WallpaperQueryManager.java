/*
 * Reads the single app config row and the row count through the App's DAO session, shared like the
 * count manager: init replaces the instance, getInstance creates one only if absent.
 */
package app.storage;

import android.content.Context;

import com.veltarex.wallpaper.local.App;
import com.veltarex.wallpaper.model.AppConfig;
import com.veltarex.wallpaper.model.DaoSession;

public class WallpaperQueryManager {

    public static WallpaperQueryManager instance;

    public DaoSession daoSession;

    public WallpaperQueryManager(Context context){
        // The cast throws unless the context is the App object itself.
        App app = (App)context;
        daoSession = app.daoSession;
    }

    // Unique-result query over the whole table.
    public  AppConfig getConfig(){
        // unique() returns null for an empty table and throws if more than one row exists.
        return daoSession.getAppConfigDao().queryBuilder().unique();
    }

    public long count(){
        return daoSession.getAppConfigDao().count();
    }

    /** Called by App.onCreate: the manager works on that application's session. */
    public static void init(Context context) {
        instance = new WallpaperQueryManager(context);
    }

    public static WallpaperQueryManager getInstance(Context context) {
        // Creates the instance on first use when init has not run; later contexts are ignored.
        if (instance == null) {
            instance = new WallpaperQueryManager(context);
        }
        return instance;
    }
}
