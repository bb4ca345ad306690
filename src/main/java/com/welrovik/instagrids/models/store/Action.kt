/*
 * Gson-mapped store action holding a nullable Item list and its count.
 */
package com.welrovik.instagrids.models.store

import com.google.gson.annotations.SerializedName

data class Action(
    @SerializedName("Items")
    val items: List<Item>?,
    @SerializedName("Count")
    val count: Int
)
