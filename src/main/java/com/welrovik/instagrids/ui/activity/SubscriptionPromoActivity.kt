/*
 * Shows a four-page promo pager with three feature slides and then a subscribe page, stepped
 * through by a single button that on the final page asks the presenter to start a purchase
 * instead. onCreate binds the layout, attaches the adapter and indicator, and adds a page listener
 * that switches the button label, icon and terms text on the last page. The presenter reports
 * purchase and restore outcomes through the SubscriptionView callbacks, each shown as a Snackbar,
 * and only completion and restore close the screen.
 */
package com.welrovik.instagrids.ui.activity

import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.design.widget.Snackbar
import android.support.v4.view.ViewPager
import android.view.View
import com.arellomobile.mvp.presenter.InjectPresenter
import com.welrovik.instagrids.R
import com.welrovik.instagrids.common.EventHelper
import com.welrovik.instagrids.databinding.ActivitySubscriptionPromoBinding
import com.welrovik.instagrids.mvp.presenters.SubscriptionPresenter
import com.welrovik.instagrids.mvp.views.SubscriptionView
import com.welrovik.instagrids.ui.adapters.SubscriptionPagerAdapter
import com.welrovik.instagrids.ui.fragments.BaseFragment
import com.welrovik.instagrids.ui.fragments.PromoFragmentSlide
import com.welrovik.instagrids.ui.fragments.PromoFragmentSubscribe

class SubscriptionPromoActivity : BaseActivity(), SubscriptionView {
    /**
     * Assigned by the presenter binder's bind; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    @InjectPresenter
    lateinit var presenter: SubscriptionPresenter
    /**
     * Set in onCreate, and getRootView and every Snackbar callback read it, so none of them may
     * run before onCreate.
     */
    lateinit var binding: ActivitySubscriptionPromoBinding

    private lateinit var pagerAdapter: SubscriptionPagerAdapter

    /**
     * Built when the activity instance is constructed; both listeners find the subscribe page by
     * comparing with pages.size - 1 (3 here), so it must stay the last entry.
     */
    private val pages = arrayListOf<BaseFragment>(
            PromoFragmentSlide.newInstance(R.drawable.subs_grids, R.string.grid_slide_title, R.string.grid_slide_description),
            PromoFragmentSlide.newInstance(R.drawable.subs_additional_tools, R.string.tools_slide_title, R.string.tools_slide_description),
            PromoFragmentSlide.newInstance(R.drawable.subs_stickers, R.string.stickers_slide_title, R.string.stickers_slide_description),
            PromoFragmentSubscribe.newInstance()
    )

    override fun getActivityId(): Int = -1
    override fun getRootView(): View = binding.root

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_subscription_promo)

        pagerAdapter = SubscriptionPagerAdapter(pages, supportFragmentManager)
        binding.pager.adapter = pagerAdapter
        binding.indicator.setViewPager(binding.pager)
        // The listener is not called for the initial page 0, so the label starts in the same state
        // as the non-last branch.
        binding.nextText.setText(R.string.button_next)

        binding.pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            // With four pages, selecting position 3 shows the terms text, hides the arrow icon and
            // sets the Try label; positions 0 to 2 restore the Next state.
            override fun onPageSelected(position: Int) {
                if (position == pages.size - 1) {
                    binding.subsTermsText.visibility = View.VISIBLE
                    binding.nextIcon.visibility = View.GONE
                    binding.nextText.setText(R.string.button_try)
                } else {
                    binding.subsTermsText.visibility = View.GONE
                    binding.nextIcon.visibility = View.VISIBLE
                    binding.nextText.setText(R.string.button_next)
                }
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        });

        binding.next.setOnClickListener({_ ->
            if (binding.pager.currentItem == pages.size - 1) {
                // last page: start the subscription purchase
                presenter.subscribe(this, "ig.weekly.subscription", "start_offer");
            } else {
                // Smooth scrolling to the next page fires onPageSelected, which updates the button
                // for the new position.
                binding.pager.setCurrentItem(binding.pager.currentItem + 1, true)
            }
        })
    }

    override fun onSubscriptionRestored() {
        Snackbar.make(binding.root, "Subscription restored", Snackbar.LENGTH_SHORT).show()
        // Restore and completion close the screen, while not-found, restore failure and purchase
        // failure leave it open so the user can try again.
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

    override fun onBackPressed() {
        // Calls finish directly instead of super, so the onDestroy event still runs.
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs on every destruction, whether the user pressed back or a purchase or restore
        // finished.
        EventHelper.sendEvent(this, EventHelper.EVENT_PRO_BANNER_CLOSE, null)
    }
}
