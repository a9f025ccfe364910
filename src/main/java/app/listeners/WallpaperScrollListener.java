/*
 * Drives paging of the wallpaper list. The EndlessScrollListener base reads isLastPage and
 * isLoading from the activity's flags, and loadMoreItems requests the next page.
 */
package app.listeners;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.veltarex.wallpaper.ListWallpActivity;

import scroll.EndlessScrollListener;
import api.ApiClient;

/**
 * Scroll listener for Wallpaper List
 */

public class WallpaperScrollListener extends EndlessScrollListener {

    public final ListWallpActivity activity;

    public WallpaperScrollListener(ListWallpActivity activity, LinearLayoutManager linearLayoutManager) {
        super(linearLayoutManager);
        this.activity = activity;
    }

    @Override
    public boolean isLastPage() {
        return activity.isFinished;
    }

    @Override
    public boolean isLoading() {
        return activity.isLoading;
    }

    @Override
    public void loadMoreItems() {
        // isLoading is set before the request so that further scrolling does not start a second
        // load. WallpaperPageCallback clears it and undoes the page increment on failure.
        activity.isLoading = true;
        activity.page += 1;
        activity.progressBar.setVisibility(View.VISIBLE);
        //load next page
        ApiClient.getApi().getWallpapers(activity.wallpaperUrl, activity.page).enqueue(new WallpaperPageCallback(activity));
    }
}
