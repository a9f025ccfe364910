// Plain stand-in for the Google Mobile Ads SDK so the app's code runs (not the real SDK).
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.rewarded.RewardItem;

/** How the stand-in's full-screen ads load and show; test hook: only tests set the flags. */
public final class AdStandIn {
    /** Loads answer onAdFailedToLoad instead of onAdLoaded. */
    public static boolean failLoads;
    /** show() dismisses without calling the reward listener. */
    public static boolean withholdReward;

    private AdStandIn() {
    }

    public static void reset() {
        failLoads = false;
        withholdReward = false;
    }

    /** Answers on the main looper with the ad, or a load error when failLoads is set. */
    public static <AdT> void load(AdT ad, AdLoadCallback<AdT> loadCallback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (failLoads) {
                loadCallback.onAdFailedToLoad(new LoadAdError(3, "No fill."));
            } else {
                loadCallback.onAdLoaded(ad);
            }
        });
    }

    /** Reports on the main looper: showed, the reward unless withheld (or no listener), dismissed. */
    public static void show(FullScreenContentCallback callback, OnUserEarnedRewardListener rewardListener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (callback != null) {
                callback.onAdShowedFullScreenContent();
            }
            if (rewardListener != null && !withholdReward) {
                rewardListener.onUserEarnedReward(new RewardItem(1, "Reward"));
            }
            if (callback != null) {
                callback.onAdDismissedFullScreenContent();
            }
        });
    }
}
