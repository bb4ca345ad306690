/*
 * Turns the singleton Retrofit into a StoreService proxy and pairs it with ProjectInfo to build a
 * StoreInteractor.
 */
package com.welrovik.instagrids.di.modules

import com.welrovik.instagrids.mvp.models.ProjectInfo
import com.welrovik.instagrids.mvp.models.StoreService
import com.welrovik.instagrids.mvp.models.interactor.StoreInteractor
import com.welrovik.instagrids.mvp.models.interactor.StoreInteractorImpl
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import retrofit2.Retrofit

@Module
class StoreModule {
    @Provides
    @Singleton
    fun provideStoreApi(retrofit: Retrofit): StoreService = retrofit.create(StoreService::class.java)

    /**
     * This provider is unscoped, so each injection gets a new StoreInteractorImpl, but all of them
     * share the one cached StoreService proxy and the one ProjectInfo.
     */
    @Provides
    fun provideStoreInteractor(api: StoreService, info: ProjectInfo): StoreInteractor {
        return StoreInteractorImpl(api, info)
    }
}
