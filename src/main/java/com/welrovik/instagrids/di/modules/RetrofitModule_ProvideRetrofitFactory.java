/*
 * Builds Retrofit by handing the OkHttpClient from its provider to RetrofitModule.provideRetrofit,
 * and throws NullPointerException when that returns null. The client is resolved before the module
 * runs, so a failure while getting the client stops before provideRetrofit is called.
 */
package com.welrovik.instagrids.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

/**
 * Builds Retrofit from the OkHttpClient provider; DaggerAppComponent wraps it in DoubleCheck, so
 * the first client wins.
 */
public final class RetrofitModule_ProvideRetrofitFactory implements Factory<Retrofit> {
  private final RetrofitModule module;

  private final Provider<OkHttpClient> okHttpClientProvider;

  public RetrofitModule_ProvideRetrofitFactory(
      RetrofitModule module, Provider<OkHttpClient> okHttpClientProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public Retrofit get() {
    // Unless a caller wraps this factory, each get() asks the provider for a client and creates a
    // new Retrofit.
    return Preconditions.checkNotNull(
        module.provideRetrofit(okHttpClientProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static RetrofitModule_ProvideRetrofitFactory create(
      RetrofitModule module, Provider<OkHttpClient> okHttpClientProvider) {
    return new RetrofitModule_ProvideRetrofitFactory(module, okHttpClientProvider);
  }

  /**
   * Direct path for a caller that already has a client; it bypasses okHttpClientProvider.
   */
  public static Retrofit proxyProvideRetrofit(RetrofitModule instance, OkHttpClient okHttpClient) {
    return Preconditions.checkNotNull(
        instance.provideRetrofit(okHttpClient),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
