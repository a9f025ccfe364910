/*
 * Handles a follow-up page request started by WallpaperScrollListener. On success the page is
 * appended to the activity's items, the adapter gets a fresh list holding all items, and
 * isFinished is updated. On failure the page counter is rolled back. Every outcome hides the
 * progress bar and clears isLoading.
 */
package app.listeners;

import android.view.View;

import com.veltarex.wallpaper.ListWallpActivity;

import com.veltarex.wallpaper.model.Wallp;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import adapters.WallpaperAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Call back for page load from api
 */

public class WallpaperPageCallback implements Callback<List<Wallp>> {
    public final ListWallpActivity activity;

    public WallpaperPageCallback(ListWallpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Call<List<Wallp>> call, Throwable t) {
        activity.progressBar.setVisibility(View.GONE);
        activity.isLoading = false;
        // loadMoreItems raised page before sending the request. If page 3 fails, page drops back
        // to 2 and the next scroll asks for 3 again.
        activity.page -= 1;
    }

    @Override
    public void onResponse(Call<List<Wallp>> call, Response<List<Wallp>> response) {
        if (response.isSuccessful() && response.body() != null) {
            activity.items.addAll(response.body());

            WallpaperAdapter adapter = activity.wallpaperAdapter;
            // Throws NullPointerException unless WallpaperListCallback has already created the
            // adapter for the first page.
            Objects.requireNonNull(adapter);
            ArrayList<Object> newItems = new ArrayList<>();
            adapter.items = newItems;
            newItems.addAll(activity.items);
            adapter.notifyDataSetChanged();

            // The last item of the page marks whether more pages exist; an empty page ends the
            // paging.
            activity.isFinished = response.body().isEmpty() || response.body().get(response.body().size() - 1).isLast;
        } else {
            // An unsuccessful or bodiless response is rolled back the same way as a network
            // failure.
            activity.page -= 1;
        }
        activity.progressBar.setVisibility(View.GONE);
        activity.isLoading = false;
    }
}
