/*
 * Counts and deletes wallpaper rows by image through the App's DAO session. The manager is shared
 * process-wide: init always replaces the instance, while getInstance creates one only if none
 * exists.
 */
package app.storage;

import android.content.Context;

import com.veltarex.wallpaper.local.App;
import com.veltarex.wallpaper.model.DaoSession;
import com.veltarex.wallpaper.model.WallpDao;

public class WallpaperCountManager {

    public static WallpaperCountManager instance;

    public DaoSession daoSession;

    public WallpaperCountManager(Context context){
        App app = (App)context;
        // The context must be the App object itself, or the cast throws; the session is read once
        // and kept.
        daoSession = app.daoSession;
    }

    public  void deleteByImage(String image){
        // The image is bound as a LIKE pattern, so any % or _ in it acts as a wildcard; moveToNext
        // steps the cursor, which makes the statement run.
        daoSession.getDatabase()
                .rawQuery("DELETE FROM Wallpaper WHERE " + WallpDao.Properties.Image.columnName +
                " LIKE " + "?", new String[]{String.valueOf(image)}).moveToNext();
    }

    public long countByImage(String image){
        // Counts by exact equality, unlike the LIKE match in deleteByImage.
        return daoSession.getWallpDao().queryBuilder()
                .where(WallpDao.Properties.Image.eq(image)).count();
    }

    /** Called by App.onCreate: the manager works on that application's session. */
    public static void init(Context context) {
        // Replaces any existing instance, unlike getInstance.
        instance = new WallpaperCountManager(context);
    }

    public static WallpaperCountManager getInstance(Context context) {
        // A context passed after the instance exists is ignored.
        if (instance == null) {
            instance = new WallpaperCountManager(context);
        }
        return instance;
    }
}
