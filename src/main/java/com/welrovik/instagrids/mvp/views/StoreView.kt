/*
 * Store screen callbacks: loading state, the loaded packs, tabs, adapter refresh, and opening a
 * pack preview by product id.
 */
package com.welrovik.instagrids.mvp.views

import com.arellomobile.mvp.MvpView
import com.welrovik.instagrids.models.store.PacksItem

interface StoreView : MvpView {

    fun showTabs()
    fun onStoreDataLoaded(packs: List<PacksItem>)
    fun onLoadingError()
    fun onLoadingStarted()
    fun onLoadingFinished()
    fun openPackPreview(productId: String)
    fun invalidateAdapter()

}
