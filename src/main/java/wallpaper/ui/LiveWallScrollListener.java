package wallpaper.ui;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import api.ApiClient;
import data.WallpaperItem;

import java.util.List;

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
    // Advanced before the request; LiveWallLoadCallback decrements it on any failure.
    fragment.page++;
    fragment.progressBar.setVisibility(View.VISIBLE);

    ja.b_2<List<WallpaperItem>> call =
      ApiClient.getApi().getLiveWallpapers(fragment.page);
    // isLoading blocks further loads until the callback clears it.
    call.K(new LiveWallLoadCallback(fragment));
  }

  public LiveWallScrollListener(
    LiveWallFragment frag, LinearLayoutManager lm) {
    super(lm);
    this.fragment = frag;
  }
}
