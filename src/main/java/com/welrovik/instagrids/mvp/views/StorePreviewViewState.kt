/*
 * Implements StorePreviewView as a Moxy view state that the presenter calls instead of a real
 * view. Each method wraps its arguments in a command and hands it to mViewCommands.beforeApply, so
 * the AddToEndStrategy appends it to the stored queue. It then forwards the same call to every
 * attached view. Every command here uses AddToEndStrategy, so the queue keeps every call in order,
 * and a view that attaches later gets the whole sequence replayed through each command's apply.
 */
package com.welrovik.instagrids.mvp.views

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy
import com.welrovik.instagrids.models.store.Item

/**
 * mViews and mViewCommands come from MvpViewState. Every override below follows the same
 * record-then-deliver sequence, so a method added to StorePreviewView needs both an override here
 * and a matching inner command class.
 */
class `StorePreviewView$$State` : MvpViewState<StorePreviewView>(), StorePreviewView {
    override fun onLoadingStarted() {
        val  onLoadingStartedCommand = OnLoadingStartedCommand()
        // Recording comes before the view check, so the command is stored even when no view is
        // attached and still reaches the next view that attaches.
        this.mViewCommands.beforeApply(onLoadingStartedCommand)

        // With no attached view the method returns early and skips afterApply, which leaves the
        // command queued for a later view.
        if (mViews == null || mViews.isEmpty()) {
            return
        }
        // Each attached view receives the call directly, in the iteration order of mViews.
        for (view in mViews) {
            view.onLoadingStarted()
        }
        // afterApply lets the strategy adjust the queue once views have the call. It is reached
        // only when at least one view is attached.
        this.mViewCommands.afterApply(onLoadingStartedCommand)
    }

    /**
     * Both loading commands stay queued. A view that attaches after started and finished were
     * called replays them in that order and ends in the finished state.
     */
    override fun onLoadingFinished() {
        val  onLoadingFinishedCommand = OnLoadingFinishedCommand()
        this.mViewCommands.beforeApply(onLoadingFinishedCommand)

        if (mViews == null || mViews.isEmpty()) {
            return
        }
        for (view in mViews) {
            view.onLoadingFinished()
        }
        this.mViewCommands.afterApply(onLoadingFinishedCommand)
    }

    /**
     * An error does not remove earlier loading commands. A late view replays started, finished and
     * error in whatever order they were called.
     */
    override fun onLoadingError() {
        val  onLoadingErrorCommand = OnLoadingErrorCommand()
        this.mViewCommands.beforeApply(onLoadingErrorCommand)

        if (mViews == null || mViews.isEmpty()) {
            return
        }
        for (view in mViews) {
            view.onLoadingError()
        }
        this.mViewCommands.afterApply(onLoadingErrorCommand)
    }

    /**
     * The command keeps the same items list reference, with no copy made here. A replay therefore
     * shows the list as it is at replay time.
     */
    override fun onPreviewStoreDataLoaded(items: List<Item>) {
        val  onPreviewStoreDataLoadedCommand = OnPreviewStoreDataLoadedCommand(items)
        this.mViewCommands.beforeApply(onPreviewStoreDataLoadedCommand)

        if (mViews == null || mViews.isEmpty()) {
            return
        }
        for (view in mViews) {
            view.onPreviewStoreDataLoaded(items)
        }
        this.mViewCommands.afterApply(onPreviewStoreDataLoadedCommand)
    }

    /**
     * Each call adds another command. After setTitle("A") and then setTitle("B"), a late view
     * applies both and is left showing "B".
     */
    override fun setTitle(title: String) {
        val  setTitleCommand = SetTitleCommand(title)
        this.mViewCommands.beforeApply(setTitleCommand)

        if (mViews == null || mViews.isEmpty()) {
            return
        }
        for (view in mViews) {
            view.setTitle(title)
        }
        this.mViewCommands.afterApply(setTitleCommand)
    }

    /**
     * This works the same way as setTitle: repeated calls pile up, and the last text is the one
     * left after a replay.
     */
    override fun setDownloadButtonText(downloadButtonTitle: String) {
        val  setDownloadButtonTextCommand = SetDownloadButtonTextCommand(downloadButtonTitle)
        this.mViewCommands.beforeApply(setDownloadButtonTextCommand)

        if (mViews == null || mViews.isEmpty()) {
            return
        }
        for (view in mViews) {
            view.setDownloadButtonText(downloadButtonTitle)
        }
        this.mViewCommands.afterApply(setDownloadButtonTextCommand)
    }

    /**
     * Hide and show commands are both kept. The one called last decides the button's visibility
     * after a replay.
     */
    override fun hideDownloadButton() {
        val  hideDownloadButtonCommand = HideDownloadButtonCommand()
        this.mViewCommands.beforeApply(hideDownloadButtonCommand)

        if (mViews == null || mViews.isEmpty()) {
            return
        }
        for (view in mViews) {
            view.hideDownloadButton()
        }
        this.mViewCommands.afterApply(hideDownloadButtonCommand)
    }

    override fun showDownloadButton() {
        val  showDownloadButtonCommand = ShowDownloadButtonCommand()
        this.mViewCommands.beforeApply(showDownloadButtonCommand)

        if (mViews == null || mViews.isEmpty()) {
            return
        }
        for (view in mViews) {
            view.showDownloadButton()
        }
        this.mViewCommands.afterApply(showDownloadButtonCommand)
    }

    /**
     * Started, finished and error commands accumulate across downloads, so a late view replays
     * every download attempt in call order.
     */
    override fun onDownloadStarted() {
        val  onDownloadStartedCommand = OnDownloadStartedCommand()
        this.mViewCommands.beforeApply(onDownloadStartedCommand)

        if (mViews == null || mViews.isEmpty()) {
            return
        }
        for (view in mViews) {
            view.onDownloadStarted()
        }
        this.mViewCommands.afterApply(onDownloadStartedCommand)
    }

    override fun onDownloadFinished() {
        val  onDownloadFinishedCommand = OnDownloadFinishedCommand()
        this.mViewCommands.beforeApply(onDownloadFinishedCommand)

        if (mViews == null || mViews.isEmpty()) {
            return
        }
        for (view in mViews) {
            view.onDownloadFinished()
        }
        this.mViewCommands.afterApply(onDownloadFinishedCommand)
    }

    override fun onDownloadError() {
        val  onDownloadErrorCommand = OnDownloadErrorCommand()
        this.mViewCommands.beforeApply(onDownloadErrorCommand)

        if (mViews == null || mViews.isEmpty()) {
            return
        }
        for (view in mViews) {
            view.onDownloadError()
        }
        this.mViewCommands.afterApply(onDownloadErrorCommand)
    }

    /**
     * Every progress update is stored. After (100, 40) and then (100, 70), a late view receives 40
     * and then 70 and ends at 70 of 100. The values are passed on unchecked.
     */
    override fun onDownloadProgressUpdate(max: Int, current: Int) {
        val  onDownloadProgressUpdateCommand = OnDownloadProgressUpdateCommand(max,current)
        this.mViewCommands.beforeApply(onDownloadProgressUpdateCommand)

        if (mViews == null || mViews.isEmpty()) {
            return
        }
        for (view in mViews) {
            view.onDownloadProgressUpdate(max,current)
        }
        this.mViewCommands.afterApply(onDownloadProgressUpdateCommand)
    }

    /**
     * The flag is carried as given. Calls with true and with false are both stored, and the last
     * one decides the enabled state after a replay.
     */
    override fun disableDownloadButton(disable: Boolean) {
        val disableDownloadButtonCommand = DisableDownloadButtonCommand(disable)
        this.mViewCommands.beforeApply(disableDownloadButtonCommand)

        if (mViews == null || mViews.isEmpty()) {
            return
        }
        for (view in mViews) {
            view.disableDownloadButton(disable)
        }
        this.mViewCommands.afterApply(disableDownloadButtonCommand)
    }




    /**
     * Each inner command pairs a tag equal to its method name with AddToEndStrategy, and in apply
     * makes the same call on the given view. apply is what replays use.
     */
    inner class OnLoadingStartedCommand() : ViewCommand<StorePreviewView>("onLoadingStarted", AddToEndStrategy::class.java) {
        override fun apply(view: StorePreviewView) {
            view.onLoadingStarted()
        }

    }

    inner class OnLoadingFinishedCommand() : ViewCommand<StorePreviewView>("onLoadingFinished", AddToEndStrategy::class.java) {
        override fun apply(view: StorePreviewView) {
            view.onLoadingFinished()
        }

    }

    inner class OnLoadingErrorCommand() : ViewCommand<StorePreviewView>("onLoadingError", AddToEndStrategy::class.java) {
        override fun apply(view: StorePreviewView) {
            view.onLoadingError()
        }

    }



    /**
     * items is fixed when the command is built, so a replay delivers the list reference captured
     * by onPreviewStoreDataLoaded.
     */
    inner class OnPreviewStoreDataLoadedCommand(val items : List<Item>) : ViewCommand<StorePreviewView>("onPreviewStoreDataLoaded", AddToEndStrategy::class.java) {
        override fun apply(view: StorePreviewView) {
            view.onPreviewStoreDataLoaded(items)
        }

    }

    inner class SetTitleCommand(val title : String) : ViewCommand<StorePreviewView>("setTitle", AddToEndStrategy::class.java) {
        override fun apply(view: StorePreviewView) {
            view.setTitle(title)
        }

    }

    inner class SetDownloadButtonTextCommand(val downloadButtonTitle: String) : ViewCommand<StorePreviewView>("setDownloadButtonText", AddToEndStrategy::class.java) {
        override fun apply(view: StorePreviewView) {
            view.setDownloadButtonText(downloadButtonTitle)
        }

    }

    inner class HideDownloadButtonCommand() : ViewCommand<StorePreviewView>("hideDownloadButton", AddToEndStrategy::class.java) {
        override fun apply(view: StorePreviewView) {
            view.hideDownloadButton()
        }

    }

    inner class ShowDownloadButtonCommand() : ViewCommand<StorePreviewView>("showDownloadButton", AddToEndStrategy::class.java) {
        override fun apply(view: StorePreviewView) {
            view.showDownloadButton()
        }

    }

    inner class OnDownloadStartedCommand() : ViewCommand<StorePreviewView>("onDownloadStarted", AddToEndStrategy::class.java) {
        override fun apply(view: StorePreviewView) {
            view.onDownloadStarted()
        }

    }

    inner class OnDownloadFinishedCommand() : ViewCommand<StorePreviewView>("onDownloadFinished", AddToEndStrategy::class.java) {
        override fun apply(view: StorePreviewView) {
            view.onDownloadFinished()
        }

    }

    inner class OnDownloadErrorCommand() : ViewCommand<StorePreviewView>("onDownloadError", AddToEndStrategy::class.java) {
        override fun apply(view: StorePreviewView) {
            view.onDownloadError()
        }

    }

    /**
     * Both max and current are stored, so each replayed update carries everything the view needs.
     */
    inner class OnDownloadProgressUpdateCommand(val max: Int,val current: Int) : ViewCommand<StorePreviewView>("onDownloadProgressUpdate", AddToEndStrategy::class.java) {
        override fun apply(view: StorePreviewView) {
            view.onDownloadProgressUpdate(max,current)
        }

    }

    /**
     * The command list matches StorePreviewView one to one. A missing command would leave that
     * call out of replays.
     */
    inner class DisableDownloadButtonCommand(val disable : Boolean) :  ViewCommand<StorePreviewView>("disableDownloadButton", AddToEndStrategy::class.java) {
        override fun apply(view: StorePreviewView) {
            view.disableDownloadButton(disable)
        }
    }

}
