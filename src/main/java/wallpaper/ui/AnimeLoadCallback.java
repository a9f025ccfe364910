package wallpaper.ui;

import android.view.View;

import adapters.AnimeAdapter;

import com.veltarex.wallpaper.model.Wallpaper;

import ja.v_2;

import java.util.ArrayList;
import java.util.List;

/** Handles the response for the next page requested when reaching bottom of the RecyclerView. */

public class AnimeLoadCallback
  implements ja.d_2<List<Wallpaper>> {
  public final AnimeFragment fragment;

  @Override
  public void b(ja.b_2<List<Wallpaper>> call, v_2<List<Wallpaper>> response) {
    if (response.a() && response.b != null) {
      // Appends the new page to the fragment's list, then gives the adapter a fresh copy of all
      // items.
      fragment.items.addAll(response.b);
      AnimeAdapter adapter = fragment.adapter;
      ArrayList<Object> all = new ArrayList<>();
      adapter.items = all;
      all.addAll(fragment.items);
      adapter.a.b();
      List<Wallpaper> list = response.b;
      // An empty page throws here, because get(-1) is out of bounds.
      fragment.endReached = list.get(list.size() - 1).lastPage;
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
  public void a(ja.b_2<List<Wallpaper>> call, Throwable t) {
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
