/*
 * Gson-mapped store pack combining an Action, a Price and an Author with its ids, texts and image
 * fields; only description and folderStore may be null.
 */
package com.welrovik.instagrids.models.store

import com.google.gson.annotations.SerializedName

/**
 * stateType is the only var and has no SerializedName; it starts as NOT_DOWNLOADED when built
 * through the constructor.
 */
data class PackData(
    @SerializedName("PackVersionId")
    val packVersionId: Int,
    @SerializedName("FolderApplication")
    val folderApplication: Int,
    @SerializedName("Action")
    val action: Action,
    @SerializedName("Description")
    val description: String?,
    @SerializedName("Price")
    val price: Price,
    @SerializedName("FolderStore")
    val folderStore: List<Int>?,
    @SerializedName("Title")
    val title: String,
    @SerializedName("Preview")
    val preview: String,
    @SerializedName("Author")
    val author: Author,
    @SerializedName("ProductId")
    val productId: String,
    @SerializedName("Icon")
    val icon: String,
    @SerializedName("PackId")
    val packId: Int,
    var stateType: StateType = StateType.NOT_DOWNLOADED
)
