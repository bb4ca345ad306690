/*
 * Builds and holds the app's object graph. Builder gathers the module instances and fills in
 * defaults for all of them except the context module. The constructor then runs initialize once to
 * wire the providers. Providers wrapped by DoubleCheck create their object on the first get and
 * return that same object afterwards, so context, billing, ads, Retrofit, the store API and the
 * sticker pack Box are shared per component. The OkHttpClient, its Cache, StickersManager,
 * StoreInteractor and DownloadInteractor are rebuilt on every request. The inject methods push
 * these objects into activities and presenters through their members injectors.
 */
package com.welrovik.instagrids.di;

import android.content.Context;

import com.welrovik.instagrids.di.modules.AdsModule;
import com.welrovik.instagrids.di.modules.AdsModule_ProvideAdsManagerFactory;
import com.welrovik.instagrids.di.modules.BillingModule;
import com.welrovik.instagrids.di.modules.BillingModule_ProvideBillingManagerFactory;
import com.welrovik.instagrids.di.modules.ContextModule;
import com.welrovik.instagrids.di.modules.ContextModule_ProvideContextFactory;
import com.welrovik.instagrids.di.modules.DirectoriesModule;
import com.welrovik.instagrids.di.modules.DirectoriesModule_ProvideDirectoriesManagerFactory;
import com.welrovik.instagrids.di.modules.DownloadModule;
import com.welrovik.instagrids.di.modules.DownloadModule_ProvideDownloadInteractorFactory;
import com.welrovik.instagrids.di.modules.GalleryModule;
import com.welrovik.instagrids.di.modules.GalleryModule_ProvideGalleryInteractorFactory;
import com.welrovik.instagrids.di.modules.InfoModule;
import com.welrovik.instagrids.di.modules.InfoModule_ProvideProjectInfoFactory;
import com.welrovik.instagrids.di.modules.ObjectBoxModule;
import com.welrovik.instagrids.di.modules.ObjectBoxModule_ProvideBoxStoreFactory;
import com.welrovik.instagrids.di.modules.ObjectBoxModule_ProvideStickerPacksBoxFactory;
import com.welrovik.instagrids.di.modules.OkHttpClientModule;
import com.welrovik.instagrids.di.modules.OkHttpClientModule_CacheFactory;
import com.welrovik.instagrids.di.modules.OkHttpClientModule_FileFactory;
import com.welrovik.instagrids.di.modules.OkHttpClientModule_HttpLoggingInterceptorFactory;
import com.welrovik.instagrids.di.modules.OkHttpClientModule_OkHttpClientFactory;
import com.welrovik.instagrids.di.modules.RemoteConfigModule;
import com.welrovik.instagrids.di.modules.RemoteConfigModule_ProvideRemoteConfigFactory;
import com.welrovik.instagrids.di.modules.RetrofitModule;
import com.welrovik.instagrids.di.modules.RetrofitModule_ProvideRetrofitFactory;
import com.welrovik.instagrids.di.modules.StickersModule;
import com.welrovik.instagrids.di.modules.StickersModule_ProvideStickersManagerFactory;
import com.welrovik.instagrids.di.modules.StoreModule;
import com.welrovik.instagrids.di.modules.StoreModule_ProvideStoreApiFactory;
import com.welrovik.instagrids.di.modules.StoreModule_ProvideStoreInteractorFactory;
import com.welrovik.instagrids.models.stickers.StickerPackData;
import com.welrovik.instagrids.mvp.models.AdsManager;
import com.welrovik.instagrids.mvp.models.BillingManager;
import com.welrovik.instagrids.mvp.models.DirectoriesManager;
import com.welrovik.instagrids.mvp.models.ProjectInfo;
import com.welrovik.instagrids.mvp.models.RemoteConfigManger;
import com.welrovik.instagrids.mvp.models.StickersManager;
import com.welrovik.instagrids.mvp.models.StoreService;
import com.welrovik.instagrids.mvp.models.interactor.DownloadInteractor;
import com.welrovik.instagrids.mvp.models.interactor.GalleryInteractor;
import com.welrovik.instagrids.mvp.models.interactor.StoreInteractor;
import com.welrovik.instagrids.mvp.presenters.GalleryPresenter;
import com.welrovik.instagrids.mvp.presenters.GalleryPresenter_MembersInjector;
import com.welrovik.instagrids.mvp.presenters.GiantSquarePresenter;
import com.welrovik.instagrids.mvp.presenters.GiantSquarePresenter_MembersInjector;
import com.welrovik.instagrids.mvp.presenters.PhotoPresenter;
import com.welrovik.instagrids.mvp.presenters.PhotoPresenter_MembersInjector;
import com.welrovik.instagrids.mvp.presenters.PreviewBackgroundsPresenter;
import com.welrovik.instagrids.mvp.presenters.PreviewBackgroundsPresenter_MembersInjector;
import com.welrovik.instagrids.mvp.presenters.StickersPresenter;
import com.welrovik.instagrids.mvp.presenters.StickersPresenter_MembersInjector;
import com.welrovik.instagrids.mvp.presenters.StorePresenter;
import com.welrovik.instagrids.mvp.presenters.StorePresenter_MembersInjector;
import com.welrovik.instagrids.mvp.presenters.StorePreviewPresenter;
import com.welrovik.instagrids.mvp.presenters.StorePreviewPresenter_MembersInjector;
import com.welrovik.instagrids.mvp.presenters.SubscriptionPresenter;
import com.welrovik.instagrids.mvp.presenters.SubscriptionPresenter_MembersInjector;
import com.welrovik.instagrids.ui.activity.BaseActivity;
import com.welrovik.instagrids.ui.activity.BaseActivity_MembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import io.objectbox.Box;
import io.objectbox.BoxStore;

import java.io.File;

import javax.inject.Provider;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class DaggerAppComponent implements AppComponent {
  /**
   * Every Provider-typed field here is wrapped in DoubleCheck by initialize, so each yields one
   * instance per component. Most other bindings take their Context from this one.
   */
  private Provider<Context> provideContextProvider;

  private Provider<BillingManager> provideBillingManagerProvider;

  private Provider<RemoteConfigManger> provideRemoteConfigProvider;

  private Provider<AdsManager> provideAdsManagerProvider;

  private Provider<GalleryInteractor> provideGalleryInteractorProvider;

  private Provider<BoxStore> provideBoxStoreProvider;

  private Provider<Box<StickerPackData>> provideStickerPacksBoxProvider;

  private Provider<StoreService> provideStoreApiProvider;

  private Provider<ProjectInfo> provideProjectInfoProvider;

  private Provider<DirectoriesManager> provideDirectoriesManagerProvider;

  /**
   * Kept so that the unscoped bindings (file, cache, client) can call the module directly through
   * the factories' proxy methods on each request.
   */
  private OkHttpClientModule okHttpClientModule;

  /**
   * Used by getStickersManager to build a new StickersManager per call.
   */
  private StickersModule stickersModule;

  /**
   * Used by getStoreInteractor; the store API itself comes from the cached provider.
   */
  private StoreModule storeModule;

  private DownloadModule downloadModule;

  /**
   * These four factory fields are not wrapped in DoubleCheck, so each get() builds a new object.
   * They only feed provideRetrofitProvider, which keeps the first client it receives.
   */
  private OkHttpClientModule_FileFactory fileProvider;

  private OkHttpClientModule_CacheFactory cacheProvider;

  private OkHttpClientModule_HttpLoggingInterceptorFactory httpLoggingInterceptorProvider;

  private OkHttpClientModule_OkHttpClientFactory okHttpClientProvider;

  private Provider<Retrofit> provideRetrofitProvider;

  /**
   * Reached only through builder().build(), which guarantees every module field of the Builder is
   * non-null before initialize reads them.
   */
  private DaggerAppComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Builds a new File on each call from the module and the shared Context.
   */
  private File getFile() {
    return OkHttpClientModule_FileFactory.proxyFile(okHttpClientModule, provideContextProvider.get());
  }

  /**
   * Builds a new Cache over a newly computed File on every call. getOkHttpClient calls it, so each
   * client gets its own Cache object.
   */
  private Cache getCache() {
    return OkHttpClientModule_CacheFactory.proxyCache(okHttpClientModule, getFile());
  }

  /**
   * Builds a new StickersManager on each call. All of them share the one sticker pack Box from the
   * cached provider.
   */
  private StickersManager getStickersManager() {
    return StickersModule_ProvideStickersManagerFactory.proxyProvideStickersManager(stickersModule, provideStickerPacksBoxProvider.get());
  }

  /**
   * Builds a new StoreInteractor per call from the shared store API and the shared ProjectInfo.
   */
  private StoreInteractor getStoreInteractor() {
    return StoreModule_ProvideStoreInteractorFactory.proxyProvideStoreInteractor(storeModule, provideStoreApiProvider.get(), provideProjectInfoProvider.get());
  }

  /**
   * Each call also builds a fresh OkHttpClient through getOkHttpClient. That client is separate
   * from the one held by Retrofit.
   */
  private DownloadInteractor getDownloadInteractor() {
    return DownloadModule_ProvideDownloadInteractorFactory.proxyProvideDownloadInteractor(downloadModule, provideDirectoriesManagerProvider.get(), getOkHttpClient());
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // Later factories receive this provider object, not a Context, so nothing is created until the
    // first get.
    this.provideContextProvider =
        DoubleCheck.provider(ContextModule_ProvideContextFactory.create(builder.contextModule));

    this.provideBillingManagerProvider =
        DoubleCheck.provider(BillingModule_ProvideBillingManagerFactory.create(builder.billingModule, provideContextProvider));

    this.provideRemoteConfigProvider =
        DoubleCheck.provider(RemoteConfigModule_ProvideRemoteConfigFactory.create(builder.remoteConfigModule));

    this.provideAdsManagerProvider =
        DoubleCheck.provider(AdsModule_ProvideAdsManagerFactory.create(builder.adsModule));

    // Copied out of the Builder for getOkHttpClient and getFile, which bypass the factory fields
    // below.
    this.okHttpClientModule = builder.okHttpClientModule;

    this.provideGalleryInteractorProvider =
        DoubleCheck.provider(GalleryModule_ProvideGalleryInteractorFactory.create(builder.galleryModule, provideContextProvider));

    this.stickersModule = builder.stickersModule;

    this.provideBoxStoreProvider =
        DoubleCheck.provider(ObjectBoxModule_ProvideBoxStoreFactory.create(builder.objectBoxModule, provideContextProvider));

    // Depends on the BoxStore provider just above, so both are opened lazily and only once.
    this.provideStickerPacksBoxProvider =
        DoubleCheck.provider(ObjectBoxModule_ProvideStickerPacksBoxFactory.create(builder.objectBoxModule, provideBoxStoreProvider));

    this.storeModule = builder.storeModule;

    // Each factory here holds the previous one: file, then cache, then client. None of them caches
    // its result.
    this.fileProvider = OkHttpClientModule_FileFactory.create(builder.okHttpClientModule, provideContextProvider);

    this.cacheProvider = OkHttpClientModule_CacheFactory.create(builder.okHttpClientModule, fileProvider);

    this.httpLoggingInterceptorProvider = OkHttpClientModule_HttpLoggingInterceptorFactory.create(builder.okHttpClientModule);

    this.okHttpClientProvider = OkHttpClientModule_OkHttpClientFactory.create(builder.okHttpClientModule, cacheProvider, httpLoggingInterceptorProvider);

    // DoubleCheck here means the uncached client chain above runs only once, on the first Retrofit
    // request.
    this.provideRetrofitProvider =
        DoubleCheck.provider(RetrofitModule_ProvideRetrofitFactory.create(builder.retrofitModule, okHttpClientProvider));

    // Store API is tied to the single Retrofit instance and therefore to its one OkHttpClient.
    this.provideStoreApiProvider =
        DoubleCheck.provider(StoreModule_ProvideStoreApiFactory.create(builder.storeModule, provideRetrofitProvider));

    this.provideProjectInfoProvider =
        DoubleCheck.provider(InfoModule_ProvideProjectInfoFactory.create(builder.infoModule, provideContextProvider));

    this.downloadModule = builder.downloadModule;

    this.provideDirectoriesManagerProvider =
        DoubleCheck.provider(DirectoriesModule_ProvideDirectoriesManagerFactory.create(builder.directoriesModule, provideContextProvider));
  }

  @Override
  public Context getContext() {
    // Returns the same Context instance on every call.
    return provideContextProvider.get();
  }

  @Override
  public BillingManager getBillingManager() {
    return provideBillingManagerProvider.get();
  }

  @Override
  public RemoteConfigManger getRemoteConfig() {
    return provideRemoteConfigProvider.get();
  }

  @Override
  public AdsManager getAdsManager() {
    return provideAdsManagerProvider.get();
  }

  @Override
  public OkHttpClient getOkHttpClient() {
    // Each call returns a new OkHttpClient with a new Cache and a new logging interceptor. It is
    // never the client Retrofit uses.
    return OkHttpClientModule_OkHttpClientFactory.proxyOkHttpClient(okHttpClientModule, getCache(), OkHttpClientModule_HttpLoggingInterceptorFactory.proxyHttpLoggingInterceptor(okHttpClientModule));
  }

  @Override
  public void inject(BaseActivity baseActivity) {
    injectBaseActivity(baseActivity);
  }

  @Override
  public void inject(SubscriptionPresenter subscriptionPresenter) {
    injectSubscriptionPresenter(subscriptionPresenter);
  }

  @Override
  public void inject(GalleryPresenter galleryPresenter) {
    injectGalleryPresenter(galleryPresenter);
  }

  @Override
  public void inject(StickersPresenter stickersPresenter) {
    injectStickersPresenter(stickersPresenter);
  }

  @Override
  public void inject(StorePresenter storePresenter) {
    injectStorePresenter(storePresenter);
  }

  @Override
  public void inject(StorePreviewPresenter storePreviewPresenter) {
    injectStorePreviewPresenter(storePreviewPresenter);
  }

  @Override
  public void inject(PhotoPresenter photoPresenter) {
    injectPhotoPresenter(photoPresenter);
  }

  @Override
  public void inject(PreviewBackgroundsPresenter previewBackgroundsPresenter) {
    injectPreviewBackgroundsPresenter(previewBackgroundsPresenter);
  }

  @Override
  public void inject(GiantSquarePresenter giantSquarePresenter) {
    injectGiantSquarePresenter(giantSquarePresenter);
  }

  private BaseActivity injectBaseActivity(BaseActivity instance) {
    // Both values are the shared instances. The returned instance is ignored by inject.
    BaseActivity_MembersInjector.injectAdsManager(instance, provideAdsManagerProvider.get());
    BaseActivity_MembersInjector.injectBillingManager(instance, provideBillingManagerProvider.get());
    return instance;
  }

  private SubscriptionPresenter injectSubscriptionPresenter(SubscriptionPresenter instance) {
    // Sets only the shared BillingManager.
    SubscriptionPresenter_MembersInjector.injectBillingManager(instance, provideBillingManagerProvider.get());
    return instance;
  }

  private GalleryPresenter injectGalleryPresenter(GalleryPresenter instance) {
    // Sets the shared GalleryInteractor, the same object PhotoPresenter receives.
    GalleryPresenter_MembersInjector.injectGalleryInteractor(instance, provideGalleryInteractorProvider.get());
    return instance;
  }

  private StickersPresenter injectStickersPresenter(StickersPresenter instance) {
    // StickersManager is new for this presenter, while the BillingManager is shared.
    StickersPresenter_MembersInjector.injectStickersManager(instance, getStickersManager());
    StickersPresenter_MembersInjector.injectBillingManager(instance, provideBillingManagerProvider.get());
    return instance;
  }

  private StorePresenter injectStorePresenter(StorePresenter instance) {
    // Sets five fields. StoreInteractor is new per injection; the Box, Context, ProjectInfo and
    // BillingManager are the shared instances.
    StorePresenter_MembersInjector.injectStickerPackBox(instance, provideStickerPacksBoxProvider.get());
    StorePresenter_MembersInjector.injectStoreInteractor(instance, getStoreInteractor());
    StorePresenter_MembersInjector.injectContext(instance, provideContextProvider.get());
    StorePresenter_MembersInjector.injectInfo(instance, provideProjectInfoProvider.get());
    StorePresenter_MembersInjector.injectBillingManager(instance, provideBillingManagerProvider.get());
    return instance;
  }

  private StorePreviewPresenter injectStorePreviewPresenter(StorePreviewPresenter instance) {
    // Each injection creates a new StoreInteractor and a new DownloadInteractor. The
    // DownloadInteractor brings its own new OkHttpClient and Cache; the other four values are
    // shared.
    StorePreviewPresenter_MembersInjector.injectStoreInteractor(instance, getStoreInteractor());
    StorePreviewPresenter_MembersInjector.injectDownloadInteractor(instance, getDownloadInteractor());
    StorePreviewPresenter_MembersInjector.injectContext(instance, provideContextProvider.get());
    StorePreviewPresenter_MembersInjector.injectStickerPacksBox(instance, provideStickerPacksBoxProvider.get());
    StorePreviewPresenter_MembersInjector.injectBillingManager(instance, provideBillingManagerProvider.get());
    StorePreviewPresenter_MembersInjector.injectInfo(instance, provideProjectInfoProvider.get());
    return instance;
  }

  private PhotoPresenter injectPhotoPresenter(PhotoPresenter instance) {
    // Same GalleryInteractor as GalleryPresenter, but a StickersManager of its own.
    PhotoPresenter_MembersInjector.injectGalleryInteractor(instance, provideGalleryInteractorProvider.get());
    PhotoPresenter_MembersInjector.injectStickersManager(instance, getStickersManager());
    return instance;
  }

  private PreviewBackgroundsPresenter injectPreviewBackgroundsPresenter(PreviewBackgroundsPresenter instance) {
    // New StickersManager per injection over the shared Box.
    PreviewBackgroundsPresenter_MembersInjector.injectStickersManager(instance, getStickersManager());
    return instance;
  }

  private GiantSquarePresenter injectGiantSquarePresenter(GiantSquarePresenter instance) {
    // Both values are shared; DirectoriesManager is created on first use and then reused.
    GiantSquarePresenter_MembersInjector.injectDirectoriesManager(instance, provideDirectoriesManagerProvider.get());
    GiantSquarePresenter_MembersInjector.injectBillingManager(instance, provideBillingManagerProvider.get());
    return instance;
  }

  /**
   * Collects module instances, and a setter called twice keeps the last value. Only contextModule
   * is required; build fills every other unset module with a new no-arg instance.
   */
  public static final class Builder {
    private ContextModule contextModule;

    private BillingModule billingModule;

    private RemoteConfigModule remoteConfigModule;

    private AdsModule adsModule;

    private OkHttpClientModule okHttpClientModule;

    private RetrofitModule retrofitModule;

    private StoreModule storeModule;

    private GalleryModule galleryModule;

    private ObjectBoxModule objectBoxModule;

    private StickersModule stickersModule;

    private DirectoriesModule directoriesModule;

    private DownloadModule downloadModule;

    private InfoModule infoModule;

    private Builder() {
    }

    /**
     * Throws IllegalStateException naming ContextModule when it was never set. The defaults are
     * written back into this Builder, so a second build reuses the same modules. Even so, it
     * yields a separate component whose cached instances are not shared with the first.
     */
    public AppComponent build() {
      if (contextModule == null) {
        throw new IllegalStateException(ContextModule.class.getCanonicalName() + " must be set");
      }
      if (billingModule == null) {
        this.billingModule = new BillingModule();
      }
      if (remoteConfigModule == null) {
        this.remoteConfigModule = new RemoteConfigModule();
      }
      if (adsModule == null) {
        this.adsModule = new AdsModule();
      }
      if (okHttpClientModule == null) {
        this.okHttpClientModule = new OkHttpClientModule();
      }
      if (galleryModule == null) {
        this.galleryModule = new GalleryModule();
      }
      if (objectBoxModule == null) {
        this.objectBoxModule = new ObjectBoxModule();
      }
      if (stickersModule == null) {
        this.stickersModule = new StickersModule();
      }
      if (retrofitModule == null) {
        this.retrofitModule = new RetrofitModule();
      }
      if (storeModule == null) {
        this.storeModule = new StoreModule();
      }
      if (infoModule == null) {
        this.infoModule = new InfoModule();
      }
      if (directoriesModule == null) {
        this.directoriesModule = new DirectoriesModule();
      }
      if (downloadModule == null) {
        this.downloadModule = new DownloadModule();
      }
      return new DaggerAppComponent(this);
    }

    public Builder contextModule(ContextModule contextModule) {
      // Every setter passes its argument through checkNotNull, which throws NullPointerException
      // on null. A module can only be missing if its setter was never called.
      this.contextModule = Preconditions.checkNotNull(contextModule);
      return this;
    }

    public Builder billingModule(BillingModule billingModule) {
      this.billingModule = Preconditions.checkNotNull(billingModule);
      return this;
    }

    public Builder remoteConfigModule(RemoteConfigModule remoteConfigModule) {
      this.remoteConfigModule = Preconditions.checkNotNull(remoteConfigModule);
      return this;
    }

    public Builder adsModule(AdsModule adsModule) {
      this.adsModule = Preconditions.checkNotNull(adsModule);
      return this;
    }

    public Builder okHttpClientModule(OkHttpClientModule okHttpClientModule) {
      this.okHttpClientModule = Preconditions.checkNotNull(okHttpClientModule);
      return this;
    }

    public Builder retrofitModule(RetrofitModule retrofitModule) {
      this.retrofitModule = Preconditions.checkNotNull(retrofitModule);
      return this;
    }

    public Builder storeModule(StoreModule storeModule) {
      this.storeModule = Preconditions.checkNotNull(storeModule);
      return this;
    }

    public Builder galleryModule(GalleryModule galleryModule) {
      this.galleryModule = Preconditions.checkNotNull(galleryModule);
      return this;
    }

    public Builder objectBoxModule(ObjectBoxModule objectBoxModule) {
      this.objectBoxModule = Preconditions.checkNotNull(objectBoxModule);
      return this;
    }

    public Builder stickersModule(StickersModule stickersModule) {
      this.stickersModule = Preconditions.checkNotNull(stickersModule);
      return this;
    }

    public Builder directoriesModule(DirectoriesModule directoriesModule) {
      this.directoriesModule = Preconditions.checkNotNull(directoriesModule);
      return this;
    }

    public Builder downloadModule(DownloadModule downloadModule) {
      this.downloadModule = Preconditions.checkNotNull(downloadModule);
      return this;
    }

    public Builder infoModule(InfoModule infoModule) {
      this.infoModule = Preconditions.checkNotNull(infoModule);
      return this;
    }
  }
}
