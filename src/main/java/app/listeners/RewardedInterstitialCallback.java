package app.listeners;

import android.util.Log;

/**
 * Full-screen callbacks for the rewarded interstitial. The wallpaper is applied only after the ad
 * is dismissed.
 */
public class RewardedInterstitialCallback extends r4.j_2 {
    public final RewardedInterstitialLoadCallback owner;

    public RewardedInterstitialCallback(RewardedInterstitialLoadCallback rewardedInterstitialLoadCallback) {
        this.owner = rewardedInterstitialLoadCallback;
    }

    @Override
    public void c(r4.a_2 adError) {
        Log.i("RewardedInterstitia", "onAdFailedToShowFullScreenContent");
    }

    @Override
    public void e() {
        Log.i("RewardedInterstitia", "onAdShowedFullScreenContent");
    }

    @Override
    public void b() {
        Log.i("RewardedInterstitia", "onAdDismissedFullScreenContent");
        // The wallpaper is set only on dismissal. A failure to show does not call setWallpaper
        // here.
        this.owner.activity.setWallpaper();
    }
}
