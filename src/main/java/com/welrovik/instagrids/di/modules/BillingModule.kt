/*
 * Provides one BillingManager per component, built from the graph's Context on first request;
 * AppComponent also exposes it directly.
 */
package com.welrovik.instagrids.di.modules

import android.content.Context
import com.welrovik.instagrids.mvp.models.BillingManager
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class BillingModule {
    @Provides
    @Singleton
    fun provideBillingManager(context: Context): BillingManager{
        return BillingManager(context)
    }
}
