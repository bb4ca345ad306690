package com.welrovik.instagrids.mvp.views

import com.arellomobile.mvp.MvpView
import com.welrovik.instagrids.models.GalleryModel
import com.welrovik.instagrids.models.stickers.StickerPackData

/**
 * Each call is queued by PhotoView$$State and replayed in order to views attached later; the
 * preview and the photo selection only until a view has received them.
 */
interface PhotoView : MvpView {
    fun onLoadingStarted()
    fun onLoadingFinished()
    fun showEmptyMessage()
    fun onImagesLoaded(images: List<GalleryModel>)
    fun onLoadingFailed()
    fun onStickerLoaded(stickers: List<StickerPackData>)
    fun showStickerPackPreview(productId: String)
    fun onPhotoSelected(galleryModel: GalleryModel)
}
