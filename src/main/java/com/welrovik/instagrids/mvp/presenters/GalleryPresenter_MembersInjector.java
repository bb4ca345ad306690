/*
 * Fills the galleryInteractor field of an already constructed GalleryPresenter from a stored
 * javax.inject Provider, so the presenter gets its interactor after construction rather than
 * through its constructor. The constructor and create only keep the provider; nothing is fetched
 * until injectMembers runs.
 */
package com.welrovik.instagrids.mvp.presenters;

import com.welrovik.instagrids.mvp.models.interactor.GalleryInteractor;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GalleryPresenter_MembersInjector implements MembersInjector<GalleryPresenter> {
  private final Provider<GalleryInteractor> galleryInteractorProvider;

  public GalleryPresenter_MembersInjector(Provider<GalleryInteractor> galleryInteractorProvider) {
    this.galleryInteractorProvider = galleryInteractorProvider;
  }

  public static MembersInjector<GalleryPresenter> create(
      Provider<GalleryInteractor> galleryInteractorProvider) {
    return new GalleryPresenter_MembersInjector(galleryInteractorProvider);
  }

  @Override
  public void injectMembers(GalleryPresenter instance) {
    // Calls get on every injection, so whether presenters share one interactor depends on how the
    // provider is bound.
    injectGalleryInteractor(instance, galleryInteractorProvider.get());
  }

  public static void injectGalleryInteractor(
      GalleryPresenter instance, GalleryInteractor galleryInteractor) {
    instance.galleryInteractor = galleryInteractor;
  }
}
