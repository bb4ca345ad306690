/*
 * Exercises the subscription offers, the launcher flow and pro gating across screens under
 * Robolectric. Outcomes are observed through view state, started intents and log lines under the
 * BillingManager, AdsManager and FacebookSDK.AppEvents tags. Purchases started from a screen end
 * without buying anything here, so the tests check the logged start and that the screen stays
 * open; owned state comes only from BillingClient.recordPurchaseForTest. The last test also starts
 * a local StoreServer through AppHost. tearDown undoes all shared state in one place: recorded
 * purchases, Facebook debug logging, the server and the instagrids.store.url system property.
 */
package com.welrovik.instagrids.subs

import android.content.Intent
import android.os.Looper
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.android.billingclient.api.BillingClient
import com.facebook.FacebookSdk
import com.facebook.LoggingBehavior
import com.welrovik.instagrids.AppHost
import com.welrovik.instagrids.R
import com.welrovik.instagrids.models.GridsModel
import com.welrovik.instagrids.ui.activity.EditActivity
import com.welrovik.instagrids.ui.activity.ExportActivity
import com.welrovik.instagrids.ui.activity.MainActivity
import com.welrovik.instagrids.ui.activity.SplashActivity
import com.welrovik.instagrids.ui.activity.StickersActivity
import com.welrovik.instagrids.ui.activity.StoreActivity
import com.welrovik.instagrids.ui.activity.SubscriptionActivity
import com.welrovik.instagrids.ui.activity.SubscriptionPromoActivity
import com.welrovik.instagrids.ui.fragments.PhotoFragment
import com.welrovik.instagrids.ui.fragments.PromoFragmentSlide
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import storeserver.StoreServer

@RunWith(RobolectricTestRunner::class)
class SubscriptionTest {

    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Set only by the test that needs the store; it stays null elsewhere, so tearDown skips stop.
     */
    private var store: StoreServer? = null

    @After
    fun tearDown() {
        BillingClient.resetPurchasesForTest()
        FacebookSdk.setIsDebugEnabled(false)
        store?.stop()
        System.clearProperty("instagrids.store.url")
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Keeps only the messages, in logged order, so a test can compare the exact sequence of
     * billing steps.
     */
    private fun billingLog() = ShadowLog.getLogsForTag("BillingManager").map { it.msg }

    @Test
    fun subscribingWhileUnpaidStartsTheWeeklyPurchaseAndTheScreenStays() {
        // Facebook's own log of each app event it accepts.
        FacebookSdk.setIsDebugEnabled(true)
        // The accepted events are read back from the FacebookSDK.AppEvents tag at the end of the
        // test.
        FacebookSdk.addLoggingBehavior(LoggingBehavior.APP_EVENTS)
        // This extra names where the offer was opened from; it appears verbatim as the source in
        // the purchase log line.
        val controller = Robolectric.buildActivity(SubscriptionActivity::class.java, Intent(app, SubscriptionActivity::class.java)
                .putExtra("extras.open.banner.from", "edit_screen_done_button")).setup()
        val screen = controller.get()

        screen.binding.subscribe.performClick()
        idle()
        // The user backs out of Play's sheet: nothing is owned and the offer stays open.
        assertEquals(listOf("Purchase of ig.weekly.subscription (subs) started from edit_screen_done_button",
                "Purchases updated with response 1: null"), billingLog())
        assertFalse(screen.isFinishing)

        screen.binding.close.performClick()
        // The events are read only after destroy, so anything logged while the screen closes is
        // included.
        controller.destroy()
        val events = ShadowLog.getLogsForTag("FacebookSDK.AppEvents").map { it.msg }
        // Matching JSON fragments such as "_eventName":"screen_open" keeps the check independent
        // of the field order inside each logged event.
        assertTrue(events.any { "\"_eventName\":\"screen_open\"" in it && "\"fb_content_id\":\"SubscriptionActivity\"" in it })
        assertTrue(events.any { "\"_eventName\":\"pro_banner_close\"" in it })
    }

    @Test
    fun promoWalksItsSlidesAndItsLastButtonTriesTheSubscription() {
        val promo = Robolectric.buildActivity(SubscriptionPromoActivity::class.java).setup().get()
        val b = promo.binding
        val titles = listOf(R.string.grid_slide_title, R.string.tools_slide_title, R.string.stickers_slide_title)
        // Four pages, 0 to 3: three titled slides, then a last page whose button reads try and
        // shows the terms. Each step checks the current page, then clicks next.
        for (page in 0..3) {
            assertEquals(page, b.pager.currentItem)
            assertEquals(R.drawable.indicator_dot_selected, shadowOf(b.indicator.getChildAt(page).background).createdFromResId)
            // FragmentPagerAdapter tags its fragments android:switcher:<pager id>:<position>, so
            // this finds the slide on the current page.
            val fragment = promo.supportFragmentManager.findFragmentByTag("android:switcher:${b.pager.id}:$page")
            // The titles list has no entry for page 3, so only pages 0 to 2 check a slide title.
            if (page < 3) assertEquals(promo.getString(titles[page]), (fragment as PromoFragmentSlide).binding.title.text.toString())
            assertEquals(promo.getString(if (page < 3) R.string.button_next else R.string.button_try), b.nextText.text.toString())
            assertEquals(if (page < 3) View.GONE else View.VISIBLE, b.subsTermsText.visibility)
            b.next.performClick()
            idle()
        }
        // The last click bought nothing (cancelled) and left the user on the last slide.
        assertEquals(3, b.pager.currentItem)
        // The fourth click, on the last page, started the weekly purchase with start_offer as its
        // source.
        assertEquals("Purchase of ig.weekly.subscription (subs) started from start_offer", billingLog().first())
        assertFalse(promo.isFinishing)

        promo.findViewById<View>(R.id.continue_with).performClick()
        assertTrue(promo.isFinishing)
    }

    @Test
    fun aRecordedPurchaseClosesTheOfferUnlocksProContentAcrossTheAppAndStopsAds() {
        store = AppHost.startStore()
        // Recorded before any screen is built, so every screen below starts out pro.
        BillingClient.recordPurchaseForTest("ig.weekly.subscription", BillingClient.SkuType.SUBS)

        // The launcher opens no start offer, and the offer closes as soon as it attaches.
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        idle()
        // Splash starts exactly one activity, MainActivity; the null on the next read shows that
        // no offer was queued after it.
        val started = shadowOf(app).nextStartedActivity
        assertEquals(MainActivity::class.java.name, started.component!!.className)
        assertNull(shadowOf(app).nextStartedActivity)
        // Opened directly, the subscription screen finishes at once for an owner.
        assertTrue(Robolectric.buildActivity(SubscriptionActivity::class.java).setup().get().isFinishing)
        // MainActivity is built from the very intent splash started, with action.show.ads set. The
        // final log check shows that no ad was asked for even so.
        Robolectric.buildActivity(MainActivity::class.java, Intent(started).setAction("action.show.ads")).setup()

        val edit = Robolectric.buildActivity(EditActivity::class.java).setup().get()
        // Once pro, no grid in the adapter is of type LOCKED.
        assertTrue(edit.gridsAdapter.all.none { it.type == GridsModel.Type.LOCKED })
        assertEquals(View.GONE, edit.binding.removeAds.visibility)
        assertEquals(View.GONE, edit.binding.banner.visibility)
        assertNull(edit.binding.banner.adListener) // no banner was requested

        val export = Robolectric.buildActivity(ExportActivity::class.java).setup().get()
        // Turning the logo switch off must leave it unchecked without starting any other screen.
        export.binding.logoSwitch.performClick()
        idle()
        assertFalse(export.binding.logoSwitch.isChecked)
        assertNull(shadowOf(export).nextStartedActivity)

        val stickers = Robolectric.buildActivity(StickersActivity::class.java).setup().get()
        // The third tab opens PhotoFragment in the container rather than starting another
        // activity.
        stickers.binding.tabs.getTabAt(2)!!.select()
        idle()
        assertTrue(stickers.supportFragmentManager.findFragmentById(stickers.binding.fragmentContainer.id) is PhotoFragment)
        assertNull(shadowOf(stickers).nextStartedActivity)

        val storeScreen = Robolectric.buildActivity(StoreActivity::class.java).setup().get()
        val list = storeScreen.findViewById<RecyclerView>(R.id.list)
        // Finds the status text of the laid-out row whose title matches, or null while no such row
        // is bound yet.
        fun status(title: String) = (0 until list.childCount).map { list.getChildAt(it) }
                .firstOrNull { it.findViewById<TextView>(R.id.title).text == title }?.findViewById<TextView>(R.id.status)?.text
        // The list fills from the local store server, so the test waits until the Shopping row is
        // bound before reading its FREE status.
        AppHost.waitFor { status("Shopping") != null }
        assertEquals("FREE", status("Shopping"))

        // No interstitial or rewarded ad was asked for on any screen.
        assertTrue(ShadowLog.getLogsForTag("AdsManager").isEmpty())
    }
}
