/*
 * Gives Dagger a Box of StickerPackData by passing a BoxStore, read from its provider on each
 * get(), to ObjectBoxModule's provideStickerPacksBox. It mirrors the StickerData box factory but
 * yields the sticker-pack box. Box<StickerPackData> is also the input type of the StickersManager
 * factory's provider.
 */
package com.welrovik.instagrids.di.modules;

import com.welrovik.instagrids.models.stickers.StickerPackData;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.objectbox.Box;
import io.objectbox.BoxStore;

import javax.inject.Provider;

public final class ObjectBoxModule_ProvideStickerPacksBoxFactory implements Factory<Box<StickerPackData>> {
  private final ObjectBoxModule module;

  private final Provider<BoxStore> boxStoreProvider;

  public ObjectBoxModule_ProvideStickerPacksBoxFactory(
      ObjectBoxModule module, Provider<BoxStore> boxStoreProvider) {
    this.module = module;
    this.boxStoreProvider = boxStoreProvider;
  }

  @Override
  public Box<StickerPackData> get() {
    // A null box becomes a NullPointerException here, so a consumer of this binding never receives
    // null from it.
    return Preconditions.checkNotNull(
        module.provideStickerPacksBox(boxStoreProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ObjectBoxModule_ProvideStickerPacksBoxFactory create(
      ObjectBoxModule module, Provider<BoxStore> boxStoreProvider) {
    return new ObjectBoxModule_ProvideStickerPacksBoxFactory(module, boxStoreProvider);
  }

  public static Box<StickerPackData> proxyProvideStickerPacksBox(ObjectBoxModule instance,
      BoxStore boxStore) {
    return Preconditions.checkNotNull(
        instance.provideStickerPacksBox(boxStore),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
