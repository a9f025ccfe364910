package app.listeners;

import android.util.Log;

import com.veltarex.wallpaper.ChangeBackgroundActivity;

/**
 * Load callback for the rewarded interstitial. It stores the loaded ad on the activity and
 * attaches the full-screen callback.
 */
public class RewardedInterstitialLoadCallback extends g5.b_2 {
    public final ChangeBackgroundActivity activity;

    public RewardedInterstitialLoadCallback(ChangeBackgroundActivity activity) {
        this.activity = activity;
    }

    @Override
    public void b(Object loadedAd) {
        g5.a_2 ad = (g5.a_2) loadedAd;
        this.activity.rewardInterstitial = ad ;
        // The full-screen callback is attached as soon as the ad loads, so it is in place before
        // the ad can be shown.
        ad .b(new RewardedInterstitialCallback(this));
        Log.e("RewardedInterstitia", "onAdLoaded");
    }

    @Override
    public void a(r4.k_2 loadAdError) {
        Log.e("RewardedInterstitia", "onAdFailedToLoad");
    }
}
