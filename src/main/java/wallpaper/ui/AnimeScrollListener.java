package wallpaper.ui;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import api.ApiClient;

import com.veltarex.wallpaper.model.Wallpaper;

import java.util.List;

/**
 * Scroll Listener for Recycler View in Anime Fragment.
 * Loads the next page when scrolling reaches the end of the list. */

public class AnimeScrollListener extends scroll.EndlessScrollListener {
  public final AnimeFragment fragment;

  @Override
  public boolean isLoading() {
    return fragment.isLoading;
  }

  @Override
  public boolean isLastPage() {
    return fragment.endReached;
  }

  @Override
  public void loadMoreItems() {
    // marks loading and requests the next page
    fragment.isLoading = true;
    // The page is incremented before the request; callbacks decrement it again on failure.
    fragment.pageNumber++;
    // The spinner stays visible until AnimeLoadCallback hides it.
    fragment.progressBar.setVisibility(View.VISIBLE);

    ja.b_2<List<Wallpaper>>
      call = ApiClient.getApi().getAnime(
        fragment.pageNumber);
    // isLoading stays true until the callback resets it, which stops duplicate page requests.
    call.K(new AnimeLoadCallback(fragment));
  }

  public AnimeScrollListener(
    AnimeFragment frag, LinearLayoutManager lm) {
    super(lm);
    this.fragment = frag;
  }
}
