/*
 * Describes one store pack as Gson maps it from JSON keys such as PackVersionId and Title, with
 * nested Price, Action and Author objects. It also holds a local stateType that has no annotation
 * and defaults to NOT_DOWNLOADED. Equality covers every property, but hashing and printing use
 * only title and productId.
 */
package com.welrovik.instagrids.models.store

import com.google.gson.annotations.SerializedName

data class PacksItem(
    @SerializedName("PackVersionId")
    val packVersionId: Int,
    @SerializedName("FolderApplication")
    val folderApplication: Int,
    @SerializedName("Action")
    val action: Action,
    @SerializedName("Description")
    val description: String,
    @SerializedName("Price")
    val price: Price,
    @SerializedName("FolderStore")
    val folderStore: List<Int>,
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
) {

    override fun toString(): String {
        return "PacksItem(title='$title', productId='$productId')"
    }

    /**
     * Adds the two String hashes, so title "a" (97) and productId "b" (98) give 195. Items that
     * are equal under equals share title and productId, so they also share this hash.
     */
    override fun hashCode(): Int {
        return title.hashCode() + productId.hashCode()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if ((other is PacksItem)) {
            // This includes the mutable stateType, so setting it changes whether two items compare
            // equal while hashCode stays the same.
            return (this.packVersionId == other.packVersionId &&
                    this.folderApplication == other.folderApplication &&
                    this.action == other.action &&
                    this.description == other.description &&
                    this.price == other.price &&
                    this.folderStore == other.folderStore &&
                    this.title == other.title &&
                    this.preview == other.preview &&
                    this.author == other.author &&
                    this.productId == other.productId &&
                    this.icon == other.icon &&
                    this.packId == other.packId &&
                    this.stateType == other.stateType)
        }
        return false
    }
}
