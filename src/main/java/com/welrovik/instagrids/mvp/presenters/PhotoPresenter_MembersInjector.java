/*
 * Gives a PhotoPresenter its gallery interactor and stickers manager after construction by taking
 * one value from each of two stored providers and assigning it to the matching field. The two
 * static inject methods perform the same assignments one at a time and can be called without an
 * injector instance.
 */
package com.welrovik.instagrids.mvp.presenters;

import com.welrovik.instagrids.mvp.models.StickersManager;
import com.welrovik.instagrids.mvp.models.interactor.GalleryInteractor;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PhotoPresenter_MembersInjector implements MembersInjector<PhotoPresenter> {
  private final Provider<GalleryInteractor> galleryInteractorProvider;

  private final Provider<StickersManager> stickersManagerProvider;

  public PhotoPresenter_MembersInjector(
      Provider<GalleryInteractor> galleryInteractorProvider,
      Provider<StickersManager> stickersManagerProvider) {
    this.galleryInteractorProvider = galleryInteractorProvider;
    this.stickersManagerProvider = stickersManagerProvider;
  }

  public static MembersInjector<PhotoPresenter> create(
      Provider<GalleryInteractor> galleryInteractorProvider,
      Provider<StickersManager> stickersManagerProvider) {
    return new PhotoPresenter_MembersInjector(
        galleryInteractorProvider, stickersManagerProvider);
  }

  @Override
  public void injectMembers(PhotoPresenter instance) {
    // Each call fetches fresh values from both providers in this order; no null check is made, so
    // a null from a provider is stored as is.
    injectGalleryInteractor(instance, galleryInteractorProvider.get());
    injectStickersManager(instance, stickersManagerProvider.get());
  }

  public static void injectGalleryInteractor(
      PhotoPresenter instance, GalleryInteractor galleryInteractor) {
    // Overwrites any earlier value, so calling injectMembers twice replaces both fields.
    instance.galleryInteractor = galleryInteractor;
  }

  public static void injectStickersManager(
      PhotoPresenter instance, StickersManager stickersManager) {
    instance.stickersManager = stickersManager;
  }
}
