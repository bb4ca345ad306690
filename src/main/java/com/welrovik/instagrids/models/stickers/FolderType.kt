/*
 * Gives each sticker folder kind an int id; Gson maps the JSON strings "0" and "1" to the entries,
 * and the nested converter stores the id in ObjectBox.
 */
package com.welrovik.instagrids.models.stickers

import com.google.gson.annotations.SerializedName
import io.objectbox.converter.PropertyConverter

enum class FolderType(val id: Int) {
    @SerializedName("0")
    ASSETS(0),
    @SerializedName("1")
    SYSTEM(1);

    class FolderTypeConverter : PropertyConverter<FolderType, Int> {
        override fun convertToEntityProperty(databaseValue: Int): FolderType {
            FolderType.values().forEach {
                if(it.id == databaseValue){
                    return it
                }
            }
            // An id matching no entry, such as 7, is read back as ASSETS instead of failing.
            return ASSETS
        }

        override fun convertToDatabaseValue(entityProperty: FolderType): Int {
            return entityProperty.id
        }

    }
}
