/*
 * Supplies StickersPresenter's view state; every getViewState call returns a new
 * StickersView$$State instance.
 */
package com.welrovik.instagrids.mvp.presenters

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState
import com.welrovik.instagrids.mvp.views.`StickersView$$State`

open class `StickersPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `StickersView$$State`()
    }
}
