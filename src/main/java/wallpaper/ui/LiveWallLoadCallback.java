package wallpaper.ui;

import android.view.View;

import data.WallpaperItem;

import ja.v_2;

import java.util.List;

public class LiveWallLoadCallback
  implements ja.d_2<List<WallpaperItem>> {
  public final LiveWallFragment fragment;

  @Override
  public void b(ja.b_2<List<WallpaperItem>> call, v_2<List<WallpaperItem>> response) {
    if (response.a() && response.b != null) {
      // The adapter shares this list, so appending to it and then notifying is enough.
      fragment.items.addAll((List<WallpaperItem>) response.b);
      fragment.adapter.a.b();
      List<WallpaperItem> list = (List<WallpaperItem>) response.b;
      // Unlike the initial load, an empty page throws here.
      fragment.endReached = list.get(list.size() - 1).lastPage;
    } else {
      // Undoes the increment from loadMoreItems so the page can be retried.
      fragment.page--;
    }

    fragment.progressBar.setVisibility(View.GONE);
    fragment.isLoading = false;
  }

  @Override
  public void a(ja.b_2<List<WallpaperItem>> call, Throwable t) {
    fragment.progressBar.setVisibility(View.GONE);
    fragment.isLoading = false;
    fragment.page--;
  }

  public LiveWallLoadCallback(
    LiveWallFragment frag) {
    this.fragment = frag;
  }
}
