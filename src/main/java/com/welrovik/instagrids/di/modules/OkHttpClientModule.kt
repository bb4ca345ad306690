/*
 * Assembles an OkHttpClient from a disk cache and a logging interceptor. Dagger resolves the chain
 * in the order file, then cache, then client, and builds the interceptor alongside. None of these
 * providers is scoped, so each request for a client repeats the whole chain over the same
 * HttpCache directory.
 */
package com.welrovik.instagrids.di.modules

import android.content.Context
import android.util.Log
import com.welrovik.basecomponents.utils.HttpLoggingInterceptor
import dagger.Module
import dagger.Provides
import java.io.File
import okhttp3.Cache
import okhttp3.OkHttpClient

@Module
class OkHttpClientModule {
    @Provides
    fun okHttpClient(cache: Cache, interceptor: HttpLoggingInterceptor): OkHttpClient =
            OkHttpClient().newBuilder()
                    .cache(cache)
                    .addInterceptor(interceptor)
                    .build()

    @Provides
    fun cache(cacheFile: File): Cache = Cache(cacheFile, 10 * 1000 * 1000) //10 MB

    @Provides
    fun file(context: Context): File {
        val file = File(context.cacheDir, "HttpCache")
        // The boolean result of mkdirs is ignored, so a directory that already exists is not
        // treated as an error.
        file.mkdirs()
        return file
    }

    @Provides
    fun httpLoggingInterceptor(): HttpLoggingInterceptor {
        // Each message goes to the Android debug log under the tag logd:okHttp.
        val logging = HttpLoggingInterceptor(HttpLoggingInterceptor.Logger { message -> Log.d("logd:okHttp", message) })
        logging.level = HttpLoggingInterceptor.Level.BODY
        return logging
    }
}
