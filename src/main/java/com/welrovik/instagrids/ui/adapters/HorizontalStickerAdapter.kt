/*
 * Shows stickers in a horizontal row and loads each sticker's preview image into a bound item view
 * with Glide. The adapter gives the base class a horizontal LinearLayoutManager, one view holder
 * per row and stable IDs taken from each item's hash code. It also sets a right offset that
 * separates neighbouring items but leaves none after the last.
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
import com.welrovik.instagrids.databinding.ItemImageBinding
import com.welrovik.instagrids.models.stickers.StickerData

class HorizontalStickerAdapter(context: Context, layoutId: Int) : BaseAdapter<StickerData>(layoutId, context) {

    /**
     * Gap in pixels placed to the right of each item, converted once from 4 dp in init.
     */
    private var itemsMargin: Int = 0

    init {
        itemsMargin = Utils.dpToPx(4, context)
        setHasStableIds(true)
    }

    override fun createViewHolder(v: View): BaseRecycleViewHolder<StickerData> {
        return StickerViewHolder(v)
    }

    override fun getLayoutManager(context: Context?): RecyclerView.LayoutManager {
        return LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
    }

    override fun getItemId(position: Int): Long {
        return originalItems[position].hashCode().toLong()
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State?) {
        // With 5 items, positions 0 to 3 get the right gap and position 4 gets none, so the row
        // ends flush.
        if (parent.getChildAdapterPosition(view) != itemCount - 1) {
            outRect.right = itemsMargin
        }
    }

    inner class StickerViewHolder(view: View) : BaseRecycleViewHolder<StickerData>(view) {
        /**
         * When this is null, hold loads nothing into the row.
         */
        val binding: ItemImageBinding? = DataBindingUtil.bind(view)

        override fun hold(item: StickerData, position: Int) {
            binding?.let { binding ->
                Glide.with(binding.image)
                        .load(item.previewPath)
                        .apply(RequestOptions()
                                .format(DecodeFormat.PREFER_RGB_565)
                                .encodeQuality(50)
                        )
                        .into(binding.image)
            }
        }

    }
}
