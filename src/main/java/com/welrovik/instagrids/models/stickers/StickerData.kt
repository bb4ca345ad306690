package com.welrovik.instagrids.models.stickers

import io.objectbox.annotation.Convert
import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id
import io.objectbox.annotation.Transient

@Entity
class StickerData() {
    @Id
    var id: Long = 0

    var productId: String = ""
    var previewPath: String = ""
    var imagePath: String = ""
    var fontPath: String = ""

    /**
     * Not persisted, so every sticker loaded from the box starts unselected.
     */
    @Transient
    var isSelected: Boolean = false

    /**
     * Each enum is stored as its Int id through its converter.
     */
    @Convert(dbType = Int::class, converter = StateType.StateTypeConverter::class)
    var stateType: StateType = StateType.INSTALLED

    @Convert(dbType = Int::class, converter = Price.PriceConverter::class)
    var price: Price = Price.FREE

    @Convert(dbType = Int::class, converter = FolderType.FolderTypeConverter::class)
    var folderType: FolderType = FolderType.SYSTEM

    @Convert(dbType = Int::class, converter = StickerType.StickerTypeConverter::class)
    var stickerType: StickerType = StickerType.IMAGE

    /**
     * Equality depends on productId and previewPath, the two fields hashCode uses; the database id
     * and the other paths are ignored, so an unsaved copy equals its stored row. The stickers of
     * one pack share its productId, so the preview tells them apart.
     */
    override fun equals(other: Any?): Boolean {
        if (other?.javaClass != javaClass) return false

        other as StickerData

        if (productId != other.productId) return false
        if (previewPath != other.previewPath) return false

        return true
    }

    override fun hashCode(): Int {
        return productId.hashCode() * previewPath.hashCode()
    }

    override fun toString(): String {
        return "StickerData(id=$id, productId='$productId', previewPath='$previewPath', imagePath='$imagePath', fontPath='$fontPath', selected=$isSelected, stateType=$stateType, price=$price, folderType=$folderType, stickerType=$stickerType)"
    }


}
