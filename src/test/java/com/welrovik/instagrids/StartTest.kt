/*
 * Walks the launch path with one red photo in the device images and no purchase. The splash screen
 * is expected to start the subscription offer and then the main screen, in that order. Main's pick
 * button then opens the gallery for a result. Tapping the first gallery cell returns RESULT_OK,
 * and feeding that result back into main must start the preview with the photo's path. No activity
 * starts by itself here, so each step builds the next activity from the intent the previous one
 * recorded.
 */
package com.welrovik.instagrids

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Looper
import com.welrovik.instagrids.ui.activity.GalleryActivity
import com.welrovik.instagrids.ui.activity.MainActivity
import com.welrovik.instagrids.ui.activity.PreviewActivity
import com.welrovik.instagrids.ui.activity.SplashActivity
import com.welrovik.instagrids.ui.activity.SubscriptionPromoActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StartTest {

    private val app get() = shadowOf(RuntimeEnvironment.getApplication())

    @Test
    fun launcherOpensMainWithStartOfferAndMainGoesFromPhotoToPreview() {
        val images = DeviceImages.install()
        // The path is kept so the preview's extra at the end can be checked against it.
        val path = images.addPhoto(Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }, "a.png")

        Robolectric.buildActivity(SplashActivity::class.java).setup()
        // Idles the main looper so any work the splash posted runs before its started activities
        // are read.
        shadowOf(Looper.getMainLooper()).idle()
        // Unpaid: the start offer opens over the main screen.
        assertEquals(SubscriptionPromoActivity::class.java.name, app.nextStartedActivity.component!!.className)
        // nextStartedActivity pops a queue, so the offer has to be taken before main's intent can
        // be read.
        val mainIntent = app.nextStartedActivity
        assertEquals(MainActivity::class.java.name, mainIntent.component!!.className)

        val main = Robolectric.buildActivity(MainActivity::class.java, mainIntent).setup().get()
        main.binding.pickPhoto.performClick()
        val pick = shadowOf(main).nextStartedActivityForResult
        assertEquals(GalleryActivity::class.java.name, pick.intent.component!!.className)

        val gallery = Robolectric.buildActivity(GalleryActivity::class.java, pick.intent).setup().get()
        // The gallery loads off the main thread, so waitFor keeps idling the looper until the
        // first cell is bound.
        AppHost.waitFor { gallery.binding.list.findViewHolderForAdapterPosition(0) != null }
        gallery.binding.list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val result = shadowOf(gallery)
        assertEquals(Activity.RESULT_OK, result.resultCode)

        // Hands the gallery's result to main using the intent main started it with.
        shadowOf(main).receiveResult(pick.intent, result.resultCode, result.resultIntent)
        val preview = shadowOf(main).nextStartedActivity
        assertEquals(PreviewActivity::class.java.name, preview.component!!.className)
        assertEquals(path, preview.getStringExtra("bundle.image.path"))
    }
}
