/*
 * Holds a pack's pricing as Gson parses it: the raw Type from JSON, an optional PriceAction, the
 * numeric price and two display strings. Callers read the derived type, but equality, hashing and
 * printing all work on rawType.
 */
package com.welrovik.instagrids.models.store

import com.google.gson.annotations.SerializedName

data class Price(
    @SerializedName("Type")
    private var rawType: Type,

    @SerializedName("Action")
    var action: PriceAction?,

    @SerializedName("Price")
    var price: Double,

    @SerializedName("DisplayPrice")
    var displayPrice: String,

    @SerializedName("DownloadButtonTitle")
    var downloadButtonTitle: String
) {

    // a zero price counts as free unless the pack is unlocked by an action
    val type: Type
        get() = if (price == 0.0 && rawType != Type.ACTION) Type.FREE else rawType

    enum class Type {
        @SerializedName("FREE")
        FREE,
        @SerializedName("PAID")
        PAID,
        @SerializedName("ACTION")
        ACTION
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if ((other is Price)) {
            // Price is matched with compareTo, so NaN equals NaN and 0.0 differs from -0.0, which
            // agrees with Double.hashCode.
            return (this.rawType == other.rawType &&
                    this.action == other.action &&
                    this.price.compareTo(other.price) == 0 &&
                    this.displayPrice == other.displayPrice &&
                    this.downloadButtonTitle == other.downloadButtonTitle)
        }
        return false
    }

    override fun hashCode(): Int {
        // Folds the same five fields as equals with a multiplier of 31, and a null action
        // contributes 0.
        var result = rawType.hashCode()
        result = 31 * result + (action?.hashCode() ?: 0)
        result = 31 * result + price.hashCode()
        result = 31 * result + displayPrice.hashCode()
        result = 31 * result + downloadButtonTitle.hashCode()
        return result
    }

    override fun toString(): String {
        // Prints rawType, so an entry with rawType PAID and price 0.0 shows PAID here while type
        // reports FREE.
        return "Price(type=$rawType, action=$action, price=$price, displayPrice=$displayPrice, downloadButtonTitle=$downloadButtonTitle)"
    }
}
