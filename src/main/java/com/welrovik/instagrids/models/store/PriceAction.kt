/*
 * Carries the dialog texts (title, message, and the apply and cancel button titles), a type string
 * and optional params for a price that is unlocked by an action. Gson fills these from capitalised
 * JSON keys. The hand-written equals and hashCode cover all six properties in the same order, so
 * the two stay consistent.
 */
package com.welrovik.instagrids.models.store

import com.google.gson.annotations.SerializedName

data class PriceAction(
    @SerializedName("ApplyButtonTitle")
    val applyButtonTitle: String,
    @SerializedName("Type")
    val type: String,
    @SerializedName("Message")
    val message: String,
    @SerializedName("Title")
    val title: String,
    @SerializedName("CancelButtonTitle")
    val cancelButtonTitle: String,
    @SerializedName("Params")
    val params: PriceActionParams?
) {


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if ((other is PriceAction)) {
            // Params are compared with ==, so two actions with null params match, and null params
            // never match non-null ones.
            return (this.applyButtonTitle == other.applyButtonTitle &&
                    this.type == other.type &&
                    this.message == other.message &&
                    this.title == other.title &&
                    this.cancelButtonTitle == other.cancelButtonTitle &&
                    this.params == other.params)
        }
        return false
    }

    override fun hashCode(): Int {
        var result = applyButtonTitle.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + message.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + cancelButtonTitle.hashCode()
        // Null params add 0 to the running result.
        result = 31 * result + (params?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "PriceAction(applyButtonTitle=$applyButtonTitle, type=$type, message=$message, title=$title, cancelButtonTitle=$cancelButtonTitle, params=$params)"
    }
}
