/*
 * Supplies Moxy with a new PhotoView$$State on each call to getViewState, used as PhotoPresenter's
 * view state.
 */
package com.welrovik.instagrids.mvp.presenters

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState
import com.welrovik.instagrids.mvp.views.`PhotoView$$State`

class `PhotoPresenter$$ViewStateProvider`: ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = `PhotoView$$State`()
}
