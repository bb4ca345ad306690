/*
 * Gives Moxy a new SubscriptionView$$State each time getViewState is called, to serve as
 * SubscriptionPresenter's view state.
 */
package com.welrovik.instagrids.mvp.presenters

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState
import com.welrovik.instagrids.mvp.views.`SubscriptionView$$State`

class `SubscriptionPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = `SubscriptionView$$State`()
}
