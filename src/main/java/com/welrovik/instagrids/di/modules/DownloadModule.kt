/*
 * Builds a DownloadInteractor from the shared DirectoriesManager and an OkHttpClient.
 */
package com.welrovik.instagrids.di.modules

import com.welrovik.instagrids.mvp.models.DirectoriesManager
import com.welrovik.instagrids.mvp.models.interactor.DownloadInteractor
import com.welrovik.instagrids.mvp.models.interactor.DownloadInteractorImpl
import dagger.Module
import dagger.Provides
import okhttp3.OkHttpClient

@Module
class DownloadModule {
    /**
     * This provider has no scope, so each injection gets a new interactor, and because the client
     * provider is unscoped too, each interactor also gets a newly built client.
     */
    @Provides
    fun provideDownloadInteractor(directoriesManager: DirectoriesManager, 
                                  okHttpClient: OkHttpClient): DownloadInteractor {
        return DownloadInteractorImpl(directoriesManager, okHttpClient)
    }
}
