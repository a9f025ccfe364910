/*
 * Filters the search activity's loaded wallpapers as the query text changes. Items whose title
 * contains the query, ignoring case, go into displayItems, and a UiTask posted to the UI thread
 * shows the result.
 */
package app.listeners;

import android.text.Editable;
import android.text.TextWatcher;

import com.veltarex.wallpaper.SearchActivity;
import com.veltarex.wallpaper.UiTask;
import com.veltarex.wallpaper.model.Anime;

public class SearchTextWatcher implements TextWatcher {

    public final SearchActivity activity;

    public SearchTextWatcher(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Before any wallpapers load, typing leaves both searchQuery and displayItems untouched.
        if (activity.wallpapers.size() == 0) return;
        activity.searchQuery = s.toString();
        activity.displayItems.clear();

        for (Anime ap : activity.wallpapers) {
            // An empty query matches every title, so clearing the field restores the full list. A
            // query of "Cat" matches "Black cat".
            if (ap.title.toLowerCase().contains(activity.searchQuery.toLowerCase())) {
                activity.displayItems.add(ap);
            }

        }

        activity.runOnUiThread(new UiTask(this));
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

}
