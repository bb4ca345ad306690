/*
 * Shows a list of gallery images and lets the user pick one, returning its path to the calling
 * activity. GalleryPresenter drives the screen through the GalleryView methods, switching it
 * between progress, empty, error and loaded states. The activity forwards item clicks, error-view
 * taps and up navigation back to the presenter. finishWithImage sets RESULT_OK with the path
 * before closing; the other exits close without setting a result.
 */
package com.welrovik.instagrids.ui.activity

import android.app.Activity
import android.content.Intent
import android.databinding.DataBindingUtil
import android.graphics.Color
import android.os.Bundle
import android.view.View

import com.arellomobile.mvp.presenter.InjectPresenter
import com.google.android.gms.ads.AdView
import com.welrovik.basecomponents.adapters.ItemClickListener
import com.welrovik.instagrids.R
import com.welrovik.instagrids.databinding.ActivityGalleryBinding
import com.welrovik.instagrids.models.GalleryModel
import com.welrovik.instagrids.mvp.presenters.GalleryPresenter
import com.welrovik.instagrids.mvp.views.GalleryView
import com.welrovik.instagrids.ui.adapters.GalleryAdapter

class GalleryActivity : BaseActivity(), GalleryView {
    override fun getActivityId() = -1

    lateinit var binding: ActivityGalleryBinding
    lateinit var adapter: GalleryAdapter

    @InjectPresenter
    lateinit var presenter: GalleryPresenter


    override fun getBannerView(): AdView? = binding.banner

    override fun getRootView(): View = binding.root

    override fun onCreate(savedInstanceState: Bundle?) {
        // The binding is assigned before super.onCreate because getBannerView and getRootView read
        // it, and the lateinit would throw if either were called while it is still unset.
        binding = DataBindingUtil.setContentView<ActivityGalleryBinding>(this, R.layout.activity_gallery)
        super.onCreate(savedInstanceState)
        setSupportActionBar(binding.toolbar)

        adapter = GalleryAdapter(R.layout.gallery_item, this)
        adapter.setHasStableIds(true)

        binding.list.adapter = adapter

        // Tapping the error view asks the presenter to retry loading.
        binding.errorView.setOnClickListener { presenter.refresh() }
        adapter.setOnItemClickListener(object : ItemClickListener<GalleryModel>() {
            override fun onItemClicked(t: GalleryModel, position: Int, v: View?) {
                presenter.onImageSelected(t)
            }
        })

        binding.toolbar.navigationIcon?.setTint(Color.WHITE)
    }

    override fun onSupportNavigateUp(): Boolean {
        presenter.onBackPressed()
        // The presenter is told first; the default up navigation then runs as usual.
        return super.onSupportNavigateUp()
    }

    override fun onImagesLoadingStarted() {
        // Old items are cleared and the empty and error views are hidden, so only the progress
        // indicator shows during a reload.
        adapter.clear()
        binding.emptyView.visibility = View.GONE
        binding.errorView.visibility = View.GONE
        binding.progress.visibility = View.VISIBLE
    }

    override fun onImagesLoadingFinished() {
        binding.progress.visibility = View.GONE
    }

    override fun showEmptyMessage() {
        binding.progress.visibility = View.GONE
        binding.emptyView.visibility = View.VISIBLE
    }

    override fun onImagesLoaded(images: List<GalleryModel>) {
        binding.progress.visibility = View.GONE
        binding.emptyView.visibility = View.GONE
        binding.errorView.visibility = View.GONE
        // Clearing before addAll makes a repeated load replace the list rather than append to it.
        // An empty list leaves the grid blank without showing emptyView, which only
        // showEmptyMessage does.
        adapter.clear()
        adapter.addAll(images)
    }

    override fun onImagesLoadingFailed() {
        binding.progress.visibility = View.GONE
        binding.errorView.visibility = View.VISIBLE
    }

    override fun onBackPressed() {
        // Back skips the presenter and sets no result, so the caller receives Android's default
        // RESULT_CANCELED.
        finish()
    }

    override fun finishWithoutResult() {
        finish()
    }

    override fun finishWithImage(path: String) {
        // The caller must read the path under this same extra key.
        setResult(Activity.RESULT_OK, Intent().putExtra("bundle.image.path", path))
        finish()
    }
}
