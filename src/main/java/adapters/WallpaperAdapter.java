/*
 * Shows wallpaper thumbnails as cards with a progress bar and an optional delete button, and opens
 * a video or still-image screen on tap. Binding disables the card, shows the bar and starts a
 * Picasso load; WallpLoadCallback enables the card, and on success hides the bar. The delete
 * button asks for confirmation and passes the holder and its position to DeleteClickListener,
 * which reaches back through getOwnerAdapter to delete from favoriteStore, remove from items and
 * notify the adapter. showDelete, fixed at construction, decides whether that button is shown at
 * all.
 */
package adapters;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.veltarex.wallpaper.ChangeBackgroundActivity;
import com.veltarex.wallpaper.R;
import com.veltarex.wallpaper.VideoActivity;

import com.veltarex.wallpaper.model.Wallp;
import app.storage.WallpaperCountManager;

import java.util.List;

import com.squareup.picasso.Picasso;

public class WallpaperAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public List<Object> items;
    public Context context;
    public WallpaperCountManager favoriteStore;
    public String animeTitle;
    public boolean showDelete;

    /**
     * showDelete is a Boolean that is unboxed into the field, so passing null throws a
     * NullPointerException.
     */
    public WallpaperAdapter(String animeTitle, Boolean showDelete, List<Object> items, Context context) {
        this.animeTitle = animeTitle;
        this.items = items;
        this.context = context;
        this.showDelete = showDelete;
        // Fetched once per adapter with a null argument and shared by every holder's delete path.
        favoriteStore = WallpaperCountManager.getInstance(null);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder (ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.model_wallp, parent, false);
        return new WallpViewHolder(v);
    }

    @Override
    public void onBindViewHolder (RecyclerView.ViewHolder holder, final int position) {
        WallpViewHolder wallpViewHolder = (WallpViewHolder) holder;
        // Each element must be a Wallp, or this cast throws.
        Wallp wallpaper = (Wallp) items.get(position);

        wallpViewHolder.wallpaper = wallpaper;
        // A recycled holder may still show the finished state of an earlier item, so every bind
        // resets the card and progress bar before loading the new thumbnail.
        wallpViewHolder.cardView.setEnabled(false);
        wallpViewHolder.progressBar.setVisibility(View.VISIBLE);

        Picasso.with(context).load(wallpViewHolder.wallpaper.thumb).into(wallpViewHolder.imageView, new WallpLoadCallback(wallpViewHolder));
        // GONE, not INVISIBLE, so a hidden delete button takes no space in the card.
        wallpViewHolder.deleteButton.setVisibility(showDelete ? View.VISIBLE : View.GONE);
    }

    public class WallpViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public Wallp wallpaper;
        public CardView cardView;
        public ImageView imageView;
        public ProgressBar progressBar;
        public ImageButton deleteButton;

        public WallpViewHolder (View view) {
            super(view);
            cardView = view.findViewById(R.id.card_wallp);
            imageView = view.findViewById(R.id.image_model_wallp);
            progressBar = view.findViewById(R.id.progressBar_wallp);
            deleteButton = view.findViewById(R.id.btn_delete_wallp);
            view.setOnClickListener(this);
            // The root view and the delete button share this listener; onClick tells them apart by
            // view id.
            deleteButton.setOnClickListener(this);
        }

        /** The adapter this holder was created by. */
        WallpaperAdapter getOwnerAdapter() {
            // The inner holder keeps its enclosing adapter, and the qualified this returns that
            // instance.
            return WallpaperAdapter.this;
        }

        @Override
        public void onClick (View view) {
            if (view.getId() == R.id.btn_delete_wallp)
            {
                // Position of this holder in the adapter it is bound to, or -1 when unbound.
                // The position is read at tap time rather than bind time, because earlier
                // deletions shift positions. It stays -1 unless this holder is bound to the
                // adapter its RecyclerView currently shows and has a valid position.
                int position = getBindingAdapterPosition();
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(view.getContext());
                dialogBuilder.setTitle("Confirm Deletion");
                dialogBuilder.setMessage("Do you want to delete this Wallpaper? you can't undo this action.");
                // The position is fixed when the dialog opens; if it is NO_POSITION, the listener
                // returns without deleting anything.
                dialogBuilder.setPositiveButton("Delete", new DeleteClickListener(this, position));
                // A null listener makes Cancel just dismiss the dialog.
                dialogBuilder.setNegativeButton("Cancel", null);

                AlertDialog alertDialog = dialogBuilder.create();
                alertDialog.show();
            }
            else
            {
                Intent intent;
                // The suffix test is case-sensitive: "a.mp4" opens VideoActivity, while "a.MP4"
                // falls through to ChangeBackgroundActivity.
                if (wallpaper.image.endsWith(".mp4"))
                {
                    intent = new Intent(context, VideoActivity.class);
                    intent.putExtra("image", wallpaper.image);
                    intent.putExtra("thumb", wallpaper.thumb);
                    context.startActivity(intent);
                }
                else
                {
                    intent = new Intent(context, ChangeBackgroundActivity.class);
                    // Only the still-image screen receives the id and the anime title.
                    intent.putExtra("id", wallpaper.id);
                    intent.putExtra("image", wallpaper.image);
                    intent.putExtra("thumb", wallpaper.thumb);
                    intent.putExtra("titleAnime", animeTitle);
                    context.startActivity(intent);
                }
            }
        }
    }

}
