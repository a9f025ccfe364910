/*
 * Handles the full-screen lifecycle of the rewarded ad shown before a download. Both a failure to
 * show and a dismissal clear the activity's rewardedAd. On dismissal, the downloadInProgress flag,
 * which AdResultCallback sets when a reward is earned, decides whether the image downloads or a
 * reloaded ad is offered again through a failure dialog.
 */
package app.listeners;

import android.app.AlertDialog;
import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.veltarex.wallpaper.ChangeBackgroundActivity;
import com.veltarex.wallpaper.R;

public class RewardedAdCallback extends FullScreenContentCallback {
    public final ChangeBackgroundActivity activity;

    public RewardedAdCallback(ChangeBackgroundActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        Log.e("mRewardedAd", "Ad failed to show fullscreen content.");
        this.activity.rewardedAd = null;
    }

    @Override
    public void onAdShowedFullScreenContent() {
        Log.e("mRewardedAd", "Ad showed fullscreen content.");
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        Log.e("mRewardedAd", "Ad dismissed fullscreen content.");
        ChangeBackgroundActivity activity = this.activity;
        activity.rewardedAd = null;
        // No reward was earned, so a fresh ad is loaded before the dialog's Download button
        // (DialogClickListener kind 1) can call showRewardedAd.
        if (!activity.downloadInProgress) {
            activity.loadRewardedAd();
            // The dialog is skipped on a finishing activity so that no window is attached to an
            // activity that is closing.
            if (!activity.isFinishing()) {
                new AlertDialog.Builder(activity)
                        .setIcon(R.drawable.ic_failed).setTitle("Download failed!")
                        .setMessage("To download the live wallpaper you must watch the full video").setNegativeButton(R.string.close, null)
                        .setPositiveButton("Download", new DialogClickListener(this)).create().show();
                return;
            }
            return;
        }
        activity.downloadImage();
    }

    @Override
    public void onAdImpression() {
        Log.e("mRewardedAd", "Ad recorded an impression.");
    }

    @Override
    public void onAdClicked() {
        Log.e("mRewardedAd", "Ad was clicked.");
    }
}
