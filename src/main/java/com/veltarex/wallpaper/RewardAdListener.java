/*
 * Handles the full-screen events of the rewarded interstitial ad that VideoActivity attaches in
 * loadRewardAd. When the ad closes it reads the activity's rewardEarned flag, which the reward
 * listener in onDownloadRequested sets. With the reward, the video is saved through downloadVideo.
 * Without it, a dialog offers another try and a fresh ad is loaded. The show and failed-to-show
 * events only log.
 */
package com.veltarex.wallpaper;

import android.app.AlertDialog;
import android.util.Log;

import app.listeners.DialogClickListener;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public class RewardAdListener extends FullScreenContentCallback {

    public final VideoActivity hostActivity;

    public RewardAdListener(VideoActivity hostActivity) {
        super();
        this.hostActivity=hostActivity;

    }

    @Override
    public void onAdShowedFullScreenContent() {
        Log.e("RewardedInterstitialAd", "Ad showed fullscreen content.");
    }

    @Override
    public void onAdDismissedFullScreenContent() {

        Log.e("RewardedInterstitialAd", "Ad dismissed fullscreen content.");
        if (!hostActivity.rewardEarned){

            // A dialog cannot be shown on the window of a finishing activity, so it is skipped
            // then.
            if (!hostActivity.isFinishing()){
                new AlertDialog.Builder(hostActivity)
                        .setIcon(R.drawable.ic_failed)
                        .setTitle("Download failed!")
                        .setMessage("To download the live wallpaper you must watch the full video")
                        .setNegativeButton(R.string.close, null)
                        .setPositiveButton("Download",new DialogClickListener(RewardAdListener.this))
                        .create().show();
            }

            // Until this load finishes, rewardedAd still holds the ad that was just dismissed.
            hostActivity.loadRewardAd();

        }else {
            hostActivity.downloadVideo();
        }
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        Log.e("RewardedInterstitialAd", "Ad failed to show.");
    }

}
