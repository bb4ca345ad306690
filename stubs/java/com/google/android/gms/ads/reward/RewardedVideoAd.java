/*
 * Stand-in for Google Mobile Ads' RewardedVideoAd (com.google.android.gms.ads.reward,
 * play-services-ads 17.x; an interface there), which no registry serves. A plain stand-in: nothing
 * ever loads, so show() has nothing to show and no reward is ever given.
 */
package com.google.android.gms.ads.reward;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;

public final class RewardedVideoAd {

    public RewardedVideoAd() {
    }

    public void loadAd(String adUnitId, AdRequest request) {
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
        Log.w("Ads", "Rewarded video not shown: it has not loaded");
    }

    public void pause(Context context) {
    }

    public void resume(Context context) {
    }

    public void destroy(Context context) {
    }
}
