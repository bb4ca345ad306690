package com.welrovik.instagrids.mvp.models

import android.app.Activity
import android.util.Log
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.InterstitialAd
import com.google.android.gms.ads.MobileAds

/**
 * Loads the banner, interstitial and rewarded video ads. BaseActivity only calls onResume/onPause
 * while ads may be shown, so the full-screen ads are preloaded there and shown later only if they
 * are ready; a show request that finds nothing ready starts a load for the next one.
 */
class AdsManager {

    companion object {
        private const val TAG = "AdsManager"

        // Google's published sample ad units; no production unit ids are part of this code.
        private const val INTERSTITIAL_AD_UNIT_ID = "ca-app-pub-3940256099942544/1033173712"
        private const val REWARDED_AD_UNIT_ID = "ca-app-pub-3940256099942544/5224354917"
    }

    private var interstitialAd: InterstitialAd? = null

    /**
     * The banner's listener is set by the caller beforehand and is kept.
     */
    fun loadBanner(activity: Activity, banner: AdView) {
        banner.loadAd(AdRequest.Builder().build())
    }

    fun onResume(activity: Activity) {
        val rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(activity)
        rewardedVideoAd.resume(activity)
        if (!rewardedVideoAd.isLoaded) {
            rewardedVideoAd.loadAd(REWARDED_AD_UNIT_ID, AdRequest.Builder().build())
        }
        loadInterstitial(interstitial(activity))
    }

    fun onPause(activity: Activity) {
        MobileAds.getRewardedVideoAdInstance(activity).pause(activity)
    }

    fun showInterstitialAds(activity: Activity) {
        val ad = interstitial(activity)
        if (ad.isLoaded) ad.show() else loadInterstitial(ad)
    }

    /**
     * No reward is granted or checked: the ad is shown when ready, and nothing waits for it.
     */
    fun showRewardedAds(activity: Activity) {
        val rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(activity)
        if (rewardedVideoAd.isLoaded) {
            rewardedVideoAd.show()
        } else {
            rewardedVideoAd.loadAd(REWARDED_AD_UNIT_ID, AdRequest.Builder().build())
        }
    }

    /**
     * One interstitial for the whole app, built on the application context so no activity is kept.
     * After it is closed the next one is loaded.
     */
    private fun interstitial(activity: Activity): InterstitialAd =
            interstitialAd ?: InterstitialAd(activity.applicationContext).also { ad ->
                ad.adUnitId = INTERSTITIAL_AD_UNIT_ID
                ad.setAdListener(object : AdListener() {
                    override fun onAdClosed() {
                        loadInterstitial(ad)
                    }

                    override fun onAdFailedToLoad(errorCode: Int) {
                        Log.d(TAG, "Interstitial failed to load: $errorCode")
                    }
                })
                interstitialAd = ad
            }

    private fun loadInterstitial(ad: InterstitialAd) {
        if (!ad.isLoaded && !ad.isLoading) {
            ad.loadAd(AdRequest.Builder().build())
        }
    }
}
