/*
 * Declares a one-shot load of gallery images, a stream of updated lists, and a call to stop
 * watching.
 */
package com.welrovik.instagrids.mvp.models.interactor

import com.welrovik.instagrids.models.GalleryModel

import io.reactivex.Observable
import io.reactivex.Single

interface GalleryInteractor {

    fun getAllGalleryImages(): Single<List<GalleryModel>>

    fun startWatch(): Observable<List<GalleryModel>>

    fun stopWatching()
}
