/*
 * Exercises the edit screen: reaching it from the preview, choosing a grid and a colour, and the
 * image Done passes to the giant-square screen. It also covers the grid view's height and zoom
 * ceiling, and which grids are free, need a review or are locked. openEdit adds a 300x300 image
 * from bands to a fresh device image table and waits until the grid view shows it. pickGrid and
 * pickColor scroll a list so the item has a holder, click it and idle. tearDown clears the
 * purchases recorded through BillingClient after each test, so each test starts unpaid.
 */
package com.welrovik.instagrids.edit

import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Matrix
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.android.billingclient.api.BillingClient
import com.welrovik.instagrids.AppHost
import com.welrovik.instagrids.DeviceImages
import com.welrovik.instagrids.edit.Shots.assertColor
import com.welrovik.instagrids.edit.Shots.bands
import com.welrovik.instagrids.edit.Shots.idle
import com.welrovik.instagrids.edit.Shots.over
import com.welrovik.instagrids.models.GridsModel.Type
import com.welrovik.instagrids.ui.activity.EditActivity
import com.welrovik.instagrids.ui.activity.GiantSquareActivity
import com.welrovik.instagrids.ui.activity.MainActivity
import com.welrovik.instagrids.ui.activity.PreviewActivity
import com.welrovik.instagrids.ui.activity.SubscriptionActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class EditTest {

    @After
    fun tearDown() = BillingClient.resetPurchasesForTest()

    private fun openEdit(): EditActivity {
        val path = DeviceImages.install().addPhoto(bands(300, 300), "photo.png")
        val edit = Robolectric.buildActivity(EditActivity::class.java, Intent().putExtra("bundle.image.path", path)).setup().get()
        // The image loads asynchronously, so tests wait for the grid view's drawable before
        // touching the screen.
        AppHost.waitFor { edit.binding.gridView.drawable != null }
        return edit
    }

    private fun pickGrid(edit: EditActivity, position: Int) {
        // RecyclerView binds only items near the screen; scrolling first, then idling for the
        // layout pass, makes the holder lookup non-null for later positions.
        edit.binding.gridsList.scrollToPosition(position)
        idle()
        edit.binding.gridsList.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        idle()
    }

    private fun pickColor(edit: EditActivity, position: Int) {
        edit.binding.colorList.scrollToPosition(position)
        idle()
        edit.binding.colorList.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        idle()
    }

    @Test
    fun previewOpensEditWhoseDoneCutsTheChosenGridInTheChosenColour() {
        val path = DeviceImages.install().addPhoto(bands(300, 300), "photo.png")
        val preview = Robolectric.buildActivity(PreviewActivity::class.java, Intent().putExtra("bundle.image.path", path)).setup().get()
        AppHost.waitFor { preview.mBinding.previewImage.drawable != null }
        // Back from the preview must start main with action "action.show.ads" and CLEAR_TOP set;
        // masking the flags keeps other flags out of the check.
        preview.onBackPressed()
        val main = shadowOf(preview).nextStartedActivity
        assertEquals(MainActivity::class.java.name, main.component!!.className)
        assertEquals("action.show.ads", main.action)
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, main.flags and Intent.FLAG_ACTIVITY_CLEAR_TOP)
        // Done hands the same image path on to the edit screen.
        preview.mBinding.done.performClick()
        val editIntent = shadowOf(preview).nextStartedActivity
        assertEquals(path, editIntent.getStringExtra("bundle.image.path"))

        val edit = Robolectric.buildActivity(EditActivity::class.java, editIntent).setup().get()
        AppHost.waitFor { edit.binding.gridView.drawable != null }
        pickGrid(edit, 4) // two rows, middle column coloured
        // The custom entry: yellow is applied, then blue is cancelled.
        val picker = edit.binding.colorPickerView!!
        pickColor(edit, 10)
        picker.picker.color = Color.YELLOW
        picker.pickerApply.performClick()
        idle()
        // Reopening the custom entry and cancelling must leave yellow in force, which the pixel
        // checks after Done confirm.
        pickColor(edit, 10)
        picker.picker.color = Color.BLUE
        picker.pickerCancel.performClick()
        idle()

        edit.binding.done.performClick()
        // Done produces its image off the main thread, so the wait lasts until a started activity
        // is queued.
        AppHost.waitFor { shadowOf(edit).peekNextStartedActivity() != null }
        val giant = shadowOf(edit).nextStartedActivity
        assertEquals(GiantSquareActivity::class.java.name, giant.component!!.className)
        // Grid 4 has two rows, so lines is 2 and the cut is 300 wide and 300 / 3 * 2 = 200 tall,
        // within 2 px.
        assertEquals(2, giant.getIntExtra("bundle.image.lines", 0))
        val cut = BitmapFactory.decodeFile(giant.getStringExtra("bundle.image.path"))
        assertEquals(300, cut.width)
        assertEquals(200f, cut.height.toFloat(), 2f)
        // (50, 50) and (250, 150) are plain cells that keep the image's colour; (150, 50) and
        // (150, 150) lie in the middle column, so they show yellow over the image, worked out with
        // over().
        assertColor(Color.RED, cut.getPixel(50, 50))
        assertColor(over(Color.YELLOW, Color.RED), cut.getPixel(150, 50))
        assertColor(Color.GREEN, cut.getPixel(250, 150))
        assertColor(over(Color.YELLOW, Color.GREEN), cut.getPixel(150, 150))
    }

    @Test
    fun everyGridShowsItsRowsAtAThirdOfTheWidthEachAndZoomStaysWithinItsCeiling() {
        val edit = openEdit()
        val view = edit.binding.gridView
        edit.gridsAdapter.all.indices.forEach { position ->
            pickGrid(edit, position)
            // A row counts when any of its three matrix values is nonzero; the view must show that
            // many rows, each a third of its width tall, e.g. 2 rows on a 900 px wide view give
            // 600.
            val cells = FloatArray(9).also { edit.gridsAdapter.getItem(position).gridType.getValues(it) }
            val rows = (0..2).count { row -> (0..2).any { cells[row * 3 + it] != 0f } }
            assertEquals("grid $position", rows, view.lines)
            assertEquals("grid $position", (view.width / 3f * rows).toInt(), view.height)
        }
        // A one-row grid whose only plain cell is the last is one row as well.
        view.setGridMatrix(Matrix().apply { setValues(floatArrayOf(2f, 2f, 1f, 0f, 0f, 0f, 0f, 0f, 0f)) })
        idle()
        // Only the first row of that matrix has nonzero values, so lines is 1 and the height is a
        // third of the width.
        assertEquals(listOf(1, (view.width / 3f).toInt()), listOf(view.lines, view.height))
        // Up to 5 above the fitting scale, whatever the relayouts before.
        fun scale() = FloatArray(9).also { view.imageMatrix.getValues(it) }[Matrix.MSCALE_X]
        // fit is the image matrix's x scale after the last relayout; both zooms are measured
        // against it.
        val fit = scale()
        // A request past the ceiling leaves the scale at exactly fit, while a factor of 2 is
        // within it and lands at fit * 2.
        view.zoomTo(7f / fit, 0, 0)
        assertEquals(fit, scale(), 0f)
        view.zoomTo(2f, 0, 0)
        assertEquals(fit * 2, scale(), 1e-4f)
    }

    @Test
    fun lockedGridsOpenTheSubscriptionAndReviewGridsUnlockForGoodOnYes() {
        val edit = openEdit()
        val types = edit.gridsAdapter.all.map { it.type }
        // Of 33 grids, 6 are free, 3 need a review and 24 are locked.
        assertEquals(listOf(6, 3, 24), listOf(Type.FREE, Type.REVIEW, Type.LOCKED).map { t -> types.count { it == t } })

        // Position 9 is locked: clicking it opens the subscription tagged with its source, and
        // Done then opens it again with a different source.
        pickGrid(edit, 9)
        val offer = shadowOf(edit).nextStartedActivity
        assertEquals(SubscriptionActivity::class.java.name, offer.component!!.className)
        assertEquals("edit_screen_click_on_locked_grid", offer.getStringExtra("extras.open.banner.from"))
        edit.binding.done.performClick()
        assertEquals("edit_screen_done_button", shadowOf(edit).nextStartedActivity.getStringExtra("extras.open.banner.from"))

        // Position 6 needs a review: the dialog's positive button starts an ACTION_VIEW intent and
        // frees all 3 review grids, 6 + 3 = 9.
        pickGrid(edit, 6)
        (ShadowDialog.getLatestDialog() as MaterialDialog).getActionButton(DialogAction.POSITIVE).performClick()
        idle()
        assertEquals(Intent.ACTION_VIEW, shadowOf(edit).nextStartedActivity.action)
        assertEquals(9, edit.gridsAdapter.all.count { it.type == Type.FREE })

        // Kept on the next opening; the pro subscription unlocks the rest.
        assertEquals(9, openEdit().gridsAdapter.all.count { it.type == Type.FREE })
        // After the weekly subscription is bought, a new edit screen must show every grid free;
        // waitFor lets that arrive after the screen opens.
        BillingClient.recordPurchaseForTest("ig.weekly.subscription", "subs")
        val pro = openEdit()
        AppHost.waitFor { pro.gridsAdapter.all.all { it.type == Type.FREE } }
    }
}
