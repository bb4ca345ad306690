/*
 * Shows stickers in a horizontal row, where each item shows its selection and price state as well
 * as its preview image. On every bind, hold sets the visibility of the selection indicator, the
 * image, the text indicator and the paid badge, so recycled rows carry nothing over, and then
 * loads the preview with Glide. The adapter gives a horizontal LinearLayoutManager, stable IDs
 * from each item's hash code and a right gap after every item but the last.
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
import com.welrovik.instagrids.databinding.ItemStickerBinding
import com.welrovik.instagrids.models.stickers.Price
import com.welrovik.instagrids.models.stickers.StickerData
import com.welrovik.instagrids.models.stickers.StickerType

class StickersAdapter(context: Context, layoutId: Int) : BaseAdapter<StickerData>(layoutId, context) {

    /**
     * Gap in pixels to the right of each item, converted from 4 dp in init.
     */
    private var itemsMargin: Int = 0

    init {
        itemsMargin = Utils.dpToPx(4, context)
        setHasStableIds(true)
    }

    override fun getLayoutManager(context: Context?): RecyclerView.LayoutManager {
        return LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
    }

    override fun createViewHolder(v: View): BaseRecycleViewHolder<StickerData> {
        return StickerViewHolder(v)
    }

    override fun getItemId(position: Int): Long {
        // Stable IDs let the RecyclerView keep views tied to items across changes; this ID is the
        // item's hash code widened to Long.
        return originalItems[position].hashCode().toLong()
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State?) {
        if (parent.getChildAdapterPosition(view) != itemCount - 1) {
            outRect.right = itemsMargin
        }
    }

    inner class StickerViewHolder(view: View) : BaseRecycleViewHolder<StickerData>(view) {
        val binding: ItemStickerBinding? = DataBindingUtil.bind(view)

        override fun hold(item: StickerData, position: Int) {
            binding?.let { binding ->
                binding.indicator.visibility = if (item.isSelected) View.VISIBLE else View.GONE
                // A selected text sticker swaps its image for the text indicator. A selected image
                // sticker keeps its image and shows only the selection indicator.
                if (item.isSelected && item.stickerType == StickerType.TEXT) {
                    binding.image.visibility = View.GONE
                    binding.textIndicator.visibility = View.VISIBLE
                } else {
                    binding.image.visibility = View.VISIBLE
                    binding.textIndicator.visibility = View.GONE
                }
                // Only text stickers show the paid badge. PAID shows it, while FREE and ACTION
                // hide it; other stickers hide it too, since recycled rows keep it.
                if (item.stickerType == StickerType.TEXT) {
                    when (item.price) {
                        Price.FREE -> binding.paidIndicator.visibility = View.GONE
                        Price.PAID -> binding.paidIndicator.visibility = View.VISIBLE
                        Price.ACTION -> binding.paidIndicator.visibility = View.GONE
                    }
                } else binding.paidIndicator.visibility = View.GONE
                // The preview is loaded even when the image view is hidden.
                // Glide.with(binding.root) ties the request to the lifecycle of whatever hosts the
                // row.
                Glide.with(binding.root)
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
