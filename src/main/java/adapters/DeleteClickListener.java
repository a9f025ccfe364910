package adapters;

import android.content.DialogInterface;

import androidx.recyclerview.widget.RecyclerView;

public class DeleteClickListener implements DialogInterface.OnClickListener {
    public final WallpaperAdapter.WallpViewHolder holder;
    public final int position;

    public DeleteClickListener(WallpaperAdapter.WallpViewHolder holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick (DialogInterface dialogInterface, int i) {
        // Deletes by the image path first, then removes the list entry at the position captured
        // when the dialog opened. A holder that had no position then deletes nothing.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        holder.getOwnerAdapter().favoriteStore.deleteByImage(holder.wallpaper.image);
        holder.getOwnerAdapter().items.remove(position);
        holder.getOwnerAdapter().notifyItemRangeRemoved(position, 1);
    }
}
