package adapters;

import android.view.View;

import ui.imageloader.LoadCallback;

public class WallpLoadCallback implements LoadCallback {
    public final WallpaperAdapter.WallpViewHolder holder;

    public WallpLoadCallback(final WallpaperAdapter.WallpViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onLoadStarted() {
        // The card is enabled as soon as loading starts, but the progress bar stays until the load
        // finishes.
        holder.cardView.setEnabled(true);
    }

    @Override
    public void onLoadFinished() {
        holder.cardView.setEnabled(true);
        holder.progressBar.setVisibility(View.INVISIBLE);
    }
}
