/*
 * Supplies a new GalleryView$$State to the Moxy framework each time it asks for the gallery
 * presenter's view state.
 */
package com.welrovik.instagrids.mvp.presenters

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState
import com.welrovik.instagrids.mvp.views.`GalleryView$$State`

open class `GalleryPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> = `GalleryView$$State`()
}
