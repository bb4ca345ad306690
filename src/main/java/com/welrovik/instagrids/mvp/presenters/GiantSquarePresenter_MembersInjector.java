/*
 * Supplies a GiantSquarePresenter with its directories manager and billing manager by pulling one
 * value from each stored provider in injectMembers and writing it straight into the presenter's
 * fields. The static inject methods let a caller set either field alone, for example with a test
 * double, without going through the providers.
 */
package com.welrovik.instagrids.mvp.presenters;

import com.welrovik.instagrids.mvp.models.BillingManager;
import com.welrovik.instagrids.mvp.models.DirectoriesManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GiantSquarePresenter_MembersInjector
    implements MembersInjector<GiantSquarePresenter> {
  private final Provider<DirectoriesManager> directoriesManagerProvider;

  private final Provider<BillingManager> billingManagerProvider;

  public GiantSquarePresenter_MembersInjector(
      Provider<DirectoriesManager> directoriesManagerProvider,
      Provider<BillingManager> billingManagerProvider) {
    this.directoriesManagerProvider = directoriesManagerProvider;
    this.billingManagerProvider = billingManagerProvider;
  }

  public static MembersInjector<GiantSquarePresenter> create(
      Provider<DirectoriesManager> directoriesManagerProvider,
      Provider<BillingManager> billingManagerProvider) {
    return new GiantSquarePresenter_MembersInjector(
        directoriesManagerProvider, billingManagerProvider);
  }

  @Override
  public void injectMembers(GiantSquarePresenter instance) {
    // Directories first, then billing: if the second provider throws, the directories manager is
    // already assigned and the billing field keeps its previous value.
    injectDirectoriesManager(instance, directoriesManagerProvider.get());
    injectBillingManager(instance, billingManagerProvider.get());
  }

  public static void injectDirectoriesManager(
      GiantSquarePresenter instance, DirectoriesManager directoriesManager) {
    // The field is assigned from outside its class, so it must stay visible within the package;
    // making it private would stop this class compiling.
    instance.directoriesManager = directoriesManager;
  }

  public static void injectBillingManager(
      GiantSquarePresenter instance, BillingManager billingManager) {
    instance.billingManager = billingManager;
  }
}
