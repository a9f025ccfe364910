/*
 * Loads the full wallpaper list from the API and shows it in a two-column grid. A ViewFlipper
 * switches between loading, results and error views. The retry button is handled by
 * ActivityClickListener, and typing in the search box is handled by SearchTextWatcher. Both
 * receive this activity, whose fields are public.
 */
package com.veltarex.wallpaper;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.List;

import adapters.AnimeAdapter;

import app.listeners.ActivityClickListener;
import app.listeners.SearchTextWatcher;

import api.ApiClient;

import com.veltarex.wallpaper.model.Anime;

public class SearchActivity extends AppCompatActivity {
    /**
     * This list is replaced with a fresh one on each successful response.
     */
    public List<Anime> wallpapers = new ArrayList<>();

    public EditText searchInput;
    public AnimeAdapter adapter;
    public RecyclerView resultsView;
    public ViewFlipper viewFlipper;
    /**
     * displayItems holds Object elements and is the list the adapter is built from.
     */
    public List<Object> displayItems = new ArrayList<>();
    public String searchQuery;

    public Button retryButton;
    public TextView emptyTitle;
    public static final int DEFAULT_FLAG = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);

        searchInput = findViewById(R.id.et_search);
        resultsView = findViewById(R.id.main_rv);
        viewFlipper = findViewById(R.id.view_flipper_main);
        retryButton = findViewById(R.id.btn_refresh);
        emptyTitle = findViewById(R.id.title_page_no_items);

        resultsView.setHasFixedSize(true);
        // The grid uses two columns.
        GridLayoutManager layoutManager = new GridLayoutManager(SearchActivity.this, 2);
        resultsView.setLayoutManager(layoutManager);
        retryButton.setOnClickListener(new ActivityClickListener(SearchActivity.this));

        // The request starts before the text watcher is attached.
        loadWallpapers();
        searchInput.addTextChangedListener(new SearchTextWatcher(this));
    }

    public void loadWallpapers() {
        // Child 0 shows while loading and child 1 shows results. Child 2 covers a failed call and
        // an unsuccessful response or one with a null body.
        viewFlipper.setDisplayedChild(DEFAULT_FLAG);

        ApiClient.getApi().getWallpapers().enqueue(new Callback<List<Anime>>() {
            @Override
            public void onResponse(Call<List<Anime>> call, Response<List<Anime>> response) {
                // Results are shown only when the status is successful and the body is non-null.
                if (response.isSuccessful() && response.body() != null) {
                    wallpapers = new ArrayList<>();
                    wallpapers.addAll(response.body());
                    displayItems.addAll(wallpapers);
                    // Each successful load builds a new adapter over displayItems and attaches it
                    // to the grid.
                    adapter = new AnimeAdapter(displayItems, SearchActivity.this);
                    resultsView.setAdapter(adapter);
                    viewFlipper.setDisplayedChild(1);
                } else {
                    viewFlipper.setDisplayedChild(2);
                }
            }

            @Override
            public void onFailure(Call<List<Anime>> call, Throwable throwable) {
                viewFlipper.setDisplayedChild(2);
            }
        });
    }
}
