/*
 * Offers the weekly subscription and reports its outcome. The subscribe button hands the presenter
 * this activity, the product id and a source tag from the launching intent. The presenter answers
 * through the view callbacks, and each one shows a snackbar. Completion and restore also finish
 * the screen, while failures and a missing subscription leave it open for another try.
 */
package com.welrovik.instagrids.ui.activity

import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.design.widget.Snackbar
import android.view.View
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.Theme
import com.arellomobile.mvp.presenter.InjectPresenter
import com.welrovik.instagrids.R
import com.welrovik.instagrids.common.EventHelper
import com.welrovik.instagrids.databinding.ActivitySubscriptionBinding
import com.welrovik.instagrids.mvp.presenters.SubscriptionPresenter
import com.welrovik.instagrids.mvp.views.SubscriptionView

class SubscriptionActivity : BaseActivity(), SubscriptionView {
    override fun getActivityId(): Int = -1

    @InjectPresenter
    lateinit var presenter: SubscriptionPresenter

    override fun getRootView(): View = binding.root

    lateinit var binding: ActivitySubscriptionBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_subscription)
        binding.close.setOnClickListener { finish() }
        binding.subscribe.setOnClickListener {
            // The tag falls back to "banner_upgrade" twice. getString's default covers a missing
            // key, and the elvis covers missing extras, so a launch with no extras still sends
            // "banner_upgrade".
            presenter.subscribe(this, "ig.weekly.subscription",
                    intent.extras?.getString("extras.open.banner.from", "banner_upgrade") ?: "banner_upgrade")
        }
    }

    private fun showTerms() {
        MaterialDialog.Builder(this)
                .theme(Theme.LIGHT)
                .title(R.string.sub_terms_title)
                .content(R.string.sub_terms_content)
                .show()
    }

    override fun onSubscriptionRestored() {
        Snackbar.make(binding.root, "Subscription restored", Snackbar.LENGTH_SHORT).show()
        finish()
    }

    override fun onSubscriptionsNotFound() {
        Snackbar.make(binding.root, "There are no subscription found for this account", Snackbar.LENGTH_LONG).show()
    }

    override fun onSubscriptionRestoreFailed() {
        Snackbar.make(binding.root, "Restore subscriptions failed", Snackbar.LENGTH_LONG).show()
    }

    override fun onSubscriptionComplete() {
        Snackbar.make(binding.root, "Subscription complete", Snackbar.LENGTH_SHORT).show()
        finish()
    }

    override fun onSubscriptionFailed() {
        Snackbar.make(binding.root, "Subscription canceled", Snackbar.LENGTH_SHORT).show()
    }

    /**
     * Back only finishes the activity, the same as the close button.
     */
    override fun onBackPressed() {
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Sent on every destruction, so it fires after a completed subscription as well as after
        // close or back.
        EventHelper.sendEvent(this, EventHelper.EVENT_PRO_BANNER_CLOSE, null)
    }
}
