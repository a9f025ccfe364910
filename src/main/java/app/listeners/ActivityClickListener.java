/*
 * Routes a click to the load method of whichever screen built the listener, so one class serves as
 * the reload handler for four screens. Each constructor fixes mode to match the type it stores in
 * target, and onClick casts target back by that mode.
 */
package app.listeners;

import android.view.View;

import com.veltarex.wallpaper.SearchActivity;

import wallpaper.ui.AnimeFragment;
import wallpaper.ui.LiveWallFragment;
import wallpaper.ui.TopAnimeFragment;

public final class ActivityClickListener implements View.OnClickListener {
    public final int mode;
    public final   Object target;

    @Override
    public final void onClick(View view) {
        // Mode 0 reaches SearchActivity, 1 AnimeFragment and 2 LiveWallFragment. Only mode 3 is
        // left for the default branch, so its cast matches the stored target.
        switch(mode){
            case 0:
                   ((SearchActivity)target).loadWallpapers();
            break;
            case 1:
                ((AnimeFragment)target).loadAnime();
                break;
            case 2:
                ((LiveWallFragment)target).loadLiveWallpapers();
                break;
            default:
                ((TopAnimeFragment)target).loadTopAnime();

        }

    }

    public  ActivityClickListener(SearchActivity activity){
      mode = 0;
        this.target = activity;
    }

    public  ActivityClickListener(AnimeFragment fragment){
        mode = 1;
        this.target = fragment;
    }
    public  ActivityClickListener(LiveWallFragment fragment){
        mode = 2;
        this.target = fragment;
    }
    public  ActivityClickListener(TopAnimeFragment fragment){
        mode = 3;
        this.target = fragment;
    }
}
