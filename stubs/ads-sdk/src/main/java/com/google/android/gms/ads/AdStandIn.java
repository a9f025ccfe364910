// Plain stand-in for the Google Mobile Ads SDK so the app's code runs (not the real SDK).
package com.google.android.gms.ads;

/** Test hook: only tests set these flags. */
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
}
