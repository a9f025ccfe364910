/*
 * Handles the first wallpaper list request of ListWallpActivity by switching its viewFlipper
 * between children. Child 1 shows loaded items, child 2 a failure, and child 3 an empty list.
 * Loaded items are appended to the activity's items and shown through its adapter.
 */
package app.listeners;

import com.veltarex.wallpaper.ListWallpActivity;

import com.veltarex.wallpaper.model.Wallp;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import adapters.WallpaperAdapter;

import java.util.List;

/**
 * Wallpaper api callback
 */

public class WallpaperListCallback implements Callback<List<Wallp>> {
    public final ListWallpActivity activity;

    public WallpaperListCallback(ListWallpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Call<List<Wallp>> call, Throwable t) {
        // Network failures share child 2 with unsuccessful or bodiless responses.
        activity.viewFlipper.setDisplayedChild(2);
    }

    @Override
    public void onResponse(Call<List<Wallp>> call, Response<List<Wallp>> response) {
        if (response.isSuccessful()) {
            if (response.body() != null) {
                // An empty first page shows the empty child of the flipper.
                if (response.body().size() == 0) {
                    //empty
                    activity.viewFlipper.setDisplayedChild(3);
                    return;
                }
                //loaded
                activity.viewFlipper.setDisplayedChild(1);

                // Items are appended rather than replaced. Two successful responses of 20 items
                // each leave 40 rows.
                activity.items.addAll(response.body());
                // The adapter is created once on first success; later loads copy the activity's
                // items into it and notify.
                if (activity.wallpaperAdapter == null) {
                    activity.wallpaperAdapter = new WallpaperAdapter(activity.title, false, activity.items, activity);
                    activity.wallpaperList.setAdapter(activity.wallpaperAdapter);
                } else {
                    // The adapter's own list is emptied and refilled from activity.items, so it
                    // ends up holding exactly the activity's current items.
                    activity.wallpaperAdapter.items.clear();
                    activity.wallpaperAdapter.items.addAll(activity.items);
                    activity.wallpaperAdapter.notifyDataSetChanged();
                }
                return;
            }
        }
        // Reached only for an unsuccessful response or a null body. The two returns above keep the
        // empty and loaded cases from falling through to here.
        activity.viewFlipper.setDisplayedChild(2);

    }
}
