/*
 * Supplies one AdsManager per component, built with no arguments on first request and reused after
 * that.
 */
package com.welrovik.instagrids.di.modules

import com.welrovik.instagrids.mvp.models.AdsManager
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class AdsModule {

    @Provides
    @Singleton
    fun provideAdsManager(): AdsManager {
        return AdsManager()
    }


}
