/*
 * Pairs a type string with a URL for a price action. The type property is filled from the JSON key
 * StateType, not Type. Equality and hashing use both fields.
 */
package com.welrovik.instagrids.models.store

import com.google.gson.annotations.SerializedName

data class PriceActionParams(
    @SerializedName("StateType")
    val type: String,
    @SerializedName("Url")
    val url: String
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if ((other is PriceActionParams)) {
            return (this.type == other.type &&
                    this.url == other.url)
        }
        return false
    }

    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + url.hashCode()
        return result
    }

    override fun toString(): String {
        return "PriceActionParams(type=$type, url=$url)"
    }

}
