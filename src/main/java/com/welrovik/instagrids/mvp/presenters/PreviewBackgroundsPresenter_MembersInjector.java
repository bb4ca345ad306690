/*
 * Hands a PreviewBackgroundsPresenter its stickers manager by fetching it from a stored provider
 * in injectMembers and assigning the presenter's field directly. It covers one field only, so any
 * other dependencies of that presenter are not set here.
 */
package com.welrovik.instagrids.mvp.presenters;

import com.welrovik.instagrids.mvp.models.StickersManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PreviewBackgroundsPresenter_MembersInjector
    implements MembersInjector<PreviewBackgroundsPresenter> {
  private final Provider<StickersManager> stickersManagerProvider;

  public PreviewBackgroundsPresenter_MembersInjector(
      Provider<StickersManager> stickersManagerProvider) {
    this.stickersManagerProvider = stickersManagerProvider;
  }

  public static MembersInjector<PreviewBackgroundsPresenter> create(
      Provider<StickersManager> stickersManagerProvider) {
    return new PreviewBackgroundsPresenter_MembersInjector(stickersManagerProvider);
  }

  @Override
  public void injectMembers(PreviewBackgroundsPresenter instance) {
    // Provider.get runs on every injection; reuse of one manager depends on the provider's
    // binding.
    injectStickersManager(instance, stickersManagerProvider.get());
  }

  public static void injectStickersManager(
      PreviewBackgroundsPresenter instance, StickersManager stickersManager) {
    instance.stickersManager = stickersManager;
  }
}
