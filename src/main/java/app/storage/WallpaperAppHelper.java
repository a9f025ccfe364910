/*
 * The constructor requires the context to be the App instance; any other context throws
 * ClassCastException.
 */
package app.storage;

import android.content.Context;

import com.veltarex.wallpaper.local.App;

public class WallpaperAppHelper {

    public static WallpaperAppHelper instance;

    public  WallpaperAppHelper(Context context){
        App app = (App) context;
    }
}
