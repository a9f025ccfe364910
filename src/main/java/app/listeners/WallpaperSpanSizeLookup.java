/*
 * Gives every grid position a width of one span, so each wallpaper takes a single column.
 * getSpanSize throws NullPointerException if it is called before the activity's adapter exists.
 */
package app.listeners;

import androidx.recyclerview.widget.GridLayoutManager;

import com.veltarex.wallpaper.ListWallpActivity;

import java.util.Objects;

/**
 * Wallpaper Span size look up
 */

public class WallpaperSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    public final ListWallpActivity activity;

    public WallpaperSpanSizeLookup(ListWallpActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getSpanSize(int pos) {
        Objects.requireNonNull(activity.wallpaperAdapter);
        return 1;
    }
}
