/*
 * Lets Dagger obtain ProjectInfo by combining an InfoModule with a Context provider that is read
 * lazily. get() reads the provider each time it is called and forwards the Context to the module,
 * while the static helper does the same with values passed by the caller.
 */
package com.welrovik.instagrids.di.modules;

import android.content.Context;

import com.welrovik.instagrids.mvp.models.ProjectInfo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Yields ProjectInfo through the module's provideProjectInfo(Context).
 */
public final class InfoModule_ProvideProjectInfoFactory implements Factory<ProjectInfo> {
  private final InfoModule module;

  private final Provider<Context> contextProvider;

  public InfoModule_ProvideProjectInfoFactory(InfoModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ProjectInfo get() {
    // A null from the module is never returned; it becomes a NullPointerException whose message
    // names the non-nullable provides rule.
    return Preconditions.checkNotNull(
        module.provideProjectInfo(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static InfoModule_ProvideProjectInfoFactory create(
      InfoModule module, Provider<Context> contextProvider) {
    return new InfoModule_ProvideProjectInfoFactory(module, contextProvider);
  }

  public static ProjectInfo proxyProvideProjectInfo(InfoModule instance, Context context) {
    return Preconditions.checkNotNull(
        instance.provideProjectInfo(context),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
