/*
 * Lists live wallpapers from ApiClient in a three-column grid and pages through them. onCreateView
 * only looks up views. onViewCreated sets the layout manager, adds a LiveWallScrollListener and
 * the refresh listener, but does not call loadLiveWallpapers, so no page is fetched until that
 * method is called. loadLiveWallpapers requests the current page, sets endReached from the last
 * item, shuffles, and creates or refills the adapter. The ViewFlipper shows 0 while loading, 1
 * with items, 3 for an empty list and 2 on failure or a null body; LiveWallScrollListener and
 * LiveWallLoadCallback share page, isLoading, endReached and items.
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

public class LiveWallFragment extends Fragment implements Serializable {
  public View rootView;
  /**
   * Replaced by a new list on each successful load; LiveWallLoadCallback appends later pages to
   * whichever list is current.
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
   * LiveWallScrollListener increments this before each further request, and LiveWallLoadCallback
   * decrements it on failure, so the failed page is requested again next time.
   */
  public int page = 0;

  public static final int START_PAGE = 0;
  public boolean isLoading = false;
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

    LiveWallScrollListener scrollListener = new LiveWallScrollListener(this,
      layoutManager);
    recyclerView.addOnScrollListener(scrollListener);
    refreshButton.setOnClickListener(new ActivityClickListener(this));
  }

  public void loadLiveWallpapers() {
    this.viewFlipper.setDisplayedChild(0);
    // Sends page as it stands; nothing in this method resets it to START_PAGE.
    Call<List<Wallp>> call = ApiClient.getApi().getLiveWallpapers(
      this.page);
    call.enqueue(new Callback<List<Wallp>>() {
      @Override
      public void onResponse(
        Call<List<Wallp>> call,
        Response<List<Wallp>> response) {
        if (response.isSuccessful() && response.body() != null) {
          items = new ArrayList<>();
          items.addAll(response.body());
          List<Wallp> list =
            response.body();
          // For an empty body endReached keeps its previous value here, whereas
          // LiveWallLoadCallback sets it to true on an empty page.
          if (!list.isEmpty()) {
            endReached =
              list.get(list.size() - 1).isLast;
          }
          // The shuffle runs after endReached is read, so isLast is taken from the server's last
          // item.
          Collections.shuffle(items);

          // Example: an empty body shows child 3 with the title_Favorite text, while 24 items show
          // child 1 in the grid.
          if (items.size() != 0) {
            viewFlipper.setDisplayedChild(1);
            if (adapter == null) {
              // The first success creates the adapter over items itself, while later successes
              // copy items into the adapter's existing list.
              adapter = new WallpaperAdapter(
                "Live Wall", false,
                items, getContext());
              recyclerView.setAdapter(adapter);
            } else {
              adapter.items.clear();
              adapter.items.addAll(items);
              adapter.notifyDataSetChanged();
            }
          } else {
            emptyTitle.setText(
              R.string.title_Favorite);
            viewFlipper.setDisplayedChild(3);
          }
          // Returning here skips the error screen; only unsuccessful responses or a null body fall
          // through to child 2.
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
