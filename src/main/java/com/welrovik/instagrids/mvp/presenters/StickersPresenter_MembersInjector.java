/*
 * Sets the stickers manager and billing manager of a StickersPresenter after construction:
 * injectMembers takes one value from each stored provider and passes it to a static inject method
 * that assigns the field. Those static methods also let a single field be set by hand.
 */
package com.welrovik.instagrids.mvp.presenters;

import com.welrovik.instagrids.mvp.models.BillingManager;
import com.welrovik.instagrids.mvp.models.StickersManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StickersPresenter_MembersInjector implements MembersInjector<StickersPresenter> {
  private final Provider<StickersManager> stickersManagerProvider;

  private final Provider<BillingManager> billingManagerProvider;

  public StickersPresenter_MembersInjector(
      Provider<StickersManager> stickersManagerProvider,
      Provider<BillingManager> billingManagerProvider) {
    this.stickersManagerProvider = stickersManagerProvider;
    this.billingManagerProvider = billingManagerProvider;
  }

  public static MembersInjector<StickersPresenter> create(
      Provider<StickersManager> stickersManagerProvider,
      Provider<BillingManager> billingManagerProvider) {
    return new StickersPresenter_MembersInjector(stickersManagerProvider, billingManagerProvider);
  }

  @Override
  public void injectMembers(StickersPresenter instance) {
    // Stickers manager is fetched and assigned before the billing manager; an exception from the
    // billing provider leaves the stickers field already set.
    injectStickersManager(instance, stickersManagerProvider.get());
    injectBillingManager(instance, billingManagerProvider.get());
  }

  /**
   * Plain field write with no check, so a null argument clears the presenter's stickers manager.
   */
  public static void injectStickersManager(
      StickersPresenter instance, StickersManager stickersManager) {
    instance.stickersManager = stickersManager;
  }

  public static void injectBillingManager(
      StickersPresenter instance, BillingManager billingManager) {
    instance.billingManager = billingManager;
  }
}
