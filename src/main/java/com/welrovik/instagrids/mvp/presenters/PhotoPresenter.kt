/*
 * Loads gallery images and background sticker packs for a two-tab picker and passes the chosen
 * item to the view. Each source is a cached Single observed on the main thread, so switching tabs
 * resubscribes without querying again. The refresh methods build a new Single and then reload that
 * tab. The sticker tab loads on first attach, and every tab subscription goes into one
 * CompositeDisposable that is disposed when the presenter is destroyed.
 */
package com.welrovik.instagrids.mvp.presenters

import com.arellomobile.mvp.InjectViewState
import com.arellomobile.mvp.MvpPresenter
import com.welrovik.instagrids.app.InstagridsApp
import com.welrovik.instagrids.models.GalleryModel
import com.welrovik.instagrids.models.stickers.StickerPackData
import com.welrovik.instagrids.models.stickers.StickerType
import com.welrovik.instagrids.mvp.models.StickersManager
import com.welrovik.instagrids.mvp.models.interactor.GalleryInteractor
import com.welrovik.instagrids.mvp.views.PhotoView
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

@InjectViewState
class PhotoPresenter : MvpPresenter<PhotoView>() {

    @Inject
    lateinit var galleryInteractor: GalleryInteractor

    @Inject
    lateinit var stickersManager: StickersManager

    init {
        InstagridsApp.appComponent.inject(this)
    }

    private val compositeDisposable = CompositeDisposable()
    /**
     * Both are lateinit and first set in onFirstViewAttach, so a tab call made before the first
     * attach would throw.
     */
    lateinit var photosSingle: Single<List<GalleryModel>>
    lateinit var stickerSingle: Single<List<StickerPackData>>

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        // The gallery query is only built here; because of cache, it first runs when the gallery
        // tab is selected.
        photosSingle = queryGallery()

        // Builds the stickers single and loads that tab, the one shown first.
        refreshStickers()
    }


    /**
     * An empty list shows the empty message instead of the sticker list, and errors are printed
     * and reported as a loading failure. The loading indicator wraps every subscription, even when
     * the cached result returns at once.
     */
    fun onStickersTabSelected(){
        compositeDisposable.add(stickerSingle
                .doOnSubscribe { viewState.onLoadingStarted() }
                .doAfterTerminate { viewState.onLoadingFinished() }
                .subscribe({
                    if (it.isEmpty()){
                        viewState.showEmptyMessage()
                    } else {
                        viewState.onStickerLoaded(it)
                    }
                },{
                    it.printStackTrace()
                    viewState.onLoadingFailed()
                }))
    }


    /**
     * Same handling as the sticker tab, applied to the gallery images.
     */
    fun onGalleryTabSelected(){
        compositeDisposable.add(photosSingle
                .doOnSubscribe { viewState.onLoadingStarted() }
                .doAfterTerminate { viewState.onLoadingFinished() }
                .subscribe({
                    if (it.isEmpty()){
                        viewState.showEmptyMessage()
                    } else {
                        viewState.onImagesLoaded(it)
                    }
                },{
                    it.printStackTrace()
                    viewState.onLoadingFailed()
                }))
    }

    /**
     * Builds the single, on the first attach and again on each refresh, so a refresh queries anew
     * instead of repeating a cached result or failure.
     */
    fun refreshStickers(){
        // Keeps only packs of type BACKGROUND. For example, three packs with one background yield
        // a one-item list.
        stickerSingle = stickersManager
                .getAllStickers()
                .flattenAsObservable { it }
                .filter { it.stickerType == StickerType.BACKGROUND }
                .toList()
                .cache()
                .observeOn(AndroidSchedulers.mainThread())
        onStickersTabSelected()
    }

    fun refreshGallery(){
        photosSingle = queryGallery()
        onGalleryTabSelected()
    }

    /**
     * cache comes before observeOn, so the query runs once and each subscriber gets the shared
     * result on the main thread.
     */
    private fun queryGallery(): Single<List<GalleryModel>> {
        return galleryInteractor.getAllGalleryImages()
                .cache()
                .observeOn(AndroidSchedulers.mainThread())
    }

    fun onStickerPackSelected(stickerPackData: StickerPackData){
        // Only the pack's productId is passed to the view.
        viewState.showStickerPackPreview(stickerPackData.productId)
    }

    fun onPhotoSelected(galleryModel: GalleryModel){
        viewState.onPhotoSelected(galleryModel)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Loads still running stop with the presenter.
        compositeDisposable.dispose()
    }







}
