package com.welrovik.instagrids.mvp.presenters

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState
import com.welrovik.instagrids.mvp.views.`StorePreviewView$$State`

/**
 * Gives this presenter its view state. Every call builds a new instance.
 */
open class `StorePreviewPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> = `StorePreviewView$$State`()
}
