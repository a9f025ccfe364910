package androidx.appcompat.widget;

import com.veltarex.wallpaper.ChangeBackgroundActivity;
import com.veltarex.wallpaper.ListWallpActivity;

import ads.ActivityHelper;
import app.listeners.SearchTextWatcher;

/**
 * The project's own posted UI task (not part of appcompat, only named into its package). The two
 * activities post it to load their banner for the stored config's bannerId; the search watcher runs
 * it to refresh the results list. kind is fixed by the constructor overload used.
 */
public final class g1_2 implements Runnable {
    public final int kind;
    public final Object target;

    public g1_2(ListWallpActivity activity) {
        this.kind = 0;
        this.target = activity;
    }

    public g1_2(ChangeBackgroundActivity activity) {
        this.kind = 1;
        this.target = activity;
    }

    public g1_2(SearchTextWatcher watcher) {
        this.kind = 2;
        this.target = watcher;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ListWallpActivity listActivity = (ListWallpActivity) this.target;
                listActivity.bannerAd = ActivityHelper.loadBanner(listActivity, listActivity.adContainer,
                        listActivity.getWindowManager(), listActivity.adData.bannerId);
                break;
            case 1:
                ChangeBackgroundActivity activity = (ChangeBackgroundActivity) this.target;
                activity.bannerAd = ActivityHelper.loadBanner(activity, activity.adContainer,
                        activity.getWindowManager(), activity.appConfig.bannerId);
                break;
            default:
                ((SearchTextWatcher) this.target).activity.adapter.notifyDataSetChanged();
                break;
        }
    }
}
