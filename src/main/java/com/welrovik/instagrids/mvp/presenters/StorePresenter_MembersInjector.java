/*
 * Populates five fields of a StorePresenter after it is constructed: an ObjectBox store of sticker
 * packs, a store interactor, an Android Context, a ProjectInfo and a billing manager.
 * injectMembers calls get on each stored provider in declaration order and hands the value to the
 * static setter for that field, which writes it directly. The static setters can be used on their
 * own to fill a single field.
 */
package com.welrovik.instagrids.mvp.presenters;

import android.content.Context;

import com.welrovik.instagrids.models.stickers.StickerPackData;
import com.welrovik.instagrids.mvp.models.BillingManager;
import com.welrovik.instagrids.mvp.models.ProjectInfo;
import com.welrovik.instagrids.mvp.models.interactor.StoreInteractor;

import dagger.MembersInjector;

import io.objectbox.Box;

import javax.inject.Provider;

public final class StorePresenter_MembersInjector implements MembersInjector<StorePresenter> {
  /**
   * Provider of the ObjectBox Box, the per-entity store used to read and write StickerPackData
   * objects.
   */
  private final Provider<Box<StickerPackData>> stickerPackBoxProvider;

  private final Provider<StoreInteractor> storeInteractorProvider;

  /**
   * Provider of the Android Context; which context is supplied depends on how this provider is
   * bound.
   */
  private final Provider<Context> contextProvider;

  private final Provider<ProjectInfo> infoProvider;

  private final Provider<BillingManager> billingManagerProvider;

  public StorePresenter_MembersInjector(
      Provider<Box<StickerPackData>> stickerPackBoxProvider,
      Provider<StoreInteractor> storeInteractorProvider,
      Provider<Context> contextProvider,
      Provider<ProjectInfo> infoProvider,
      Provider<BillingManager> billingManagerProvider) {
    this.stickerPackBoxProvider = stickerPackBoxProvider;
    this.storeInteractorProvider = storeInteractorProvider;
    this.contextProvider = contextProvider;
    this.infoProvider = infoProvider;
    this.billingManagerProvider = billingManagerProvider;
  }

  public static MembersInjector<StorePresenter> create(
      Provider<Box<StickerPackData>> stickerPackBoxProvider,
      Provider<StoreInteractor> storeInteractorProvider,
      Provider<Context> contextProvider,
      Provider<ProjectInfo> infoProvider,
      Provider<BillingManager> billingManagerProvider) {
    return new StorePresenter_MembersInjector(
        stickerPackBoxProvider,
        storeInteractorProvider,
        contextProvider,
        infoProvider,
        billingManagerProvider);
  }

  @Override
  public void injectMembers(StorePresenter instance) {
    // Values are fetched and assigned one at a time in this order; if a later provider throws, the
    // fields set before it keep their new values and the rest keep their old ones.
    injectStickerPackBox(instance, stickerPackBoxProvider.get());
    injectStoreInteractor(instance, storeInteractorProvider.get());
    injectContext(instance, contextProvider.get());
    injectInfo(instance, infoProvider.get());
    injectBillingManager(instance, billingManagerProvider.get());
  }

  public static void injectStickerPackBox(
      StorePresenter instance, Box<StickerPackData> stickerPackBox) {
    instance.stickerPackBox = stickerPackBox;
  }

  public static void injectStoreInteractor(
      StorePresenter instance, StoreInteractor storeInteractor) {
    instance.storeInteractor = storeInteractor;
  }

  /**
   * Stores the reference as given with no null check, so a null context replaces any earlier one.
   */
  public static void injectContext(StorePresenter instance, Context context) {
    instance.context = context;
  }

  public static void injectInfo(StorePresenter instance, ProjectInfo info) {
    instance.info = info;
  }

  public static void injectBillingManager(
      StorePresenter instance, BillingManager billingManager) {
    instance.billingManager = billingManager;
  }
}
