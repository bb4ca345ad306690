/*
 * Loads the store catalogue, labels each pack's price and download state, and shows the packs
 * split into sticker and background tabs. A load zips three sources: the remote pack list, the
 * packs already saved in the ObjectBox box, and the pro-unlock flag. It rewrites the price labels
 * in place and keeps the result as storeData, which the tab handlers and box updates then reuse. A
 * live query on the same box marks newly saved packs as downloaded while the screen is open. The
 * query and all load subscriptions are released in onDestroy.
 */
package com.welrovik.instagrids.mvp.presenters

import android.content.Context
import com.arellomobile.mvp.InjectViewState
import com.arellomobile.mvp.MvpPresenter
import com.welrovik.instagrids.app.InstagridsApp
import com.welrovik.instagrids.models.stickers.StickerPackData
import com.welrovik.instagrids.models.store.PacksItem
import com.welrovik.instagrids.models.store.Price
import com.welrovik.instagrids.models.store.StateType
import com.welrovik.instagrids.models.store.StoreData
import com.welrovik.instagrids.mvp.models.BillingManager
import com.welrovik.instagrids.mvp.models.ProjectInfo
import com.welrovik.instagrids.mvp.models.interactor.StoreInteractor
import com.welrovik.instagrids.mvp.views.StoreView
import io.objectbox.Box
import io.objectbox.query.Query
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Function3
import javax.inject.Inject

@InjectViewState
class StorePresenter : MvpPresenter<StoreView>() {

    @Inject
    lateinit var storeInteractor: StoreInteractor

    @Inject
    lateinit var context: Context

    @Inject
    lateinit var info: ProjectInfo

    @Inject
    lateinit var stickerPackBox: Box<StickerPackData>

    @Inject
    lateinit var billingManager: BillingManager

    private enum class Tabs {
        STICKERS,
        BACKGROUNDS
    }

    /**
     * Kept so that onDestroy can close it, which ends the box observation set up in init.
     */
    private lateinit var stickerPackQuery: Query<StickerPackData>

    init {
        // Injection must run before the box is queried below, because every injected field is
        // lateinit.
        InstagridsApp.appComponent.inject(this)
        stickerPackQuery = stickerPackBox.query().build()
        // Box changes run update on the main thread (ObjectBox calls observers on its own), which
        // re-marks packs as downloaded while the store is open.
        stickerPackQuery.subscribe().observer {
            AndroidSchedulers.mainThread().scheduleDirect { update(it) }
        }
    }

    private val compositeDisposable = CompositeDisposable()

    private lateinit var storeData: StoreData
    private var currentTab = Tabs.STICKERS

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        loadStoreData()
    }

    fun refresh(){
        loadStoreData()
    }

    /**
     * Only marks matches as downloaded, comparing product ids case-insensitively: a saved "pack_a"
     * matches a store "PACK_A". It is skipped until a load has set storeData, which can happen
     * when the box reports before the store request finishes.
     */
    private fun update(list: List<StickerPackData>) {
        if (::storeData.isInitialized) {
            storeData.packs.forEach { pack ->
                list.forEach {
                    if (it.productId.equals(pack.productId, true)) {
                        pack.price.displayPrice = "DOWNLOADED"
                        pack.price.downloadButtonTitle = "DOWNLOADED"
                        pack.stateType = StateType.DOWNLOADED
                    }
                }
            }
            // The packs are changed in place, so the adapter is told to redraw instead of being
            // given a new list.
            viewState.invalidateAdapter()
        }
    }

    private fun loadStoreData() {
        val storeDataSingle = storeInteractor.getAllPacks()
        // Single.just reads the box right away on the calling thread, when refresh or first attach
        // runs, not when the zip is subscribed.
        val installedPacksSingle = Single.just(stickerPackBox.all)



        // If any of the three sources fails, the zip fails and the error branch reports a loading
        // error.
        compositeDisposable.add(
                Single.zip(storeDataSingle, installedPacksSingle, billingManager.proContentUnlocked(), Function3 { data: StoreData, stickerPackDataList: List<StickerPackData>, proContentUnlocked: Boolean ->
                    data.packs.forEach {
                        // Only paid packs are relabelled. A paid pack shows "FREE" when pro
                        // content is unlocked and "PRO" otherwise, both with a "DOWNLOAD" button.
                        if (it.price.type == Price.Type.PAID) {
                            if (proContentUnlocked) {
                                it.price.displayPrice = "FREE"
                                it.price.downloadButtonTitle = "DOWNLOAD"
                            } else {
                                it.price.displayPrice = "PRO"
                                it.price.downloadButtonTitle = "DOWNLOAD"
                            }
                        }
                        // Runs after the price labels, so an installed pack ends as "DOWNLOADED"
                        // even when it is paid and locked.
                        stickerPackDataList.forEach {stickerPack ->

                            if (stickerPack.productId.equals(it.productId, true)) {
                                it.price.displayPrice = "DOWNLOADED"
                                it.price.downloadButtonTitle = "DOWNLOADED"
                                it.stateType = StateType.DOWNLOADED
                            }
                        }
                    }

                    return@Function3 data
                })
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe { viewState.onLoadingStarted() }
                        .doAfterTerminate { viewState.onLoadingFinished() }
                        .subscribe({ storeData ->
                            if (storeData.packs.isEmpty()) {
                                viewState.onLoadingError()
                                return@subscribe
                            }

                            this.storeData = storeData
                            viewState.showTabs()
                            // The sticker tab is shown after every successful load. first()
                            // requires each pack to have at least one folderStore entry.
                            viewState.onStoreDataLoaded(storeData.packs.filter { it.folderStore.first() == info.folderStoreSticker })
                        }, {
                            it.printStackTrace()
                            viewState.onLoadingError()
                        })
        )

    }

    fun onStickersTabSelected() {
        currentTab = Tabs.STICKERS
        // Needs a completed load, since storeData is lateinit. The filtered lists hold the same
        // pack objects that update later mutates.
        viewState.onStoreDataLoaded(storeData.packs.filter { it.folderStore.first() == info.folderStoreSticker })
    }

    fun onBackgroundsTabSelected() {
        currentTab = Tabs.BACKGROUNDS
        viewState.onStoreDataLoaded(storeData.packs.filter { it.folderStore.first() == info.folderStoreBackground })
    }

    fun onPackSelected(pack: PacksItem) {
        viewState.openPackPreview(pack.productId)
    }

    override fun onDestroy() {
        super.onDestroy()
        compositeDisposable.dispose()
        stickerPackQuery.close()
    }

}
