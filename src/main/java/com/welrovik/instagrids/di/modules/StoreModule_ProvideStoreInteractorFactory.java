/*
 * Creates a StoreInteractor for Dagger by joining a StoreService API and ProjectInfo through
 * StoreModule. Both providers are stored at construction and read only inside get(), the API first
 * and then the info. A throw from the API provider therefore stops the call before the info
 * provider is read.
 */
package com.welrovik.instagrids.di.modules;

import com.welrovik.instagrids.mvp.models.ProjectInfo;
import com.welrovik.instagrids.mvp.models.StoreService;
import com.welrovik.instagrids.mvp.models.interactor.StoreInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class StoreModule_ProvideStoreInteractorFactory implements Factory<StoreInteractor> {
  private final StoreModule module;

  private final Provider<StoreService> apiProvider;

  private final Provider<ProjectInfo> infoProvider;

  public StoreModule_ProvideStoreInteractorFactory(
      StoreModule module,
      Provider<StoreService> apiProvider,
      Provider<ProjectInfo> infoProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
    this.infoProvider = infoProvider;
  }

  @Override
  public StoreInteractor get() {
    return Preconditions.checkNotNull(
        module.provideStoreInteractor(apiProvider.get(), infoProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static StoreModule_ProvideStoreInteractorFactory create(
      StoreModule module,
      Provider<StoreService> apiProvider,
      Provider<ProjectInfo> infoProvider) {
    return new StoreModule_ProvideStoreInteractorFactory(module, apiProvider, infoProvider);
  }

  public static StoreInteractor proxyProvideStoreInteractor(StoreModule instance,
      StoreService api, ProjectInfo info) {
    // Uses the given API and info objects as passed, without providers, and keeps the rule that a
    // null interactor throws a NullPointerException.
    return Preconditions.checkNotNull(
        instance.provideStoreInteractor(api, info),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
