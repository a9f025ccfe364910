/*
 * Pages through top anime wallpapers from ApiClient.getTopAnime in a three-column grid, using the
 * same fragment_top_wallp layout as LiveWallFragment. onViewCreated sets the layout manager and
 * adds a TopAnimeScrollListener and the refresh listener, but does not call loadTopAnime, so
 * nothing is fetched until that method is called. loadTopAnime requests the current page, sets
 * endReached from the last item of a non-empty body, and shuffles. It then shows the grid (child
 * 1) or the empty title (child 3); a failure or null body shows child 2, and child 0 shows while
 * the request runs.
 */
package wallpaper.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapters.WallpaperAdapter;
import api.ApiClient;
import com.veltarex.wallpaper.model.Wallp;
import app.listeners.ActivityClickListener;

import com.veltarex.wallpaper.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TopAnimeFragment extends Fragment implements Serializable {
  public View rootView;
  /**
   * Starts empty; each successful loadTopAnime replaces it with a new list.
   */
  public List<Object> items = new ArrayList<>();
  public WallpaperAdapter adapter;
  public RecyclerView recyclerView;
  public GridLayoutManager layoutManager;
  public ViewFlipper viewFlipper;
  public ProgressBar progressBar;
  public TextView emptyTitle;
  public Button refreshButton;

  /**
   * Read by loadTopAnime as it stands; nothing in this class changes it or resets it to
   * START_PAGE.
   */
  public int page = 0;

  public static final int START_PAGE = 0;
  public boolean isLoading = false;
  /**
   * Set from isLast on the last item of a non-empty response; an empty response leaves it
   * unchanged.
   */
  public boolean endReached = false;

  // inflates the layout and looks up its views
  @Override
  public View onCreateView(
    LayoutInflater inflater,
    ViewGroup container, Bundle savedInstanceState) {

    rootView = inflater.inflate(R.layout.fragment_top_wallp, container,
      false);

    recyclerView = rootView.findViewById(R.id.listWallpRv);
    viewFlipper = rootView.findViewById(R.id.viewFtWallp);
    emptyTitle = rootView.findViewById(R.id.title_page_no_items);
    refreshButton = rootView.findViewById(R.id.btn_refresh);
    progressBar = rootView.findViewById(R.id.progress);
    return rootView;
  }

   // called when top-level View has been created, based on return from onCreateView()
  @Override
  public void onViewCreated(View view,
               Bundle savedInstanceState) {
    int columnCount = 3;
    layoutManager =
      new GridLayoutManager(
        getContext(), columnCount);
    recyclerView.setLayoutManager(layoutManager);
    TopAnimeScrollListener scrollListener = new TopAnimeScrollListener(this,
      layoutManager);
    recyclerView.addOnScrollListener(scrollListener);
    refreshButton.setOnClickListener(new ActivityClickListener(this));
  }

  public void loadTopAnime() {
    this.viewFlipper.setDisplayedChild(0);
    // The request uses this.page without resetting it, so the page fetched depends on its current
    // value.
    Call<List<Wallp>> call = ApiClient.getApi().getTopAnime(
      this.page);
    call.enqueue(new Callback<List<Wallp>>() {
      @Override
      public void onResponse(
        Call<List<Wallp>> call,
        Response<List<Wallp>> response) {
        if (response.isSuccessful() && response.body() != null) {
          // Each successful response replaces items rather than appending to it.
          items = new ArrayList<>();
          items.addAll(response.body());
          List<Wallp> list =
            response.body();
          if (!list.isEmpty()) {
            endReached =
              list.get(list.size() - 1).isLast;
          }
          // Shuffled only after isLast has been read from the unshuffled last item.
          Collections.shuffle(items);

          if (items.size() != 0) {
            viewFlipper.setDisplayedChild(1);
            // The first success builds the adapter over items; later successes clear the adapter's
            // list and refill it from the new items.
            if (adapter == null) {
              adapter = new WallpaperAdapter(
                "top Anime", false,
                items, getContext());
              recyclerView.setAdapter(adapter);
            } else {
              adapter.items.clear();
              adapter.items.addAll(items);
              adapter.notifyDataSetChanged();
            }
          } else {
            // Example: a successful body with zero items leaves endReached as it was and shows
            // child 3 with the title_Favorite string.
            emptyTitle.setText(R.string.title_Favorite);
            viewFlipper.setDisplayedChild(3);
          }
          return;
        }

        viewFlipper.setDisplayedChild(2);
      }

      @Override
      public void onFailure(
        Call<List<Wallp>> call,
        Throwable t) {
        viewFlipper.setDisplayedChild(2);
      }
    });
  }
}
