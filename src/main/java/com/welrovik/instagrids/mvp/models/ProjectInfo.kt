package com.welrovik.instagrids.mvp.models

import android.content.Context
import com.welrovik.instagrids.R
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.util.UUID

/**
 * Values the store API needs: the device id sent as "idfa" and the store folder ids of sticker and
 * background packs.
 */
class ProjectInfo(context: Context) {

    companion object {
        private const val PREFS_NAME = "project_info"
        private const val KEY_INSTALL_ID = "install_id"
    }

    private val appContext = context.applicationContext

    val folderStoreSticker: Int = context.resources.getInteger(R.integer.folder_store_sticker)

    val folderStoreBackground: Int = context.resources.getInteger(R.integer.folder_store_background)

    /**
     * Without Play services there is no advertising id, so this is a random id made on first use and
     * kept in preferences for the life of the install. Read off the main thread, once per instance.
     */
    val idfa: Single<String> = Single.fromCallable {
        val prefs = appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        prefs.getString(KEY_INSTALL_ID, null)
                ?: UUID.randomUUID().toString().also { prefs.edit().putString(KEY_INSTALL_ID, it).apply() }
    }.subscribeOn(Schedulers.io()).cache()
}
