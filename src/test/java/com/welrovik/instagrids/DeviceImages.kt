package com.welrovik.instagrids

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.graphics.Bitmap
import android.net.Uri
import android.os.Environment
import android.os.ParcelFileDescriptor
import android.provider.MediaStore.Images.ImageColumns
import android.provider.MediaStore.MediaColumns
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowEnvironment
import java.io.File
import java.io.FileOutputStream

/**
 * The device's images in a run: MediaStore's images table ("media" authority) on this machine,
 * with the files under the app's cache. Only the external volume holds rows. Thread-safe, as the
 * app saves pieces from several io threads at once.
 */
class DeviceImages : ContentProvider() {

    private val rows = ArrayList<ContentValues>()
    private val root by lazy { File(context!!.cacheDir, "device").apply { mkdirs() } }

    /** Makes the next query fail, as a MediaStore that can't be read. */
    var failNextQuery = false

    override fun onCreate() = true

    /** Writes a photo into the device's images, returning its path. */
    @Synchronized
    fun addPhoto(bitmap: Bitmap, name: String, dateModified: Long = System.currentTimeMillis() / 1000): String {
        val file = File(root, name)
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        rows.add(ContentValues().apply {
            put(ImageColumns._ID, rows.size + 1L)
            put(ImageColumns.DATA, file.path)
            put(ImageColumns.DATE_MODIFIED, dateModified)
            put(ImageColumns.SIZE, file.length())
        })
        return file.path
    }

    /** The files of every published row, in insertion order. */
    @Synchronized
    fun files(): List<File> = rows.filter { it.getAsInteger(MediaColumns.IS_PENDING) ?: 0 == 0 }
            .map { File(it.getAsString(ImageColumns.DATA)) }

    @Synchronized
    override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?): Cursor {
        if (failNextQuery) {
            failNextQuery = false
            throw IllegalStateException("The media store can't be read")
        }
        val columns = projection ?: arrayOf(ImageColumns._ID, ImageColumns.DATA)
        val cursor = MatrixCursor(columns)
        if (uri.pathSegments.firstOrNull() == "external") {
            rows.sortedBy { it.getAsLong(ImageColumns.DATE_MODIFIED) }
                    .forEach { row -> cursor.addRow(columns.map { row.get(it) ?: 0 }) }
        }
        return cursor
    }

    @Synchronized
    override fun insert(uri: Uri, values: ContentValues?): Uri {
        val row = ContentValues(values)
        val id = rows.size + 1L
        row.put(ImageColumns._ID, id)
        if (!row.containsKey(ImageColumns.DATA)) {
            row.put(ImageColumns.DATA, File(root, row.getAsString(MediaColumns.DISPLAY_NAME)).path)
        }
        row.put(ImageColumns.DATE_MODIFIED, System.currentTimeMillis() / 1000)
        row.put(ImageColumns.SIZE, File(row.getAsString(ImageColumns.DATA)).length())
        rows.add(row)
        return ContentUris.withAppendedId(uri, id)
    }

    @Synchronized
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?): Int {
        val row = rows[ContentUris.parseId(uri).toInt() - 1]
        row.putAll(values)
        row.put(ImageColumns.SIZE, File(row.getAsString(ImageColumns.DATA)).length())
        return 1
    }

    @Synchronized
    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor {
        val file = File(rows[ContentUris.parseId(uri).toInt() - 1].getAsString(ImageColumns.DATA))
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode))
    }

    override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0

    override fun getType(uri: Uri) = "image/*"

    companion object {
        /** Mounts the device's storage with an empty images table for this run. */
        fun install(): DeviceImages {
            ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
            return Robolectric.setupContentProvider(DeviceImages::class.java, "media")
        }
    }
}
