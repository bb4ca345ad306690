/*
 * Gives each install state an int id; Gson maps the JSON strings "0" and "1" to the entries, and
 * the nested converter stores the id in ObjectBox.
 */
package com.welrovik.instagrids.models.stickers

import com.google.gson.annotations.SerializedName
import io.objectbox.converter.PropertyConverter

enum class StateType(val id: Int) {
    @SerializedName("0")
    INSTALLED(0),
    @SerializedName("1")
    PRE_INSTALLED(1);

    class StateTypeConverter : PropertyConverter<StateType, Int> {
        override fun convertToEntityProperty(databaseValue: Int): StateType {
            StateType.values().forEach {
                if(it.id == databaseValue){
                    return it
                }
            }
            // An id matching no entry, such as 4, is read back as INSTALLED instead of failing.
            return INSTALLED
        }

        override fun convertToDatabaseValue(entityProperty: StateType): Int {
            return entityProperty.id
        }

    }
}
