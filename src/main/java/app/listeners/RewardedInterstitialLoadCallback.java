/*
 * Receives the result of loading the rewarded interstitial. A loaded ad is stored on the activity
 * and given a RewardedInterstitialCallback, so that its dismissal later sets the wallpaper. A
 * failed load is only logged and leaves rewardInterstitial unchanged.
 */
package app.listeners;

import android.util.Log;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback;
import com.veltarex.wallpaper.ChangeBackgroundActivity;

public class RewardedInterstitialLoadCallback extends RewardedInterstitialAdLoadCallback {
    public final ChangeBackgroundActivity activity;

    public RewardedInterstitialLoadCallback(ChangeBackgroundActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded(RewardedInterstitialAd loadedAd) {
        this.activity.rewardInterstitial = loadedAd;
        // The content callback keeps this loader as its owner, which is its only route to the
        // activity.
        loadedAd.setFullScreenContentCallback(new RewardedInterstitialCallback(this));
        Log.e("RewardedInterstitia", "onAdLoaded");
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        Log.e("RewardedInterstitia", "onAdFailedToLoad");
    }
}
