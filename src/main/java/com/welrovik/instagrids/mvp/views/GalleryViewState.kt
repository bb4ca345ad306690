/*
 * Implements GalleryView as a Moxy view state. Each call wraps its arguments in a ViewCommand,
 * records it with mViewCommands.beforeApply, forwards it to every attached view and then calls
 * afterApply. When no view is attached, the method returns right after beforeApply, so the command
 * stays queued for replay to a view that attaches later and afterApply is skipped. Every command
 * uses AddToEndStrategy, so commands accumulate in call order rather than replacing earlier ones.
 */
package com.welrovik.instagrids.mvp.views

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy
import com.welrovik.instagrids.models.GalleryModel

class `GalleryView$$State` : MvpViewState<GalleryView>(), GalleryView {

    override fun onImagesLoadingStarted() {
        val command = OnImagesLoadingStartedCommand()
        // beforeApply runs before the attached-view check so the command is recorded even when
        // nothing is attached yet.
        mViewCommands.beforeApply(command)
        // With zero views the loop would do nothing anyway, but returning early also skips
        // afterApply, leaving only what beforeApply did.
        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.onImagesLoadingStarted()
        }

        mViewCommands.afterApply(command)
    }

    override fun onImagesLoadingFinished() {
        val command = OnImagesLoadingFinishedCommand()
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.onImagesLoadingFinished()
        }

        mViewCommands.afterApply(command)
    }

    override fun showEmptyMessage() {
        val command = ShowEmptyMessageCommand()
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.showEmptyMessage()
        }

        mViewCommands.afterApply(command)
    }

    override fun onImagesLoaded(images: List<GalleryModel>) {
        // The command keeps the same list reference that was passed in, so a later replay hands
        // that exact list to the view.
        val command = OnImagesLoadedCommand(images)
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.onImagesLoaded(images)
        }

        mViewCommands.afterApply(command)
    }

    override fun onImagesLoadingFailed() {
        val command = OnImagesLoadingFailedCommand()
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.onImagesLoadingFailed()
        }

        mViewCommands.afterApply(command)
    }

    override fun finishWithoutResult() {
        // Under AddToEndStrategy this finish command stays in the queue, so a view that attaches
        // afterwards gets it replayed after all the earlier loading commands.
        val command = FinishWithoutResultCommand()
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.finishWithoutResult()
        }

        mViewCommands.afterApply(command)
    }

    override fun finishWithImage(path: String) {
        // The path is captured in the command, so a view attaching after this call still receives
        // finishWithImage with the same path.
        val command = FinishWithImageCommand(path)
        mViewCommands.beforeApply(command)
        if (mViews == null || mViews.isEmpty()) {
            return
        }

        for (view in mViews) {
            view.finishWithImage(path)
        }

        mViewCommands.afterApply(command)
    }


    /**
     * The first constructor argument is the command's tag, which matches the GalleryView method
     * name. apply just calls that method on the view being restored.
     */
    inner class OnImagesLoadingStartedCommand : ViewCommand<GalleryView>("onImagesLoadingStarted", AddToEndStrategy::class.java) {
        override fun apply(view: GalleryView) {
            view.onImagesLoadingStarted()
        }
    }

    inner class OnImagesLoadingFinishedCommand : ViewCommand<GalleryView>("onImagesLoadingFinished", AddToEndStrategy::class.java) {
        override fun apply(view: GalleryView) {
            view.onImagesLoadingFinished()
        }
    }

    inner class ShowEmptyMessageCommand : ViewCommand<GalleryView>("showEmptyMessage", AddToEndStrategy::class.java) {
        override fun apply(view: GalleryView) {
            view.showEmptyMessage()
        }
    }

    /**
     * images is stored as a property so the list stays available for as long as the command
     * remains queued.
     */
    inner class OnImagesLoadedCommand(val images: List<GalleryModel>) : ViewCommand<GalleryView>("onImagesLoaded", AddToEndStrategy::class.java) {

        override fun apply(view: GalleryView) {
            view.onImagesLoaded(images)
        }
    }

    inner class OnImagesLoadingFailedCommand : ViewCommand<GalleryView>("onImagesLoadingFailed", AddToEndStrategy::class.java) {
        override fun apply(view: GalleryView) {
            view.onImagesLoadingFailed()
        }
    }

    inner class FinishWithoutResultCommand : ViewCommand<GalleryView>("finishWithoutResult", AddToEndStrategy::class.java) {
        override fun apply(view: GalleryView) {
            view.finishWithoutResult()
        }
    }

    /**
     * path is held as a property for the same reason, so a later apply passes the original string
     * to finishWithImage.
     */
    inner class FinishWithImageCommand(val path: String) : ViewCommand<GalleryView>("finishWithImage", AddToEndStrategy::class.java) {
        override fun apply(view: GalleryView) {
            view.finishWithImage(path)
        }
    }
}
