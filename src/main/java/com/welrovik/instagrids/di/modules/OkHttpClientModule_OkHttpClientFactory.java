/*
 * Assembles an OkHttpClient for Dagger from OkHttpClientModule, a Cache provider and an
 * HttpLoggingInterceptor provider. Construction only stores the three. On each get() the cache is
 * read first, then the interceptor, and both go to okHttpClient(). OkHttpClient is also the type
 * the DownloadInteractor factory requests through its provider, and a null client fails with a
 * NullPointerException.
 */
package com.welrovik.instagrids.di.modules;

import com.welrovik.basecomponents.utils.HttpLoggingInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

public final class OkHttpClientModule_OkHttpClientFactory implements Factory<OkHttpClient> {
  private final OkHttpClientModule module;

  private final Provider<Cache> cacheProvider;

  private final Provider<HttpLoggingInterceptor> httpLoggingInterceptorProvider;

  public OkHttpClientModule_OkHttpClientFactory(
      OkHttpClientModule module,
      Provider<Cache> cacheProvider,
      Provider<HttpLoggingInterceptor> httpLoggingInterceptorProvider) {
    this.module = module;
    this.cacheProvider = cacheProvider;
    this.httpLoggingInterceptorProvider = httpLoggingInterceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    return Preconditions.checkNotNull(
        module.okHttpClient(cacheProvider.get(), httpLoggingInterceptorProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static OkHttpClientModule_OkHttpClientFactory create(
      OkHttpClientModule module,
      Provider<Cache> cacheProvider,
      Provider<HttpLoggingInterceptor> httpLoggingInterceptorProvider) {
    return new OkHttpClientModule_OkHttpClientFactory(module, cacheProvider, httpLoggingInterceptorProvider);
  }

  /**
   * Direct variant for callers that already hold a Cache and an interceptor. Neither provider is
   * involved, so the module receives exactly the objects passed.
   */
  public static OkHttpClient proxyOkHttpClient(OkHttpClientModule instance, Cache cache,
      HttpLoggingInterceptor httpLoggingInterceptor) {
    return Preconditions.checkNotNull(
        instance.okHttpClient(cache, httpLoggingInterceptor),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
