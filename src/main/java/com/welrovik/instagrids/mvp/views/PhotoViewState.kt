/*
 * Buffers every PhotoView call as a Moxy command, so that views attaching later see the same
 * history. Each method wraps its arguments in a command and passes it to
 * mViewCommands.beforeApply, which queues it under the command's strategy. It then calls the same
 * method on each attached view and finishes with afterApply. Commands with AddToEndStrategy stay
 * queued after delivery, so a recreated view replays, say, onLoadingStarted, onImagesLoaded and
 * onLoadingFinished in that order. Commands with OneExecutionStateStrategy are dropped by
 * afterApply. beforeApply comes before the view check, so the early return on no views still
 * leaves the command queued.
 */
package com.welrovik.instagrids.mvp.views

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.welrovik.instagrids.models.GalleryModel
import com.welrovik.instagrids.models.stickers.StickerPackData

/**
 * The attached views live in mViews and the command queue in mViewCommands, both inherited from
 * MvpViewState.
 */
class `PhotoView$$State` : MvpViewState<PhotoView>(), PhotoView {
    override fun onLoadingStarted() {
        val command = OnLoadingStartedCommand()
        mViewCommands.beforeApply(command)
        // Commands are only marked as applied when at least one view is attached
        if (mViews.isNullOrEmpty()) return
        mViews.forEach { it.onLoadingStarted() }
        // This runs only after every attached view has received the call. For the two one-shot
        // commands it removes them from the queue; for the rest it leaves the queue unchanged.
        mViewCommands.afterApply(command)
    }

    override fun onLoadingFinished() {
        val command = OnLoadingFinishedCommand()
        mViewCommands.beforeApply(command)
        if (mViews.isNullOrEmpty()) return
        mViews.forEach { it.onLoadingFinished() }
        mViewCommands.afterApply(command)
    }

    override fun showEmptyMessage() {
        val command = ShowEmptyMessageCommand()
        mViewCommands.beforeApply(command)
        if (mViews.isNullOrEmpty()) return
        mViews.forEach { it.showEmptyMessage() }
        mViewCommands.afterApply(command)
    }

    override fun onImagesLoaded(images: List<GalleryModel>) {
        // The command stores the same list reference that was passed in, and replay hands that
        // object to views attaching later.
        val command = OnImagesLoadedCommand(images)
        mViewCommands.beforeApply(command)
        if (mViews.isNullOrEmpty()) return
        mViews.forEach { it.onImagesLoaded(images) }
        mViewCommands.afterApply(command)
    }

    override fun onLoadingFailed() {
        val command = OnLoadingFailedCommand()
        mViewCommands.beforeApply(command)
        if (mViews.isNullOrEmpty()) return
        mViews.forEach { it.onLoadingFailed() }
        mViewCommands.afterApply(command)
    }

    override fun onStickerLoaded(stickers: List<StickerPackData>) {
        // Each call appends another command. Two sticker loads therefore replay twice on reattach,
        // with the later list applied last.
        val command = OnStickerLoadedCommand(stickers)
        mViewCommands.beforeApply(command)
        if (mViews.isNullOrEmpty()) return
        mViews.forEach { it.onStickerLoaded(stickers) }
        mViewCommands.afterApply(command)
    }

    override fun showStickerPackPreview(productId: String) {
        val command = ShowStickerPackPreviewCommand(productId)
        mViewCommands.beforeApply(command)
        if (mViews.isNullOrEmpty()) return
        mViews.forEach { it.showStickerPackPreview(productId) }
        mViewCommands.afterApply(command)
    }

    override fun onPhotoSelected(galleryModel: GalleryModel) {
        // A selection made while no view is attached stays in the queue. It reaches the next view
        // that attaches and then leaves the queue.
        val command =  OnPhotoSelectedCommand(galleryModel)
        mViewCommands.beforeApply(command)
        if (mViews.isNullOrEmpty()) return
        mViews.forEach { it.onPhotoSelected(galleryModel) }
        mViewCommands.afterApply(command)
    }

    /**
     * The string is the command's tag. AddToEndStrategy appends the command on every call and
     * delivery never removes it, so three onLoadingStarted calls replay three times.
     */
    inner class OnLoadingStartedCommand : ViewCommand<PhotoView>("onLoadingStarted", AddToEndStrategy::class.java) {
        override fun apply(view: PhotoView) = view.onLoadingStarted()
    }

    inner class OnLoadingFinishedCommand : ViewCommand<PhotoView>("onLoadingFinished", AddToEndStrategy::class.java) {
        override fun apply(view: PhotoView) = view.onLoadingFinished()
    }

    inner class ShowEmptyMessageCommand : ViewCommand<PhotoView>("showEmptyMessage", AddToEndStrategy::class.java) {
        override fun apply(view: PhotoView) = view.showEmptyMessage()
    }

    inner class OnImagesLoadedCommand(val images: List<GalleryModel>) : ViewCommand<PhotoView>("onImagesLoaded", AddToEndStrategy::class.java) {
        override fun apply(view: PhotoView) = view.onImagesLoaded(images)
    }

    inner class OnLoadingFailedCommand : ViewCommand<PhotoView>("onLoadingFailed", AddToEndStrategy::class.java) {
        override fun apply(view: PhotoView) = view.onLoadingFailed()
    }

    inner class OnStickerLoadedCommand(val stickers: List<StickerPackData>) : ViewCommand<PhotoView>("onStickerLoaded", AddToEndStrategy::class.java) {
        override fun apply(view: PhotoView) = view.onStickerLoaded(stickers)
    }

    /**
     * The preview opens once: the command leaves the queue when a view has received it.
     */
    inner class ShowStickerPackPreviewCommand(val productId: String) : ViewCommand<PhotoView>("showStickerPackPreview", OneExecutionStateStrategy::class.java) {
        override fun apply(view: PhotoView) = view.showStickerPackPreview(productId)
    }

    /**
     * A selection is also delivered once, so a view attaching later does not receive it again.
     */
    inner class OnPhotoSelectedCommand(val galleryModel: GalleryModel) : ViewCommand<PhotoView>("onPhotoSelected", OneExecutionStateStrategy::class.java) {
        override fun apply(view: PhotoView) = view.onPhotoSelected(galleryModel)
    }
}
