/*
 * Gives a SubscriptionPresenter its billing manager after construction by fetching one value from
 * the stored provider in injectMembers and assigning the field through the static setter, which
 * can also be called directly.
 */
package com.welrovik.instagrids.mvp.presenters;

import com.welrovik.instagrids.mvp.models.BillingManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SubscriptionPresenter_MembersInjector
    implements MembersInjector<SubscriptionPresenter> {
  private final Provider<BillingManager> billingManagerProvider;

  public SubscriptionPresenter_MembersInjector(
      Provider<BillingManager> billingManagerProvider) {
    this.billingManagerProvider = billingManagerProvider;
  }

  public static MembersInjector<SubscriptionPresenter> create(
      Provider<BillingManager> billingManagerProvider) {
    return new SubscriptionPresenter_MembersInjector(billingManagerProvider);
  }

  @Override
  public void injectMembers(SubscriptionPresenter instance) {
    // get runs on each injection; no null check is made on the result before it is stored.
    injectBillingManager(instance, billingManagerProvider.get());
  }

  public static void injectBillingManager(
      SubscriptionPresenter instance, BillingManager billingManager) {
    instance.billingManager = billingManager;
  }
}
