/*
 * Runs the sticker store screens against a local stub server that tests start as needed; every
 * server started is stopped in tearDown. Tests open the store list and pack previews under
 * Robolectric, then wait until a list has rows or its error view shows. Rows are read as title,
 * description and status joined by " | ". A test can start a server only to learn its port, stop
 * it so loading fails, then restart a server on that same port, so a retry reaches it. Downloads
 * are compared byte for byte with the server's own files. The download interactor is also called
 * directly with rewritten pack titles.
 */
package com.welrovik.instagrids.store

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.support.design.widget.TabLayout
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.view.View
import android.widget.TextView
import com.afollestad.materialdialogs.MaterialDialog
import com.android.billingclient.api.BillingClient
import com.google.gson.Gson
import com.welrovik.instagrids.AppHost
import com.welrovik.instagrids.R
import com.welrovik.instagrids.models.stickers.Price
import com.welrovik.instagrids.models.stickers.StateType
import com.welrovik.instagrids.models.stickers.StickerPackData
import com.welrovik.instagrids.models.store.PackData
import com.welrovik.instagrids.mvp.models.BillingManager
import com.welrovik.instagrids.mvp.models.DirectoriesManager
import com.welrovik.instagrids.mvp.models.interactor.DownloadInteractorImpl
import com.welrovik.instagrids.ui.activity.StickersActivity
import com.welrovik.instagrids.ui.activity.StoreActivity
import com.welrovik.instagrids.ui.activity.StorePreviewActivity
import com.welrovik.instagrids.ui.activity.SubscriptionActivity
import com.welrovik.instagrids.ui.adapters.StickersPackAdapter
import com.xiaopo.flying.sticker.DrawableSticker
import okhttp3.OkHttpClient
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
import storeserver.StoreServer
import java.io.File
import java.io.IOException
import java.net.URI
import java.net.URL
import java.nio.file.Files

@RunWith(RobolectricTestRunner::class)
class StoreTest {

    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Every server a test starts is kept here, so tearDown stops it even when an assertion fails
     * first.
     */
    private val servers = ArrayList<StoreServer>()
    /**
     * The server's data on disk, relative to the working directory; downloaded bytes are compared
     * against it.
     */
    private val serverFiles = File("stubs/store/data/files")

    @After
    fun tearDown() {
        servers.forEach { it.stop() }
        BillingClient.resetPurchasesForTest()
    }

    private fun startStore() = AppHost.startStore().also { servers.add(it) }

    private fun list(activity: Activity) = activity.findViewById<RecyclerView>(R.id.list)

    private fun openStore(intent: Intent = Intent(app, StoreActivity::class.java)): StoreActivity {
        val store = Robolectric.buildActivity(StoreActivity::class.java, intent).setup().get()
        // Returns on either outcome, rows or the error view, so tests that expect failure can use
        // it too.
        AppHost.waitFor { list(store).childCount > 0 || store.findViewById<View>(R.id.error_view).isShown }
        return store
    }

    private fun openPreview(intent: Intent): StorePreviewActivity {
        val preview = Robolectric.buildActivity(StorePreviewActivity::class.java, intent).setup().get()
        AppHost.waitFor { list(preview).childCount > 0 || preview.findViewById<View>(R.id.error_view).isShown }
        return preview
    }

    /** Title, description and status of each pack row shown. */
    private fun rows(store: StoreActivity): List<String> = list(store).let { l ->
        (0 until l.childCount).map { i ->
            listOf(R.id.title, R.id.description, R.id.status).joinToString(" | ") { l.getChildAt(i).findViewById<TextView>(it).text }
        }
    }

    /**
     * Only bound rows have holders, so position must be on screen or the !! throws.
     */
    private fun click(activity: Activity, position: Int) =
            list(activity).findViewHolderForAdapterPosition(position)!!.itemView.performClick()

    private fun text(activity: Activity, id: Int) = activity.findViewById<TextView>(id)

    @Test
    fun storeListsPacksByTabWithPricesAndOpensAPackPreview() {
        startStore()
        // The controller is kept so the activity can be recreated later.
        val controller = Robolectric.buildActivity(StoreActivity::class.java).setup()
        val store = controller.get()
        AppHost.waitFor { list(store).childCount > 0 }
        val tabs = store.findViewById<TabLayout>(R.id.tabs)
        assertTrue(tabs.isShown)
        // Tab 0 holds the sticker packs: Denim is free, and Shopping reads PRO without a
        // subscription.
        assertEquals(listOf("Denim | 3 stickers included | FREE", "Shopping | 2 stickers included | PRO"), rows(store))

        tabs.getTabAt(1)!!.select()
        AppHost.waitFor { list(store).childCount == 1 }
        // Tab 1 holds the background packs.
        assertEquals(listOf("Pastel Backgrounds | 3 backgrounds included | FREE"), rows(store))
        tabs.getTabAt(0)!!.select()
        AppHost.waitFor { list(store).childCount == 2 }

        click(store, 1)
        // Clicking a row starts the preview, carrying the pack's product id.
        val intent = shadowOf(store).nextStartedActivity
        assertEquals(StorePreviewActivity::class.java.name, intent.component!!.className)
        assertEquals("IG_SUB_US_SHP_02", intent.getStringExtra("bundle.product.id"))
        // Recreated, as on rotation, the store lists its packs again but opens no preview again.
        val recreated = controller.recreate().get()
        AppHost.waitFor { list(recreated).childCount == 2 }
        assertEquals(null, shadowOf(recreated).nextStartedActivity)
        val preview = openPreview(intent)
        // The preview's toolbar shows the pack title in capitals.
        assertEquals("SHOPPING", preview.findViewById<Toolbar>(R.id.toolbar).title)
        // One item per sticker: the Shopping pack lists 2.
        assertEquals(2, list(preview).adapter!!.itemCount)
        assertEquals("DOWNLOAD", text(preview, R.id.download).text)
        // The pack is not downloaded yet, so the button is shown and enabled.
        assertTrue(text(preview, R.id.download).isShown && text(preview, R.id.download).isEnabled)
    }

    @Test
    fun downloadedPaidPackIsStoredAndItsStickersAreAddedButLockedWhileUnpaid() {
        startStore()
        val photo = File(app.cacheDir, "photo.png")
        // A red 300 x 100 photo in one line; only the stickers screen's pack list is used here.
        photo.outputStream().use { Bitmap.createBitmap(300, 100, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
        val stickers = Robolectric.buildActivity(StickersActivity::class.java, Intent(app, StickersActivity::class.java)
                .putExtra("bundle.image.path", photo.path).putExtra("bundle.image.lines", 1)).setup().get()
        val packs = stickers.binding.list.adapter as StickersPackAdapter
        AppHost.waitFor { packs.all.isNotEmpty() }

        // The "+" footer opens the store; its second pack opens the preview, whose button downloads.
        stickers.binding.list.scrollToPosition(packs.itemCount - 1)
        // Scrolled first, because the footer has a holder only once it is bound.
        AppHost.waitFor { list(stickers).findViewHolderForAdapterPosition(packs.itemCount - 1) != null }
        click(stickers, packs.itemCount - 1)
        // The intent the stickers screen started is used to open the store, as the system would.
        val store = openStore(shadowOf(stickers).nextStartedActivity)
        click(store, 1)
        val preview = openPreview(shadowOf(store).nextStartedActivity)
        // Starts the download; the presenter's box is where the pack gets stored.
        text(preview, R.id.download).performClick()
        val box = preview.presenter.stickerPacksBox
        // Finished when the box holds the pack and the progress dialog has closed.
        AppHost.waitFor { box.all.isNotEmpty() && !ShadowDialog.getLatestDialog().isShowing }

        val dialog = ShadowDialog.getLatestDialog() as MaterialDialog
        // The dialog's progress ended at its maximum of 2, the number of stickers in the pack.
        assertEquals(listOf(2, 2), listOf(dialog.currentProgress, dialog.maxProgress))
        // single() also checks that exactly one pack was stored.
        val pack = box.all.single()
        assertEquals(listOf("IG_SUB_US_SHP_02", "Shopping", "PAID"), listOf(pack.productId, pack.title, pack.price.name))
        // Every file and preview is saved under the stickers directory with its own extension.
        val dir = File(DirectoriesManager(app).stickersDirectory, "Shopping").path
        // Sorted, because the stored order of the stickers is not under test.
        assertEquals(listOf("$dir/files/shopping_1.png", "$dir/files/shopping_2.png"), pack.stickers.map { it.imagePath }.sorted())
        assertEquals(listOf("$dir/previews/shopping_1.webp", "$dir/previews/shopping_2.webp"), pack.stickers.map { it.previewPath }.sorted())
        pack.stickers.forEach {
            assertEquals(Price.PAID, it.price)
            // Each image is stored under the server's file name and must match its bytes exactly.
            assertTrue(File(serverFiles, "shopping/" + File(it.imagePath).name).readBytes().contentEquals(File(it.imagePath).readBytes()))
            // The server names a preview <name>_preview.webp; it is stored as <name>.webp under
            // previews.
            assertTrue(File(serverFiles, "shopping/" + File(it.imagePath).nameWithoutExtension + "_preview.webp").readBytes()
                    .contentEquals(File(it.previewPath).readBytes()))
        }
        // The box's observer marks the button on the main thread once the stored pack reaches it.
        AppHost.waitFor { text(preview, R.id.download).text == "DOWNLOADED" }
        // Once the pack is downloaded, the button is disabled, so this preview cannot fetch it
        // again.
        assertFalse(text(preview, R.id.download).isEnabled)
        // The store row, still open behind the preview, switches to DOWNLOADED as well.
        AppHost.waitFor { rows(store)[1] == "Shopping | 2 stickers included | DOWNLOADED" }

        // Back on the stickers screen the stored pack replaces its placeholder; a tap adds its first sticker.
        preview.finish()
        store.finish()
        // After both screens finish, the stickers list gets the stored pack as installed.
        AppHost.waitFor { packs.all.any { it.productId == "IG_SUB_US_SHP_02" && it.stateType == StateType.INSTALLED } }
        // Exactly one entry for the product id: the placeholder is replaced, not kept beside the
        // stored pack.
        assertEquals(1, packs.all.count { it.productId == "IG_SUB_US_SHP_02" })
        val position = packs.all.indexOfFirst { it.productId == "IG_SUB_US_SHP_02" }
        stickers.binding.list.scrollToPosition(position)
        AppHost.waitFor { list(stickers).findViewHolderForAdapterPosition(position) != null }
        click(stickers, position)
        AppHost.waitFor { stickers.binding.stickerView.getCurrentSticker() != null }
        val sticker = (stickers.binding.stickerView.getCurrentSticker() as DrawableSticker).drawable
        // The drawable's intrinsic size as decoded from the stored file.
        assertEquals(listOf(256, 256), listOf(sticker.intrinsicWidth, sticker.intrinsicHeight))
        // Unpaid, applying a paid sticker opens the subscription screen.
        stickers.binding.applySticker.performClick()
        val subscription = shadowOf(stickers).nextStartedActivity
        assertEquals(SubscriptionActivity::class.java.name, subscription.component!!.className)
        assertEquals("stickers_screen_apply_sticker", subscription.getStringExtra("extras.open.banner.from"))
    }

    @Test
    fun proShowsPaidPacksFreeAndStoredPacksShowDownloaded() {
        // Pro is recorded before the store opens, so the paid pack reads FREE.
        BillingClient.recordPurchaseForTest(BillingManager.SKU_PRO_SUBSCRIPTION, BillingClient.SkuType.SUBS)
        startStore()
        val store = openStore()
        assertEquals(listOf("Denim | 3 stickers included | FREE", "Shopping | 2 stickers included | FREE"), rows(store))

        // A pack stored while the store is open is marked at once; product ids match ignoring case.
        store.presenter.stickerPackBox.put(StickerPackData().apply { productId = "ig_sub_us_shp_02"; title = "Shopping" })
        AppHost.waitFor { rows(store)[1] == "Shopping | 2 stickers included | DOWNLOADED" }
        // Only the matching row changes; Denim stays as it was.
        assertEquals("Denim | 3 stickers included | FREE", rows(store)[0])

        // A preview opened after that shows it downloaded and cannot download it again.
        click(store, 1)
        val preview = openPreview(shadowOf(store).nextStartedActivity)
        assertEquals("DOWNLOADED", text(preview, R.id.download).text)
        assertFalse(text(preview, R.id.download).isEnabled)
        // Denim is not stored, so its preview still offers the download.
        click(store, 0)
        val denim = openPreview(shadowOf(store).nextStartedActivity)
        assertEquals("DOWNLOAD", text(denim, R.id.download).text)
        assertTrue(text(denim, R.id.download).isEnabled)
    }

    @Test
    fun storeShowsErrorWhenServerFailsOrHasNoPacksAndRetriesFromIt() {
        // The server is started only to get a port and is stopped at once, so the store's first
        // load fails.
        val port = URI(startStore().baseUrl()).port
        servers.removeAt(0).stop()
        val store = openStore()
        val error = store.findViewById<View>(R.id.error_view)
        assertTrue(error.isShown)

        // A data directory with an empty files folder and an empty catalogue, so the server
        // answers but lists no packs.
        val empty = Files.createTempDirectory("store")
        Files.createDirectory(empty.resolve("files"))
        Files.write(empty.resolve("catalogue.txt"), ByteArray(0))
        // Same port as before, so the store's retry reaches this server.
        servers.add(StoreServer.start(port, empty))
        error.performClick()
        // Clicking the error view retries: the view hides at once, then shows again because no
        // packs come back.
        assertFalse(error.isShown)
        AppHost.waitFor { error.isShown }
        // The tabs stay hidden while there is nothing to list.
        assertFalse(store.findViewById<View>(R.id.tabs).isShown)

        servers.removeAt(0).stop()
        // Started with only a port, the server lists the two sticker packs that the first test saw
        // on tab 0.
        servers.add(StoreServer.start(port))
        error.performClick()
        AppHost.waitFor { list(store).childCount == 2 }
        assertFalse(error.isShown)
        // Once packs load, the error view clears and the tabs appear.
        assertTrue(store.findViewById<View>(R.id.tabs).isShown)
    }

    @Test
    fun previewShowsLoadAndDownloadErrorsAndRetriesLoading() {
        val port = URI(startStore().baseUrl()).port
        servers.removeAt(0).stop()
        // The preview is opened straight from an intent carrying Denim's product id.
        val intent = Intent(app, StorePreviewActivity::class.java).putExtra("bundle.product.id", "IG_SUB_US_DNM_03")
        val preview = openPreview(intent)
        val error = preview.findViewById<View>(R.id.error_view)
        assertTrue(error.isShown)
        // The download button stays hidden until the pack has loaded.
        assertFalse(text(preview, R.id.download).isShown)

        servers.add(StoreServer.start(port))
        error.performClick()
        // Denim's three stickers load after the retry.
        AppHost.waitFor { list(preview).childCount == 3 }
        assertTrue(text(preview, R.id.download).isShown)

        servers.removeAt(0).stop()
        text(preview, R.id.download).performClick()
        // With the server stopped again, the download fails and the failure shows in a snackbar.
        AppHost.waitFor { preview.findViewById<TextView>(R.id.snackbar_text)?.text == "Oops, downloading failed" }
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        assertTrue(text(preview, R.id.download).isEnabled)
        // A failed download stores nothing and leaves the button enabled for another try.
        assertTrue(preview.presenter.stickerPacksBox.all.isEmpty())
    }

    @Test
    fun packTitleLeavingTheStickersDirectoryIsRefused() {
        val server = startStore()
        // Fetches Denim's pack JSON straight from the stub server, without going through the app's
        // screens.
        val json = URL(server.baseUrl() + "api/v3/application/pack?projectId=37&idfa=x&productId=IG_SUB_US_DNM_03").readText()
        // The interactor is built by hand with a plain OkHttpClient.
        val interactor = DownloadInteractorImpl(DirectoriesManager(app), OkHttpClient())
        for (title in listOf("../escape", "..", "")) {
            // Rewrites the title in the raw JSON. This needs the server to write exactly
            // "Title":"Denim"; otherwise the title stays Denim and the download would succeed.
            val pack = Gson().fromJson(json.replace("\"Title\":\"Denim\"", "\"Title\":\"$title\""), Array<PackData>::class.java).single()
            // Each title resolves outside the stickers directory or to the directory itself, and
            // must fail with IOException; await blocks until the download ends.
            interactor.download(pack, null).test().await().assertError(IOException::class.java)
        }
        // Checks for what the titles would have created: no escape folder in the app's files
        // directory, and no files folder straight inside the stickers directory, which the empty
        // title would give.
        assertFalse(File(app.filesDir, "escape").exists())
        assertFalse(File(DirectoriesManager(app).stickersDirectory, "files").exists())
    }
}
