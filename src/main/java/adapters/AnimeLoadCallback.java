package adapters;

import ui.imageloader.LoadCallback;

public class AnimeLoadCallback implements LoadCallback {
    public final AnimeAdapter.AnimeViewHolder holder;

    public AnimeLoadCallback (AnimeAdapter.AnimeViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onLoadStarted () {}

    /**
     * The card, disabled during binding, is enabled again only when the thumbnail load finishes.
     */
    @Override
    public void onLoadFinished () {
        holder.cardView.setEnabled(true);
    }
}
