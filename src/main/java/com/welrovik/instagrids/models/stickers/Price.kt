/*
 * Gives each pricing kind an int id; Gson maps the JSON strings "0" to "2" to the entries, and the
 * nested converter stores the id in ObjectBox.
 */
package com.welrovik.instagrids.models.stickers

import com.google.gson.annotations.SerializedName
import io.objectbox.converter.PropertyConverter

enum class Price(val id: Int) {

    @SerializedName("0")
    FREE(0),

    @SerializedName("1")
    PAID(1),

    @SerializedName("2")
    ACTION(2);

    class PriceConverter : PropertyConverter<Price, Int> {
        override fun convertToEntityProperty(databaseValue: Int): Price {
            Price.values().forEach {
                if(it.id == databaseValue){
                    return it
                }
            }
            // An id matching no entry, such as 9, is read back as FREE instead of failing.
            return FREE
        }

        override fun convertToDatabaseValue(entityProperty: Price): Int {
            return entityProperty.id
        }

    }
}
