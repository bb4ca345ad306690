/*
 * Gives Dagger a Box of StickerData entities by asking ObjectBoxModule to derive it from a
 * BoxStore. The store comes from a provider that is read on each get(), so this factory relies on
 * the BoxStore binding and opens nothing itself. A null box is rejected with a
 * NullPointerException.
 */
package com.welrovik.instagrids.di.modules;

import com.welrovik.instagrids.models.stickers.StickerData;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.objectbox.Box;
import io.objectbox.BoxStore;

import javax.inject.Provider;

public final class ObjectBoxModule_ProvideStickerDataBoxFactory implements Factory<Box<StickerData>> {
  private final ObjectBoxModule module;

  private final Provider<BoxStore> boxStoreProvider;

  public ObjectBoxModule_ProvideStickerDataBoxFactory(
      ObjectBoxModule module, Provider<BoxStore> boxStoreProvider) {
    this.module = module;
    this.boxStoreProvider = boxStoreProvider;
  }

  @Override
  public Box<StickerData> get() {
    return Preconditions.checkNotNull(
        module.provideStickerDataBox(boxStoreProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ObjectBoxModule_ProvideStickerDataBoxFactory create(
      ObjectBoxModule module, Provider<BoxStore> boxStoreProvider) {
    return new ObjectBoxModule_ProvideStickerDataBoxFactory(module, boxStoreProvider);
  }

  /**
   * Works from a module and a store the caller has already resolved, with the same null rule as
   * get().
   */
  public static Box<StickerData> proxyProvideStickerDataBox(ObjectBoxModule instance,
      BoxStore boxStore) {
    return Preconditions.checkNotNull(
        instance.provideStickerDataBox(boxStore),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
