/*
 * Drives the export screen under Robolectric. Each test writes a made grid image to the cache and
 * launches ExportActivity on it, with the path and line count as extras. It then waits until the
 * segments adapter holds three pieces per line. Saved pieces are read back from the device images
 * that setUp installs, and piece works out which grid cell each one shows and whether it carries
 * the watermark, by looking for pixels off that cell's colour. The on-screen preview is checked
 * the same way, after drawing the whole window into a bitmap. Purchases recorded in a test are
 * cleared after it, so a pro state does not carry into the next test.
 */
package com.welrovik.instagrids.export

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageInfo
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.android.billingclient.api.BillingClient
import com.welrovik.instagrids.AppHost
import com.welrovik.instagrids.DeviceImages
import com.welrovik.instagrids.mvp.models.BillingManager
import com.welrovik.instagrids.ui.activity.ExportActivity
import com.welrovik.instagrids.ui.activity.MainActivity
import com.welrovik.instagrids.ui.activity.SubscriptionActivity
import com.welrovik.instagrids.ui.adapters.SegmentsAdapter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File
import kotlin.math.abs

@RunWith(RobolectricTestRunner::class)
class ExportTest {

    /**
     * A getter rather than a stored value, so each use reads the application Robolectric set up
     * for the current test.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private lateinit var images: DeviceImages

    /** The source's cells, left to right then top to bottom: the last one is the bottom-right. */
    private val cells = intArrayOf(Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW, Color.CYAN, Color.MAGENTA)

    @Before
    fun setUp() {
        // Installed before every test; saveAll and the share test count this object's files, so
        // each test starts from what this call sets up.
        images = DeviceImages.install()
    }

    @After
    fun tearDown() {
        // Clears purchases recorded with recordPurchaseForTest, so a pro purchase in one test
        // cannot change the next.
        BillingClient.resetPurchasesForTest()
    }

    /** Opens export, as the stickers screen does, on a made image of 3 x `lines` cells of 30 px. */
    private fun open(lines: Int = 2, width: Int = 90, height: Int = 60): ExportActivity {
        val src = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        // The cell index is row * 3 + column of the 30 px cell, wrapped by the six colours. In the
        // 90 x 60 default, (x 75, y 45) gives 1 * 3 + 2 = 5, magenta. In a 100 x 70 image the
        // fourth column and third row wrap, so (95, 65) gives 9 % 6 = 3.
        for (x in 0 until width) for (y in 0 until height) src.setPixel(x, y, cells[(y / 30 * 3 + x / 30) % cells.size])
        val file = File(app.cacheDir, "grid.png")
        // PNG at quality 100 keeps every pixel exact, so any colour shift comes from the screen's
        // own output.
        file.outputStream().use { src.compress(Bitmap.CompressFormat.PNG, 100, it) }
        val activity = Robolectric.buildActivity(ExportActivity::class.java, Intent(app, ExportActivity::class.java)
                .putExtra("bundle.image.path", file.path).putExtra("bundle.image.lines", lines)).setup().get()
        // Three columns per line, so the default two lines give six segments; reaching that count
        // means the file has been loaded and cut.
        AppHost.waitFor { adapter(activity).itemCount == 3 * lines }
        return activity
    }

    private fun adapter(activity: ExportActivity) = activity.binding.list.adapter as SegmentsAdapter

    /**
     * True only when red, green and blue each differ by at most tolerance; alpha is not compared.
     */
    private fun near(a: Int, b: Int, tolerance: Int) = abs(Color.red(a) - Color.red(b)) <= tolerance &&
            abs(Color.green(a) - Color.green(b)) <= tolerance && abs(Color.blue(a) - Color.blue(b)) <= tolerance

    /** The cell a saved 30 px piece shows, and whether it carries the watermark (pixels off its colour). */
    private fun piece(bitmap: Bitmap): Pair<Int, Boolean> {
        assertEquals(30, bitmap.width)
        assertEquals(30, bitmap.height)
        // Pixel (0,0) is taken as the piece's own colour. The six cell colours differ by 255 in at
        // least one channel, so within 16 levels at most one can match.
        val cell = cells.indexOfFirst { near(it, bitmap.getPixel(0, 0), 16) }
        assertTrue(cell >= 0)
        // Scans all 900 pixels row by row, so index 31 is x 1, y 1. Any pixel more than 40 levels
        // off the cell colour counts as watermark, a looser bound than the 16 used to pick the
        // cell.
        return cell to (0 until 30 * 30).any { !near(bitmap.getPixel(it % 30, it / 30), cells[cell], 40) }
    }

    private fun shown(activity: Activity, text: String): Boolean {
        // Depth-first search of the view tree for a TextView whose text equals text exactly.
        fun find(v: View): Boolean = (v as? TextView)?.text?.toString() == text ||
                (v is ViewGroup && (0 until v.childCount).any { find(v.getChildAt(it)) })
        return find(activity.window.decorView)
    }

    /** Saves all and returns the (cell, watermarked) of each piece written to the device's images. */
    private fun saveAll(activity: ExportActivity): Set<Pair<Int, Boolean>> {
        // Counting first keeps images from earlier saves in the same test out of the result.
        val before = images.files().size
        activity.binding.exportSave.performClick()
        // The save counts as finished only once the progress dialog has closed; the message is
        // checked after that.
        AppHost.waitFor { !activity.progressDialog.isShowing }
        assertTrue(shown(activity, "Saved to gallery"))
        // drop(before) skips the images already counted, and the set makes the comparison ignore
        // the order in which pieces were written.
        return images.files().drop(before).map { piece(BitmapFactory.decodeFile(it.path)) }.toSet()
    }

    @Test
    fun saveWritesEveryPieceWithTheWatermarkOnTheFirstOnlyWhileTheSwitchIsOn() {
        val activity = open()
        // Six distinct pairs: each cell is saved once, and only cell 5 is marked, the bottom-right
        // magenta cell that is the first segment.
        assertEquals((0..5).map { it to (it == 5) }.toSet(), saveAll(activity))

        // Pro is recorded before the click, so the switch acts instead of opening the subscription
        // screen.
        BillingClient.recordPurchaseForTest(BillingManager.SKU_PRO_SUBSCRIPTION, BillingClient.SkuType.SUBS)
        activity.binding.logoSwitch.performClick()
        // Waits until the first item has lost the watermark, so the save below uses the switched
        // state.
        AppHost.waitFor { !adapter(activity).getItem(0).watermark }
        assertEquals((0..5).map { it to false }.toSet(), saveAll(activity))
    }

    @Test
    fun segmentsCutThreeColumnsByLinesNumberedFromTheBottomRight() {
        // 100 x 70 in 3 lines: cells of 33.3 x 23.3, the last column and row ending on the image's edge.
        val segments = adapter(open(lines = 3, width = 100, height = 70)).all
        assertEquals((1..9).toList(), segments.map { it.position })
        segments.forEachIndexed { i, segment ->
            val col = 2 - i % 3
            // Adapter index i counts from the bottom-right, right to left and then upward: i 0 is
            // column 2, row 2; i 4 is column 1, row 1; i 8 is column 0, row 0.
            val row = 2 - i / 3
            // Bounds come from dividing the size by three. For i 0 that expects left 66.67, top
            // 46.67, right 100 and bottom 70, each within 0.01.
            assertEquals(col * 100 / 3f, segment.bounds.left, 0.01f)
            assertEquals(row * 70 / 3f, segment.bounds.top, 0.01f)
            assertEquals((col + 1) * 100 / 3f, segment.bounds.right, 0.01f)
            assertEquals((row + 1) * 70 / 3f, segment.bounds.bottom, 0.01f)
            // Checked apart from the equalities above, which allow 0.01 either way; this check
            // allows no overshoot past the edge.
            assertTrue(segment.bounds.right <= 100f && segment.bounds.bottom <= 70f)
            assertEquals(i == 0, segment.watermark)
        }
    }

    /** Whether the screen shows the watermark over the listed piece at `index` (its bottom band). */
    private fun previewWatermarked(activity: ExportActivity, index: Int): Boolean {
        // The row's first child is taken as the piece's image. A holder exists only for a bound
        // row, so index must be on screen.
        val image = (activity.binding.list.findViewHolderForAdapterPosition(index)!!.itemView as ViewGroup).getChildAt(0) as ImageView
        AppHost.waitFor { image.drawable != null }
        val root = activity.window.decorView
        val screen = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        // Drawing the decor view captures the laid-out window, so the check also sees whatever is
        // drawn over the image, not just its drawable.
        root.draw(Canvas(screen))
        val at = IntArray(2).also { image.getLocationInWindow(it) }
        // The reference colour is sampled at the horizontal centre, a quarter of the way down,
        // above the band that is scanned.
        val colour = screen.getPixel(at[0] + image.width / 2, at[1] + image.height / 4)
        // Scans the middle three fifths across, from 70% to 90% down, offset by the image's window
        // position. For a 200 px square that is x 40 to 159 and y 140 to 179.
        return (image.width / 5 until image.width * 4 / 5).any { x ->
            (image.height * 7 / 10 until image.height * 9 / 10).any { y -> !near(screen.getPixel(at[0] + x, at[1] + y), colour, 40) }
        }
    }

    @Test
    fun watermarkSwitchIsProOnly() {
        val activity = open()
        val switch = activity.binding.logoSwitch
        assertTrue(previewWatermarked(activity, 0))
        assertFalse(previewWatermarked(activity, 1))
        // Unpaid, each try opens the subscription screen and the switch and the watermark stay on.
        repeat(2) {
            switch.performClick()
            AppHost.waitFor { true }
            val started = shadowOf(activity).nextStartedActivity
            // nextStartedActivity consumes the start, so the second pass of the loop checks a
            // fresh one.
            assertEquals(SubscriptionActivity::class.java.name, started.component!!.className)
            assertEquals("export_screen_remove_watermark", started.getStringExtra("extras.open.banner.from"))
            // The switch stays checked after an unpaid click, so the second click meets the same
            // refusal.
            assertTrue(switch.isChecked)
            assertTrue(adapter(activity).getItem(0).watermark)
        }
        // Pro: the switch takes the watermark off the first piece and puts it back.
        BillingClient.recordPurchaseForTest(BillingManager.SKU_PRO_SUBSCRIPTION, BillingClient.SkuType.SUBS)
        switch.performClick()
        AppHost.waitFor { !adapter(activity).getItem(0).watermark }
        assertFalse(switch.isChecked)
        assertFalse(previewWatermarked(activity, 0))
        switch.performClick()
        AppHost.waitFor { adapter(activity).getItem(0).watermark }
        assertTrue(previewWatermarked(activity, 0))
        // Both unpaid starts were consumed in the loop, so null means the pro clicks started
        // nothing.
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun tappingAPieceSharesItToInstagramOnlyWhenInstalled() {
        val activity = open()
        // Adapter position 0 is the bottom-right piece, as the cutting test shows.
        val first = activity.binding.list.findViewHolderForAdapterPosition(0)!!.itemView
        first.performClick()
        AppHost.waitFor { shown(activity, "Instagram app not found") }
        // Without the app installed, nothing is started and nothing is written to the device
        // images.
        assertNull(shadowOf(activity).nextStartedActivity)
        assertTrue(images.files().isEmpty())

        // Registers the package with Robolectric's package manager, so the screen finds the app.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.instagram.android" })
        first.performClick()
        AppHost.waitFor { shadowOf(activity).peekNextStartedActivity() != null }
        val share = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_SEND, share.action)
        assertEquals("com.instagram.android", share.`package`)
        // The stream is decoded through the content resolver, as the receiving app would read it.
        val stream = share.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        val shared = app.contentResolver.openInputStream(stream)!!.use { BitmapFactory.decodeStream(it) }
        // The bottom-right piece, watermarked, and the one image saved.
        assertEquals(5 to true, piece(shared))
        assertEquals(1, images.files().size)
    }

    @Test
    fun startOverAsksThenReturnsToTheMainScreen() {
        val activity = open()
        activity.binding.exportStart.performClick()
        (ShadowDialog.getLatestDialog() as MaterialDialog).getActionButton(DialogAction.NEGATIVE).performClick()
        AppHost.waitFor { true }
        // The negative action closes the dialog without leaving the screen.
        assertNull(shadowOf(activity).nextStartedActivity)

        activity.binding.exportStart.performClick()
        (ShadowDialog.getLatestDialog() as MaterialDialog).getActionButton(DialogAction.POSITIVE).performClick()
        // Confirming starts the main screen with FLAG_ACTIVITY_CLEAR_TOP, so an existing main
        // screen in the task comes back and the screens above it are closed.
        val main = shadowOf(activity).nextStartedActivity
        assertEquals(MainActivity::class.java.name, main.component!!.className)
        assertEquals("action.show.ads", main.action)
        assertTrue(main.flags and Intent.FLAG_ACTIVITY_CLEAR_TOP != 0)
    }
}
