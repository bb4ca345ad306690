package com.welrovik.instagrids.edit

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.RectF
import android.net.Uri
import android.provider.MediaStore
import android.support.design.widget.Snackbar
import android.view.View
import android.widget.TextView
import com.android.billingclient.api.BillingClient
import com.welrovik.instagrids.AppHost
import com.welrovik.instagrids.DeviceImages
import com.welrovik.instagrids.R
import com.welrovik.instagrids.edit.Shots.assertColor
import com.welrovik.instagrids.edit.Shots.bands
import com.welrovik.instagrids.edit.Shots.idle
import com.welrovik.instagrids.edit.Shots.plain
import com.welrovik.instagrids.ui.activity.GalleryActivity
import com.welrovik.instagrids.ui.activity.GiantSquareActivity
import com.welrovik.instagrids.ui.activity.StickersActivity
import com.welrovik.instagrids.ui.activity.SubscriptionActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class GiantSquareTest {

    @After
    fun tearDown() = BillingClient.resetPurchasesForTest()

    /** The giant-square screen on a one-row grid image (300x100: red, green, blue bands). */
    private fun open(images: DeviceImages, path: String = images.addPhoto(bands(300, 99), "grid.png")): GiantSquareActivity {
        val giant = Robolectric.buildActivity(GiantSquareActivity::class.java,
                Intent().putExtra("bundle.image.path", path).putExtra("bundle.image.lines", 1)).setup().get()
        // Either condition ends the wait, so a path that can't be loaded still returns the screen.
        AppHost.waitFor { giant.binding.giant.drawable != null || giant.binding.progressBar.visibility == View.GONE }
        return giant
    }

    /**
     * The tap lands at x = width * (column + 0.5) / 3, e.g. column 2 on a 900 px view is at 750,
     * and y is the vertical middle.
     */
    private fun tapCell(giant: GiantSquareActivity, column: Int) =
            giant.binding.giant.let { AppHost.tap(it, it.width * (column + 0.5f) / 3, it.height / 2f) }

    private fun done(giant: GiantSquareActivity): Bitmap {
        // Emptying the queue first leaves the stickers screen as the only activity started after
        // Done.
        generateSequence { shadowOf(giant).nextStartedActivity }.count()
        giant.binding.done.performClick()
        AppHost.waitFor { shadowOf(giant).peekNextStartedActivity() != null }
        val stickers = shadowOf(giant).nextStartedActivity
        assertEquals(StickersActivity::class.java.name, stickers.component!!.className)
        assertEquals(1, stickers.getIntExtra("bundle.image.lines", 0))
        return BitmapFactory.decodeFile(stickers.getStringExtra("bundle.image.path"))
    }

    @Test
    fun aSquareFromTheGalleryIsProOnlyAndDoneDrawsItOverItsCells() {
        val images = DeviceImages.install()
        val square = images.addPhoto(plain(Color.YELLOW), "square.png")
        val giant = open(images)
        // Delete starts disabled while no square is placed.
        assertFalse(giant.binding.delete.isEnabled)

        giant.binding.gallery.performClick()
        val pick = shadowOf(giant).nextStartedActivityForResult
        assertEquals(GalleryActivity::class.java.name, pick.intent.component!!.className)
        // The gallery's result is given by hand with the yellow square's path; the square loads
        // asynchronously, so the test waits for the spinner.
        shadowOf(giant).receiveResult(pick.intent, Activity.RESULT_OK, Intent().putExtra("bundle.image.path", square))
        AppHost.waitFor { giant.binding.progressBar.visibility == View.GONE }
        // Columns 0 and 1 become the cells the square is to cover.
        tapCell(giant, 0)
        tapCell(giant, 1)

        // Unpaid, confirming opens the subscription and keeps the square's action bar visible.
        giant.binding.squareDone.performClick()
        idle()
        val offer = shadowOf(giant).nextStartedActivity
        assertEquals(SubscriptionActivity::class.java.name, offer.component!!.className)
        assertEquals(View.VISIBLE, giant.binding.squareActions.visibility)

        // After the purchase, the same button places the square, hides the action bar and enables
        // Delete.
        BillingClient.recordPurchaseForTest("ig.weekly.subscription", "subs")
        giant.binding.squareDone.performClick()
        AppHost.waitFor { giant.binding.squareActions.visibility == View.GONE }
        assertTrue(giant.binding.delete.isEnabled)

        val out = done(giant)
        assertEquals(300, out.width)
        // x 20 and 120 fall in columns 0 and 1 and show the square's yellow; x 250 in column 2
        // keeps the image's green.
        listOf(20, 120).forEach { assertColor(Color.YELLOW, out.getPixel(it, 50)) }
        assertColor(Color.GREEN, out.getPixel(250, 50))
    }

    @Test
    fun theCameraWritesThroughTheFileProviderCancelDropsASquareAndDeleteTakesItsCellsBack() {
        val images = DeviceImages.install()
        val giant = open(images)
        // With no app able to handle ACTION_IMAGE_CAPTURE, the camera button shows this snackbar
        // text.
        giant.binding.camera.performClick()
        idle()
        val message = giant.findViewById<TextView>(R.id.snackbar_text)
        assertEquals("Error trying to take a photo from the camera", message.text.toString())

        // Registers a camera app so the capture intent resolves from here on.
        shadowOf(RuntimeEnvironment.getApplication().packageManager).addResolveInfoForIntent(Intent(MediaStore.ACTION_IMAGE_CAPTURE),
                ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "camera.app"; name = "Camera" } })
        fun shoot() {
            giant.binding.camera.performClick()
            val capture = shadowOf(giant).nextStartedActivityForResult
            // The output must be a URI of the app's own file provider; the test writes a magenta
            // PNG through it as a camera would, then returns RESULT_OK with no data.
            val output = capture.intent.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
            assertEquals("${giant.packageName}.GenericFileProvider", output.authority)
            giant.contentResolver.openOutputStream(output)!!.use { plain(Color.MAGENTA).compress(Bitmap.CompressFormat.PNG, 100, it) }
            shadowOf(giant).receiveResult(capture.intent, Activity.RESULT_OK, null)
            AppHost.waitFor { giant.binding.progressBar.visibility == View.GONE }
            tapCell(giant, 2)
        }
        shoot()
        // Cancel drops the square before it is confirmed and brings the square controls back.
        giant.binding.squareCancel.performClick()
        idle()
        assertEquals(View.VISIBLE, giant.binding.squareControls.visibility)

        BillingClient.recordPurchaseForTest("ig.weekly.subscription", "subs")
        shoot()
        giant.binding.squareDone.performClick()
        AppHost.waitFor { giant.binding.delete.isEnabled }
        // Delete, then tapping cell 2 and confirming, returns that cell; Delete turns disabled
        // again once no square is left.
        giant.binding.delete.performClick()
        idle()
        tapCell(giant, 2)
        giant.binding.squareDone.performClick()
        AppHost.waitFor { !giant.binding.delete.isEnabled }

        val out = done(giant)
        // Column 2 shows the original image again: red, green and blue at y 10, 50 and 90.
        listOf(Color.RED to 10, Color.GREEN to 50, Color.BLUE to 90).forEach { (color, y) -> assertColor(color, out.getPixel(250, y)) }
    }

    @Test
    fun theGridFollowsTheShownImageItsColumnsOnATallOneAndItsCellsWhenLinesChangeLater() {
        val images = DeviceImages.install()
        // The 100x180 image is taller than wide, so it is drawn narrower than the view: its left
        // edge falls inside the first third and its right edge past the second.
        val view = open(images, images.addPhoto(plain(Color.WHITE).let { Bitmap.createScaledBitmap(it, 100, 180, false) }, "tall.png")).binding.giant
        // drawImageRect is private, so reflection reads the rectangle the image is drawn in.
        val image = view.javaClass.getDeclaredField("drawImageRect").apply { isAccessible = true }.get(view) as RectF
        assertTrue(image.left < view.width / 3f && image.right > view.width * 2 / 3f)
        val shot = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888).also { view.draw(Canvas(it)) }
        // lineAt looks for a non-white pixel within 1 px of x on the image's centre row; grid
        // lines must sit at thirds of the image, not at thirds of the view.
        fun lineAt(x: Float) = (x.toInt() - 1..x.toInt() + 1).any { shot.getPixel(it, image.centerY().toInt()) != Color.WHITE }
        assertTrue(lineAt(image.left + image.width() / 3) && lineAt(image.left + image.width() * 2 / 3))
        assertFalse(lineAt(view.width / 3f) || lineAt(view.width * 2 / 3f))

        // With 2 lines, drawRects holds 3 cells per row: cells 0 and 5 begin at the image's top
        // and middle, and cells 3 to 5 span the image's full width.
        view.lines = 2
        @Suppress("UNCHECKED_CAST")
        val cells = view.javaClass.getDeclaredField("drawRects").apply { isAccessible = true }.get(view) as List<Pair<Int, RectF>>
        assertEquals(listOf(image.top, image.centerY()), listOf(cells[0].second.top, cells[5].second.top))
        assertEquals(listOf(image.left, image.right), listOf(cells[3].second.left, cells[5].second.right))
    }

    @Test
    fun anImageThatCannotBeLoadedStopsTheSpinnerAndSaysSo() {
        // Nothing exists at this path, so the spinner must stop and a dialog must be showing.
        val giant = open(DeviceImages.install(), "/missing.png")
        assertEquals(View.GONE, giant.binding.progressBar.visibility)
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
    }
}
