package com.welrovik.instagrids.mvp.models

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import io.reactivex.Observable

/**
 * Hands out Firebase Remote Config with the in-app defaults registered, so every key the screens
 * read has a value even before (or without) a fetch.
 */
class RemoteConfigManger {

    companion object {
        /**
         * android_ad_click_action is a divisor in EditActivity and must never be 0.
         */
        private val DEFAULTS: Map<String, Any> = mapOf(
                "android_ad_click_action" to 5L,
                "android_ad_fullscreen_every_screen" to false)
    }

    private val remoteConfig = FirebaseRemoteConfig.getInstance().apply { setDefaults(DEFAULTS) }

    /**
     * An Observable rather than a Single: the screens subscribe with a one-argument lambda using
     * "it", which Kotlin cannot tell apart from Single's BiConsumer overload.
     */
    fun getRemoteConfig(): Observable<FirebaseRemoteConfig> = Observable.just(remoteConfig)
}
