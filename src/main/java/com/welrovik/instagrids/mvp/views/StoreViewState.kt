/*
 * Moxy view state for StoreView. Each method records a command in mViewCommands, then forwards the
 * call to every attached view, so a view that attaches later can be brought up to date. All
 * commands use AddToEndStrategy and are replayed in call order, except openPackPreview, whose
 * OneExecutionStateStrategy drops the command once a view has received it. beforeApply must run
 * before the early return so that calls made while no view is attached are still recorded.
 */
package com.welrovik.instagrids.mvp.views

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.welrovik.instagrids.models.store.PacksItem

/**
 * A method added to StoreView needs an override here and a matching inner command, or later views
 * never receive that call.
 */
class `StoreView$$State` : MvpViewState<StoreView>(), StoreView {
    override fun showTabs() {
        val  showTabsCommand = ShowTabsCommand()
        this.mViewCommands.beforeApply(showTabsCommand)

        if (mViews == null || mViews.isEmpty()) {
            return
        }
        for (view in mViews) {
            view.showTabs()
        }
        this.mViewCommands.afterApply(showTabsCommand)
    }

    /**
     * Each load is kept. After two loads, a late view receives both pack lists in order and is
     * left with the second.
     */
    override fun onStoreDataLoaded(packs: List<PacksItem>) {
        val  onStoreDataLoadedCommand = OnStoreDataLoadedCommand(packs)
        this.mViewCommands.beforeApply(onStoreDataLoadedCommand)

        if (mViews == null || mViews.isEmpty()) {
            return
        }
        for (view in mViews) {
            view.onStoreDataLoaded(packs)
        }
        this.mViewCommands.afterApply(onStoreDataLoadedCommand)
    }

    /**
     * Error, started and finished commands are all retained, so a late view replays the loading
     * states in the order they were called.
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

    override fun onLoadingStarted() {
        val  onLoadingStartedCommand = OnLoadingStartedCommand()
        this.mViewCommands.beforeApply(onLoadingStartedCommand)

        if (mViews == null || mViews.isEmpty()) {
            return
        }
        for (view in mViews) {
            view.onLoadingStarted()
        }
        this.mViewCommands.afterApply(onLoadingStartedCommand)
    }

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

    override fun openPackPreview(productId: String) {
        // Navigation is kept only until a view has received it, so a view attaching later does
        // not open the preview again.
        val  openPackPreviewCommand = OpenPackPreviewCommand(productId)
        this.mViewCommands.beforeApply(openPackPreviewCommand)

        // With no view attached, afterApply is skipped, so the preview command waits in the queue
        // and opens on the first view that attaches.
        if (mViews == null || mViews.isEmpty()) {
            return
        }
        for (view in mViews) {
            view.openPackPreview(productId)
        }
        // Under OneExecutionStateStrategy this is the step that removes the command from the
        // queue.
        this.mViewCommands.afterApply(openPackPreviewCommand)
    }

    /**
     * Every invalidate request is stored, so a late view invalidates its adapter once per recorded
     * call.
     */
    override fun invalidateAdapter() {
        val  invalidateAdapterCommand = InvalidateAdapterCommand()
        this.mViewCommands.beforeApply(invalidateAdapterCommand)

        if (mViews == null || mViews.isEmpty()) {
            return
        }
        for (view in mViews) {
            view.invalidateAdapter()
        }
        this. mViewCommands.afterApply(invalidateAdapterCommand)
    }

    /**
     * Each inner command carries a tag equal to its method name and, in apply, repeats that call
     * on the given view.
     */
    inner class ShowTabsCommand() : ViewCommand<StoreView>("showTabs", AddToEndStrategy::class.java) {
        override fun apply(view: StoreView) {
            view.showTabs()
        }

    }


    inner class OnStoreDataLoadedCommand(packs: List<PacksItem>) : ViewCommand<StoreView>("onStoreDataLoaded", AddToEndStrategy::class.java) {
         /**
          * Assigning packs in init has the same effect as a val constructor parameter. The list
          * reference is stored without copying.
          */
         val packs : List<PacksItem>

         init{
             this.packs = packs
         }

        override fun apply(view: StoreView) {
            view.onStoreDataLoaded(packs)
        }

    }

    inner class OnLoadingErrorCommand() : ViewCommand<StoreView>("onLoadingError", AddToEndStrategy::class.java) {
        override fun apply(view: StoreView) {
            view.onLoadingError()
        }

    }

    inner class OnLoadingStartedCommand() : ViewCommand<StoreView>("onLoadingStarted", AddToEndStrategy::class.java) {
        override fun apply(view: StoreView) {
            view.onLoadingStarted()
        }

    }

    inner class OnLoadingFinishedCommand() : ViewCommand<StoreView>("onLoadingFinished", AddToEndStrategy::class.java) {
        override fun apply(view: StoreView) {
            view.onLoadingFinished()
        }

    }

    /**
     * This is the only command in the class that does not use AddToEndStrategy.
     */
    inner class OpenPackPreviewCommand(val productId: String) : ViewCommand<StoreView>("openPackPreview", OneExecutionStateStrategy::class.java) {
        override fun apply(view: StoreView) {
            view.openPackPreview(productId)
        }

    }

    inner class InvalidateAdapterCommand() : ViewCommand<StoreView>("invalidateAdapter", AddToEndStrategy::class.java) {
        override fun apply(view: StoreView) {
            view.invalidateAdapter()
        }

    }

}
