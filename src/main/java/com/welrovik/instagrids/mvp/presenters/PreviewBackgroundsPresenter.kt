/*
 * Loads one sticker pack by product id and drives a preview screen for it through a Moxy view
 * state. Loading starts on first view attach or on refresh and shows progress around the request.
 * On success it stores the pack, whose title the back action reads later. Selecting a sticker
 * remembers it and shows its preview; back clears it, and done forwards the remembered sticker.
 */
package com.welrovik.instagrids.mvp.presenters

import com.arellomobile.mvp.InjectViewState
import com.arellomobile.mvp.MvpPresenter
import com.welrovik.instagrids.app.InstagridsApp
import com.welrovik.instagrids.models.stickers.StickerData
import com.welrovik.instagrids.models.stickers.StickerPackData
import com.welrovik.instagrids.mvp.models.StickersManager
import com.welrovik.instagrids.mvp.views.PreviewBackgroundsView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

@InjectViewState
class PreviewBackgroundsPresenter(val productId: String?) : MvpPresenter<PreviewBackgroundsView>() {

    @Inject
    lateinit var stickersManager: StickersManager

    init {
        InstagridsApp.appComponent.inject(this)
    }

    private val compositeDisposable = CompositeDisposable()

    lateinit var stickerPackData: StickerPackData

    private var stickerData: StickerData? = null

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        tryToLoad()
    }

    private fun tryToLoad() {
        // A missing id fails at once without any request, so the loading started and finished
        // callbacks are never sent.
        if (productId == null) {
            viewState.onLoadingError()
            return
        }

        // Each call, including refresh, adds a new subscription, and all of them are disposed
        // together in onDestroy.
        compositeDisposable.add(
                stickersManager.getStickerPackById(productId)
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe { viewState.onLoadingStarted() }
                        .doAfterTerminate { viewState.onLoadingFinished() }
                        .subscribe({
                            stickerPackData = it
                            viewState.onDataLoaded(it.stickers)
                            viewState.updateTitle(it.title)
                        }, {
                            it.printStackTrace()
                            viewState.onLoadingError()
                        })
        )
    }

    fun refresh() {
        tryToLoad()
    }

    fun onStickerSelected(stickerData: StickerData) {
        this.stickerData = stickerData
        viewState.showPreview(stickerData)
    }

    fun onBackPreviewClicked() {
        stickerData = null
        // stickerPackData is lateinit, so this throws if back is pressed before a load has
        // succeeded.
        viewState.updateTitle(stickerPackData.title)
        viewState.removePreview()
    }

    override fun onDestroy() {
        super.onDestroy()
        compositeDisposable.dispose()
    }

    fun onDoneClicked() {
        // Does nothing when no sticker is selected, for example after back has cleared the
        // selection.
        stickerData?.let { viewState.onStickerSelected(it) }
    }

}
