package com.welrovik.instagrids.di.modules

import com.welrovik.instagrids.mvp.models.RemoteConfigManger
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class RemoteConfigModule {
    /**
     * Singleton, so AppComponent.remoteConfig returns the same instance that is injected
     * everywhere.
     */
    @Provides
    @Singleton
    fun provideRemoteConfig(): RemoteConfigManger{
        return RemoteConfigManger()
    }
}
