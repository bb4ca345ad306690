/*
 * Base activity that connects an MvpDelegate to the activity lifecycle, injects AdsManager and
 * BillingManager, and runs an optional banner ad. The lifecycle callbacks from onStart to onResume
 * ask billingManager through cantShowAds whether ads may show, then hide the banner or load, pause
 * and resume it along with adsManager. Subclasses provide the banner through getBannerView and
 * react to a loaded ad in onBannerLoaded. A lazily built progress dialog and analytics events for
 * screen opens and button clicks are shared helpers.
 */
package com.welrovik.instagrids.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.Theme
import com.arellomobile.mvp.MvpDelegate
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdView
import com.welrovik.basecomponents.utils.Utils
import com.welrovik.instagrids.app.InstagridsApp
import com.welrovik.instagrids.common.Constants
import com.welrovik.instagrids.common.EventHelper
import com.welrovik.instagrids.R
import com.welrovik.instagrids.mvp.models.AdsManager
import com.welrovik.instagrids.mvp.models.BillingManager
import io.reactivex.Single
import javax.inject.Inject

abstract class BaseActivity : com.welrovik.basecomponents.activities.BaseActivity(), Constants {

    protected var isFullscreenShowed = false
    protected var fullScreenEveryScreen = false
    val mvpDelegate: MvpDelegate<BaseActivity> by lazy { MvpDelegate<BaseActivity>(this) }
    private var dialog: MaterialDialog? = null
    protected var adClickAction = 5

    @Inject
    protected lateinit var adsManager: AdsManager

    @Inject
    protected lateinit var billingManager: BillingManager

    /**
     * The dialog is built once and reused. On every access its window background is reset to
     * transparent and its size to 48 dp square, which replaces the dialog_width layout set on the
     * first build.
     */
    val progressDialog: MaterialDialog
        get() {
            if (dialog == null) {
                dialog = MaterialDialog.Builder(this)
                        .cancelable(false)
                        .canceledOnTouchOutside(false)
                        .theme(Theme.LIGHT)
                        .customView(R.layout.circle_progress, false)
                        .build()

                val width = resources.getDimension(R.dimen.dialog_width).toInt()
                dialog?.window?.setLayout(width, width)
            }

            dialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)
            dialog?.window?.setLayout(Utils.dpToPx(48, this), Utils.dpToPx(48, this))

            return dialog!!
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mvpDelegate.onCreate(savedInstanceState)
        // Fills adsManager and billingManager. Both are lateinit, so reading them before this line
        // throws.
        InstagridsApp.appComponent.inject(this)

        // Logs a screen-open event keyed by the concrete subclass name.
        EventHelper.sendEvent(this, EventHelper.EVENT_SCREEN_OPEN, EventHelper.PARAM_FB_CONTENT_ID, javaClass.simpleName)
    }

    override fun onPause() {
        super.onPause()
        // Pauses only when ads are allowed. When they are blocked, the filter drops the true value
        // and the block never runs.
        cantShowAds().filter { canShow -> !canShow }.subscribe {
            getBannerView()?.pause()
            adsManager.onPause(this)
        }
    }

    override fun onStart() {
        super.onStart()
        mvpDelegate.onAttach()

        getBannerView()?.let { banner ->
            cantShowAds().subscribe { cantShow ->
                if(cantShow){
                    banner.visibility = View.GONE

                }else{
                    // The listener is set before loading starts. A failed load then hides the
                    // banner, and a successful one reaches the subclass hook.
                    banner.adListener = object : AdListener() {
                        override fun onAdLoaded() {
                            onBannerLoaded()
                        }

                        override fun onAdFailedToLoad(i: Int) {
                            banner.visibility = View.GONE
                        }
                    }
                    adsManager.loadBanner(this, banner)
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        mvpDelegate.onAttach()
        cantShowAds().subscribe { cantShow ->
            if (cantShow) {
                getBannerView()?.visibility = View.GONE

            }else {
                getBannerView()?.resume()
                adsManager.onResume(this)
            }
        }
    }

    override fun onStop() {
        // Detaches before super.onStop, the reverse of the attach that runs after super.onStart.
        mvpDelegate.onDetach()
        super.onStop()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mvpDelegate.onSaveInstanceState(outState)
    }

    protected fun sendEventButtonClick(buttonDescription: String) {
        val map = HashMap<String, String>()
        // The content type carries the activity class name, and the content id carries the button
        // description.
        map[EventHelper.PARAM_FB_CONTENT_TYPE] = javaClass.simpleName
        map[EventHelper.PARAM_FB_CONTENT_ID] = buttonDescription

        EventHelper.sendEvent(this, EventHelper.EVENT_BUTTON_CLICK, map)
    }

    protected fun cantShowAds(): Single<Boolean> = billingManager.cantShowAds()

    override fun onDestroy() {
        // The view side is torn down on every destroy. The delegate itself is destroyed only when
        // the activity is finishing, so a recreation keeps it.
        mvpDelegate.onDestroyView()

        if (isFinishing)
            mvpDelegate.onDestroy()

        getBannerView()?.destroy()

        super.onDestroy()
    }

    override fun getBackgroundServiceIntent(activity: Activity): Intent? {
        return null
    }

    /**
     * The null default makes every banner step above a no-op for activities without a banner.
     */
    open fun getBannerView(): AdView? = null

    open fun onBannerLoaded() {}
}
