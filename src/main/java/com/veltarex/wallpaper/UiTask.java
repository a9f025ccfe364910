package com.veltarex.wallpaper;

import ads.ActivityHelper;
import app.listeners.SearchTextWatcher;

/**
 * The project's own posted UI task. The two activities post it to load their banner for the stored
 * config's bannerId; the search watcher runs it to refresh the results list. kind is fixed by the
 * constructor overload used.
 */
public final class UiTask implements Runnable {
    /**
     * 0 loads the list activity's banner, 1 the change-background banner, 2 refreshes the search
     * results.
     */
    public final int kind;
    public final Object target;

    public UiTask(ListWallpActivity activity) {
        this.kind = 0;
        this.target = activity;
    }

    public UiTask(ChangeBackgroundActivity activity) {
        this.kind = 1;
        this.target = activity;
    }

    public UiTask(SearchTextWatcher watcher) {
        this.kind = 2;
        this.target = watcher;
    }

    @Override
    public final void run() {
        // Each cast below holds only because kind and target are final and set together by one
        // constructor.
        switch (this.kind) {
            case 0:
                ListWallpActivity listActivity = (ListWallpActivity) this.target;
                // adData must already be non-null when this runs.
                listActivity.bannerAd = ActivityHelper.loadBanner(listActivity, listActivity.adContainer,
                        listActivity.getWindowManager(), listActivity.adData.bannerId);
                break;
            case 1:
                ChangeBackgroundActivity activity = (ChangeBackgroundActivity) this.target;
                activity.bannerAd = ActivityHelper.loadBanner(activity, activity.adContainer,
                        activity.getWindowManager(), activity.appConfig.bannerId);
                break;
            // Reached only for kind 2, since no constructor sets any other value.
            default:
                ((SearchTextWatcher) this.target).activity.adapter.notifyDataSetChanged();
                break;
        }
    }
}
