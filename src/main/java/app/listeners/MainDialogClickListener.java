/*
 * Handles the two buttons of the main screen's rating dialog, chosen by mode. Mode 0 only
 * dismisses the dialog.
 */
package app.listeners;

import android.view.View;

import com.veltarex.wallpaper.MainActivity;

import util.AppRatingHelper;

/**
 * Click listeners for Main dialog
 */

public final class MainDialogClickListener implements View.OnClickListener {
    public final int mode;

    public final MainActivity it;

    public MainDialogClickListener(MainActivity it, int mode) {
        this.mode = mode;
        this.it = it;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                it.rateDialog.dismiss();
                break;
            default:
                // it.rating is written by RatingChangeListener. A rating of 4 or 5 opens the store
                // listing; a rating of 3.5 skips the store but still saves the flag that stops the
                // dialog from returning.
                if (it.rating >= 4f) {
                    AppRatingHelper.openStore(it, "com.veltarex.wallpaper");
                }
                it.preferencesEditor.putBoolean("dontshowagain", true);
                it.preferencesEditor.apply();
                it.rateDialog.dismiss();

        }
    }
}
