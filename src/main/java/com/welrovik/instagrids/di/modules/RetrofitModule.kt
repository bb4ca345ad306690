/*
 * Builds the single Retrofit instance for store API calls on top of the graph's OkHttpClient.
 * Because the provider is scoped, the base URL is read only once, when Retrofit is first
 * requested, and later changes to the property have no effect. Gson parses responses. RxJava2
 * calls subscribe on the io scheduler, so callers get network work off the main thread without
 * adding subscribeOn.
 */
package com.welrovik.instagrids.di.modules

import dagger.Module
import dagger.Provides
import io.reactivex.schedulers.Schedulers
import javax.inject.Singleton
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

@Module
class RetrofitModule {
    @Provides
    @Singleton
    fun provideRetrofit(okHttpClient: OkHttpClient): Retrofit =
            Retrofit.Builder()
                    .client(okHttpClient)
                    // The "instagrids.store.url" setting points a run at another store server.
                    .baseUrl(System.getProperty("instagrids.store.url") ?: BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
                    .build()

    companion object {
        // Retrofit rejects a base URL that does not end in a slash, and the same rule holds for a
        // URL supplied through the property.
        const val BASE_URL = "https://store.vendor.example/"
    }
}
