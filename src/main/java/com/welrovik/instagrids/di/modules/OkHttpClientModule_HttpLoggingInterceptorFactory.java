/*
 * Provides the HttpLoggingInterceptor from the basecomponents utilities package, not OkHttp's own
 * class, to Dagger. It calls the module's no-argument httpLoggingInterceptor() on every get(), and
 * the OkHttpClient factory takes this type through its own provider.
 */
package com.welrovik.instagrids.di.modules;

import com.welrovik.basecomponents.utils.HttpLoggingInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class OkHttpClientModule_HttpLoggingInterceptorFactory implements Factory<HttpLoggingInterceptor> {
  private final OkHttpClientModule module;

  public OkHttpClientModule_HttpLoggingInterceptorFactory(OkHttpClientModule module) {
    this.module = module;
  }

  @Override
  public HttpLoggingInterceptor get() {
    return Preconditions.checkNotNull(
        module.httpLoggingInterceptor(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static OkHttpClientModule_HttpLoggingInterceptorFactory create(OkHttpClientModule module) {
    return new OkHttpClientModule_HttpLoggingInterceptorFactory(module);
  }

  /**
   * Same call and null check, run against a module instance given by the caller.
   */
  public static HttpLoggingInterceptor proxyHttpLoggingInterceptor(OkHttpClientModule instance) {
    return Preconditions.checkNotNull(
        instance.httpLoggingInterceptor(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
