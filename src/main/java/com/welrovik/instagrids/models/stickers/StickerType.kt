package com.welrovik.instagrids.models.stickers

import com.google.gson.annotations.SerializedName
import io.objectbox.converter.PropertyConverter

enum class StickerType(val id: Int) {
    @SerializedName("0")
    TEXT(0),
    @SerializedName("1")
    IMAGE(1),
    @SerializedName("2")
    BACKGROUND(2);

    class StickerTypeConverter : PropertyConverter<StickerType, Int> {
        override fun convertToEntityProperty(databaseValue: Int): StickerType {
            StickerType.values().forEach {
                if(it.id == databaseValue){
                    return it
                }
            }
            // Falling back to IMAGE makes an unknown id, such as 5, read back as the same value
            // StickerData and StickerPackData use as their default.
            return IMAGE
        }

        override fun convertToDatabaseValue(entityProperty: StickerType): Int {
            return entityProperty.id
        }

    }
}
