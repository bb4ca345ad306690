/*
 * Builds a StickersManager for Dagger from StickersModule and a provider of the sticker-pack Box,
 * the same Box<StickerPackData> type the ObjectBox sticker-pack factory yields. On each get() the
 * Box is pulled from its provider and handed to provideStickersManager, so the manager is tied to
 * whatever box that binding supplies. A null manager raises a NullPointerException.
 */
package com.welrovik.instagrids.di.modules;

import com.welrovik.instagrids.models.stickers.StickerPackData;
import com.welrovik.instagrids.mvp.models.StickersManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.objectbox.Box;

import javax.inject.Provider;

public final class StickersModule_ProvideStickersManagerFactory implements Factory<StickersManager> {
  private final StickersModule module;

  private final Provider<Box<StickerPackData>> stickerPackBoxProvider;

  public StickersModule_ProvideStickersManagerFactory(
      StickersModule module, Provider<Box<StickerPackData>> stickerPackBoxProvider) {
    this.module = module;
    this.stickerPackBoxProvider = stickerPackBoxProvider;
  }

  @Override
  public StickersManager get() {
    return Preconditions.checkNotNull(
        module.provideStickersManager(stickerPackBoxProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static StickersModule_ProvideStickersManagerFactory create(
      StickersModule module, Provider<Box<StickerPackData>> stickerPackBoxProvider) {
    return new StickersModule_ProvideStickersManagerFactory(module, stickerPackBoxProvider);
  }

  /**
   * Bypasses the provider chain by taking the Box directly, then applies the same null rejection.
   */
  public static StickersManager proxyProvideStickersManager(StickersModule instance,
      Box<StickerPackData> stickerPackBox) {
    return Preconditions.checkNotNull(
        instance.provideStickersManager(stickerPackBox),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
