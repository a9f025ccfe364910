package app.listeners;

import com.veltarex.wallpaper.ListWallpActivity;

import a9.Wallpaper;
import ja.b_2;
import ja.d_2;
import ja.v_2;
import w8.WallpaperAdapter;

import java.util.List;

/**
 * Wallpaper api callback
 */

public class WallpaperListCallback implements d_2<List<Wallpaper>> {
    public final ListWallpActivity activity;

    public WallpaperListCallback(ListWallpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(b_2<List<Wallpaper>> call, Throwable t) {
        // Network failure shows the error child of the flipper.
        activity.viewFlipper.setDisplayedChild(2);
    }

    @Override
    public void b(b_2<List<Wallpaper>> call, v_2<List<Wallpaper>> response) {
        if (response.a()) {
            if (response.b != null) {
                // An empty first page leaves the flipper on whatever child it already shows.
                if (response.b.size() == 0) {
                    //empty
                    return;
                }
                //loaded
                activity.viewFlipper.setDisplayedChild(1);

                activity.items.addAll(response.b);
                // The adapter is created once on first success; later loads copy the activity's
                // items into it and notify, with loading cleared.
                if (activity.wallpaperAdapter == null) {
                    activity.wallpaperAdapter = new WallpaperAdapter(activity.title, false, activity.items, activity);
                    activity.wallpaperList.setAdapter(activity.wallpaperAdapter);
                } else {
                    activity.wallpaperAdapter.loading = false;
                    activity.wallpaperAdapter.items.clear();
                    activity.wallpaperAdapter.items.addAll(activity.items);
                    activity.wallpaperAdapter.a.b();
                }
                return;
            }
        }
        // Reached for unsuccessful responses or a null body, which show the error child.
        activity.viewFlipper.setDisplayedChild(2);

    }
}
