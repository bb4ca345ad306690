/*
 * The Moxy view contract for an image-picking gallery: loading progress, empty and failure states,
 * loaded images, and finishing with or without a chosen path.
 */
package com.welrovik.instagrids.mvp.views

import com.arellomobile.mvp.MvpView
import com.welrovik.instagrids.models.GalleryModel

interface GalleryView : MvpView {
    fun onImagesLoadingStarted()

    fun onImagesLoadingFinished()

    fun showEmptyMessage()

    fun onImagesLoaded(images: List<GalleryModel>)

    fun onImagesLoadingFailed()

    fun finishWithoutResult()

    fun finishWithImage(path: String)
}
