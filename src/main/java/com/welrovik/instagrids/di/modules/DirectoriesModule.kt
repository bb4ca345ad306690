/*
 * Provides one DirectoriesManager per component, built from Context; that same instance goes into
 * every DownloadInteractor made by DownloadModule.
 */
package com.welrovik.instagrids.di.modules

import android.content.Context
import com.welrovik.instagrids.mvp.models.DirectoriesManager
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class DirectoriesModule {

    @Provides
    @Singleton
    fun provideDirectoriesManager(context: Context): DirectoriesManager{
        return DirectoriesManager(context)
    }

}
