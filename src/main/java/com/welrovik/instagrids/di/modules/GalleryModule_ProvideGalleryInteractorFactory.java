/*
 * Hands Dagger a GalleryInteractor that GalleryModule builds from a Context. The factory keeps the
 * module and a Context provider, resolves the Context only when get() runs, and forwards it to
 * provideGalleryInteractor. A null return fails with a NullPointerException and never reaches the
 * caller.
 */
package com.welrovik.instagrids.di.modules;

import android.content.Context;

import com.welrovik.instagrids.mvp.models.interactor.GalleryInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GalleryModule_ProvideGalleryInteractorFactory implements Factory<GalleryInteractor> {
  private final GalleryModule module;

  private final Provider<Context> contextProvider;

  public GalleryModule_ProvideGalleryInteractorFactory(
      GalleryModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public GalleryInteractor get() {
    return Preconditions.checkNotNull(
        module.provideGalleryInteractor(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static GalleryModule_ProvideGalleryInteractorFactory create(
      GalleryModule module, Provider<Context> contextProvider) {
    return new GalleryModule_ProvideGalleryInteractorFactory(module, contextProvider);
  }

  /**
   * Takes an already-resolved Context and an explicit module instance, so no provider is
   * consulted; the null check matches get().
   */
  public static GalleryInteractor proxyProvideGalleryInteractor(GalleryModule instance,
      Context context) {
    return Preconditions.checkNotNull(
        instance.provideGalleryInteractor(context),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
