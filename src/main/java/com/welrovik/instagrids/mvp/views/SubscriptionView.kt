package com.welrovik.instagrids.mvp.views

import com.arellomobile.mvp.MvpView

/**
 * These are the outcomes of the purchase and restore flows. Each call is queued in
 * `SubscriptionView$$State` for replay.
 */
interface SubscriptionView : MvpView {

    /**
     * Subscription purchase completed
     */
    fun onSubscriptionComplete()

    /**
     * Subscription purchase failed
     */
    fun onSubscriptionFailed()

    /**
     * Restoring former purchases failed
     */
    fun onSubscriptionRestoreFailed()

    /**
     * Former purchases were restored
     */
    fun onSubscriptionRestored()

    /**
     * Purchases were restored but no subscriptions were found
     */
    fun onSubscriptionsNotFound()

    /**
     * Finishes the view
     */
    fun finish()
}
