package com.welrovik.basecomponents.utils.glide;

import android.graphics.RectF;

/**
 * A rectangle of an image file, loadable with Glide once SegmentGlideModule is registered.
 */
public interface SegmentModel {

    /**
     * Identifies the segment in Glide's caches.
     */
    String getKey();

    /**
     * In the source image's pixels.
     */
    RectF getSegmentBounds();

    String getImagePath();
}
