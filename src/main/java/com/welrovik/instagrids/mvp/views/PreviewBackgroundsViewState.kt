/*
 * Records each PreviewBackgroundsView call as a command in mViewCommands and forwards it to
 * whatever views are in mViews. A call first goes through beforeApply, which queues it by its
 * strategy; delivery and the closing afterApply happen only when a view is attached. Seven of the
 * eight commands use AddToEndStrategy and stay queued, so a newly attached view replays them in
 * the order they were made. onStickerSelected uses OneExecutionStateStrategy and leaves the queue
 * once delivered.
 */
package com.welrovik.instagrids.mvp.views

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.welrovik.instagrids.models.stickers.StickerData

class `PreviewBackgroundsView$$State` : MvpViewState<PreviewBackgroundsView>(), PreviewBackgroundsView {
    override fun onLoadingStarted() {
        val command = OnLoadingStartedCommand()
        mViewCommands.beforeApply(command)
        // Commands are only marked as applied when at least one view is attached
        if (mViews.isNullOrEmpty()) return
        mViews.forEach { it.onLoadingStarted() }
        // Reached after delivery to all attached views. Only OnStickerSelectedCommand's strategy
        // removes anything from the queue at this step.
        mViewCommands.afterApply(command)
    }

    override fun onLoadingFinished() {
        val command = OnLoadingFinishedCommand()
        mViewCommands.beforeApply(command)
        if (mViews.isNullOrEmpty()) return
        mViews.forEach { it.onLoadingFinished() }
        mViewCommands.afterApply(command)
    }

    override fun onDataLoaded(stickers: List<StickerData>) {
        // The command keeps the caller's list reference, and replay passes that same object to
        // later views.
        val command = OnDataLoadedCommand(stickers)
        mViewCommands.beforeApply(command)
        if (mViews.isNullOrEmpty()) return
        mViews.forEach { it.onDataLoaded(stickers) }
        mViewCommands.afterApply(command)
    }

    override fun onLoadingError() {
        val command = OnLoadingErrorCommand()
        mViewCommands.beforeApply(command)
        if (mViews.isNullOrEmpty()) return
        mViews.forEach { it.onLoadingError() }
        mViewCommands.afterApply(command)
    }

    override fun showPreview(stickerData: StickerData) {
        // showPreview and removePreview both stay queued. After showPreview(a) and then
        // removePreview(), a new view replays both and ends with no preview; calling them in the
        // reverse order leaves a showing instead.
        val command = ShowPreviewCommand(stickerData)
        mViewCommands.beforeApply(command)
        if (mViews.isNullOrEmpty()) return
        mViews.forEach { it.showPreview(stickerData) }
        mViewCommands.afterApply(command)
    }

    override fun updateTitle(title: String) {
        // Every title change is kept. After three updates a reattached view runs updateTitle three
        // times and ends on the last title.
        val command = UpdateTitleCommand(title)
        mViewCommands.beforeApply(command)
        if (mViews.isNullOrEmpty()) return
        mViews.forEach { it.updateTitle(title) }
        mViewCommands.afterApply(command)
    }

    override fun removePreview() {
        val command = RemovePreviewCommand()
        mViewCommands.beforeApply(command)
        if (mViews.isNullOrEmpty()) return
        mViews.forEach { it.removePreview() }
        mViewCommands.afterApply(command)
    }

    override fun onStickerSelected(stickerData: StickerData) {
        // A selection sent while no view is attached is held until the next view attaches, applied
        // to it once, then dropped.
        val command = OnStickerSelectedCommand(stickerData)
        mViewCommands.beforeApply(command)
        if (mViews.isNullOrEmpty()) return
        mViews.forEach { it.onStickerSelected(stickerData) }
        mViewCommands.afterApply(command)
    }

    /**
     * The string is the command's tag. With AddToEndStrategy each call adds a new entry at the end
     * of the queue, and delivery never removes it.
     */
    inner class OnLoadingStartedCommand : ViewCommand<PreviewBackgroundsView>("onLoadingStarted", AddToEndStrategy::class.java) {
        override fun apply(view: PreviewBackgroundsView) = view.onLoadingStarted()
    }

    inner class OnLoadingFinishedCommand : ViewCommand<PreviewBackgroundsView>("onLoadingFinished", AddToEndStrategy::class.java) {
        override fun apply(view: PreviewBackgroundsView) = view.onLoadingFinished()
    }

    inner class OnDataLoadedCommand(val stickers: List<StickerData>) : ViewCommand<PreviewBackgroundsView>("onDataLoaded", AddToEndStrategy::class.java) {
        override fun apply(view: PreviewBackgroundsView) = view.onDataLoaded(stickers)
    }

    inner class OnLoadingErrorCommand : ViewCommand<PreviewBackgroundsView>("onLoadingError", AddToEndStrategy::class.java) {
        override fun apply(view: PreviewBackgroundsView) = view.onLoadingError()
    }

    inner class ShowPreviewCommand(val stickerData: StickerData) : ViewCommand<PreviewBackgroundsView>("showPreview", AddToEndStrategy::class.java) {
        override fun apply(view: PreviewBackgroundsView) = view.showPreview(stickerData)
    }

    inner class UpdateTitleCommand(val title: String) : ViewCommand<PreviewBackgroundsView>("updateTitle", AddToEndStrategy::class.java) {
        override fun apply(view: PreviewBackgroundsView) = view.updateTitle(title)
    }

    inner class RemovePreviewCommand : ViewCommand<PreviewBackgroundsView>("removePreview", AddToEndStrategy::class.java) {
        override fun apply(view: PreviewBackgroundsView) = view.removePreview()
    }

    /**
     * Delivered once, so a view attaching later does not receive past selections again.
     */
    inner class OnStickerSelectedCommand(val stickerData: StickerData) : ViewCommand<PreviewBackgroundsView>("onStickerSelected", OneExecutionStateStrategy::class.java) {
        override fun apply(view: PreviewBackgroundsView) = view.onStickerSelected(stickerData)
    }
}
