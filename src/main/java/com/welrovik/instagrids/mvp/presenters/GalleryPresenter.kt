/*
 * Drives the gallery screen. Construction injects the interactor and subscribes to change
 * notifications, and each view attach starts a fresh load. Lists from both paths reach showImages
 * on the main thread, and an empty list shows the empty message. onDestroy stops watching and
 * disposes every subscription.
 */
package com.welrovik.instagrids.mvp.presenters

import com.arellomobile.mvp.InjectViewState
import com.arellomobile.mvp.MvpPresenter
import com.welrovik.instagrids.app.InstagridsApp
import com.welrovik.instagrids.models.GalleryModel
import com.welrovik.instagrids.mvp.models.interactor.GalleryInteractor
import com.welrovik.instagrids.mvp.views.GalleryView

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

import javax.inject.Inject

@InjectViewState
class GalleryPresenter : MvpPresenter<GalleryView>() {

    @Inject
    lateinit var galleryInteractor: GalleryInteractor

    private val compositeDisposable = CompositeDisposable()

    init {
        // Injection must come before galleryInteractor is read, or the lateinit property throws
        // UninitializedPropertyAccessException.
        InstagridsApp.appComponent.inject(this)
        // Images added or removed while the gallery is open reach the view through the watcher.
        compositeDisposable.add(galleryInteractor.startWatch()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { showImages(it) })
    }

    override fun attachView(view: GalleryView?) {
        super.attachView(view)
        loadImages()
    }

    fun refresh() {
        loadImages()
    }

    private fun loadImages() {
        compositeDisposable.add(
                galleryInteractor.getAllGalleryImages()
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe { viewState.onImagesLoadingStarted() }
                        .doAfterTerminate { viewState.onImagesLoadingFinished() }
                        .subscribe({ showImages(it) }, { error ->
                            error.printStackTrace()
                            viewState.onImagesLoadingFailed()
                        }))
    }

    private fun showImages(list: List<GalleryModel>) {
        if (list.isEmpty()) viewState.showEmptyMessage()
        else viewState.onImagesLoaded(list)
    }

    fun onImageSelected(galleryModel: GalleryModel) {
        // A model without a path is ignored and the screen stays open.
        galleryModel.path?.let {
            viewState.finishWithImage(it)
        }
    }

    fun onBackPressed() {
        viewState.finishWithoutResult()
    }

    override fun onDestroy() {
        super.onDestroy()
        galleryInteractor.stopWatching()
        // Once disposed, the CompositeDisposable also disposes any subscription added later right
        // away.
        compositeDisposable.dispose()
    }

}
