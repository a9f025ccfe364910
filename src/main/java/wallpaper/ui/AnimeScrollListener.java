package wallpaper.ui;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import api.ApiClient;

import com.veltarex.wallpaper.model.Anime;

import java.util.List;

import retrofit2.Call;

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

    Call<List<Anime>>
      call = ApiClient.getApi().getAnime(
        fragment.pageNumber);
    // isLoading stays true until the callback resets it, which stops duplicate page requests.
    call.enqueue(new AnimeLoadCallback(fragment));
  }

  public AnimeScrollListener(
    AnimeFragment frag, LinearLayoutManager lm) {
    super(lm);
    this.fragment = frag;
  }
}
