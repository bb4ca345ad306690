/*
 * Supplies an AdsManager to Dagger by calling the held AdsModule's provideAdsManager() on every
 * get(). No result is cached here, and a null result fails fast as a NullPointerException.
 */
package com.welrovik.instagrids.di.modules;

import com.welrovik.instagrids.mvp.models.AdsManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AdsModule_ProvideAdsManagerFactory implements Factory<AdsManager> {
  private final AdsModule module;

  public AdsModule_ProvideAdsManagerFactory(AdsModule module) {
    this.module = module;
  }

  @Override
  public AdsManager get() {
    return Preconditions.checkNotNull(
        module.provideAdsManager(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AdsModule_ProvideAdsManagerFactory create(AdsModule module) {
    return new AdsModule_ProvideAdsManagerFactory(module);
  }

  /**
   * Same null check as get(), but it runs against a module instance the caller passes in rather
   * than the stored one.
   */
  public static AdsManager proxyProvideAdsManager(AdsModule instance) {
    return Preconditions.checkNotNull(
        instance.provideAdsManager(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
