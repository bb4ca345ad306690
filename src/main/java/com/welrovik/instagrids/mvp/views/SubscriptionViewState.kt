/*
 * Moxy view state for SubscriptionView. Each subscription outcome, and finish, is recorded as a
 * command in mViewCommands and then forwarded to every attached view. All six commands use
 * AddToEndStrategy, so nothing is dropped after delivery. A view that attaches later replays every
 * recorded outcome in call order, finish included.
 */
package com.welrovik.instagrids.mvp.views

import com.arellomobile.mvp.viewstate.MvpViewState
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy

/**
 * The overrides are in a different order than in SubscriptionView. Only the order of calls affects
 * the queue, not the order of declaration.
 */
class `SubscriptionView$$State` : MvpViewState<SubscriptionView>(), SubscriptionView {

    override fun onSubscriptionRestored() {
        val  onSubscriptionRestoredCommand = OnSubscriptionRestoredCommand()
        // The command is recorded first, so an outcome reported while no view is attached is still
        // delivered when one attaches.
        this.mViewCommands.beforeApply(onSubscriptionRestoredCommand)

        // Returning here skips afterApply, which leaves the queue as beforeApply set it.
        if (mViews == null || mViews.isEmpty()) {
            return
        }
        for (view in mViews) {
            view.onSubscriptionRestored()
        }
        this.mViewCommands.afterApply(onSubscriptionRestoredCommand)
    }

    /**
     * Not-found is separate from restore failure. A late view replays whichever of the two was
     * reported, in call order with the others.
     */
    override fun onSubscriptionsNotFound() {
        val  onSubscriptionsNotFoundCommand = OnSubscriptionsNotFoundCommand()
        this.mViewCommands.beforeApply(onSubscriptionsNotFoundCommand)

        if (mViews == null || mViews.isEmpty()) {
            return
        }
        for (view in mViews) {
            view.onSubscriptionsNotFound()
        }
        this.mViewCommands.afterApply(onSubscriptionsNotFoundCommand)
    }

    override fun onSubscriptionRestoreFailed() {
        val  onSubscriptionRestoreFailedCommand = OnSubscriptionRestoreFailedCommand()
        this.mViewCommands.beforeApply(onSubscriptionRestoreFailedCommand)

        if (mViews == null || mViews.isEmpty()) {
            return
        }
        for (view in mViews) {
            view.onSubscriptionRestoreFailed()
        }
        this.mViewCommands.afterApply(onSubscriptionRestoreFailedCommand)
    }

    /**
     * If a purchase first fails and then completes, both commands stay queued, and a late view
     * handles failed and then complete, in that order.
     */
    override fun onSubscriptionComplete() {
        val  onSubscriptionCompleteCommand = OnSubscriptionCompleteCommand()
        this.mViewCommands.beforeApply(onSubscriptionCompleteCommand)

        if (mViews == null || mViews.isEmpty()) {
            return
        }
        for (view in mViews) {
            view.onSubscriptionComplete()
        }
        this.mViewCommands.afterApply(onSubscriptionCompleteCommand)
    }

    override fun onSubscriptionFailed() {
        val  onSubscriptionFailedCommand = OnSubscriptionFailedCommand()
        this.mViewCommands.beforeApply(onSubscriptionFailedCommand)

        if (mViews == null || mViews.isEmpty()) {
            return
        }
        for (view in mViews) {
            view.onSubscriptionFailed()
        }
        this.mViewCommands.afterApply(onSubscriptionFailedCommand)
    }

    /**
     * finish is queued like the others, so a view that attaches after finish was called receives
     * finish again on replay.
     */
    override fun finish() {
        val  finishCommand = FinishCommand()
        this.mViewCommands.beforeApply(finishCommand)

        if (mViews == null || mViews.isEmpty()) {
            return
        }
        for (view in mViews) {
            view.finish()
        }
        this.mViewCommands.afterApply(finishCommand)
    }


    /**
     * Each command takes no arguments. Its tag equals the method name, and apply repeats that call
     * on the view being restored.
     */
    inner class OnSubscriptionRestoredCommand() : ViewCommand<SubscriptionView>("onSubscriptionRestored", AddToEndStrategy::class.java) {
         override fun apply(view: SubscriptionView) {
            view.onSubscriptionRestored()
        }
    }

    inner class OnSubscriptionsNotFoundCommand() : ViewCommand<SubscriptionView>("onSubscriptionsNotFound", AddToEndStrategy::class.java) {
         override fun apply(view: SubscriptionView) {
            view.onSubscriptionsNotFound()
        }
    }

    inner class OnSubscriptionRestoreFailedCommand() : ViewCommand<SubscriptionView>("onSubscriptionRestoreFailed", AddToEndStrategy::class.java) {
         override fun apply(view: SubscriptionView) {
            view.onSubscriptionRestoreFailed()
        }
    }

    inner class OnSubscriptionCompleteCommand() : ViewCommand<SubscriptionView>("onSubscriptionComplete", AddToEndStrategy::class.java) {
         override fun apply(view: SubscriptionView) {
            view.onSubscriptionComplete()
        }
    }

    inner class OnSubscriptionFailedCommand() : ViewCommand<SubscriptionView>("onSubscriptionFailed", AddToEndStrategy::class.java) {
         override fun apply(view: SubscriptionView) {
            view.onSubscriptionFailed()
        }
    }

    /**
     * FinishCommand uses AddToEndStrategy as well, so it stays in the queue after delivery.
     */
    inner class FinishCommand() : ViewCommand<SubscriptionView>("finish", AddToEndStrategy::class.java) {
         override fun apply(view: SubscriptionView) {
            view.finish()
        }
    }
}
