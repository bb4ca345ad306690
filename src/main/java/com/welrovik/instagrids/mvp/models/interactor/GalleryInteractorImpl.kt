/*
 * Loads the device's image list from MediaStore and pushes fresh lists to watchers when the image
 * tables change. A query merges the internal image cursor with the external one when external
 * storage is mounted, keeps rows that pass filter, and sorts them newest first by dateModified.
 * startWatch registers one content observer on both image URIs and returns a shared subject. Each
 * change reruns the query and emits its result on the subject, but only once an earlier query has
 * succeeded. stopWatching unregisters the observer.
 */
package com.welrovik.instagrids.mvp.models.interactor

import android.content.Context
import android.database.ContentObserver
import android.database.Cursor
import android.database.MergeCursor
import android.os.Environment
import android.os.Handler
import android.provider.MediaStore
import android.util.Log

import com.welrovik.instagrids.models.GalleryModel

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject

class GalleryInteractorImpl(val context: Context) : GalleryInteractor {

    /**
     * Handler() takes the looper of the constructing thread, so onChange runs on that thread, and
     * construction needs a thread that has a looper.
     */
    private val galleryObserver = GalleryObserver(Handler())
    /**
     * A PublishSubject emits only to current subscribers, so lists produced before startWatch is
     * subscribed are not replayed.
     */
    private val subject: PublishSubject<List<GalleryModel>> = PublishSubject.create()

    /**
     * Stays false while a query runs and becomes true once it succeeds.
     */
    private var canNotifyAboutChange = false

    private inner class GalleryObserver(handler: Handler) : ContentObserver(handler) {

        override fun onChange(selfChange: Boolean) {
            // A change during a running query is left to that query's result.
            if (canNotifyAboutChange) getAllGalleryImages().subscribe({ subject.onNext(it) }, { it.printStackTrace() })
        }


    }

    /**
     * The flag is false from subscription until success and stays false after an error, so changes
     * are ignored until some later query succeeds; the query itself runs on the io scheduler.
     */
    override fun getAllGalleryImages(): Single<List<GalleryModel>> {
        return createMediaStoreRequest()
                .doOnSubscribe { canNotifyAboutChange = false }
                .doOnSuccess { canNotifyAboutChange = true }
                .subscribeOn(Schedulers.io())
    }

    private fun createMediaStoreRequest(): Single<List<GalleryModel>> {
        // No selection or arguments are passed, so every row is read; an exception thrown inside
        // Single.create reaches subscribers as onError.
        return Single.create<List<GalleryModel>> { emitter -> emitter.onSuccess(getData(context, null, null)) }
    }

    override fun startWatch(): Observable<List<GalleryModel>> {
        // Both registrations share one observer with notifyForDescendants set, so a change under
        // either URI or its children triggers onChange.
        context.contentResolver.registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, galleryObserver)
        context.contentResolver.registerContentObserver(MediaStore.Images.Media.INTERNAL_CONTENT_URI, true, galleryObserver)
        return subject
    }

    override fun stopWatching() {
        // A single unregister call detaches the observer from both URIs it was registered on.
        context.contentResolver.unregisterContentObserver(galleryObserver)
    }

    private fun isSDCardPresent(): Boolean {
        return Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED
    }


    private fun getData(context: Context, selection: String?, args: Array<String>?): List<GalleryModel> {
        var result = ArrayList<GalleryModel>()
        val c = getQuery(context, selection, args)
        try {
            val count = c.count
            val movedToFirst = c.moveToFirst()
            // moveToFirst is false on an empty cursor; the first row is handled here because the
            // loop below starts with moveToNext.
            if (count != 0 || movedToFirst) {
                if (filter(c)) result.add(GalleryModel(c))
                while (c.moveToNext()) if (filter(c)) result.add(GalleryModel(c))
            }
        } finally {
            // Closing the MergeCursor also closes the internal and external cursors it wraps.
            c.close()
        }
        if (result.size > 1) {
            // Each cursor is sorted ascending only within itself, so the merged list is re-sorted,
            // for example dates 10, 30, 20 become 30, 20, 10.
            result.sortByDescending { it.dateModified }
        }

        return result
    }

    private fun getQuery(context: Context, selection: String?, args: Array<String>?): MergeCursor {
        val projection = GalleryModel.FILLED_PROJECTION_PHOTO

        val cursors = ArrayList<Cursor>()
        // The internal URI is always queried; the external one is added only when the storage
        // state is MEDIA_MOUNTED.
        cursors.add(context.contentResolver.query(MediaStore.Images.Media.INTERNAL_CONTENT_URI, projection, selection, args, MediaStore.Images.Media.DATE_MODIFIED))

        if (isSDCardPresent()) {
            Log.i("logd", "Device has sd card, cursor for search added")
            cursors.add(context.contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, selection, args, MediaStore.Images.Media.DATE_MODIFIED))
        }
        return MergeCursor(cursors.toTypedArray())
    }

    /**
     * Column indexes follow FILLED_PROJECTION_PHOTO. Column 5 must be positive, and column 1, when
     * set, must not end in ".gif" (case-sensitive) or contain "/system/media/".
     */
    private fun filter(c: Cursor): Boolean {
        return c.getInt(5) > 0 && c.getString(1)?.endsWith(".gif") != true && c.getString(1)?.contains("/system/media/") != true
    }


}
