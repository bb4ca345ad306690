/*
 * Checks the gallery's list against a DeviceImages table. The first test covers which rows it
 * shows and in what order, a reload when the media store announces a change, and a tap returning
 * the chosen path as its result. The second makes the first query throw, so the error view shows
 * until a tap retries. The retry then reads the empty table and ends on the empty view.
 */
package com.welrovik.instagrids.edit

import android.app.Activity
import android.graphics.Color
import android.provider.MediaStore
import android.view.View
import com.welrovik.instagrids.AppHost
import com.welrovik.instagrids.DeviceImages
import com.welrovik.instagrids.edit.Shots.plain
import com.welrovik.instagrids.ui.activity.GalleryActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class GalleryTest {

    @Test
    fun listsPhotosNewestFirstWithoutGifsOrSystemMediaFollowsChangesAndReturnsTheChosenPath() {
        val images = DeviceImages.install()
        val app = RuntimeEnvironment.getApplication()
        // The system/media folder under the device root must exist before addPhoto can write
        // tone.png into it.
        File(app.cacheDir, "device/system/media").mkdirs()
        // The dates modified, 100 to 500, set the order; the gif (400) and the file under
        // system/media (500) must be left out, leaving mid (200) before old (100).
        val old = images.addPhoto(plain(Color.RED), "old.png", 100)
        images.addPhoto(plain(Color.RED), "new.gif", 400)
        images.addPhoto(plain(Color.RED), "system/media/tone.png", 500)
        val mid = images.addPhoto(plain(Color.RED), "mid.png", 200)

        val gallery = Robolectric.buildActivity(GalleryActivity::class.java).setup().get()
        AppHost.waitFor { gallery.adapter.itemCount > 0 }
        assertEquals(listOf(mid, old), gallery.adapter.all.map { it.path })

        // A photo taken while the gallery is open: the media store tells its observers.
        val added = images.addPhoto(plain(Color.BLUE), "added.png", 300)
        // addPhoto doesn't notify anyone, so the change on the external images URI is announced by
        // hand.
        app.contentResolver.notifyChange(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null)
        AppHost.waitFor { gallery.adapter.itemCount == 3 }
        assertEquals(listOf(added, mid, old), gallery.adapter.all.map { it.path })

        // The first cell holds the newest row, added, and its path must be the result extra.
        gallery.binding.list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(gallery).resultCode)
        assertEquals(added, shadowOf(gallery).resultIntent.getStringExtra("bundle.image.path"))
    }

    @Test
    fun aFailedLoadShowsTheErrorAndATapRetriesIntoTheEmptyMessage() {
        val images = DeviceImages.install()
        // Only the next query throws; the retry after the tap reads the empty table.
        images.failNextQuery = true
        val gallery = Robolectric.buildActivity(GalleryActivity::class.java).setup().get()
        AppHost.waitFor { gallery.binding.errorView.visibility == View.VISIBLE }
        assertEquals(View.GONE, gallery.binding.emptyView.visibility)

        gallery.binding.errorView.performClick()
        AppHost.waitFor { gallery.binding.emptyView.visibility == View.VISIBLE }
        assertEquals(View.GONE, gallery.binding.errorView.visibility)
        assertEquals(View.GONE, gallery.binding.progress.visibility)
        assertEquals(0, gallery.adapter.itemCount)
    }
}
