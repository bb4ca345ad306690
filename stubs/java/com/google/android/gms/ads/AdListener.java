/*
 * Stand-in for Google Mobile Ads' AdListener (com.google.android.gms.ads, play-services-ads 17.x),
 * which no registry serves. A plain stand-in: every callback is a no-op to override.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdClicked() {
    }

    public void onAdLeftApplication() {
    }

    public void onAdClosed() {
    }
}
