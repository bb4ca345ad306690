package com.welrovik.jbo;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Holds a decoded, mutable, full-size bitmap until it is taken. The name comes from the native
 * (JNI) bitmap library this replaces; this version uses Android's own Bitmap API, no native code.
 */
public class JniBitmapHolder {

    private Bitmap bitmap;

    /**
     * Decodes the image file; throws if it can't be decoded.
     */
    public JniBitmapHolder(String imagePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Mutable so that callers can draw on it directly.
        options.inMutable = true;
        bitmap = BitmapFactory.decodeFile(imagePath, options);
        if (bitmap == null) {
            throw new IllegalArgumentException("Can't decode image " + imagePath);
        }
    }

    /**
     * Hands the bitmap over; the holder keeps no reference to it (a second call returns null).
     */
    public Bitmap getBitmapAndFree() {
        Bitmap result = bitmap;
        bitmap = null;
        return result;
    }
}
