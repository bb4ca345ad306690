/*
 * Exercises the stickers editor under Robolectric, opened the way the earlier screen opens it: on
 * a plain blue 300 x 200 image cut in two lines. Tests drive the pack list, the tabs, the sticker
 * view, and the colour and text controls through clicks and taps. They read the results from the
 * sticker view, the adapters, and the intents the activity starts; started consumes those intents
 * one at a time. Paid features are switched on by recording a purchase with the billing test hook,
 * which is cleared after every test. One test reads the stickers manager's ObjectBox updates
 * directly, and one checks the composed image handed to the export screen.
 */
package com.welrovik.instagrids.stickers

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.RectF
import android.support.design.widget.BottomSheetBehavior
import android.support.design.widget.TabLayout
import android.support.v7.widget.RecyclerView
import android.view.View
import com.android.billingclient.api.BillingClient
import com.welrovik.basecomponents.adapters.BaseAdapter
import com.welrovik.instagrids.AppHost
import com.welrovik.instagrids.DeviceImages
import com.welrovik.instagrids.R
import com.welrovik.instagrids.models.stickers.MyObjectBox
import com.welrovik.instagrids.models.stickers.StateType
import com.welrovik.instagrids.models.stickers.StickerPackData
import com.welrovik.instagrids.models.stickers.StickerType
import com.welrovik.instagrids.mvp.models.StickersManager
import com.welrovik.instagrids.ui.activity.ExportActivity
import com.welrovik.instagrids.ui.activity.PreviewBackgroundsActivity
import com.welrovik.instagrids.ui.activity.StickersActivity
import com.welrovik.instagrids.ui.activity.StoreActivity
import com.welrovik.instagrids.ui.activity.StorePreviewActivity
import com.welrovik.instagrids.ui.activity.SubscriptionActivity
import com.welrovik.instagrids.ui.fragments.PhotoFragment
import com.xiaopo.flying.sticker.DrawableSticker
import com.xiaopo.flying.sticker.TextSticker
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream

@RunWith(RobolectricTestRunner::class)
class StickersTest {

    private val app get() = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() = BillingClient.resetPurchasesForTest()

    /** The stickers screen as the giant-square screen opens it: a blue 300x200 image cut in 2 lines. */
    private fun open(): StickersActivity {
        val file = File(app.cacheDir, "base.png")
        // PNG keeps the blue exact, so any change in the exported image comes from the sticker or
        // the JPEG step.
        FileOutputStream(file).use { Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
        val intent = Intent(app, StickersActivity::class.java).putExtra("bundle.image.path", file.path).putExtra("bundle.image.lines", 2)
        // The two lines pass through unchanged to the export screen, as the composing test checks.
        val activity = Robolectric.buildActivity(StickersActivity::class.java, intent).setup().get()
        // Waits for both the first pack row and the shown image, because tests click the list and
        // read the image's size right away.
        AppHost.waitFor { activity.binding.list.findViewHolderForAdapterPosition(0) != null && activity.binding.segmentImage.drawable != null }
        return activity
    }

    private fun RecyclerView.clickAt(position: Int) {
        // A RecyclerView binds holders only for rows in view. The row is scrolled to and its
        // holder awaited first; otherwise findViewHolderForAdapterPosition returns null and the !!
        // below throws.
        scrollToPosition(position)
        AppHost.waitFor { findViewHolderForAdapterPosition(position) != null }
        findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        AppHost.waitFor { true }
    }

    /**
     * Reads the adapter's backing items, whatever the list is showing at the time: packs, stickers
     * or backgrounds.
     */
    private fun items(list: RecyclerView) = (list.adapter as BaseAdapter<*>).getAll()

    /**
     * Loose bounds because the export is JPEG: pure blue can come back slightly off, but it stays
     * above 200 blue and below 60 red and green.
     */
    private fun isBlue(c: Int) = Color.blue(c) > 200 && Color.red(c) < 60 && Color.green(c) < 60

    private fun started(activity: StickersActivity): Intent {
        // peekNextStartedActivity leaves the intent queued, so waiting does not use it up.
        // nextStartedActivity then takes it, so each call returns the next start in turn.
        AppHost.waitFor { shadowOf(activity).peekNextStartedActivity() != null }
        return shadowOf(activity).nextStartedActivity
    }

    @Test
    fun imageStickerIsAddedReplacedResetAndComposedOntoTheOriginal() {
        val activity = open()
        val b = activity.binding
        // The shown image is cut into its 2 lines, the middle line across the image.
        val rect = b.segmentImage.javaClass.getDeclaredField("drawImageRect").apply { isAccessible = true }.get(b.segmentImage)
        // The private drawImageRect is read by reflection; a height equal to the view's, within a
        // pixel, means the image fills the view top to bottom.
        assertEquals(b.segmentImage.height.toFloat(), (rect as RectF).height(), 1f)

        b.list.clickAt(0) // Retro, the pack in assets
        // The wait covers both the sticker appearing and the progress indicator going away, so the
        // sticker's drawable is settled before it is read.
        AppHost.waitFor { b.stickerView.currentSticker != null && b.stickerProgress.visibility == View.GONE }
        val sticker = b.stickerView.currentSticker as DrawableSticker
        // While a sticker is being edited, the tabs are hidden and the layer controls take their
        // place.
        assertEquals(View.GONE, b.tabs.visibility)
        assertEquals(View.VISIBLE, b.layerControls.visibility)
        // Kept to tell, below, that the next pick changed the drawable and not the sticker object.
        val first = sticker.drawable
        b.list.clickAt(1)
        AppHost.waitFor { sticker.drawable !== first && b.stickerProgress.visibility == View.GONE }
        // A second pick in edit mode swaps the drawable of the same sticker instead of adding
        // another sticker.
        assertSame(sticker, b.stickerView.currentSticker)

        // A tap on the reset handle (left-bottom) fits the sticker to the image's height.
        val corners = sticker.mappedCorners
        // mappedCorners holds x, y pairs for top-left, top-right, bottom-left and bottom-right, so
        // entries 4 and 5 are the bottom-left corner, where the reset handle sits.
        AppHost.tap(b.stickerView, corners[4], corners[5])
        // Height is bottom-left y minus top-left y. The 300 x 200 image shown W wide stands W *
        // 2/3 tall, so a 900 px view expects a sticker 600 px tall, within a pixel.
        assertEquals(b.segmentImage.width * 2 / 3f, sticker.mappedCorners.let { it[5] - it[1] }, 1f)

        b.applySticker.performClick()
        AppHost.waitFor { true }
        // Applying locks the sticker and brings the pack list back under the tabs.
        assertTrue(sticker.isLocked)
        assertEquals(View.VISIBLE, b.tabs.visibility)
        assertTrue(items(b.list).all { it is StickerPackData })

        b.done.performClick()
        // Done hands the composed image to the export screen as a file path extra, along with the
        // line count.
        val export = started(activity)
        assertEquals(ExportActivity::class.java.name, export.component!!.className)
        assertEquals(2, export.getIntExtra("bundle.image.lines", 0))
        val out = FileInputStream(export.getStringExtra("bundle.image.path")).use { BitmapFactory.decodeStream(it) }
        // The output keeps the original 300 x 200 size, not the size of the view it was edited on,
        // so the sticker is mapped back onto the source image.
        assertEquals(300, out.width)
        assertEquals(200, out.height)
        // JPEG: blue within a margin where no sticker lies, far from blue under the sticker.
        assertTrue(isBlue(out.getPixel(2, 2)))
        // (150, 100) is the image centre, which the reset sticker covers; (2, 2) is a corner it
        // leaves bare.
        assertFalse(isBlue(out.getPixel(150, 100)))
    }

    @Test
    fun textStickerTakesEditedTextAndColoursAndBackStepsOut() {
        val activity = open()
        val b = activity.binding
        // Tab 1 lists fonts; picking one adds a text sticker.
        b.tabs.getTabAt(1)!!.select()
        AppHost.waitFor { true }
        b.list.clickAt(0) // the first font
        val sticker = b.stickerView.currentSticker as TextSticker
        // A new text sticker starts with the prompt string, not with empty text.
        assertEquals(activity.getString(R.string.doube_tap_edit_text), sticker.text)
        assertEquals(View.VISIBLE, b.colorList.visibility)

        b.colorList.clickAt(2)
        // The third swatch's colour. draws compares it exactly, since nothing here is compressed.
        assertTrue(draws(activity, sticker, 0xFFE53935.toInt()))
        // The last colour is the custom one: it opens the picker, whose colour the text then takes.
        val sheet = BottomSheetBehavior.from(b.colorPickerView!!.colorPickerControls)
        b.colorList.clickAt(b.colorList.adapter!!.itemCount - 1)
        // The custom swatch expands the picker sheet instead of colouring the text straight away.
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, sheet.state)
        b.colorPickerView!!.picker.color = Color.GREEN
        b.colorPickerView!!.pickerApply.performClick()
        AppHost.waitFor { true }
        assertEquals(BottomSheetBehavior.STATE_HIDDEN, sheet.state)
        assertTrue(draws(activity, sticker, Color.GREEN))

        // Double tap edits the text: done keeps the typed text, cancel brings the old one back.
        val c = sticker.mappedCenter
        // Two taps at the sticker's mapped centre form the double tap that opens text editing.
        AppHost.tap(b.stickerView, c.x, c.y); AppHost.tap(b.stickerView, c.x, c.y)
        assertEquals(View.VISIBLE, b.textControls.visibility)
        // The edit field starts with the sticker's current text.
        assertEquals(sticker.text, b.stickerText.text.toString())
        b.stickerText.setText("Hi")
        b.textDone.performClick()
        assertEquals("Hi", sticker.text)
        assertEquals(View.GONE, b.textControls.visibility)
        AppHost.tap(b.stickerView, c.x, c.y); AppHost.tap(b.stickerView, c.x, c.y)
        b.stickerText.setText("Bye")
        // The sticker follows the field as it is typed in, before done or close is pressed.
        assertEquals("Bye", sticker.text)
        b.textClose.performClick()
        // Close restores the text held when this edit began, undoing the live change.
        assertEquals("Hi", sticker.text)

        // Back: first the colours close, then the sticker is dropped, then the screen closes.
        activity.onBackPressed()
        assertEquals(View.GONE, b.colorList.visibility)
        // The first back only hides the colour list; the sticker stays current.
        assertSame(sticker, b.stickerView.currentSticker)
        activity.onBackPressed()
        assertNull(b.stickerView.currentSticker)
        assertEquals(View.VISIBLE, b.tabs.visibility)
        // The second back drops the unapplied sticker and shows the tabs again, but the screen
        // stays open.
        assertFalse(activity.isFinishing)
        activity.onBackPressed()
        // Only the third back, with nothing left to close, finishes the activity.
        assertTrue(activity.isFinishing)
    }

    /** Whether the sticker, drawn as on the screen, shows the colour somewhere. */
    private fun draws(activity: StickersActivity, sticker: TextSticker, color: Int): Boolean {
        val view = activity.binding.stickerView
        // A bitmap the size of the sticker view, so the sticker lands at the same place it has on
        // screen.
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        // Only the sticker is drawn, so any pixel of color comes from its text or background.
        sticker.draw(Canvas(bitmap))
        val pixels = IntArray(bitmap.width * bitmap.height).also { bitmap.getPixels(it, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height) }
        // Requires an exact match: at least one pixel must carry color unchanged, so blended edge
        // pixels alone do not count.
        return color in pixels
    }

    @Test
    fun unpaidPaidStickerAndPhotoTabOpenTheSubscription() {
        val activity = open()
        val b = activity.binding
        b.tabs.getTabAt(1)!!.select()
        AppHost.waitFor { true }
        b.list.clickAt(0) // fonts are paid
        b.applySticker.performClick()
        // Unpaid, applying a paid font opens the subscription screen, with the place it was opened
        // from as an extra.
        val subscription = started(activity)
        assertEquals(SubscriptionActivity::class.java.name, subscription.component!!.className)
        assertEquals("stickers_screen_apply_sticker", subscription.getStringExtra("extras.open.banner.from"))
        // The sticker stays unlocked and its controls stay shown, so it can still be changed or
        // deleted.
        assertFalse(b.stickerView.currentSticker!!.isLocked)
        assertEquals(View.VISIBLE, b.stickerControls.visibility)

        b.deleteSticker.performClick()
        assertNull(b.stickerView.currentSticker)
        b.tabs.getTabAt(2)!!.select()
        // The photo tab is paid as well: unpaid, it opens the subscription screen and puts no
        // fragment in the container.
        assertEquals("stickers_screen_photo_tab", started(activity).getStringExtra("extras.open.banner.from"))
        assertNull(activity.supportFragmentManager.findFragmentById(b.fragmentContainer.id))
    }

    @Test
    fun stickersTabListsImagePacksOnceAndOpensTheStore() {
        val activity = open()
        val b = activity.binding
        val packs = items(b.list).map { it as StickerPackData }
        // Installed first, then the store's placeholders, each by title; the Retro pack in assets
        // hides its placeholder.
        assertEquals(listOf("Retro", "Casual", "Denim", "Heartfelt", "Neon Signs", "Panda Emoji", "Popart stickers", "Shopping", "Yummy"), packs.map { it.title })
        // One installed pack, then eight placeholders, in the same order as the titles above.
        assertEquals(listOf(StateType.INSTALLED) + List(8) { StateType.PRE_INSTALLED }, packs.map { it.stateType })

        // Position 2 is the Denim placeholder; tapping a placeholder opens its store preview by
        // product id.
        b.list.clickAt(2)
        val preview = started(activity)
        assertEquals(StorePreviewActivity::class.java.name, preview.component!!.className)
        assertEquals("IG_SUB_US_DNM_03", preview.getStringExtra("bundle.product.id"))
        // packs.size is one past the last pack, where the footer row sits.
        b.list.clickAt(packs.size) // the "more" footer
        assertEquals(StoreActivity::class.java.name, started(activity).component!!.className)
    }

    @Test
    fun storedPackReplacesItsPlaceholderAndIsMergedAgainOnChange() {
        // A separate ObjectBox store in the cache, so the test controls what the manager reads.
        val store = MyObjectBox.builder().directory(File(app.cacheDir, "box")).build()
        val box = store.boxFor(StickerPackData::class.java)
        // test() subscribes an observer that records every list the manager emits.
        val updates = StickersManager(box).getUpdateObservable().test()
        // ObjectBox delivers the query's results on its own threads.
        fun titles(i: Int) = updates.awaitCount(i + 1).values()[i].map { it.title + ":" + it.stateType.id }
        // titles(i) waits for i + 1 lists and formats list i as title:state id. The first list has
        // installed packs (id 0) by title, then placeholders (id 1) by title. Hello and Simple
        // Backgrounds appear here, though the stickers tab showed only Retro.
        assertEquals(listOf("Hello:0", "Retro:0", "Simple Backgrounds:0", "Casual:1", "Denim:1", "Heartfelt:1",
                "Neon Signs:1", "Panda Emoji:1", "Popart stickers:1", "Shopping:1", "Yummy:1"), titles(0))
        // Storing Denim as installed makes the query emit again.
        box.put(StickerPackData().apply {
            productId = "IG_SUB_US_DNM_03"; title = "Denim"; stateType = StateType.INSTALLED; stickerType = StickerType.IMAGE
        })
        // Denim joins the installed group in title order, ahead of Hello, and its placeholder
        // drops out, so the list still has eleven entries.
        assertEquals(listOf("Denim:0", "Hello:0", "Retro:0", "Simple Backgrounds:0", "Casual:1", "Heartfelt:1",
                "Neon Signs:1", "Panda Emoji:1", "Popart stickers:1", "Shopping:1", "Yummy:1"), titles(1))
        // The store was built by this test, so the test closes it.
        store.close()
    }

    @Test
    fun proOpensPhotoTabWithBackgroundsAndGalleryAndAppliesPaidStickers() {
        // The subscription is recorded before the screen opens, so paid features work from the
        // start.
        BillingClient.recordPurchaseForTest("ig.weekly.subscription", BillingClient.SkuType.SUBS)
        val images = DeviceImages.install()
        // A 60 x 40 photo in the device images; its width is checked once it becomes a sticker.
        val photo = images.addPhoto(Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888), "a.png")
        val activity = open()
        val b = activity.binding
        b.tabs.getTabAt(1)!!.select()
        AppHost.waitFor { true }
        b.list.clickAt(0)
        b.applySticker.performClick()
        // Paid, the same font that opened the subscription screen unpaid is applied and locked.
        assertTrue(b.stickerView.currentSticker!!.isLocked)

        b.tabs.getTabAt(2)!!.select()
        AppHost.waitFor { activity.supportFragmentManager.findFragmentById(b.fragmentContainer.id) != null }
        val fragment = activity.supportFragmentManager.findFragmentById(b.fragmentContainer.id) as PhotoFragment
        val list = fragment.view!!.findViewById<RecyclerView>(R.id.list)
        AppHost.waitFor { list.findViewHolderForAdapterPosition(0) != null }
        // The backgrounds list shows a single pack.
        assertEquals(listOf("Simple Backgrounds"), items(list).map { (it as StickerPackData).title })
        // A tap on a background in the pack's strip opens the pack's preview.
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<RecyclerView>(R.id.list).clickAt(0)
        // nextStartedActivityForResult also gives the request code, which receiveResult needs
        // below.
        val request = shadowOf(activity).nextStartedActivityForResult
        assertEquals("IG_SUB_US_FRG_01", request.intent.getStringExtra("bundle.product.id"))

        // Robolectric does not run started activities, so the preview is built from the captured
        // intent.
        val preview = Robolectric.buildActivity(PreviewBackgroundsActivity::class.java, request.intent).setup().get()
        AppHost.waitFor { preview.binding.list.findViewHolderForAdapterPosition(1) != null }
        assertEquals("Simple Backgrounds", preview.binding.toolbar.title)
        preview.binding.list.clickAt(1)
        // A tap shows the background full size in the image view.
        assertEquals(View.VISIBLE, preview.binding.image.visibility)
        preview.onBackPressed() // closes the preview only
        // Back first closes the full-size image and keeps the preview open.
        assertEquals(View.GONE, preview.binding.image.visibility)
        assertFalse(preview.isFinishing)
        preview.binding.list.clickAt(2)
        preview.binding.done.performClick()
        val result = shadowOf(preview).resultIntent
        // Done returns the chosen background's asset path as the result.
        assertEquals("file:///android_asset/stickers_backgrounds/simple/back3.webp", result.getStringExtra(PreviewBackgroundsActivity.EXTRA_STICKER_PATH))

        // Feeds the preview's result code and intent back into the stickers screen.
        shadowOf(activity).receiveResult(request.intent, shadowOf(preview).resultCode, result)
        AppHost.waitFor { b.stickerView.currentSticker?.isLocked == false && b.stickerProgress.visibility == View.GONE }
        // Picking a background also closes the photo fragment.
        assertNull(activity.supportFragmentManager.findFragmentById(b.fragmentContainer.id))
        // The background goes under the applied text and back over it.
        val order = b.stickerView.javaClass.getDeclaredField("stickers").apply { isAccessible = true }.get(b.stickerView) as List<*>
        // order is the view's live list, read by reflection, and index 0 is drawn first, at the
        // bottom. Before the moves the applied text is at 0 and the new background at 1.
        val background = b.stickerView.currentSticker
        b.moveLayerDown.performClick()
        // Moving down puts the background under the text.
        assertEquals(0, order.indexOf(background))
        b.moveLayerUp.performClick()
        // Moving up puts it back over the text.
        assertEquals(1, order.indexOf(background))
        b.applySticker.performClick()
        // Applying brings back the activity's own title in the toolbar.
        assertEquals(activity.title, b.toolbar.title) // no longer "ADD PHOTO"

        b.tabs.getTabAt(2)!!.select()
        AppHost.waitFor { activity.supportFragmentManager.findFragmentById(b.fragmentContainer.id)?.view != null }
        val fragment2 = activity.supportFragmentManager.findFragmentById(b.fragmentContainer.id) as PhotoFragment
        // Makes the next gallery query fail, so opening the gallery tab shows the error view.
        images.failNextQuery = true
        fragment2.view!!.findViewById<TabLayout>(R.id.tabs).getTabAt(1)!!.select()
        AppHost.waitFor { fragment2.view!!.findViewById<View>(R.id.error_view).visibility == View.VISIBLE }
        fragment2.presenter.refreshGallery() // queries again, not the failure kept from the first load
        val gallery = fragment2.view!!.findViewById<RecyclerView>(R.id.list)
        AppHost.waitFor { gallery.findViewHolderForAdapterPosition(0) != null }
        gallery.clickAt(0)
        AppHost.waitFor { b.stickerView.currentSticker?.isLocked == false && b.stickerProgress.visibility == View.GONE }
        // The sticker keeps the photo's width of 60 px.
        assertEquals(60, (b.stickerView.currentSticker as DrawableSticker).width)
        // Adding the photo as a sticker leaves its file in the device images.
        assertTrue(File(photo).exists())
    }
}
