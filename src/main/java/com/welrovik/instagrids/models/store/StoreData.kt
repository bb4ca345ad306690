/*
 * Top-level store payload that holds the offer and pack lists, each of which is empty when it is
 * omitted from a constructor call. Equality and hashing are delegated to the lists, so element
 * order matters and packs are compared through PacksItem.equals.
 */
package com.welrovik.instagrids.models.store

import com.google.gson.annotations.SerializedName

data class StoreData(
    @SerializedName("Offers")
    val offers: List<OffersItem> = emptyList(),
    @SerializedName("Packs")
    val packs: List<PacksItem> = emptyList()
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if ((other is StoreData)) {
            return (this.offers == other.offers) &&
                    (this.packs == other.packs)
        }
        return false
    }

    override fun hashCode(): Int {
        var result = offers.hashCode()
        result = 31 * result + packs.hashCode()
        return result
    }

    override fun toString(): String {
        return "StoreData(offers=$offers, packs=$packs)"
    }
}
