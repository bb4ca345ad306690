/*
 * Turns the cache directory from a File provider into an OkHttp Cache through
 * OkHttpClientModule.cache, and throws NullPointerException when the module returns null. The
 * factory keeps only the module and the provider, so it stores no Cache of its own between calls.
 */
package com.welrovik.instagrids.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.io.File;

import javax.inject.Provider;

import okhttp3.Cache;

/**
 * Builds a Cache over the directory from the File provider on every get().
 */
public final class OkHttpClientModule_CacheFactory implements Factory<Cache> {
  private final OkHttpClientModule module;

  private final Provider<File> cacheFileProvider;

  public OkHttpClientModule_CacheFactory(OkHttpClientModule module, Provider<File> cacheFileProvider) {
    this.module = module;
    this.cacheFileProvider = cacheFileProvider;
  }

  @Override
  public Cache get() {
    // The directory is resolved first, so if the File provider throws, the module is never called.
    return Preconditions.checkNotNull(
        module.cache(cacheFileProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static OkHttpClientModule_CacheFactory create(
      OkHttpClientModule module, Provider<File> cacheFileProvider) {
    return new OkHttpClientModule_CacheFactory(module, cacheFileProvider);
  }

  public static Cache proxyCache(OkHttpClientModule instance, File cacheFile) {
    return Preconditions.checkNotNull(
        instance.cache(cacheFile), "Cannot return null from a non-@Nullable @Provides method");
  }
}
