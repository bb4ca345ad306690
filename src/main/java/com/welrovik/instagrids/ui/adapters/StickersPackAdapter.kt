/*
 * Shows sticker packs in a horizontally scrolling list. Each row loads the pack's preview image
 * with Glide and shows or hides a download indicator and a paid indicator from the pack's state
 * and price. Stable ids come from item hash codes, with a fixed id for a footer row. Every row
 * except the last gets a right-hand gap from getItemOffsets.
 */
package com.welrovik.instagrids.ui.adapters

import android.content.Context
import android.databinding.DataBindingUtil
import android.graphics.Rect
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.request.RequestOptions
import com.welrovik.basecomponents.adapters.BaseAdapter
import com.welrovik.basecomponents.utils.Utils
import com.welrovik.instagrids.databinding.ItemStickerPackBinding
import com.welrovik.instagrids.models.stickers.Price
import com.welrovik.instagrids.models.stickers.StateType
import com.welrovik.instagrids.models.stickers.StickerPackData

import java.util.Objects

class StickersPackAdapter(context: Context, layoutId: Int) : BaseAdapter<StickerPackData>(layoutId, context) {

    /**
     * Gap added after each row by getItemOffsets, computed once at construction from the value 4
     * passed to Utils.dpToPx.
     */
    private var itemsMargin = Utils.dpToPx(4, context)

    init {
        // With stable ids RecyclerView matches rows by getItemId across data changes, so each item
        // needs a distinct id that does not change.
        setHasStableIds(true)
    }

    override fun getLayoutManager(context: Context?): RecyclerView.LayoutManager {
        return LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
    }

    override fun createViewHolder(v: View): BaseAdapter<StickerPackData>.BaseRecycleViewHolder<StickerPackData> {
        return StickersPackViewHolder(v)
    }

    override fun getItemId(position: Int): Long {
        // When the base adapter has a footer, it sits at the last position and gets its id from
        // the hash of this class's simple name, since no item backs it.
        if (hasFooter() && position == itemCount - 1) {
            return Objects.hashCode(javaClass.simpleName).toLong()
        } else {
            // Equal items share an id, and changing any field that hashCode reads changes the
            // row's id.
            return originalItems[position].hashCode().toLong()
        }
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State?) {
        // Only the last adapter position is left without the right gap, so the list ends flush
        // with its container.
        if (parent.getChildAdapterPosition(view) != itemCount - 1) {
            outRect.right = itemsMargin
        }
    }

    inner class StickersPackViewHolder(view: View) : BaseAdapter<StickerPackData>.BaseRecycleViewHolder<StickerPackData>(view) {

        val binding: ItemStickerPackBinding? = DataBindingUtil.bind(view)

        override fun hold(item: StickerPackData, position: Int) {
            binding?.let {
                // PREFER_RGB_565 uses 2 bytes per pixel instead of 4 but drops alpha.
                // encodeQuality(50) applies only when Glide encodes the bitmap for its cache.
                Glide.with(it.root)
                        .load(item.previewPath)
                        .apply(RequestOptions().format(DecodeFormat.PREFER_RGB_565)
                                .encodeQuality(50))
                        .into(it.image)

                // Both states set the visibility explicitly, so a recycled row never keeps the
                // previous pack's indicator.
                when (item.stateType) {
                    StateType.INSTALLED
                    -> it.downloadIndicator.visibility = View.GONE

                    StateType.PRE_INSTALLED -> it.downloadIndicator.visibility = View.VISIBLE
                }

                // Only PAID shows the paid indicator; FREE and ACTION both hide it.
                when (item.price) {
                    Price.FREE
                    -> it.paidIndicator.visibility = View.GONE

                    Price.PAID -> it.paidIndicator.visibility = View.VISIBLE

                    Price.ACTION -> it.paidIndicator.visibility = View.GONE
                }
            }
        }
    }
}
