package com.welrovik.instagrids.edit

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Looper
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf

/** Small helpers shared by this area's tests. */
object Shots {

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** A w x h photo in three horizontal bands: red, green, blue from the top. */
    fun bands(w: Int, h: Int): Bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).apply {
        for (y in 0 until h) for (x in 0 until w) setPixel(x, y, listOf(Color.RED, Color.GREEN, Color.BLUE)[y * 3 / h])
    }

    fun plain(color: Int, size: Int = 60): Bitmap =
            Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }

    /** The colour of color at alpha 204 drawn over the opaque under. */
    fun over(color: Int, under: Int): Int {
        fun mix(c: Int, u: Int) = (c * 204 + u * 51) / 255
        return Color.rgb(mix(Color.red(color), Color.red(under)), mix(Color.green(color), Color.green(under)),
                mix(Color.blue(color), Color.blue(under)))
    }

    /** JPEG keeps colours within a few levels. */
    fun assertColor(expected: Int, actual: Int) {
        val near = listOf(16, 8, 0).all { Math.abs((expected shr it and 0xff) - (actual shr it and 0xff)) <= 8 }
        assertTrue("expected #%06x, was #%06x".format(expected and 0xffffff, actual and 0xffffff), near)
    }
}
