/*
 * Callbacks for a store preview screen: the loading state of its pack items and title, plus the
 * download button's text, visibility, enabled state and download progress.
 */
package com.welrovik.instagrids.mvp.views

import com.arellomobile.mvp.MvpView
import com.welrovik.instagrids.models.store.Item

interface StorePreviewView : MvpView {

    fun onLoadingStarted()
    fun onLoadingFinished()
    fun onLoadingError()

    fun onPreviewStoreDataLoaded(items : List<Item>)
    fun setTitle(title : String)

    fun setDownloadButtonText(downloadButtonTitle: String)
    fun hideDownloadButton()
    fun showDownloadButton()

    fun onDownloadStarted()
    fun onDownloadFinished()
    fun onDownloadError()
    fun onDownloadProgressUpdate(max : Int, current : Int)

    fun disableDownloadButton(disable : Boolean)

}
