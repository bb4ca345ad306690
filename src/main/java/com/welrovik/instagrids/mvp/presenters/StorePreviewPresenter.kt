/*
 * Shows one store pack for preview, sets its price labels and button state from the pro unlock
 * flag and the installed packs, and downloads it into the local sticker box. On first attach, or
 * on refresh, the store request, a snapshot of installed packs and the unlock flag are zipped, and
 * the first pack is kept in packData. download() works on that packData. The stored pack then
 * reaches the query observer, which relabels the button through update. Every subscription and the
 * query are released in onDestroy.
 */
package com.welrovik.instagrids.mvp.presenters

import android.content.Context
import com.arellomobile.mvp.InjectViewState
import com.arellomobile.mvp.MvpPresenter
import com.welrovik.instagrids.app.InstagridsApp
import com.welrovik.instagrids.models.stickers.StickerPackData
import com.welrovik.instagrids.models.store.PackData
import com.welrovik.instagrids.models.store.Price
import com.welrovik.instagrids.models.store.StateType
import com.welrovik.instagrids.mvp.models.BillingManager
import com.welrovik.instagrids.mvp.models.ProjectInfo
import com.welrovik.instagrids.mvp.models.interactor.DownloadInteractor
import com.welrovik.instagrids.mvp.models.interactor.DownloadInteractorImpl
import com.welrovik.instagrids.mvp.models.interactor.StoreInteractor
import com.welrovik.instagrids.mvp.views.StorePreviewView
import io.objectbox.Box
import io.objectbox.query.Query
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Function3
import javax.inject.Inject

/**
 * A null productId never starts a request, and the view goes straight to its error state.
 */
@InjectViewState
class StorePreviewPresenter(val productId: String?) : MvpPresenter<StorePreviewView>() {

    companion object {
        const val TAG = "logd"
    }

    /**
     * Collects both load and download subscriptions so one dispose in onDestroy ends them all.
     */
    private val compositeDisposable: CompositeDisposable = CompositeDisposable()

    @Inject
    lateinit var context: Context

    @Inject
    lateinit var info: ProjectInfo

    @Inject
    lateinit var downloadInteractor: DownloadInteractor
    @Inject
    lateinit var storeInteractor: StoreInteractor

    @Inject
    lateinit var billingManager: BillingManager

    @Inject
    lateinit var stickerPacksBox: Box<StickerPackData>

    private lateinit var stickerPackQuery: Query<StickerPackData>

    /**
     * Assigned only after a load returns a non-empty list whose first pack has non-null action
     * items.
     */
    private lateinit var packData: PackData

    init {
        // Must run first, because the box used on the next line is a lateinit field filled by this
        // injection.
        InstagridsApp.appComponent.inject(this)

        stickerPackQuery = stickerPacksBox.query().build()
        // The observer fires again whenever the installed packs change, including after download()
        // stores a pack, so the button state follows the box. It is handed on to the main thread.
        stickerPackQuery.subscribe().observer { AndroidSchedulers.mainThread().scheduleDirect { update(it) } }
    }

    // Marks the previewed pack as downloaded once it appears among the installed packs
    private fun update(list: List<StickerPackData>) {
        // The observer can deliver the box contents before any load has succeeded, so nothing is
        // shown until packData exists.
        if (this::packData.isInitialized) {
            for (pack in list) {
                // The match ignores case, so an installed "Pack_A" matches a store "pack_a".
                if (pack.productId.equals(packData.productId, ignoreCase = true)) {
                    packData.price.displayPrice = "DOWNLOADED"
                    packData.price.downloadButtonTitle = "DOWNLOADED"
                    packData.stateType = StateType.DOWNLOADED
                }
            }
            viewState.setDownloadButtonText(packData.price.downloadButtonTitle)
            viewState.showDownloadButton()
            viewState.disableDownloadButton(packData.stateType == StateType.DOWNLOADED)
        }
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        loadPreviewData()
    }

    fun refresh() {
        loadPreviewData()
    }

    private fun loadPreviewData() {
        // Hides the button and reports both finished and error, so the view leaves its loading
        // state without a request.
        if (productId == null) {
            viewState.hideDownloadButton()
            viewState.onLoadingFinished()
            viewState.onLoadingError()
            return
        }

        val packsSingle: Single<List<PackData>> = storeInteractor.getPackData(productId)
        // The box is read when this line runs, not at subscription, so packs installed after this
        // call are not seen by this zip.
        val installedPacksSingle = Single.just(stickerPacksBox.all)
        compositeDisposable.add(
                Single.zip(
                        packsSingle,
                        installedPacksSingle,
                        billingManager.proContentUnlocked(),
                        Function3<List<PackData>, List<StickerPackData>, Boolean, List<PackData>> { packs, installedStickerPacks, unlocked ->
                            for (storePack in packs) {
                                // Only PAID packs are relabelled. Unlocked gives FREE and locked
                                // gives PRO, with DOWNLOAD as the title either way, and other
                                // price types keep their store labels.
                                if (storePack.price.type === Price.Type.PAID) {
                                    if (unlocked) {
                                        storePack.price.displayPrice = "FREE"
                                        storePack.price.downloadButtonTitle = "DOWNLOAD"
                                    } else {
                                        storePack.price.displayPrice = "PRO"
                                        storePack.price.downloadButtonTitle = "DOWNLOAD"
                                    }
                                }
                                // Runs after the price step, so a pack that is both paid and
                                // installed ends as DOWNLOADED rather than FREE or PRO.
                                for (installedPack in installedStickerPacks) {
                                    if (installedPack.productId.equals(storePack.productId, ignoreCase = true)) {
                                        storePack.price.displayPrice = "DOWNLOADED"
                                        storePack.price.downloadButtonTitle = "DOWNLOADED"
                                        storePack.stateType = StateType.DOWNLOADED
                                    }
                                }
                            }
                            packs
                        }
                )
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe { disposable ->
                            viewState.hideDownloadButton()
                            // The button stays hidden until a result arrives, and doAfterTerminate
                            // ends loading on both success and error.
                            viewState.onLoadingStarted()
                        }
                        .doAfterTerminate { viewState.onLoadingFinished() }
                        .subscribe({ packDataList ->
                            if (packDataList.isNotEmpty() && packDataList.first().action.items != null) {
                                // Only the first returned pack is previewed, and any further packs
                                // are ignored.
                                packData = packDataList.first()
                                viewState.setTitle(packData.title)
                                viewState.setDownloadButtonText(packData.price.downloadButtonTitle)
                                viewState.disableDownloadButton(packData.stateType == StateType.DOWNLOADED)
                                viewState.showDownloadButton()
                                // items was checked for null in the condition above.
                                viewState.onPreviewStoreDataLoaded(packData.action.items!!)
                            } else {
                                viewState.onLoadingError()
                            }
                        }, { throwable ->
                            throwable.printStackTrace()
                            // Any failure from the store request or the unlock check ends here as
                            // a loading error.
                            viewState.onLoadingError()
                        })

        )
    }

    /**
     * Needs a prior successful load, because packData is lateinit and is read immediately.
     */
    fun download() {
        compositeDisposable.add(
                downloadInteractor.download(packData, object : DownloadInteractorImpl.ProgressCallback {
                    override fun onProgressUpdate(max: Int, current: Int) {
                        viewState.onDownloadProgressUpdate(max, current)
                    }
                })
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe { disposable ->
                            viewState.disableDownloadButton(true)
                            // The button is disabled for the whole download. Only the error path
                            // re-enables it, and after success the query observer relabels it as
                            // DOWNLOADED.
                            viewState.onDownloadStarted()
                        }
                        .subscribe({ pack ->
                            stickerPacksBox.put(pack)
                            // put comes first, so the observer update and this callback both
                            // follow a completed store.
                            viewState.onDownloadFinished()
                        }, { throwable ->
                            throwable.printStackTrace()
                            viewState.disableDownloadButton(false)
                            viewState.onDownloadError()
                        })
        )

    }

    public override fun onDestroy() {
        super.onDestroy()
        // Disposing stops pending load and download callbacks from reaching the view after
        // destruction.
        compositeDisposable.dispose()
        // Closing the query also ends its observer, so update is no longer scheduled.
        stickerPackQuery.close()
    }
}
