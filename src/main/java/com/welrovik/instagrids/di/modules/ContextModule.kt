package com.welrovik.instagrids.di.modules

import android.content.Context
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class ContextModule(private val context: Context) {

    /**
     * The application context, shared by every consumer of the graph.
     */
    @Provides
    @Singleton
    fun provideContext(): Context = context
}
