/*
 * Provides one ProjectInfo per component, built from Context; StoreModule passes it into every
 * StoreInteractor it creates.
 */
package com.welrovik.instagrids.di.modules

import android.content.Context
import com.welrovik.instagrids.mvp.models.ProjectInfo
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class InfoModule {
    @Provides
    @Singleton
    fun provideProjectInfo(context: Context): ProjectInfo {
        return ProjectInfo(context)
    }
}
