/*
 * Lists sticker packs, and each row shows the pack title, a count line and a nested horizontal
 * list of the pack's stickers. Every bind builds a fresh HorizontalStickerAdapter for the row and
 * fills it with the pack's stickers. It also forwards any sticker tap to the row itself, so the
 * pack is handled as one clickable unit. Stable IDs come from each pack's hash code, and offsets
 * put a gap above every pack but the first.
 */
package com.welrovik.instagrids.ui.adapters

import android.content.Context
import android.databinding.DataBindingUtil
import android.graphics.Rect
import android.support.v7.widget.RecyclerView
import android.view.View

import com.welrovik.basecomponents.adapters.BaseAdapter
import com.welrovik.basecomponents.adapters.ItemClickListener
import com.welrovik.basecomponents.utils.Utils
import com.welrovik.instagrids.R
import com.welrovik.instagrids.databinding.ItemPhotoStickerBinding
import com.welrovik.instagrids.models.stickers.StickerData
import com.welrovik.instagrids.models.stickers.StickerPackData

class PhotoStickersPackAdapter(context: Context, layoutId: Int) : BaseAdapter<StickerPackData>(layoutId, context) {

    private var itemsMargin: Int = 0
    /**
     * Recycled view pool of the RecyclerView this adapter is attached to; set on attach and
     * cleared on detach, so no reference to that RecyclerView outlives the attachment.
     */
    private var pool: RecyclerView.RecycledViewPool? = null

    init {
        itemsMargin = Utils.dpToPx(8, context)
        setHasStableIds(true)
    }

    override fun createViewHolder(v: View): BaseRecycleViewHolder<StickerPackData> {
        return StickersPackViewHolder(v)
    }

    override fun getItemId(position: Int): Long {
        return originalItems[position].hashCode().toLong()
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State?) {
        // The first pack sits at the top edge, and each later pack gets an 8 dp top gap.
        if (parent.getChildAdapterPosition(view) != 0) {
            outRect.top = itemsMargin
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        pool = recyclerView.recycledViewPool
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        pool = null
    }

    inner class StickersPackViewHolder(view: View) : BaseRecycleViewHolder<StickerPackData>(view) {
        val binding: ItemPhotoStickerBinding? = DataBindingUtil.bind(view)

        override fun hold(item: StickerPackData, position: Int) {
            binding?.let { binding ->
                binding.title.text = item.title
                // A pack with 12 stickers reads "included 12 backgrounds".
                binding.descr.text = "included ${item.stickers.size} backgrounds"

                // A new nested adapter is made on each bind, so a recycled row never shows the
                // previous pack's stickers.
                val adapter = HorizontalStickerAdapter(context, R.layout.item_image)
                binding.list.adapter = adapter
                adapter.addAll(item.stickers)
                adapter.setOnItemClickListener(object : ItemClickListener<StickerData>() {
                    override fun onItemClicked(item: StickerData?, position: Int, v: View?) {
                        // a tap on a sticker acts as a tap on the whole pack item
                        (binding.descr.parent as? View)?.performClick()
                    }
                })
            }
        }

    }
}
