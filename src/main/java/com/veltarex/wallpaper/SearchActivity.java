package com.veltarex.wallpaper;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import f.i_2;

import ja.d_2;
import ja.v_2;

import java.util.ArrayList;
import java.util.List;

import adapters.AnimeAdapter;

import app.listeners.ActivityClickListener;
import app.listeners.SearchTextWatcher;

import api.ApiClient;

import com.veltarex.wallpaper.model.Wallpaper;

public class SearchActivity extends i_2 {
    /**
     * wallpapers holds the fetched list, while displayItems, typed as Object, is the list the
     * adapter receives.
     */
    public List<Wallpaper> wallpapers = new ArrayList<>();

    public EditText searchInput;
    public AnimeAdapter adapter;
    public RecyclerView resultsView;
    public ViewFlipper viewFlipper;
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
        // Results are laid out in a two-column grid.
        GridLayoutManager layoutManager = new GridLayoutManager(SearchActivity.this, 2);
        resultsView.setLayoutManager(layoutManager);
        retryButton.setOnClickListener(new ActivityClickListener(SearchActivity.this));

        loadWallpapers();
        searchInput.addTextChangedListener(new SearchTextWatcher(this));
    }

    public void loadWallpapers() {
        // Child 0 shows while loading and child 1 shows results. Child 2 covers a failed call and
        // a response that fails the a() check or has a null body.
        viewFlipper.setDisplayedChild(DEFAULT_FLAG);

        ApiClient.getApi().getWallpapers().K(new d_2<List<Wallpaper>>() {
            @Override
            public void b(ja.b_2<List<Wallpaper>> call, v_2<List<Wallpaper>> response) {
                if (response.a() && response.b != null) {
                    wallpapers = new ArrayList<>();
                    wallpapers.addAll(response.b);
                    displayItems.addAll(wallpapers);
                    // The adapter is created only after a successful load, so until then the list
                    // has no adapter.
                    adapter = new AnimeAdapter(displayItems, SearchActivity.this);
                    resultsView.setAdapter(adapter);
                    viewFlipper.setDisplayedChild(1);
                } else {
                    viewFlipper.setDisplayedChild(2);
                }
            }

            @Override
            public void a(ja.b_2<List<Wallpaper>> call, Throwable throwable) {
                viewFlipper.setDisplayedChild(2);
            }
        });
    }
}
