/*
 * Drives the push service directly through onMessageReceived with hand-built RemoteMessage
 * objects, then reads what it posted from the shadow NotificationManager. Each check takes the
 * title and text from the notification's extras and the tap intent from the shadow of its
 * contentIntent, covering both what the user sees and what a tap carries. All messages within a
 * test go to one lazily created service. The app's notification is always read back as id 0, so a
 * later message is checked in the same place as an earlier one.
 */
package com.welrovik.instagrids.subs

import android.app.Notification
import android.app.NotificationManager
import com.google.firebase.messaging.RemoteMessage
import com.welrovik.instagrids.gcm.MyFirebaseMessagingService
import com.welrovik.instagrids.ui.activity.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PushTest {

    /**
     * These are getters, so the application's manager and its shadow are fetched again on each
     * use.
     */
    private val manager get() = RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java)
    private val notifications get() = shadowOf(manager)

    /**
     * Lazy, so one service is created on first use and shared by every message sent within a test.
     */
    private val service by lazy { Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get() }

    private fun title(n: Notification) = n.extras.getCharSequence(Notification.EXTRA_TITLE).toString()
    private fun text(n: Notification) = n.extras.getCharSequence(Notification.EXTRA_TEXT).toString()

    @Test
    fun aPushMessagePostsANotificationWhoseTapOpensSplashWithThePush() {
        // In a data-only message, the title and body keys become the notification's title and
        // text. The whole data map travels in the tap intent as the "push" bundle.
        service.onMessageReceived(RemoteMessage(mapOf("title" to "New stickers", "body" to "Denim is in the store"), null))

        val posted = notifications.getNotification(0)
        assertEquals("New stickers", title(posted))
        assertEquals("Denim is in the store", text(posted))
        // The channel the notification names must be registered with the manager.
        assertNotNull(manager.getNotificationChannel(posted.channelId))
        val tap = shadowOf(posted.contentIntent).savedIntent
        assertEquals(SplashActivity::class.java.name, tap.component!!.className)
        assertEquals("Denim is in the store", tap.getBundleExtra("push")!!.getString("body"))
    }

    @Test
    fun aNotificationBodyWinsDataFallsBackToTheAppNameAndCardsGoToFacebook() {
        // When a notification payload is present, its body becomes the text and is passed as a
        // plain string extra. The shown title is the app name: neither the data title nor the
        // payload title is used.
        service.onMessageReceived(RemoteMessage(mapOf("title" to "Data title"), RemoteMessage.Notification("Title", "Hello")))
        var posted = notifications.getNotification(0)
        assertEquals("Instagrids", title(posted))
        assertEquals("Hello", text(posted))
        assertEquals("Hello", shadowOf(posted.contentIntent).savedIntent.getStringExtra("push"))

        // With no title or body at all, the title falls back to the app name and the text to a
        // fixed line. The data map is still attached to the tap.
        service.onMessageReceived(RemoteMessage(mapOf("campaign" to "7"), null))
        posted = notifications.getNotification(0)
        assertEquals("Instagrids", title(posted))
        assertEquals("Instagrids is waiting for you!", text(posted))
        assertEquals("7", shadowOf(posted.contentIntent).savedIntent.getBundleExtra("push")!!.getString("campaign"))

        // A Facebook card is handed to its library, and the app's own notification is left as it was.
        service.onMessageReceived(RemoteMessage(mapOf("fb_push_card" to "{}", "title" to "Card", "body" to "Sale"), null))
        // There are two notifications: the app's own at id 0 and the one posted for the card.
        assertEquals(2, notifications.allNotifications.size)
        assertEquals("Instagrids is waiting for you!", text(notifications.getNotification(0)))
    }
}
