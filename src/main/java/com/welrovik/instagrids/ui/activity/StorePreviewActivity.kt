/*
 * Shows the preview items of one store product, whose id comes from the launching intent, and lets
 * the user download it. The presenter drives the screen through the view callbacks. The loading
 * ones toggle the progress and error views and refill the list adapter. The download ones open,
 * update and close one shared progress dialog. The callbacks use binding, adapter and
 * downloadDialog, which onCreate assigns, so none of them may run before it.
 */
package com.welrovik.instagrids.ui.activity

import android.databinding.DataBindingUtil
import android.os.Bundle
import android.view.View
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.Theme
import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.google.android.gms.ads.AdView
import com.welrovik.instagrids.R
import com.welrovik.instagrids.app.InstagridsApp
import com.welrovik.instagrids.databinding.ActivityStorePreviewBinding
import com.welrovik.instagrids.models.store.Item
import com.welrovik.instagrids.mvp.presenters.StorePreviewPresenter
import com.welrovik.instagrids.mvp.views.StorePreviewView
import com.welrovik.instagrids.ui.adapters.StorePreviewAdapter

class StorePreviewActivity : BaseActivity(), StorePreviewView {

    override fun getRootView(): View = binding.rootView

    @InjectPresenter
    lateinit var presenter: StorePreviewPresenter

    @ProvidePresenter
    fun providePresenter(): StorePreviewPresenter =
            StorePreviewPresenter(intent?.extras?.getString("bundle.product.id"))

    private lateinit var binding: ActivityStorePreviewBinding
    private lateinit var adapter: StorePreviewAdapter
    private lateinit var downloadDialog: MaterialDialog

    override fun getActivityId() = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_store_preview)
        adapter = StorePreviewAdapter(this, R.layout.item_store_preview)
        binding.list.adapter = adapter
        binding.errorView.setOnClickListener { presenter.refresh() }
        binding.download.setOnClickListener {
            // The ad check runs in its own subscription, so the download is requested right away
            // whether or not an ad ends up shown.
            tryToShowAds()
            presenter.download()
        }

        setSupportActionBar(binding.toolbar)

        // Built once and reused for every download. The user cannot cancel it, so only
        // onDownloadFinished, onDownloadError or onDestroy close it. Its maximum starts at 0 until
        // onDownloadProgressUpdate sets one.
        downloadDialog = MaterialDialog.Builder(this)
                .theme(Theme.LIGHT)
                .cancelable(false)
                .canceledOnTouchOutside(false)
                .progress(false, 0, false)
                .progressIndeterminateStyle(true)
                .build()

        // tryToShowAds reads this flag, so it is loaded here as PreviewActivity loads it.
        InstagridsApp.appComponent.remoteConfig.getRemoteConfig()
                .subscribe { fullScreenEveryScreen = it.getBoolean("android_ad_fullscreen_every_screen") }
    }

    private fun tryToShowAds() {
        // An ad shows only if cantShowAds emits false, the remote flag is on and
        // isFullscreenShowed is still false. With all three met on the first tap the ad shows, and
        // a later tap is filtered out by the flag set below.
        cantShowAds()
                .filter({ !it && fullScreenEveryScreen && !isFullscreenShowed})
                .subscribe({
                    isFullscreenShowed = true
                    adsManager.showInterstitialAds(this)
                })
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return super.onSupportNavigateUp()
    }

    override fun getBannerView(): AdView? = binding.banner

    override fun onBannerLoaded() {
        super.onBannerLoaded()
        // The banner's measured height is used as top padding so the first list rows start clear
        // of the banner.
        binding.list.setPadding(0, binding.banner.measuredHeight, 0, 0)
    }

    override fun setTitle(title: String) {
        binding.toolbar.title = title.toUpperCase()
    }

    override fun onPreviewStoreDataLoaded(items: List<Item>) {
        // Clearing first makes each delivery replace the list rather than append to it.
        adapter.clear()
        adapter.addAll(items)
    }

    override fun onLoadingError() {
        binding.errorView.visibility = View.VISIBLE
    }

    override fun onLoadingStarted() {
        binding.errorView.visibility = View.GONE
        binding.progress.visibility = View.VISIBLE
        // Old items go at the start of every load, so a failed reload leaves an empty list behind
        // the error view.
        adapter.clear()
    }

    override fun onLoadingFinished() {
        binding.progress.visibility = View.GONE
    }

    override fun setDownloadButtonText(downloadButtonTitle: String) {
        binding.download.text = downloadButtonTitle
    }

    override fun hideDownloadButton() {
        binding.download.visibility = View.GONE
    }

    override fun showDownloadButton() {
        binding.download.visibility = View.VISIBLE
    }

    override fun onDownloadStarted() {
        downloadDialog.show()
    }

    override fun onDownloadFinished() {
        downloadDialog.dismiss()
    }

    override fun onDownloadError() {
        downloadDialog.dismiss()
        showMessage("Oops, downloading failed")
    }

    override fun onDownloadProgressUpdate(max: Int, current: Int) {
        // Progress may be reported from a background thread; runOnUiThread runs the block at once
        // when already on the main thread.
        runOnUiThread {
            downloadDialog.setMaxProgress(max)
            downloadDialog.setProgress(current)
        }
    }

    override fun disableDownloadButton(disable: Boolean) {
        binding.download.isEnabled = !disable
        binding.download.isClickable = !disable
    }

    override fun onBackPressed() {
        finish()
    }

    override fun onDestroy() {
        // The dialog goes with this window; a recreated screen is shown the download again.
        downloadDialog.dismiss()
        super.onDestroy()
    }
}
