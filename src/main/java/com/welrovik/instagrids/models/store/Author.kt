/*
 * Gson-mapped author record carrying a display name and a URL.
 */
package com.welrovik.instagrids.models.store

import com.google.gson.annotations.SerializedName

data class Author(
    @SerializedName("Url")
    val url: String,
    @SerializedName("Name")
    val name: String
)
