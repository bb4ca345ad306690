/*
 * Turns the current row of a MediaStore image cursor into an id, path, modified time and content
 * Uri; for example, id 42 becomes the external images Uri followed by "/42".
 */
package com.welrovik.instagrids.models

import android.database.Cursor
import android.net.Uri
import android.provider.MediaStore
import java.io.File

class GalleryModel(cursor: Cursor) {
    var id: Long = 0
    var path: String? = null
    var uri: Uri? = null
    var dateModified: Long = 0

    /**
     * Reads columns by index, so the query must list _ID, DATA and DATE_MODIFIED first, as
     * FILLED_PROJECTION_PHOTO does.
     */
    init {
        id = cursor.getLong(0)
        path = cursor.getString(1)
        dateModified = cursor.getLong(2)
        uri = Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString() + File.separator + id)
    }

    override fun toString(): String {
        return "GalleryModel{id=$id, path='$path'}"
    }

    companion object {
        val FILLED_PROJECTION_PHOTO = arrayOf(MediaStore.Images.ImageColumns._ID, MediaStore.Images.ImageColumns.DATA, MediaStore.Images.ImageColumns.DATE_MODIFIED, MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME, MediaStore.Images.ImageColumns.BUCKET_ID, MediaStore.Images.ImageColumns.SIZE)
        var BUCKET_SELECTION = "${MediaStore.Images.ImageColumns.BUCKET_ID}=?"
    }
}
