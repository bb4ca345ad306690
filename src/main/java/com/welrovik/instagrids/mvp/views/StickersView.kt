package com.welrovik.instagrids.mvp.views

import com.arellomobile.mvp.MvpView
import com.welrovik.instagrids.models.ColorData
import com.welrovik.instagrids.models.stickers.StickerData
import com.welrovik.instagrids.models.stickers.StickerPackData

/**
 * Screen operations driven by the presenter. StickersView$$State implements every method here by
 * recording the call as a command before dispatching it. As a result, each call is also replayed
 * to a view that attaches later, except the ones that open another screen or share, once
 * delivered. Changing a signature means changing the matching command class
 * there too.
 */
interface StickersView : MvpView {
    fun loadImage(imagePath: String, lines: Int)

    fun onBadImagePath()

    fun openPhotoView()

    fun hidePhotoView()

    fun addImageSticker(imagePath: String)

    fun addTextSticker(fontPath: String)

    fun replaceImageSticker(imagePath: String)

    fun replaceTextSticker(fontPath: String)

    fun onStickerPacksLoaded(list: List<StickerPackData>)

    fun onStickersLoaded(stickers: List<StickerData>)

    fun openStore()

    fun showStickerControls()

    fun hideStickerControls()

    fun showToolbar()

    fun hideToolbar()

    fun showTabs()

    fun hideTabs()

    fun showTextControls(stickerText: String)

    fun hideTextControls(stickerText: String)

    fun showLayersControls()

    fun hideLayersControls()

    fun hideList()

    fun showList()

    fun deleteCurrentSticker()

    fun applyCurrentSticker()

    fun moveCurrentStickerUp()

    fun moveCurrentStickerDown()

    fun invalidateStickersAdapter()

    fun invalidateAllAdapters()

    fun selectStickersTab()

    fun applyStickers(originalPath: String)

    fun showTextColorControls()

    fun hideTextColorControls()

    fun showCustomColorPicker()

    fun changeTextColor(color: Int)

    fun hideCustomColorPicker()

    /**
     * Accepts null. The state class records and replays null unchanged.
     */
    fun setSelectedColor(colorData: ColorData?)

    fun showApplyingProgress()

    fun hideApplyingProgress()

    fun onApplyingToOriginalFailed()

    fun share(path: String, lines: Int)

    fun openSubscription(from: String)

    fun openStorePreview(productId: String)

    fun finish()
}
