/*
 * Supplies an ObjectBox BoxStore to Dagger through ObjectBoxModule, which needs a Context. The
 * Context provider is read on every get(), and whatever store the module returns is passed through
 * unchanged; a null store raises a NullPointerException.
 */
package com.welrovik.instagrids.di.modules;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.objectbox.BoxStore;

import javax.inject.Provider;

public final class ObjectBoxModule_ProvideBoxStoreFactory implements Factory<BoxStore> {
  private final ObjectBoxModule module;

  private final Provider<Context> contextProvider;

  public ObjectBoxModule_ProvideBoxStoreFactory(
      ObjectBoxModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  /**
   * Repeated get() calls reach provideBoxStore repeatedly, since this class keeps no store of its
   * own. Any reuse of one store has to come from outside this class.
   */
  @Override
  public BoxStore get() {
    return Preconditions.checkNotNull(
        module.provideBoxStore(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ObjectBoxModule_ProvideBoxStoreFactory create(
      ObjectBoxModule module, Provider<Context> contextProvider) {
    return new ObjectBoxModule_ProvideBoxStoreFactory(module, contextProvider);
  }

  public static BoxStore proxyProvideBoxStore(ObjectBoxModule instance, Context context) {
    return Preconditions.checkNotNull(
        instance.provideBoxStore(context),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
