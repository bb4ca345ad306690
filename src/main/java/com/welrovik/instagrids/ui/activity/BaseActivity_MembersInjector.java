/*
 * Fills an already-built BaseActivity with an AdsManager and a BillingManager taken from two
 * providers; injectMembers resolves the ads manager first, then the billing manager.
 */
package com.welrovik.instagrids.ui.activity;

import com.welrovik.instagrids.mvp.models.AdsManager;
import com.welrovik.instagrids.mvp.models.BillingManager;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Assigns BaseActivity's protected adsManager and billingManager fields directly, so this class
 * must stay in BaseActivity's package.
 */
public final class BaseActivity_MembersInjector implements MembersInjector<BaseActivity> {
  private final Provider<AdsManager> adsManagerProvider;

  private final Provider<BillingManager> billingManagerProvider;

  public BaseActivity_MembersInjector(
      Provider<AdsManager> adsManagerProvider, Provider<BillingManager> billingManagerProvider) {
    this.adsManagerProvider = adsManagerProvider;
    this.billingManagerProvider = billingManagerProvider;
  }

  public static MembersInjector<BaseActivity> create(
      Provider<AdsManager> adsManagerProvider, Provider<BillingManager> billingManagerProvider) {
    return new BaseActivity_MembersInjector(adsManagerProvider, billingManagerProvider);
  }

  /**
   * Each call asks both providers again, so whether two activities share one manager depends on
   * how those providers are scoped.
   */
  @Override
  public void injectMembers(BaseActivity instance) {
    injectAdsManager(instance, adsManagerProvider.get());
    injectBillingManager(instance, billingManagerProvider.get());
  }

  /**
   * These static setters let a caller inject one field on its own; neither checks for null, so a
   * null argument is stored as is.
   */
  public static void injectAdsManager(BaseActivity instance, AdsManager adsManager) {
    instance.adsManager = adsManager;
  }

  public static void injectBillingManager(BaseActivity instance, BillingManager billingManager) {
    instance.billingManager = billingManager;
  }
}
