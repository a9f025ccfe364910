package app.listeners;

import android.text.Editable;
import android.text.TextWatcher;

import androidx.appcompat.widget.g1_2;

import com.veltarex.wallpaper.SearchActivity;
import com.veltarex.wallpaper.model.Wallpaper;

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
        // Filtering is skipped until the full list has loaded; matching is a case-insensitive
        // substring test on the name.
        if (activity.allItems.size() == 0) return;
        activity.query = s.toString();
        activity.filteredItems.clear();

        for (Wallpaper ap : activity.allItems) {
            if (ap.name.toLowerCase().contains(activity.query.toLowerCase())) {
                activity.filteredItems.add(ap);
            }

        }

        // The filtered list is shown through a posted UI-thread task.
        activity.runOnUiThread(new g1_2(this));
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

}
