/*
 * Supplies the Context held by ContextModule as a Dagger Factory, and throws NullPointerException
 * through Preconditions.checkNotNull when the module returns null.
 */
package com.welrovik.instagrids.di.modules;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the module's Context on every get(); DaggerAppComponent wraps it in DoubleCheck.
 */
public final class ContextModule_ProvideContextFactory implements Factory<Context> {
  private final ContextModule module;

  public ContextModule_ProvideContextFactory(ContextModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    return Preconditions.checkNotNull(
        module.provideContext(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ContextModule_ProvideContextFactory create(ContextModule module) {
    return new ContextModule_ProvideContextFactory(module);
  }

  /**
   * Static path for a caller that holds the module directly; it uses no Provider and applies the
   * same null check as get().
   */
  public static Context proxyProvideContext(ContextModule instance) {
    return Preconditions.checkNotNull(
        instance.provideContext(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
