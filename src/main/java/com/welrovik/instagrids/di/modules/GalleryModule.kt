/*
 * Binds GalleryInteractor to GalleryInteractorImpl, built from Context; the @Singleton scope means
 * every presenter that injects it shares one instance.
 */
package com.welrovik.instagrids.di.modules

import android.content.Context
import com.welrovik.instagrids.mvp.models.interactor.GalleryInteractor
import com.welrovik.instagrids.mvp.models.interactor.GalleryInteractorImpl
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class GalleryModule {
    @Provides
    @Singleton
    fun provideGalleryInteractor(context: Context): GalleryInteractor {
        return GalleryInteractorImpl(context)
    }
}
