/*
 * Records each rating bar change on the main activity and enables the dialog's rating button. Five
 * stars acts at once: the store opens, the do-not-show-again flag is saved and the dialog closes.
 */
package app.listeners;

import android.widget.Button;
import android.widget.RatingBar;

import com.veltarex.wallpaper.MainActivity;

import util.AppRatingHelper;

/**
 * Rating change listener for Main dialog
 */

public final class RatingChangeListener implements RatingBar.OnRatingBarChangeListener {

    public final MainActivity activity;

    public final Button ratingButton;

    public RatingChangeListener(MainActivity activity, Button ratingButton) {
        this.activity = activity;
        this.ratingButton = ratingButton;
    }

    @Override
    public final void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {

        // Stored first so that MainDialogClickListener reads the latest value when the button is
        // pressed.
        activity.rating = rating;
        if (rating == 5f) {
            AppRatingHelper.openStore(activity, "com.veltarex.wallpaper");
            activity.preferencesEditor.putBoolean("dontshowagain", true);
            activity.preferencesEditor.apply();
            activity.rateDialog.dismiss();
        }


        // Runs for every change, including right after a five-star dismissal.
        ratingButton.setAlpha(1f);
        ratingButton.setEnabled(true);

    }
}
