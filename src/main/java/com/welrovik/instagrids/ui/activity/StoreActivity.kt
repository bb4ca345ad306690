/*
 * Shows the store's packs in a list under two tabs and sends user actions (pack taps, taps on the
 * error view, tab changes) to StorePresenter. The presenter drives the screen back through the
 * StoreView callbacks, which switch progress, error view, tabs and list contents. All of these
 * callbacks read the binding set in onCreate, so they rely on onCreate having run first. A load
 * runs start (list cleared, progress shown), then data or error, then finish; tapping the error
 * view asks for a refresh.
 */
package com.welrovik.instagrids.ui.activity

import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.design.widget.TabLayout
import android.view.View

import com.arellomobile.mvp.presenter.InjectPresenter
import com.google.android.gms.ads.AdView
import com.welrovik.basecomponents.adapters.ItemClickListener
import com.welrovik.instagrids.R
import com.welrovik.instagrids.databinding.ActivityStoreBinding
import com.welrovik.instagrids.models.store.PacksItem
import com.welrovik.instagrids.mvp.presenters.StorePresenter
import com.welrovik.instagrids.mvp.views.StoreView
import com.welrovik.instagrids.ui.adapters.StoreAdapter

class StoreActivity : BaseActivity(), StoreView {

    private lateinit var binding: ActivityStoreBinding
    /**
     * Reads the lateinit binding, so calling it before onCreate throws.
     */
    override fun getRootView(): View = binding.rootView

    @InjectPresenter
    lateinit var presenter: StorePresenter
    private lateinit var adapter: StoreAdapter

    override fun getActivityId(): Int = -1


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this,R.layout.activity_store)

        // Both row layouts go to the adapter, one for sticker items and one for background items.
        adapter = StoreAdapter(this,R.layout.item_store_sticker,R.layout.item_store_background)

        binding.list.adapter = adapter

        adapter.setOnItemClickListener(object : ItemClickListener<PacksItem>(){
            override fun onItemClicked(t: PacksItem, position: Int, v: View?) {
                // Only the tapped PacksItem is passed on; position and view are ignored.
                presenter.onPackSelected(t)
            }
        })
        binding.errorView.setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View?) {
                presenter.refresh()
            }
        })
        binding.tabs.addOnTabSelectedListener(object: TabLayout.OnTabSelectedListener{
            override fun onTabReselected(tab: TabLayout.Tab?) {}
            override fun onTabUnselected(tab: TabLayout.Tab?) {}
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Position 0 maps to stickers; every other position, for example 1, maps to
                // backgrounds.
                if (tab.position == 0){
                    presenter.onStickersTabSelected()
                } else {
                    presenter.onBackgroundsTabSelected()
                }
            }
        })

        setSupportActionBar(binding.toolbar)
    }

    override fun onSupportNavigateUp(): Boolean {
        // onBackPressed here only finishes, so Up closes this screen before the superclass result
        // is returned.
        onBackPressed()
        return super.onSupportNavigateUp()
    }

    override fun getBannerView(): AdView? = binding.banner

    override fun onBannerLoaded() {
        super.onBannerLoaded()
        // Bottom padding equal to the banner's height keeps the last rows from sitting under the
        // banner once it has loaded.
        binding.list.setPadding(0,0,0,binding.banner.measuredHeight)
    }

    override fun showTabs() {
        binding.tabs.visibility = View.VISIBLE
    }

    override fun onStoreDataLoaded(packs: List<PacksItem>) {
        // Clearing before addAll makes each delivery replace the list instead of appending to it.
        adapter.clear()
        adapter.addAll(packs)
    }

    override fun onLoadingError() {
        binding.errorView.visibility = View.VISIBLE
    }

    override fun invalidateAdapter() {
        adapter.notifyDataSetChanged()
    }

    override fun onLoadingStarted() {
        binding.errorView.visibility = View.GONE
        binding.progress.visibility = View.VISIBLE
        // The list is emptied at load start, so stale packs never show under the progress
        // indicator.
        adapter.clear()
    }

    override fun onLoadingFinished() {
        binding.progress.visibility = View.GONE
    }

    override fun openPackPreview(productId: String) {
        // The product id is passed as an extra under the key "bundle.product.id".
        startActivity(Intent(this,StorePreviewActivity::class.java)
                .putExtra("bundle.product.id",productId))
    }

    override fun onBackPressed() {
        // Finishes directly instead of running the default back handling.
        finish()
    }
}
