/*
 * Reward-earned listener shared by two ad types. Kind 0 marks a rewarded ad's download as earned
 * and drops the spent ad. Any other kind drops the spent rewarded interstitial. RewardedAdCallback
 * reads downloadInProgress on dismissal to choose between downloading and showing a failure
 * dialog.
 */
package app.listeners;

import com.veltarex.wallpaper.ChangeBackgroundActivity;

import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;

public final class AdResultCallback implements OnUserEarnedRewardListener {
    public final int kind;
    public final ChangeBackgroundActivity activity;

    @Override
    public final void onUserEarnedReward(RewardItem rewardedAd) {
        switch (this.kind) {
            case 0:
                this.activity.downloadInProgress = true;
                this.activity.rewardedAd = null;
                break;
            default:
                this.activity.rewardInterstitial = null;
                break;
        }
    }

    public AdResultCallback(ChangeBackgroundActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }
}
