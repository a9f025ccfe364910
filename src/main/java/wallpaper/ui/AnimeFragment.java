/*
 * Shows anime wallpapers in a two-column grid, fetched from ApiClient page by page. onCreateView
 * inflates the layout and sets up the grid. onViewCreated attaches an AnimeScrollListener,
 * requests the first page and wires the refresh button. loadAnime requests the current pageNumber
 * and, on success, shuffles the result and either creates the adapter or refills it; the
 * ViewFlipper shows child 0 while waiting, 1 with results and 2 on a failure or null body. The
 * scroll listener and its callback change pageNumber, isLoading and endReached, which this class
 * only declares.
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

import adapters.AnimeAdapter;
import api.ApiClient;
import app.listeners.ActivityClickListener;
import app.storage.WallpaperQueryManager;

import com.veltarex.wallpaper.R;
import com.veltarex.wallpaper.model.Anime;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Paged grid of anime wallpapers.
 */

public class AnimeFragment extends Fragment implements Serializable {
  public View rootView;
  /**
   * Null until the first successful loadAnime, which replaces it with a new list;
   * AnimeLoadCallback appends later pages to it.
   */
  public List<Object> items;
  public AnimeAdapter adapter;
  public RecyclerView recyclerView;
  public GridLayoutManager layoutManager;
  public ViewFlipper viewFlipper;
  public ProgressBar progressBar;
  public TextView emptyTitle;
  public Button refreshButton;

  /**
   * AnimeScrollListener increments this before each further request, and AnimeLoadCallback
   * decrements it when that request fails, so the same page is asked for again.
   */
  public int pageNumber = 0;
  public static final int START_PAGE = 0;
  public boolean endReached = false;
  public boolean isLoading = false;

  // inflates the layout and looks up its views
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                Bundle savedInstanceState) {
    rootView = inflater.inflate(R.layout.fragment_anime,
            container, false);
    // The returned manager is not stored, and nothing else in this class uses it.
    WallpaperQueryManager.getInstance(getContext());

    progressBar = rootView.findViewById(R.id.progress);
    recyclerView = rootView.findViewById(R.id.main_rv);
    viewFlipper = rootView.findViewById(R.id.view_flipper_main);

    refreshButton = rootView.findViewById(R.id.btn_refresh);
    emptyTitle = rootView.findViewById(R.id.title_page_no_items);

    int columnCount = 2;
    recyclerView.setHasFixedSize(true);
    // The same GridLayoutManager is later given to the scroll listener in onViewCreated, so it
    // must exist before that runs.
    layoutManager = new GridLayoutManager(getContext(), columnCount);
    recyclerView.setLayoutManager(layoutManager);
    return rootView;
  }

  // called when top-level View has been created, based on return from onCreateView()
  @Override
  public void onViewCreated(View view,
                Bundle savedInstanceState) {
    emptyTitle.setText(getString(R.string.no_anime));

    AnimeScrollListener sl =
      new AnimeScrollListener(this,
        layoutManager);
    recyclerView.addOnScrollListener(sl);
    // Requests whatever pageNumber currently holds, which is 0 on a new fragment, before the
    // refresh listener is attached.
    loadAnime();
    refreshButton.setOnClickListener(
      new ActivityClickListener(this));
  }

  public void loadAnime() {
    viewFlipper.setDisplayedChild(0);
    Call<List<Anime>> call = ApiClient.getApi().getAnime(pageNumber);
    call.enqueue(new Callback<List<Anime>>() {
      @Override
      public void onResponse(Call<List<Anime>> call,
                    Response<List<Anime>> response) {
        if (response.isSuccessful() && response.body() != null) {
          items = new ArrayList<>();
          items.addAll(response.body());
          // Shuffling only changes display order; pages appended later by AnimeLoadCallback are
          // not shuffled in.
          Collections.shuffle(items);
          // viewFlipper is used for placeholders
          viewFlipper.setDisplayedChild(1);
          if (adapter == null) {
            // The adapter receives its own copy, so it is not the same list object as items.
            ArrayList<Object> list = new ArrayList<>();
            list.addAll(items);
            adapter = new AnimeAdapter(list, getContext());
            recyclerView.setAdapter(adapter);
          } else {
            // An existing adapter is refilled in place and notified rather than replaced.
            adapter.items.clear();
            adapter.items.addAll(items);
            adapter.notifyDataSetChanged();
          }
        } else { // unsuccessful response or no body
          viewFlipper.setDisplayedChild(2);
        }
      }

      @Override
      public void onFailure(Call<List<Anime>> call, Throwable t) {
        viewFlipper.setDisplayedChild(2);
      }
    });
  }
}
