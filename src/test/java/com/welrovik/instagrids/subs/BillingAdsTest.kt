/*
 * Checks the billing manager taken from the app's component, and the edit screen's ad views, under
 * Robolectric. Each test first checks the unpaid state, then records a purchase with
 * BillingClient.recordPurchaseForTest and checks the same calls, or a newly built screen, again.
 * tearDown clears the recorded purchases after each test. Reactive answers are read through
 * answer, which subscribes and then drains the main looper so that results posted to the main
 * thread are in hand before the assertions run.
 */
package com.welrovik.instagrids.subs

import android.os.Looper
import android.view.View
import com.android.billingclient.api.BillingClient
import com.welrovik.instagrids.app.InstagridsApp
import com.welrovik.instagrids.ui.activity.EditActivity
import io.reactivex.Single
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class BillingAdsTest {

    @After
    fun tearDown() = BillingClient.resetPurchasesForTest()

    /**
     * Runs every task queued on the main looper; clicks and callbacks that post back to the main
     * thread only take effect after this.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Returns what the Single emitted, or null if it had emitted nothing by the time the main
     * looper went idle.
     */
    private fun <T> answer(single: Single<T>): T? {
        var value: T? = null
        single.subscribe { v -> value = v }
        idle()
        return value
    }

    @Test
    fun billingAnswersUnpaidAndTheRemoveAdsItemStopsAdsButUnlocksNothing() {
        val billing = InstagridsApp.appComponent.billingManager
        assertEquals(false, answer(billing.proContentUnlocked()))
        assertEquals(false, answer(billing.hasOldPurchases()))
        assertEquals(false, answer(billing.cantShowAds()))
        // toList gathers every emitted subscription into one list, so its size can be checked:
        // zero while nothing is owned.
        assertEquals(0, answer(billing.allSubscriptions().toList())!!.size)

        // Owning only the in-app remove-ads item is enough for cantShowAds to answer true, while
        // pro content and old purchases stay false. Ads and pro access are decided separately.
        BillingClient.recordPurchaseForTest("ig.remove.ads", BillingClient.SkuType.INAPP)
        assertEquals(true, answer(billing.cantShowAds()))
        assertEquals(false, answer(billing.proContentUnlocked()))
        assertEquals(false, answer(billing.hasOldPurchases()))
    }

    @Test
    fun removeAdsStaysAfterACancelledPurchaseAndHidesWhenTheItemIsAlreadyOwned() {
        val edit = Robolectric.buildActivity(EditActivity::class.java).setup().get()
        // With nothing owned, this click ends without a purchase, so the button must still show.
        edit.binding.removeAds.performClick()
        idle()
        assertEquals(View.VISIBLE, edit.binding.removeAds.visibility)

        // Bought elsewhere since the screen opened: Play refuses the purchase with 7.
        BillingClient.recordPurchaseForTest("ig.remove.ads", BillingClient.SkuType.INAPP)
        edit.binding.removeAds.performClick()
        idle()
        assertEquals(View.GONE, edit.binding.removeAds.visibility)
    }

    @Test
    fun theBannerHidesWhenNoAdLoadsAndIsNotRequestedForPro() {
        val unpaid = Robolectric.buildActivity(EditActivity::class.java).setup().get()
        assertNotNull(unpaid.binding.banner.adListener) // an ad was requested...
        assertEquals(View.GONE, unpaid.binding.banner.visibility) // ...none came, so it hid itself
        val adsAskedFor = ShadowLog.getLogsForTag("AdsManager").size // interstitials asked for (none loads)
        assertTrue(adsAskedFor > 0)

        // The weekly subscription makes the next screen pro; the first screen is not checked
        // again.
        BillingClient.recordPurchaseForTest("ig.weekly.subscription", BillingClient.SkuType.SUBS)
        val pro = Robolectric.buildActivity(EditActivity::class.java).setup().get()
        assertNull(pro.binding.banner.adListener)
        assertEquals(View.GONE, pro.binding.banner.visibility)
        // An unchanged AdsManager log count shows that the pro screen asked for no interstitial.
        assertEquals(adsAskedFor, ShadowLog.getLogsForTag("AdsManager").size)
    }
}
