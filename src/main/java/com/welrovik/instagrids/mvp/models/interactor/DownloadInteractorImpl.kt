/*
 * Downloads a store pack's sticker files and previews into a per-title folder and builds a
 * StickerPackData from them. download first creates the folder tree, which sets the three
 * directory fields, then zips a file download with a preview download for each item into a
 * StickerData, reporting progress after each one. The collected stickers become the pack, and the
 * work runs on the io scheduler. The pack folder and each written file are checked by
 * requireInside to stay under their base folder.
 */
package com.welrovik.instagrids.mvp.models.interactor

import com.welrovik.instagrids.models.stickers.FolderType
import com.welrovik.instagrids.models.stickers.StateType
import com.welrovik.instagrids.models.stickers.StickerData
import com.welrovik.instagrids.models.stickers.StickerPackData
import com.welrovik.instagrids.models.stickers.StickerType
import com.welrovik.instagrids.models.store.Item
import com.welrovik.instagrids.models.store.PackData
import com.welrovik.instagrids.models.store.Price
import com.welrovik.instagrids.mvp.models.DirectoriesManager

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

class DownloadInteractorImpl(private val directoriesManager: DirectoriesManager,
                             private val okHttpClient: OkHttpClient) : DownloadInteractor {


    /**
     * Set by createDirectories on every download call; downloadFile and downloadPreview read them,
     * so calling those first throws UninitializedPropertyAccessException.
     */
    private lateinit var directory: File
    private lateinit var filesDirectory: File
    private lateinit var previewDirectory: File

    override fun download(packData: PackData, downloadCallback: ProgressCallback?): Single<StickerPackData> {
        // Progress max comes from action.count, not from the size of the items list.
        val count = packData.action.count
        var current = 0
        // This first report of (count, 0) happens on the caller's thread before subscription;
        // later reports come from the io thread.
        downloadCallback?.onProgressUpdate(count, current)
        return createDirectories(packData.title)
                .toSingleDefault(true)
                .flatMapObservable {
                    Observable.fromIterable(packData.action.items)
                }
                .flatMapSingle { item ->
                    Single.zip(downloadFile(item), downloadPreview(item), BiFunction<File, File, StickerData> { file, preview ->
                        StickerData().apply {
                            previewPath = preview.path
                            imagePath = file.path
                            productId = packData.productId
                            stateType = StateType.INSTALLED
                            folderType = FolderType.SYSTEM
                            // A store PAID price maps to the sticker PAID price; every other type
                            // maps to FREE.
                            price = if (packData.price.type == Price.Type.PAID) com.welrovik.instagrids.models.stickers.Price.PAID else com.welrovik.instagrids.models.stickers.Price.FREE
                            // The match ignores case, so "background" also yields BACKGROUND.
                            stickerType = if (item.type.equals("BACKGROUND", true)) StickerType.BACKGROUND else StickerType.IMAGE
                            // current counts finished stickers and is read by the doOnNext report
                            // below.
                            current++
                        }
                    })
                }
                .doOnNext {
                    downloadCallback?.onProgressUpdate(count, current)
                }
                .toList()
                .map {
                    StickerPackData().apply {
                        // Pack preview, price and sticker type come from the first sticker; with
                        // no items the list is empty and first() fails the Single with
                        // NoSuchElementException.
                        previewPath = it.first().previewPath
                        title = packData.title
                        productId = packData.productId
                        stateType = StateType.INSTALLED
                        folderType = FolderType.SYSTEM

                        price = it.first().price
                        stickerType = it.first().stickerType
                        stickers.reset()
                        stickers.addAll(it)
                    }
                }
                .subscribeOn(Schedulers.io())
    }

    private fun createDirectories(title: String): Completable {
        return Completable.create {
            // Rejects titles that leave the stickers folder, e.g. "../x" resolves beside it and
            // throws IOException. Existing folders are reused, so a repeat download of a title
            // writes into them.
            directory = requireInside(File(directoriesManager.stickersDirectory, "."),
                    File(directoriesManager.stickersDirectory, title))
            if (!directory.exists()) {
                directory.mkdirs()
            }
            previewDirectory = File(directory, "previews")
            if (!previewDirectory.exists()) {
                previewDirectory.mkdirs()
            }
            filesDirectory = File(directory, "files")
            if (!filesDirectory.exists()) {
                filesDirectory.mkdirs()
            }
            it.onComplete()
        }

    }

    internal fun downloadFile(item: Item): Single<File> {
        return createRequest(item.file).map { response ->
            val body = response.body() ?: throw Exception("Response body null for file: ${item.file}")
            // The name is the title plus the text after the URL's last dot, e.g. title "cat" and
            // ".../a/b.png" give files/cat.png; an existing file is overwritten.
            val file = requireInside(filesDirectory, File(filesDirectory, item.title + "." + item.file.split(".").last()))
            FileOutputStream(file).use { os ->
                os.write(body.bytes())
                os.flush()
            }
            return@map file
        }
    }

    internal fun downloadPreview(item: Item): Single<File> {
        // Uses the same naming as downloadFile, but under previews.
        return createRequest(item.preview).map { response ->
            val body = response.body() ?: throw Exception("Response body null for file: ${item.preview}")
            val file = requireInside(previewDirectory, File(previewDirectory, item.title + "." + item.preview.split(".").last()))
            FileOutputStream(file).use { os ->
                os.write(body.bytes())
                os.flush()
            }
            return@map file
        }
    }


    /**
     * Compares canonical paths, so ".." is resolved first; the appended separator keeps a sibling
     * such as stickers2 from matching base stickers.
     */
    private fun requireInside(base: File, file: File): File {
        val basePath = base.canonicalPath
        val prefix = if (basePath.endsWith(File.separator)) basePath else basePath + File.separator
        if (!file.canonicalPath.startsWith(prefix)) {
            throw IOException("Invalid file name: ${file.name}")
        }
        return file
    }

    private fun createRequest(url: String) = Single.create<Response> { e ->
        val request = Request.Builder().url(url).build()
        val response = okHttpClient.newCall(request).execute()
        if (!response.isSuccessful) {
            response.close()
            e.onError(IOException("Unexpected code, response: $response"))
        }
        e.onSuccess(response)
    }.timeout(60, TimeUnit.SECONDS)

    /**
     * max is the pack's action.count and current is the number of stickers completed so far.
     */
    interface ProgressCallback {
        fun onProgressUpdate(max: Int, current: Int)
    }
}
