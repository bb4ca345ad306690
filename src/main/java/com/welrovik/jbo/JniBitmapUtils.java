package com.welrovik.jbo;

import android.graphics.Bitmap;

/**
 * Bitmap helpers named after the native (JNI) bitmap library they replace; they use Android's own
 * Bitmap API, no native code.
 */
public final class JniBitmapUtils {

    private JniBitmapUtils() {
    }

    /**
     * A mutable bitmap with the same pixels: the bitmap itself if already mutable, otherwise a
     * copy, and the immutable input is then recycled so only one full-size copy stays alive.
     */
    public static Bitmap unMute(Bitmap bitmap) {
        if (bitmap.isMutable()) {
            return bitmap;
        }
        Bitmap copy = bitmap.copy(bitmap.getConfig() != null ? bitmap.getConfig() : Bitmap.Config.ARGB_8888, true);
        if (copy == null) {
            throw new IllegalStateException("Can't copy the bitmap");
        }
        bitmap.recycle();
        return copy;
    }
}
