/*
 * Completes a page request started by TopAnimeScrollListener. A good body is appended to the
 * fragment's items, and any other outcome rolls page back, so the next scroll asks for the same
 * page again.
 */
package wallpaper.ui;

import android.view.View;

import com.veltarex.wallpaper.model.Wallp;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.List;

public class TopAnimeLoadCallback
  implements Callback<List<Wallp>> {
  public final TopAnimeFragment fragment;

  @Override
  public void onResponse(Call<List<Wallp>> call, Response<List<Wallp>> response) {
    if (response.isSuccessful() && response.body() != null) {
      fragment.items.addAll(response.body());
      fragment.adapter.notifyDataSetChanged();
      // A non-empty page ends the paging when its last item has isLast set. isEmpty is checked
      // first, so get never sees index -1.
      List<Wallp> list = response.body();
      // An empty page ends the paging.
      fragment.endReached = list.isEmpty() || list.get(list.size() - 1).isLast;
    } else {
      fragment.page--;
    }

    fragment.progressBar.setVisibility(View.GONE);
    fragment.isLoading = false;
  }

  @Override
  public void onFailure(Call<List<Wallp>> call, Throwable t) {
    fragment.progressBar.setVisibility(View.GONE);
    fragment.isLoading = false;
    fragment.page--;
  }

  public TopAnimeLoadCallback(
    TopAnimeFragment frag) {
    this.fragment = frag;
  }
}
