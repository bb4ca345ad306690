/*
 * Produces the HTTP cache directory as a File by passing the Context from its provider to
 * OkHttpClientModule.file; a null File throws NullPointerException.
 */
package com.welrovik.instagrids.di.modules;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.io.File;

import javax.inject.Provider;

/**
 * Supplies the HTTP cache directory, asking the module again on every get().
 */
public final class OkHttpClientModule_FileFactory implements Factory<File> {
  private final OkHttpClientModule module;

  private final Provider<Context> contextProvider;

  public OkHttpClientModule_FileFactory(OkHttpClientModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public File get() {
    // No File is stored here: each call resolves the Context and runs module.file again, so
    // repeated calls may return distinct File objects.
    return Preconditions.checkNotNull(
        module.file(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static OkHttpClientModule_FileFactory create(
      OkHttpClientModule module, Provider<Context> contextProvider) {
    return new OkHttpClientModule_FileFactory(module, contextProvider);
  }

  /**
   * Takes the Context directly instead of through a Provider, with the same null check.
   */
  public static File proxyFile(OkHttpClientModule instance, Context context) {
    return Preconditions.checkNotNull(
        instance.file(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
