/*
 * Models a sticker pack kept in ObjectBox: its own fields plus a to-many link to the StickerData
 * rows it holds. Its four enum fields are saved as ints through the converters nested in their
 * enum types, and each converter reads an unknown id back as a default entry. Identity is
 * productId alone, so it is looser than StickerData's, which also compares previewPath.
 */
package com.welrovik.instagrids.models.stickers

import io.objectbox.BoxStore
import io.objectbox.annotation.Convert
import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id
import io.objectbox.annotation.Transient
import io.objectbox.relation.ToMany

@Entity
class StickerPackData() {
    @Id
    var id: Long = 0

    /**
     * The pack's stickers live in this relation, and ObjectBox saves changes to the list when the
     * pack is put.
     */
    @JvmField
    var stickers: ToMany<StickerData> = ToMany(this, StickerPackData_.stickers)

    /**
     * Set by StickerPackDataCursor on put, as ObjectBox's build plugin would add it.
     */
    @JvmField
    @Transient
    var __boxStore: BoxStore? = null

    var productId: String = ""
    var previewPath: String = ""
    var title: String = ""

    @Convert(dbType = Int::class, converter = StateType.StateTypeConverter::class)
    var stateType: StateType = StateType.INSTALLED

    @Convert(dbType = Int::class, converter = Price.PriceConverter::class)
    var price: Price = Price.FREE

    @Convert(dbType = Int::class, converter = FolderType.FolderTypeConverter::class)
    var folderType: FolderType = FolderType.SYSTEM

    @Convert(dbType = Int::class, converter = StickerType.StickerTypeConverter::class)
    var stickerType: StickerType = StickerType.IMAGE

    /**
     * Only productId counts, so two packs with different ids or titles but the same productId are
     * equal.
     */
    override fun equals(other: Any?): Boolean {
        if (other?.javaClass != javaClass) return false

        other as StickerPackData

        if (productId != other.productId) return false

        return true
    }

    override fun hashCode(): Int {
        // This hashes the same single field that equals compares, so equal packs share a hash.
        return productId.hashCode()
    }

    override fun toString(): String {
        // Each sticker's full text is included, so the relation is read whenever the pack is
        // printed.
        return "StickerPackData(id=$id, productId='$productId', previewPath='$previewPath', title='$title', stateType=$stateType, price=$price, folderType=$folderType, stickerType=$stickerType, stickers=${stickersToString()})"
    }

    private fun stickersToString(): List<String>{

        return stickers.map {
            it.toString()
        }
    }


}
