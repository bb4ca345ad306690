/*
 * Shows one list that switches between sticker packs and gallery photos by tab, passing clicks to
 * PhotoPresenter and drawing the results the presenter reports through PhotoView. Both adapters
 * share the single list in the binding, and the selected tab decides which adapter it holds and
 * which presenter call follows. A gallery photo path, or a sticker path returned from
 * PreviewBackgroundsActivity, goes to the host activity through DataPass. The binding and adapters
 * are lateinit and set in onCreateView and onViewCreated, so any presenter callback that touches
 * them before those steps would throw.
 */
package com.welrovik.instagrids.ui.fragments

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.design.widget.TabLayout
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.arellomobile.mvp.presenter.InjectPresenter
import com.welrovik.basecomponents.adapters.ItemClickListener
import com.welrovik.instagrids.R
import com.welrovik.instagrids.databinding.FragmentPhotoBinding
import com.welrovik.instagrids.models.GalleryModel
import com.welrovik.instagrids.models.stickers.StickerPackData
import com.welrovik.instagrids.mvp.presenters.PhotoPresenter
import com.welrovik.instagrids.mvp.views.PhotoView
import com.welrovik.instagrids.ui.activity.PreviewBackgroundsActivity
import com.welrovik.instagrids.ui.adapters.GalleryAdapter
import com.welrovik.instagrids.ui.adapters.PhotoStickersPackAdapter

class PhotoFragment : BaseFragment(), PhotoView {


    /**
     * Moxy fills this through PhotoFragment$$PresentersBinder, which creates a PhotoPresenter and
     * assigns it to this field.
     */
    @InjectPresenter
    lateinit var presenter: PhotoPresenter

    private lateinit var binding: FragmentPhotoBinding
    private lateinit var galleryAdapter: GalleryAdapter
    private lateinit var stickerAdapter: PhotoStickersPackAdapter
    /**
     * Holds the host activity only when it implements DataPass; otherwise it stays null and chosen
     * paths are dropped.
     */
    private var dataPass: DataPass? = null

    companion object {
        /**
         * Request code checked in onActivityResult to recognise results coming back from the
         * sticker pack preview.
         */
        const val REQUEST_CODE_SHOW_BACKGROUND_PREVIEW = 12

        /**
         * Compared against TabLayout.Tab.position; a tab at any other position is ignored by the
         * listener below.
         */
        const val TAB_STICKERS = 0
        const val TAB_GALLERY = 1
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_photo, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        galleryAdapter = GalleryAdapter(R.layout.gallery_item, view.context)
        stickerAdapter = PhotoStickersPackAdapter(view.context, R.layout.item_photo_sticker)
        // The list starts on the sticker adapter before any tab event fires.
        binding.list.adapter = stickerAdapter
        binding.tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // The adapter is swapped before the presenter is told, so later loading callbacks
                // fill the adapter now on screen; tapping position 1, for example, shows
                // galleryAdapter and then calls onGalleryTabSelected.
                if (tab.position == TAB_STICKERS) {
                    binding.list.adapter = stickerAdapter
                    presenter.onStickersTabSelected()
                } else if (tab.position == TAB_GALLERY) {
                    binding.list.adapter = galleryAdapter
                    presenter.onGalleryTabSelected()
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }

        })

        // Item clicks are not handled here but passed to the presenter; what follows comes back
        // through the PhotoView methods below.
        galleryAdapter.setOnItemClickListener(object : ItemClickListener<GalleryModel>() {
            override fun onItemClicked(model: GalleryModel, position: Int, v: View?) {
                presenter.onPhotoSelected(model)
            }
        })
        stickerAdapter.setOnItemClickListener(object : ItemClickListener<StickerPackData>() {
            override fun onItemClicked(item: StickerPackData, position: Int, v: View?) {
                presenter.onStickerPackSelected(item)
            }
        })
    }

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        // as? yields null for a host that does not implement DataPass instead of throwing.
        dataPass = context as? DataPass
    }

    /**
     * Resets the screen for a new load and empties both adapters, so items from the other tab do
     * not remain when the list switches.
     */
    override fun onLoadingStarted() {
        binding.errorView.visibility = View.GONE
        binding.emptyView.visibility = View.GONE
        binding.progress.visibility = View.VISIBLE
        galleryAdapter.clear()
        stickerAdapter.clear()
    }

    override fun onLoadingFinished() {
        binding.progress.visibility = View.GONE
    }

    override fun showEmptyMessage() {
        binding.emptyView.visibility = View.VISIBLE
    }

    /**
     * Appends rather than replaces; only onLoadingStarted clears earlier items.
     */
    override fun onImagesLoaded(images: List<GalleryModel>) {
        galleryAdapter.addAll(images)
    }

    override fun onLoadingFailed() {
        binding.errorView.visibility = View.VISIBLE
    }

    override fun onStickerLoaded(stickers: List<StickerPackData>) {
        stickerAdapter.addAll(stickers)
    }

    override fun onPhotoSelected(galleryModel: GalleryModel) {
        val path = galleryModel.path
        // Photos without a path are skipped, so the host never gets a null path from here.
        if (path != null) {
            dataPass?.onPhotoStickerSelected(path)
        }
    }

    /**
     * The product id travels in the "bundle.product.id" extra; the result returns to
     * onActivityResult under REQUEST_CODE_SHOW_BACKGROUND_PREVIEW.
     */
    override fun showStickerPackPreview(productId: String) {
        startActivityForResult(Intent(activity, PreviewBackgroundsActivity::class.java)
                .putExtra("bundle.product.id", productId), REQUEST_CODE_SHOW_BACKGROUND_PREVIEW)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result from the preview carrying data is used; cancelled or unrelated results
        // end after the super call.
        if (data != null && resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_SHOW_BACKGROUND_PREVIEW) {
            if (data.hasExtra(PreviewBackgroundsActivity.EXTRA_STICKER_PATH)) {
                // The sticker path is handed to the host the same way as a gallery photo path.
                dataPass?.onPhotoStickerSelected(data.getStringExtra(PreviewBackgroundsActivity.EXTRA_STICKER_PATH))
            }
        }
    }
}
