/*
 * Gson-mapped store item read from capitalised JSON keys such as Icon_Active; iconActive is the
 * only nullable string, and vsco is a plain flag.
 */
package com.welrovik.instagrids.models.store

import com.google.gson.annotations.SerializedName

data class Item(
    @SerializedName("VSCO")
    val vsco: Boolean,
    @SerializedName("ActionId")
    val actionId: Int,
    @SerializedName("Type")
    val type: String,
    @SerializedName("Icon_Active")
    val iconActive: String?,
    @SerializedName("Title")
    val title: String,
    @SerializedName("Preview")
    val preview: String,
    @SerializedName("Icon")
    val icon: String,
    @SerializedName("File")
    val file: String
)
