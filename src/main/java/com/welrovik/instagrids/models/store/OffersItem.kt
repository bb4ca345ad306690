/*
 * Gson-mapped store offer carrying an id, product id, title and description, each bound to a
 * capitalised JSON key.
 */
package com.welrovik.instagrids.models.store

import com.google.gson.annotations.SerializedName

data class OffersItem(
        @SerializedName("Description")
        val description: String,
        @SerializedName("Title")
        val title: String,
        @SerializedName("ProductId")
        val productId: String,
        @SerializedName("Id")
        val id: Int
)
