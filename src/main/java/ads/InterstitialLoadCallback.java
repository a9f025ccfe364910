package ads;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * Load callback for the interstitial. It keeps the loaded ad until ActivityHelper.showInterstitial
 * shows it; a failed load leaves nothing to show.
 */
public class InterstitialLoadCallback extends InterstitialAdLoadCallback {
    /**
     * Static, so every load shares one slot: a later load replaces an ad not yet shown.
     */
    public static InterstitialAd interstitialAd;

    @Override
    public void onAdLoaded(InterstitialAd loadedAd) {
        interstitialAd = loadedAd;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        // A failure also drops an earlier ad still kept, so nothing is shown after it.
        interstitialAd = null;
    }
}
