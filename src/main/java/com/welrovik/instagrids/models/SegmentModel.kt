/*
 * Holds an image path, bounds rectangle and position for one segment and exposes them through the
 * imported GlideSegmentModel interface.
 */
package com.welrovik.instagrids.models

import android.graphics.RectF
import com.welrovik.basecomponents.utils.glide.SegmentModel as GlideSegmentModel

data class SegmentModel(
        var path: String,
        var bounds: RectF,
        var exported: Boolean = false,
        var position: Int,
        var watermark: Boolean = false
) : GlideSegmentModel {

    val textPosition: String
        get() = position.toString()

    /**
     * Built from toString, which omits exported and watermark, so changing those flags leaves the
     * key unchanged.
     */
    override fun getKey(): String = toString()

    override fun getSegmentBounds(): RectF = bounds

    override fun getImagePath(): String = path

    override fun toString(): String {
        return "SegmentModel(path='$path', bounds=$bounds, position=$position)"
    }
}
