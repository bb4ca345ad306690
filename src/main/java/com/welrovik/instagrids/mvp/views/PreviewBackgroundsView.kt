package com.welrovik.instagrids.mvp.views

import com.arellomobile.mvp.MvpView
import com.welrovik.instagrids.models.stickers.StickerData

/**
 * Calls are queued by PreviewBackgroundsView$$State and replayed in order to later views; a
 * selection only until a view has received it.
 */
interface PreviewBackgroundsView : MvpView {
    fun onLoadingStarted()
    fun onLoadingFinished()
    fun onDataLoaded(stickers: List<StickerData>)
    fun onLoadingError()
    fun showPreview(stickerData: StickerData)
    fun updateTitle(title: String)
    fun removePreview()
    fun onStickerSelected(stickerData: StickerData)
}
