/*
 * Stand-in for Google Mobile Ads' MobileAds entry point (com.google.android.gms.ads,
 * play-services-ads 17.x), which no registry serves. A plain stand-in: it only hands out the one
 * rewarded video ad object.
 */
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.reward.RewardedVideoAd;

public final class MobileAds {

    private static RewardedVideoAd rewardedVideoAd;

    private MobileAds() {
    }

    /** As in the real SDK, the rewarded video ad is one shared instance. */
    public static synchronized RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        if (rewardedVideoAd == null) {
            rewardedVideoAd = new RewardedVideoAd();
        }
        return rewardedVideoAd;
    }
}
