/*
 * Full-screen callbacks for the rewarded interstitial, which reach the activity through the load
 * callback that created them. A failure to show and the showing itself are only logged; dismissal
 * is the one event that applies the wallpaper.
 */
package app.listeners;

import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public class RewardedInterstitialCallback extends FullScreenContentCallback {
    public final RewardedInterstitialLoadCallback owner;

    public RewardedInterstitialCallback(RewardedInterstitialLoadCallback rewardedInterstitialLoadCallback) {
        this.owner = rewardedInterstitialLoadCallback;
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        Log.i("RewardedInterstitia", "onAdFailedToShowFullScreenContent");
    }

    @Override
    public void onAdShowedFullScreenContent() {
        Log.i("RewardedInterstitia", "onAdShowedFullScreenContent");
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        Log.i("RewardedInterstitia", "onAdDismissedFullScreenContent");
        // Runs after the ad closes whether or not the reward was earned, since no reward check
        // happens here.
        this.owner.activity.setWallpaper();
    }
}
