/*
 * Lets the user browse the stickers of one product, preview one and return its image path to the
 * caller as the activity result. Moxy creates the presenter through providePresenter with the
 * "bundle.product.id" extra. The presenter then drives this screen through the
 * PreviewBackgroundsView callbacks: loading start, data, finish or error, and showing or removing
 * a preview. User actions (item tap, done, error-view tap, back while previewing) are only
 * forwarded to the presenter, and onStickerSelected is the only place a result is set.
 */
package com.welrovik.instagrids.ui.activity

import android.app.Activity
import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.view.View

import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.request.RequestOptions
import com.google.android.gms.ads.AdView
import com.welrovik.basecomponents.adapters.ItemClickListener
import com.welrovik.instagrids.R
import com.welrovik.instagrids.databinding.ActivityPreviewBackgroundsBinding
import com.welrovik.instagrids.models.stickers.StickerData
import com.welrovik.instagrids.mvp.presenters.PreviewBackgroundsPresenter
import com.welrovik.instagrids.mvp.views.PreviewBackgroundsView
import com.welrovik.instagrids.ui.adapters.PreviewBackgroundsAdapter

class PreviewBackgroundsActivity : BaseActivity(), PreviewBackgroundsView {

    companion object {
        const val EXTRA_STICKER_PATH = "extra.sticker.path"
    }

    override fun getRootView(): View = binding.rootView

    @InjectPresenter
    lateinit var presenter: PreviewBackgroundsPresenter

    @ProvidePresenter
    fun providePresenter(): PreviewBackgroundsPresenter {
        // id is null when the extra is missing, and it is passed to the presenter as is.
        val id = intent?.extras?.getString("bundle.product.id")
        return PreviewBackgroundsPresenter(id)
    }

    lateinit var binding: ActivityPreviewBackgroundsBinding
    lateinit var adapter: PreviewBackgroundsAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_preview_backgrounds)
        adapter = PreviewBackgroundsAdapter(R.layout.item_preview_background, this)
        binding.list.adapter = adapter
        binding.done.setOnClickListener {
            presenter.onDoneClicked()
        }
        binding.errorView.setOnClickListener {
            presenter.refresh()
        }

        setSupportActionBar(binding.toolbar)

        adapter.setOnItemClickListener(object : ItemClickListener<StickerData>() {
            override fun onItemClicked(t: StickerData, position: Int, v: View?) {
                presenter.onStickerSelected(t)
            }
        })
    }

    override fun getActivityId(): Int {
        return -1
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    override fun getBannerView(): AdView? = binding.banner

    override fun onBannerLoaded() {
        super.onBannerLoaded()
        // A bottom padding equal to the banner's measured height lets the list's last items scroll
        // clear of the space the banner takes.
        binding.list.setPadding(0, 0, 0, binding.banner.measuredHeight)
    }

    override fun onLoadingStarted() {
        // Clearing first keeps a refresh after an error from appending a second copy of the items
        // that addAll adds.
        adapter.clear()
        binding.errorView.visibility = View.GONE
        binding.progress.visibility = View.VISIBLE
    }

    override fun onLoadingFinished() {
        binding.progress.visibility = View.GONE
    }

    override fun onDataLoaded(stickers: List<StickerData>) {
        adapter.addAll(stickers)
    }

    override fun onLoadingError() {
        binding.errorView.visibility = View.VISIBLE
    }

    override fun showPreview(stickerData: StickerData) {
        // done is visible only while a preview is shown, and removePreview hides both again.
        binding.done.visibility = View.VISIBLE
        binding.image.visibility = View.VISIBLE

        Glide.with(this)
                .load(stickerData.previewPath)
                .apply(RequestOptions()
                        .format(DecodeFormat.PREFER_RGB_565)
                        .encodeQuality(75))
                .into(binding.image)
    }

    override fun removePreview() {
        binding.image.visibility = View.GONE
        binding.done.visibility = View.GONE
    }

    override fun updateTitle(title: String) {
        binding.toolbar.title = title
    }

    override fun onBackPressed() {
        // Back while a preview is shown goes to the presenter. Otherwise the activity finishes
        // with no result set.
        if (binding.image.visibility == View.VISIBLE) {
            presenter.onBackPreviewClicked()
        } else {
            finish()
        }
    }

    override fun onStickerSelected(stickerData: StickerData) {
        // The caller receives imagePath under EXTRA_STICKER_PATH, not previewPath, which only
        // feeds the preview image.
        setResult(Activity.RESULT_OK, Intent().putExtra(EXTRA_STICKER_PATH, stickerData.imagePath))
        finish()
    }

}
