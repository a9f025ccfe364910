package app.listeners;

import android.view.View;

import com.veltarex.wallpaper.ListWallpActivity;

import a9.Wallpaper;
import ja.b_2;
import ja.d_2;
import ja.v_2;
import w8.WallpaperAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Call back for page load from api
 */

public class WallpaperPageCallback implements d_2<List<Wallpaper>> {
    public final ListWallpActivity activity;

    public WallpaperPageCallback(ListWallpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(b_2<List<Wallpaper>> call, Throwable t) {
        activity.progressBar.setVisibility(View.GONE);
        activity.isLoading = false;
        // Undo the increment from loadMoreItems so the same page is requested again next time.
        activity.page -= 1;
    }

    @Override
    public void b(b_2<List<Wallpaper>> call, v_2<List<Wallpaper>> response) {
        if (response.a() && response.b != null) {
            activity.items.addAll(response.b);

            WallpaperAdapter adapter = activity.wallpaperAdapter;
            Objects.requireNonNull(adapter);
            ArrayList<Object> newItems = new ArrayList<>();
            // The adapter gets a fresh list holding every item loaded so far, not just the new
            // page.
            adapter.items = newItems;
            newItems.addAll(activity.items);
            adapter.a.b();

            // The last item of the page marks whether more pages exist; an empty body list would
            // throw here.
            activity.isFinished = response.b.get(response.b.size() - 1).isLast;
        } else {
            activity.page -= 1;
        }
        activity.progressBar.setVisibility(View.GONE);
        activity.isLoading = false;
    }
}
