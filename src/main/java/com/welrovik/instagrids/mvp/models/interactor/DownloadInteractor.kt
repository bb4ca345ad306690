/*
 * Contract for downloading a store pack into a StickerPackData, optionally reporting progress
 * through the implementation's ProgressCallback.
 */
package com.welrovik.instagrids.mvp.models.interactor

import com.welrovik.instagrids.models.stickers.StickerPackData
import com.welrovik.instagrids.models.store.PackData

import io.reactivex.Single

interface DownloadInteractor {

    fun download(packData: PackData, downloadCallback: DownloadInteractorImpl.ProgressCallback?): Single<StickerPackData>
}
