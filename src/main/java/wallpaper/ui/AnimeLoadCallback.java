package wallpaper.ui;

import android.view.View;

import adapters.AnimeAdapter;

import com.veltarex.wallpaper.model.Anime;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.List;

/** Handles the response for the next page requested when reaching bottom of the RecyclerView. */

public class AnimeLoadCallback
  implements Callback<List<Anime>> {
  public final AnimeFragment fragment;

  @Override
  public void onResponse(Call<List<Anime>> call, Response<List<Anime>> response) {
    if (response.isSuccessful() && response.body() != null) {
      // Appends the new page to the fragment's list, then gives the adapter a fresh copy of all
      // items.
      fragment.items.addAll(response.body());
      AnimeAdapter adapter = fragment.adapter;
      ArrayList<Object> all = new ArrayList<>();
      adapter.items = all;
      all.addAll(fragment.items);
      adapter.notifyDataSetChanged();
      List<Anime> list = response.body();
      // An empty page ends the paging.
      fragment.endReached = list.isEmpty() || list.get(list.size() - 1).isLast;
    } else {
      // Rolls back the increment so the same page is requested again.
      fragment.pageNumber--;
    }
    // always set it so for both success/failure
    fragment.progressBar.setVisibility(View.GONE);
    // always reset after loading
    fragment.isLoading = false;
  }

  @Override
  public void onFailure(Call<List<Anime>> call, Throwable t) {
    fragment.progressBar.setVisibility(View.GONE);
    fragment.isLoading = false;
    // the page can be requested again
    fragment.pageNumber--;
  }

  // Constructors
  public AnimeLoadCallback(
    AnimeFragment frag) {
    this.fragment = frag;
  }
}
