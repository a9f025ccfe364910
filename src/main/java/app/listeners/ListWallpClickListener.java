/*
 * Click handler that reloads the wallpaper list of the activity it holds. Mode is stored, but mode
 * 0 and every other value end in the same loadWallpapers call.
 */
package app.listeners;

import android.view.View;

import com.veltarex.wallpaper.ListWallpActivity;

public final class ListWallpClickListener implements View.OnClickListener {
    public final int mode;
    public final ListWallpActivity it;

    public ListWallpClickListener(ListWallpActivity it, int mode) {
        this.mode = mode;
        this.it = it;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                it.loadWallpapers();
                break;
            default:
                it.loadWallpapers();
        }

    }



}
