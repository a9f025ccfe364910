/*
 * Shows a paged three-column grid of wallpapers for one category, whose URL and title come from
 * the launching intent. onCreate builds the grid, starts the ad SDK and banner when a stored
 * config exists, sets a custom action bar title, then fetches the first page. The list state
 * (items, page, isLoading, isFinished) is kept in public fields. The scroll listener, span lookup,
 * click listener and list callback all receive this activity itself.
 */
package com.veltarex.wallpaper;

import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import adapters.WallpaperAdapter;
import api.ApiClient;
import app.listeners.ListWallpClickListener;
import app.listeners.NoOpCallback;
import app.listeners.WallpaperListCallback;
import app.listeners.WallpaperScrollListener;
import app.listeners.WallpaperSpanSizeLookup;
import com.veltarex.wallpaper.model.AppConfig;
import app.storage.WallpaperQueryManager;

public class ListWallpActivity extends AppCompatActivity implements Serializable{
    /**
     * Flipper child shown by loadWallpapers before each request.
     */
    public static final int DEFAULT_INDEX = 0;
    public List<Object> items;
    /**
     * Both are read only when the intent carries "title"; otherwise they stay null, and the action
     * bar title is set to null.
     */
    public String wallpaperUrl,title = null;
    /**
     * Passed to each request. This class never changes it after it starts at 0.
     */
    public int page=0;
    public AdView bannerAd;
    public GridLayoutManager gridLayoutManager;
    public Button refreshButton;
    public WallpaperAdapter wallpaperAdapter;
    public ProgressBar progressBar;
    public RecyclerView wallpaperList;
    public FrameLayout adContainer;
    public AppConfig adData;
    public WallpaperQueryManager adConfig;
    public boolean isLoading=false;
    public boolean isFinished = false;
    public ViewFlipper viewFlipper;

    /**
     * Switches to the flipper's first child, then requests page `page` of wallpaperUrl.
     * WallpaperListCallback gets the activity to handle the result.
     */
    public final void loadWallpapers() {
        viewFlipper.setDisplayedChild(DEFAULT_INDEX);
            ApiClient.getApi().getWallpapers(wallpaperUrl, page)
                    .enqueue(new WallpaperListCallback(this));
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_wallp);

        if (getIntent().hasExtra("title")) {
            title = getIntent().getStringExtra("title");
            wallpaperUrl = getIntent().getStringExtra("url");
        }
        adConfig = WallpaperQueryManager.getInstance(this);
        adContainer = findViewById(R.id.ad_view_container);
        progressBar = findViewById(R.id.progress);
        items = new ArrayList<>();
        wallpaperList = findViewById(R.id.listWallpRv);
        viewFlipper = findViewById(R.id.viewFtWallp);
        refreshButton = findViewById(R.id.btn_refresh);
        // Replaced by the listener with tag 0 set at the end of onCreate, since a view holds one
        // click listener.
        refreshButton.setOnClickListener(new ListWallpClickListener(this,1));
        // Three spans per row. WallpaperSpanSizeLookup decides how many spans each item takes.
        gridLayoutManager = new GridLayoutManager(this,3);
        gridLayoutManager.setSpanSizeLookup(new WallpaperSpanSizeLookup(this));
        wallpaperList.setLayoutManager(gridLayoutManager);


        if (adConfig .count()!= 0){
            adData= adConfig.getConfig();
            // Initialized with a no-op completion callback before the banner task is posted to the
            // container.
            MobileAds.initialize(this,NoOpCallback.INSTANCE);
            if (!adData.bannerId.equals("none")) adContainer.post(new UiTask(this));
        }
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        getSupportActionBar().setCustomView(getLayoutInflater().inflate(R.layout.action_bar, null),
                new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT,
                        ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER));

        ((TextView) findViewById(R.id.actionBarTitle)).setText(title);
        // The first page is requested before the scroll listener is attached.
        loadWallpapers();

        wallpaperList.addOnScrollListener(new WallpaperScrollListener(this,gridLayoutManager));
        refreshButton.setOnClickListener(new ListWallpClickListener(this,0));

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The up arrow enabled above behaves like the back button.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy() {
        // Banner calls are skipped while bannerAd is null. Destroy and pause run before the super
        // call, resume after it.
        if (bannerAd != null) {
            bannerAd.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        if (bannerAd != null) {
            bannerAd.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (bannerAd != null) {
            bannerAd.resume();
        }
    }

}
