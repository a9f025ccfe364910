package adapters;

import android.view.View;

import com.squareup.picasso.Callback;

public class WallpLoadCallback implements Callback {
    public final WallpaperAdapter.WallpViewHolder holder;

    public WallpLoadCallback(final WallpaperAdapter.WallpViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onError() {
        // A failed load enables the card as well, but the progress bar stays visible.
        holder.cardView.setEnabled(true);
    }

    @Override
    public void onSuccess() {
        holder.cardView.setEnabled(true);
        holder.progressBar.setVisibility(View.INVISIBLE);
    }
}
