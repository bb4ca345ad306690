/*
 * Builds a BillingManager for Dagger from a BillingModule and a Context supplier. Each get() first
 * asks the Context provider for a value, then hands it to provideBillingManager, so the Context is
 * resolved when a manager is requested, not at construction. A null result is turned into a
 * NullPointerException.
 */
package com.welrovik.instagrids.di.modules;

import android.content.Context;

import com.welrovik.instagrids.mvp.models.BillingManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BillingModule_ProvideBillingManagerFactory implements Factory<BillingManager> {
  private final BillingModule module;

  private final Provider<Context> contextProvider;

  public BillingModule_ProvideBillingManagerFactory(
      BillingModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public BillingManager get() {
    return Preconditions.checkNotNull(
        module.provideBillingManager(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static BillingModule_ProvideBillingManagerFactory create(
      BillingModule module, Provider<Context> contextProvider) {
    return new BillingModule_ProvideBillingManagerFactory(module, contextProvider);
  }

  /**
   * Skips the provider because the caller supplies the Context directly; the same null check
   * applies.
   */
  public static BillingManager proxyProvideBillingManager(BillingModule instance, Context context) {
    return Preconditions.checkNotNull(
        instance.provideBillingManager(context),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
