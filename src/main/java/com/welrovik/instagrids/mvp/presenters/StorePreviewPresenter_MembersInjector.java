/*
 * Fills six fields of a StorePreviewPresenter after construction: store and download interactors,
 * an Android Context, an ObjectBox store of sticker packs, a billing manager and a ProjectInfo.
 * The constructor and create only keep the providers; injectMembers then calls get on each in turn
 * and passes the result to the static setter for that field. Each setter is a single direct
 * assignment, so the presenter's fields must stay visible within the package. The parameter order
 * of the constructor and create differs from StorePresenter's injector, so arguments cannot be
 * copied between the two unchanged.
 */
package com.welrovik.instagrids.mvp.presenters;

import android.content.Context;

import com.welrovik.instagrids.models.stickers.StickerPackData;
import com.welrovik.instagrids.mvp.models.BillingManager;
import com.welrovik.instagrids.mvp.models.ProjectInfo;
import com.welrovik.instagrids.mvp.models.interactor.DownloadInteractor;
import com.welrovik.instagrids.mvp.models.interactor.StoreInteractor;

import dagger.MembersInjector;

import io.objectbox.Box;

import javax.inject.Provider;

public final class StorePreviewPresenter_MembersInjector
    implements MembersInjector<StorePreviewPresenter> {
  private final Provider<StoreInteractor> storeInteractorProvider;

  private final Provider<DownloadInteractor> downloadInteractorProvider;

  private final Provider<Context> contextProvider;

  /**
   * Provider of the ObjectBox Box used to read and write StickerPackData; the field it fills is
   * named stickerPacksBox here, not stickerPackBox.
   */
  private final Provider<Box<StickerPackData>> stickerPacksBoxProvider;

  private final Provider<BillingManager> billingManagerProvider;

  private final Provider<ProjectInfo> infoProvider;

  public StorePreviewPresenter_MembersInjector(
      Provider<StoreInteractor> storeInteractorProvider,
      Provider<DownloadInteractor> downloadInteractorProvider,
      Provider<Context> contextProvider,
      Provider<Box<StickerPackData>> stickerPacksBoxProvider,
      Provider<BillingManager> billingManagerProvider,
      Provider<ProjectInfo> infoProvider) {
    this.storeInteractorProvider = storeInteractorProvider;
    this.downloadInteractorProvider = downloadInteractorProvider;
    this.contextProvider = contextProvider;
    this.stickerPacksBoxProvider = stickerPacksBoxProvider;
    this.billingManagerProvider = billingManagerProvider;
    this.infoProvider = infoProvider;
  }

  public static MembersInjector<StorePreviewPresenter> create(
      Provider<StoreInteractor> storeInteractorProvider,
      Provider<DownloadInteractor> downloadInteractorProvider,
      Provider<Context> contextProvider,
      Provider<Box<StickerPackData>> stickerPacksBoxProvider,
      Provider<BillingManager> billingManagerProvider,
      Provider<ProjectInfo> infoProvider) {
    return new StorePreviewPresenter_MembersInjector(
        storeInteractorProvider,
        downloadInteractorProvider,
        contextProvider,
        stickerPacksBoxProvider,
        billingManagerProvider,
        infoProvider);
  }

  @Override
  public void injectMembers(StorePreviewPresenter instance) {
    // Six get calls in order; every injection asks each provider again, so sharing of instances
    // between presenters depends only on the providers' bindings.
    injectStoreInteractor(instance, storeInteractorProvider.get());
    injectDownloadInteractor(instance, downloadInteractorProvider.get());
    // The context is assigned third, after both interactors; an exception from any provider leaves
    // the fields assigned before it set.
    injectContext(instance, contextProvider.get());
    injectStickerPacksBox(instance, stickerPacksBoxProvider.get());
    injectBillingManager(instance, billingManagerProvider.get());
    injectInfo(instance, infoProvider.get());
  }

  public static void injectStoreInteractor(
      StorePreviewPresenter instance, StoreInteractor storeInteractor) {
    instance.storeInteractor = storeInteractor;
  }

  public static void injectDownloadInteractor(
      StorePreviewPresenter instance, DownloadInteractor downloadInteractor) {
    instance.downloadInteractor = downloadInteractor;
  }

  public static void injectContext(StorePreviewPresenter instance, Context context) {
    instance.context = context;
  }

  /**
   * Writes the box reference straight into the presenter without checking it, so passing null
   * clears it.
   */
  public static void injectStickerPacksBox(
      StorePreviewPresenter instance, Box<StickerPackData> stickerPacksBox) {
    instance.stickerPacksBox = stickerPacksBox;
  }

  public static void injectBillingManager(
      StorePreviewPresenter instance, BillingManager billingManager) {
    instance.billingManager = billingManager;
  }

  /**
   * Last field set by injectMembers; calling this alone replaces only the project info and leaves
   * the other five fields as they are.
   */
  public static void injectInfo(StorePreviewPresenter instance, ProjectInfo info) {
    instance.info = info;
  }
}
