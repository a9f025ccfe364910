package ads;

import android.app.Activity;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.interstitial.InterstitialAd;

/**
 * Ad helpers shared by the screens: the interstitial kept by InterstitialLoadCallback, and the
 * banner put into a screen's ad container.
 */
public final class ActivityHelper {

    /**
     * Shows the interstitial the load callback kept, if any. It is cleared, so one load shows once.
     */
    public static void showInterstitial(Activity activity) {
        InterstitialAd ad = InterstitialLoadCallback.interstitialAd;
        if (ad != null) {
            // Cleared before showing, so a second call finds null and shows nothing until another
            // load completes.
            InterstitialLoadCallback.interstitialAd = null;
            ad.show(activity);
        }
    }

    /**
     * Puts a banner for the ad unit into the container and loads it. The window manager is not
     * needed for the standard banner size.
     */
    public static AdView loadBanner(Activity activity, FrameLayout container, WindowManager windowManager, String adUnitId) {
        AdView adView = new AdView(activity);
        // Ad unit and size must both be set before loadAd, which the Mobile Ads SDK requires.
        adView.setAdUnitId(adUnitId);
        adView.setAdSize(AdSize.BANNER);
        container.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
        // Returned so the caller can keep the view; the activities store it in bannerAd.
        return adView;
    }
}
