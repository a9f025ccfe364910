// Plain stand-in for the Google Mobile Ads SDK so the app's code runs (not the real SDK).
package com.google.android.gms.ads;

import com.google.android.gms.ads.rewarded.RewardItem;

public interface OnUserEarnedRewardListener {
    void onUserEarnedReward(RewardItem rewardItem);
}
