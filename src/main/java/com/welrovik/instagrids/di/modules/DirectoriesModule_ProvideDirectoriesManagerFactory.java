/*
 * Produces a DirectoriesManager for Dagger by pairing a DirectoriesModule with a Context provider.
 * The constructor only stores both. On each get() the Context is fetched from the provider and
 * passed to provideDirectoriesManager, whose result is returned as is unless it is null, which
 * raises a NullPointerException.
 */
package com.welrovik.instagrids.di.modules;

import android.content.Context;

import com.welrovik.instagrids.mvp.models.DirectoriesManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DirectoriesModule_ProvideDirectoriesManagerFactory implements Factory<DirectoriesManager> {
  private final DirectoriesModule module;

  private final Provider<Context> contextProvider;

  public DirectoriesModule_ProvideDirectoriesManagerFactory(
      DirectoriesModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public DirectoriesManager get() {
    return Preconditions.checkNotNull(
        module.provideDirectoriesManager(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static DirectoriesModule_ProvideDirectoriesManagerFactory create(
      DirectoriesModule module, Provider<Context> contextProvider) {
    return new DirectoriesModule_ProvideDirectoriesManagerFactory(module, contextProvider);
  }

  /**
   * Static path for callers that already hold a Context: it calls the given module instance
   * directly and rejects null just as get() does.
   */
  public static DirectoriesManager proxyProvideDirectoriesManager(DirectoriesModule instance,
      Context context) {
    return Preconditions.checkNotNull(
        instance.provideDirectoriesManager(context),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
