/*
 * Shows anime entries as cards, each with a title and a remote image loaded by Picasso, and opens
 * the wallpaper list for an entry when its card is tapped. onCreateViewHolder inflates the card,
 * onBindViewHolder fills an AnimeViewHolder and starts the image load, and AnimeLoadCallback
 * enables the card once that load succeeds. The items list is kept by reference, and each element
 * must be an Anime because binding casts without a check.
 */
package adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.veltarex.wallpaper.ListWallpActivity;
import com.veltarex.wallpaper.R;
import com.veltarex.wallpaper.model.Anime;

import java.util.List;

import com.squareup.picasso.Picasso;

public class AnimeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Not copied, so changes made through this list are what getItemCount and binding see.
     */
    public List<Object> items;
    public Context context;

    public AnimeAdapter(List<Object> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder (ViewGroup parent, int viewType) {
        // The root of model_anime must be a FrameLayout or this cast throws; attachToRoot is false
        // because the RecyclerView attaches the view itself.
        FrameLayout v = (FrameLayout) LayoutInflater.from(parent.getContext()).inflate(R.layout.model_anime, parent, false);
        return new AnimeViewHolder(v);
    }

    @Override
    public void onBindViewHolder (RecyclerView.ViewHolder holder, final int position) {
        AnimeViewHolder animeViewHolder = (AnimeViewHolder) holder;
        Anime anime = (Anime) items.get(position);

        // Holders are recycled, so each bind disables the card again until this item's image
        // arrives; a failed load leaves it disabled, since AnimeLoadCallback.onError does nothing.
        animeViewHolder.cardView.setEnabled(false);
        animeViewHolder.anime = anime;
        animeViewHolder.titleView.setText(animeViewHolder.anime.title);

        // The callback keeps the holder, so a late success enables whatever card the holder shows
        // then.
        Picasso.with(context).load(animeViewHolder.anime.image).into(animeViewHolder.imageView, new AnimeLoadCallback(animeViewHolder));
    }

    public class AnimeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public Anime anime;
        public ImageView imageView;
        public TextView titleView;
        public CardView cardView;

        public AnimeViewHolder (View view) {
            super(view);
            imageView = view.findViewById(R.id.image_anime);
            titleView = view.findViewById(R.id.title_cat);
            cardView = view.findViewById(R.id.card_cat);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick (View view) {
                // Uses the anime from the latest bind and the adapter's context, not the
                // clicked view's context.
                Intent intent = new Intent(context, ListWallpActivity.class);
                // The title and url of the anime set at the latest bind travel as the "title" and
                // "url" extras.
                intent.putExtra("title", anime.title);
                intent.putExtra("url", anime.url);
                context.startActivity(intent);
            }

    }
}
