/*
 * Connects EndlessScrollListener to LiveWallFragment: isLoading and isLastPage read the fragment's
 * flags. loadMoreItems sets isLoading, advances page, shows the progress bar and enqueues the next
 * getLiveWallpapers request with a LiveWallLoadCallback, which clears isLoading and hides the bar
 * when the request ends.
 */
package wallpaper.ui;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import api.ApiClient;
import com.veltarex.wallpaper.model.Wallp;

import java.util.List;

import retrofit2.Call;

public class LiveWallScrollListener extends scroll.EndlessScrollListener {
  public final LiveWallFragment fragment;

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
    fragment.isLoading = true;
    fragment.page++;
    fragment.progressBar.setVisibility(View.VISIBLE);

    Call<List<Wallp>> call =
      ApiClient.getApi().getLiveWallpapers(fragment.page);
    call.enqueue(new LiveWallLoadCallback(fragment));
  }

  public LiveWallScrollListener(
    LiveWallFragment frag, LinearLayoutManager lm) {
    super(lm);
    this.fragment = frag;
  }
}
