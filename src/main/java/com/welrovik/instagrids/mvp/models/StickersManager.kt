/*
 * Builds the list of sticker packs shown to the app by combining packs stored in an ObjectBox box
 * with packs defined in code. Every path ends in merge, which copies the stored packs, appends the
 * three asset packs, then appends whichever pre-installed placeholders equal none of those, and
 * sorts the result by state and then title. Changes to the box arrive through an ObjectBox query
 * subscription and are pushed into a one-element replay subject, so a subscriber to the update
 * observable receives the latest merged list. getAllStickers and getStickerPackById instead read
 * the box on demand on the io scheduler.
 */
package com.welrovik.instagrids.mvp.models

import com.welrovik.instagrids.models.stickers.FolderType
import com.welrovik.instagrids.models.stickers.Price
import com.welrovik.instagrids.models.stickers.StateType
import com.welrovik.instagrids.models.stickers.StickerData
import com.welrovik.instagrids.models.stickers.StickerPackData
import com.welrovik.instagrids.models.stickers.StickerType

import io.objectbox.Box
import io.objectbox.reactive.DataObserver
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.ReplaySubject

import java.io.File

class StickersManager(private val stickerPackBox: Box<StickerPackData>) : DataObserver<Any>{

    companion object {
        val TAG = "logd"
    }

    /**
     * The query has no conditions, so it matches every pack in the box.
     */
    private val queryBuilder = stickerPackBox.query()
    private val stickerPacksQuery = queryBuilder.build()

    /**
     * Holds only the most recent merged list, so a late subscriber gets the current list rather
     * than every earlier one.
     */
    private val updateSubject: ReplaySubject<ArrayList<StickerPackData>> = ReplaySubject.createWithSize(1)

    init{
        // The subscription starts in the constructor, so merged lists begin flowing as soon as the
        // manager exists; the returned subscription is not kept.
        stickerPacksQuery.subscribe().observer { onData(it) }
    }

    /**
     * Expects the query result list; the cast does not check the element type.
     */
    override fun onData(dataForObserver: Any) {
        onData(dataForObserver as List<StickerPackData>)
    }

    /**
     * Each change to the stored packs produces a complete new merged list, not a diff.
     */
    fun onData(stickerPacks: List<StickerPackData>){
        updateSubject.onNext(merge(stickerPacks))
    }

    /**
     * Exposed as the subject itself rather than as a plain Observable.
     */
    fun getUpdateObservable() = updateSubject

    /**
     * Reads every stored pack each time the Single is subscribed, merges them on the io scheduler,
     * and caches nothing between subscriptions.
     */
    fun getAllStickers(): Single<ArrayList<StickerPackData>> {
        return Single.create<ArrayList<StickerPackData>> { emitter ->
            emitter.onSuccess(merge(stickerPackBox.all))
        }.subscribeOn(Schedulers.io())
    }

    /**
     * With an empty box the result holds the three asset packs plus the placeholders that equal
     * none of them, so at most 12 packs.
     */
    private fun merge(stickerPacks: List<StickerPackData>): ArrayList<StickerPackData> {
        // Copies the input so the caller's list, such as the query result, is never modified.
        val resultList = ArrayList(stickerPacks)
        resultList.addAll(getImageStickersFromAssets())
        resultList.addAll(getBackgroundStickersFromAssets())
        resultList.addAll(getTextStickersFromAssets())
        // Pre-installed placeholders are dropped once a stored or asset pack equals them
        // (StickerPackData equality).
        val preInstalledStickerPacks = getPreInstalledStickerPacks()
        // getPreInstalledStickerPacks builds a new list on every call, so removing from it changes
        // no shared state.
        preInstalledStickerPacks.removeAll(resultList)
        resultList.addAll(preInstalledStickerPacks)

        // sortedWith returns a read-only List, so it is copied back into an ArrayList; the sort is
        // stable, so packs with equal state and title keep their insertion order.
        return ArrayList(resultList.sortedWith(compareBy(StickerPackData::stateType, StickerPackData::title)))
    }

    /**
     * Asset packs are always INSTALLED, so every merge adds them.
     */
    fun getImageStickersFromAssets(): ArrayList<StickerPackData>{
        // The pack itself carries the pack preview; its individual stickers are added in the loop
        // below.
        var hello = StickerPackData()
                .apply {
                    price = Price.FREE
                    stickerType = StickerType.IMAGE
                    folderType = FolderType.ASSETS
                    stateType = StateType.INSTALLED
                    productId = "IG_SUB_US_GST_01"
                    title = "Retro"
                    previewPath = "file:///android_asset/stickers_images" + File.separator + "hello" + File.separator + "Stick1.webp"
                }

        // The range excludes 11, so ten stickers are added, Stick1.webp through Stick10.webp, each
        // using the same file for preview and image.
        for (i in 1 until 11){
            hello.stickers.add(StickerData()
                    .apply {
                        price = Price.FREE
                        stickerType = StickerType.IMAGE
                        folderType = FolderType.ASSETS
                        stateType = StateType.INSTALLED
                        productId = "IG_SUB_US_GST_01"
                        previewPath = "file:///android_asset/stickers_images" + File.separator + "hello" + File.separator + "Stick" + i + ".webp"
                        imagePath = "file:///android_asset/stickers_images" + File.separator + "hello" + File.separator + "Stick" + i + ".webp"
                    })
        }

        return arrayListOf(hello)
    }

    fun getBackgroundStickersFromAssets(): ArrayList<StickerPackData>{
        var simpleBack = StickerPackData()
                .apply {
                    price = Price.PAID
                    stickerType = StickerType.BACKGROUND
                    folderType = FolderType.ASSETS
                    stateType = StateType.INSTALLED
                    productId = "IG_SUB_US_FRG_01"
                    title = "Simple Backgrounds"
                    previewPath = "file:///android_asset/stickers_backgrounds" + File.separator + "simple" + File.separator + "back1.webp"
                }

        // The range excludes 6, so five stickers are added, back1.webp through back5.webp.
        for (i in 1 until 6){
            simpleBack.stickers.add(StickerData()
                    .apply {
                        price = Price.PAID
                        stickerType = StickerType.IMAGE
                        folderType = FolderType.ASSETS
                        stateType = StateType.INSTALLED
                        productId = "IG_SUB_US_FRG_01"
                        previewPath = "file:///android_asset/stickers_backgrounds" + File.separator + "simple" + File.separator + "back" + i + ".webp"
                        imagePath = "file:///android_asset/stickers_backgrounds" + File.separator + "simple" + File.separator + "back" + i + ".webp"
                    })
        }

        return arrayListOf(simpleBack)
    }

    fun getTextStickersFromAssets(): ArrayList<StickerPackData>{
        var textHello = StickerPackData()
                .apply {
                    price = Price.PAID
                    stickerType = StickerType.TEXT
                    folderType = FolderType.ASSETS
                    stateType = StateType.INSTALLED
                    productId = "IG_DEFAULT_FONT_PACK_384"
                    title = "Hello"
                    previewPath = "file:///android_asset/stickers_fonts" + File.separator + "text_icons" + File.separator + "text_icons_1.webp"
                }

        // Fifteen text stickers are added; sticker i pairs preview text_icons_i.webp with
        // font_i.ttf, so i = 3 gives text_icons_3.webp and font_3.ttf.
        for (i in 1 until 16){
            textHello.stickers.add(StickerData()
                    .apply {
                        price = Price.PAID
                        stickerType = StickerType.TEXT
                        folderType = FolderType.ASSETS
                        stateType = StateType.INSTALLED
                        productId = "IG_DEFAULT_FONT_PACK_384"
                        previewPath = "file:///android_asset/stickers_fonts" + File.separator + "text_icons" + File.separator + "text_icons_" + i + ".webp"
                        // Unlike the preview, the font path is relative to the assets folder and
                        // has no file URI prefix.
                        fontPath = "stickers_fonts" + File.separator + "font_" + i + ".ttf"
                    })
        }

        return arrayListOf(textHello)
    }

    fun getStickerPackById(productId: String): Single<StickerPackData>{
        // Matches productId ignoring case and takes the first match in merged order; with no match
        // the Single fails with NoSuchElementException. IG_SUB_US_GST_01 is used by both the Retro
        // asset pack and the Retro placeholder, so if both survive merge, the one whose stateType
        // sorts first is returned.
        return getAllStickers().flattenAsObservable { it }.filter{ it.productId.equals(productId, true) }.elementAtOrError(0)
    }

    /**
     * Returns nine PRE_INSTALLED placeholder packs that carry only a preview image and no
     * stickers, built as new objects on every call.
     */
    fun getPreInstalledStickerPacks(): ArrayList<StickerPackData>{
        val retro = StickerPackData()
                .apply {
                    price = Price.FREE
                    stickerType = StickerType.IMAGE
                    folderType = FolderType.ASSETS
                    stateType = StateType.PRE_INSTALLED
                    productId = "IG_SUB_US_GST_01"
                    title = "Retro"
                    previewPath = "file:///android_asset/stickers_previews" + File.separator + "sticker_pack_retro_preview.webp"
                }

        val denim = StickerPackData()
                .apply {
                    price = Price.FREE
                    stickerType = StickerType.IMAGE
                    folderType = FolderType.ASSETS
                    stateType = StateType.PRE_INSTALLED
                    productId = "IG_SUB_US_DNM_03"
                    title = "Denim"
                    previewPath = "file:///android_asset/stickers_previews" + File.separator + "sticker_pack_denim_preview.webp"
                }

        val popart = StickerPackData()
                .apply {
                    price = Price.FREE
                    stickerType = StickerType.IMAGE
                    folderType = FolderType.ASSETS
                    stateType = StateType.PRE_INSTALLED
                    productId = "IG_SUB_US_PPR_02"
                    title = "Popart stickers"
                    previewPath = "file:///android_asset/stickers_previews" + File.separator + "sticker_pack_popart_preview.webp"
                }

        val shopping = StickerPackData()
                .apply {
                    price = Price.PAID
                    stickerType = StickerType.IMAGE
                    folderType = FolderType.ASSETS
                    stateType = StateType.PRE_INSTALLED
                    productId = "IG_SUB_US_SHP_02"
                    title = "Shopping"
                    previewPath = "file:///android_asset/stickers_previews" + File.separator + "sticker_pack_shopping_preview.webp"
                }

        val heartfelt = StickerPackData()
                .apply {
                    price = Price.PAID
                    stickerType = StickerType.IMAGE
                    folderType = FolderType.ASSETS
                    stateType = StateType.PRE_INSTALLED
                    productId = "IG_SUB_US_HRT_02"
                    title = "Heartfelt"
                    previewPath = "file:///android_asset/stickers_previews" + File.separator + "sticker_pack_heartfelt_preview.webp"
                }

        val yummy = StickerPackData()
                .apply {
                    price = Price.PAID
                    stickerType = StickerType.IMAGE
                    folderType = FolderType.ASSETS
                    stateType = StateType.PRE_INSTALLED
                    productId = "IG_SUB_US_MML_01"
                    title = "Yummy"
                    previewPath = "file:///android_asset/stickers_previews" + File.separator + "sticker_pack_yummy_preview.webp"
                }

        val casual = StickerPackData()
                .apply {
                    price = Price.PAID
                    stickerType = StickerType.IMAGE
                    folderType = FolderType.ASSETS
                    stateType = StateType.PRE_INSTALLED
                    productId = "IG_SUB_US_CSL_01"
                    title = "Casual"
                    previewPath = "file:///android_asset/stickers_previews" + File.separator + "sticker_pack_casual_preview.webp"
                }

        val neon = StickerPackData()
                .apply {
                    price = Price.FREE
                    stickerType = StickerType.IMAGE
                    folderType = FolderType.ASSETS
                    stateType = StateType.PRE_INSTALLED
                    productId = "IG_SUB_US_NNS_01"
                    title = "Neon Signs"
                    previewPath = "file:///android_asset/stickers_previews" + File.separator + "sticker_pack_neon_preview.webp"
                }

        val panda = StickerPackData()
                .apply {
                    price = Price.PAID
                    stickerType = StickerType.IMAGE
                    folderType = FolderType.ASSETS
                    stateType = StateType.PRE_INSTALLED
                    productId = "IG_SUB_US_PND_01"
                    title = "Panda Emoji"
                    previewPath = "file:///android_asset/stickers_previews" + File.separator + "sticker_pack_panda_preview.webp"
                }

        return arrayListOf(retro, denim, popart, shopping, heartfelt, yummy, casual, neon, panda)
    }
}
