/*
 * Declares the application-wide Dagger component that joins thirteen modules into one object
 * graph. Its @Singleton annotation makes each @Singleton provider in those modules yield one
 * instance per component. Unscoped providers, such as the OkHttpClient chain, the download and
 * store interactors and the stickers manager, build a new object on every request. The exposed
 * properties hand graph objects to code that is not injected itself, and the inject methods fill
 * the @Inject fields of the listed activity and presenters, which needs the component to be built
 * first.
 */
package com.welrovik.instagrids.di

import android.content.Context
import com.welrovik.instagrids.di.modules.AdsModule
import com.welrovik.instagrids.di.modules.BillingModule
import com.welrovik.instagrids.di.modules.ContextModule
import com.welrovik.instagrids.di.modules.DirectoriesModule
import com.welrovik.instagrids.di.modules.DownloadModule
import com.welrovik.instagrids.di.modules.GalleryModule
import com.welrovik.instagrids.di.modules.InfoModule
import com.welrovik.instagrids.di.modules.ObjectBoxModule
import com.welrovik.instagrids.di.modules.OkHttpClientModule
import com.welrovik.instagrids.di.modules.RemoteConfigModule
import com.welrovik.instagrids.di.modules.RetrofitModule
import com.welrovik.instagrids.di.modules.StickersModule
import com.welrovik.instagrids.di.modules.StoreModule
import com.welrovik.instagrids.mvp.models.AdsManager
import com.welrovik.instagrids.mvp.models.BillingManager
import com.welrovik.instagrids.mvp.models.RemoteConfigManger
import com.welrovik.instagrids.mvp.presenters.GalleryPresenter
import com.welrovik.instagrids.mvp.presenters.GiantSquarePresenter
import com.welrovik.instagrids.mvp.presenters.PhotoPresenter
import com.welrovik.instagrids.mvp.presenters.PreviewBackgroundsPresenter
import com.welrovik.instagrids.mvp.presenters.StickersPresenter
import com.welrovik.instagrids.mvp.presenters.StorePresenter
import com.welrovik.instagrids.mvp.presenters.StorePreviewPresenter
import com.welrovik.instagrids.mvp.presenters.SubscriptionPresenter
import com.welrovik.instagrids.ui.activity.BaseActivity
import dagger.Component
import javax.inject.Singleton
import okhttp3.OkHttpClient

@Singleton
@Component(
        modules = [
            ContextModule::class, 
            BillingModule::class, 
            RemoteConfigModule::class, 
            AdsModule::class, 
            OkHttpClientModule::class,
            RetrofitModule::class,
            StoreModule::class,
            GalleryModule::class,
            ObjectBoxModule::class,
            StickersModule::class,
            DirectoriesModule::class,
            DownloadModule::class,
            InfoModule::class
        ]
)
interface AppComponent {

    /**
     * Each read of a property asks the graph again, so a read of okHttpClient builds a new client
     * with a new cache and interceptor, while the scoped managers return the same instance every
     * time.
     */
    val adsManager: AdsManager
    val okHttpClient: OkHttpClient
    val context: Context
    val billingManager: BillingManager
    val remoteConfig: RemoteConfigManger

    /**
     * Dagger injects members of the parameter's declared type and its supertypes only, so an
     * activity subclass passed here gets just the BaseActivity fields filled, not fields declared
     * on the subclass.
     */
    fun inject(activity: BaseActivity)
    fun inject(presenter: PhotoPresenter)
    fun inject(presenter: SubscriptionPresenter)
    fun inject(presenter: StorePresenter)
    fun inject(presenter: StorePreviewPresenter)
    fun inject(presenter: GalleryPresenter)
    fun inject(presenter: PreviewBackgroundsPresenter)
    fun inject(presenter: StickersPresenter)
    fun inject(presenter: GiantSquarePresenter)
}
