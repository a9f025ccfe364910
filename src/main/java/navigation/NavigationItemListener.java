/*
 * Reads MainActivity's four fragment fields and its fragmentManager, and writes back
 * currentFragment, so the activity and this listener share which fragment is on screen. The load
 * flags belong to this listener instance, so each listener starts the first-page load of the top
 * and live tabs once.
 */
package navigation;

import android.view.MenuItem;

import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.veltarex.wallpaper.MainActivity;
import com.veltarex.wallpaper.R;

/**
 * Bottom navigation listener: hides the current fragment and shows the chosen one. The top and
 * live tabs load their first page when first shown; the favourites tab reloads on every show.
 */
public final class NavigationItemListener implements BottomNavigationView.OnNavigationItemSelectedListener {
    public final MainActivity activity;
    /**
     * Set before the load call, so selecting the tab again while its first page is still loading
     * starts no second load.
     */
    public boolean topLoaded = false;
    public boolean liveLoaded = false;

    public NavigationItemListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        Fragment fragment;
        switch (item.getItemId()) {
            case R.id.TopAnime:
                fragment = activity.topAnimeFragment;
                break;
            case R.id.LiveWall:
                fragment = activity.liveWallFragment;
                break;
            case R.id.Favorite:
                fragment = activity.favoriteFragment;
                break;
            // Any item id not matched above lands on animeFragment.
            default:
                fragment = activity.animeFragment;
        }
        activity.fragmentManager.beginTransaction().hide(activity.currentFragment).show(fragment).commit();
        activity.currentFragment = fragment;
        if (fragment == activity.topAnimeFragment && !topLoaded) {
            topLoaded = true;
            activity.topAnimeFragment.loadTopAnime();
        } else if (fragment == activity.liveWallFragment && !liveLoaded) {
            liveLoaded = true;
            activity.liveWallFragment.loadLiveWallpapers();
        } else if (fragment == activity.favoriteFragment) {
            activity.favoriteFragment.loadFavorites();
        }
        // Returning true lets the navigation view mark the item as selected.
        return true;
    }
}
