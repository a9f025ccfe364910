/*
 * Re-enables an anime card when Picasso loads its image; a failed load does nothing, so the card
 * stays disabled.
 */
package adapters;

import com.squareup.picasso.Callback;

public class AnimeLoadCallback implements Callback {
    public final AnimeAdapter.AnimeViewHolder holder;

    public AnimeLoadCallback (AnimeAdapter.AnimeViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onError () {}

    @Override
    public void onSuccess () {
        holder.cardView.setEnabled(true);
    }
}
