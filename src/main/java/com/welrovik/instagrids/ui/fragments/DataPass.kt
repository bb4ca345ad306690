/*
 * Callback a host activity implements to receive a chosen photo or sticker file path.
 */
package com.welrovik.instagrids.ui.fragments

interface DataPass {
    fun onPhotoStickerSelected(photoPath: String)
}
