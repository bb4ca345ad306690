package com.welrovik.instagrids.mvp.models

import android.content.Context
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The app's private directories. Both lie in filesDir, so they persist across runs and need no
 * storage permission.
 */
class DirectoriesManager(context: Context) {

    /** Root of the downloaded store packs; DownloadInteractorImpl creates the pack folders in it. */
    val stickersDirectory = File(context.filesDir, "stickers")

    /** Camera captures; res/xml/file_paths.xml shares this folder through the FileProvider. */
    private val cameraDirectory = File(context.filesDir, "camera")

    /**
     * Creates a new, empty, uniquely named JPEG file for the camera to write into.
     */
    @Throws(IOException::class)
    fun createImageFile(): File {
        // createTempFile throws IOException if the folder could not be made.
        cameraDirectory.mkdirs()
        val time = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(Date())
        return File.createTempFile("IMG_${time}_", ".jpg", cameraDirectory)
    }
}
