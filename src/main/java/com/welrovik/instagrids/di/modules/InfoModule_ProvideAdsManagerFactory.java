package com.welrovik.instagrids.di.modules;

import android.content.Context;

import com.welrovik.instagrids.mvp.models.ProjectInfo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Yields ProjectInfo through the module's provideAdsManager(Context). The type parameter, not the
 * class name, decides which binding this serves.
 */
public final class InfoModule_ProvideAdsManagerFactory implements Factory<ProjectInfo> {
  private final InfoModule module;

  private final Provider<Context> contextProvider;

  public InfoModule_ProvideAdsManagerFactory(InfoModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ProjectInfo get() {
    // Each get() fetches the Context and calls the module again. A null ProjectInfo throws
    // NullPointerException.
    return Preconditions.checkNotNull(
        module.provideAdsManager(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static InfoModule_ProvideAdsManagerFactory create(
      InfoModule module, Provider<Context> contextProvider) {
    return new InfoModule_ProvideAdsManagerFactory(module, contextProvider);
  }

  /**
   * The caller supplies the Context here, and the result is checked as in get().
   */
  public static ProjectInfo proxyProvideAdsManager(InfoModule instance, Context context) {
    return Preconditions.checkNotNull(
        instance.provideAdsManager(context),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
