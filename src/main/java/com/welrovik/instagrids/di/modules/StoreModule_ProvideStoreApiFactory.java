/*
 * Turns a Retrofit instance into the StoreService API for Dagger. get() reads the Retrofit
 * provider and passes the value to StoreModule's provideStoreApi, returning the result unless it
 * is null. StoreService is also the input type of the StoreInteractor factory's API provider.
 */
package com.welrovik.instagrids.di.modules;

import com.welrovik.instagrids.mvp.models.StoreService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class StoreModule_ProvideStoreApiFactory implements Factory<StoreService> {
  private final StoreModule module;

  private final Provider<Retrofit> retrofitProvider;

  public StoreModule_ProvideStoreApiFactory(
      StoreModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public StoreService get() {
    return Preconditions.checkNotNull(
        module.provideStoreApi(retrofitProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static StoreModule_ProvideStoreApiFactory create(
      StoreModule module, Provider<Retrofit> retrofitProvider) {
    return new StoreModule_ProvideStoreApiFactory(module, retrofitProvider);
  }

  /**
   * Static form that takes an already-resolved Retrofit and throws the same NullPointerException
   * on a null service.
   */
  public static StoreService proxyProvideStoreApi(StoreModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNull(
        instance.provideStoreApi(retrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
