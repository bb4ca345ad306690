/*
 * Shows store items as a numbered list of icons. Each row loads the item's icon with Glide, with
 * no transformation, and labels it with its 1-based position. Sticker items are fitted inside the
 * image view and all other types are cropped to fill it.
 */
package com.welrovik.instagrids.ui.adapters

import android.content.Context
import android.databinding.DataBindingUtil
import android.view.View
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.request.RequestOptions
import com.welrovik.basecomponents.adapters.BaseAdapter
import com.welrovik.instagrids.R
import com.welrovik.instagrids.databinding.ItemStorePreviewBinding
import com.welrovik.instagrids.models.store.Item

class StorePreviewAdapter(context: Context, layoutId: Int) : BaseAdapter<Item>(layoutId, context) {

    private val folderStoreSticker = context.resources.getInteger(R.integer.folder_store_sticker)

    init {
        setHasStableIds(true)
    }

    override fun createViewHolder(v: View): BaseAdapter<Item>.BaseRecycleViewHolder<Item> {
        return StorePreviewViewHolder(v)
    }

    override fun getItemId(position: Int): Long {
        return originalItems[position].hashCode().toLong()
    }

    inner class StorePreviewViewHolder(view: View) : BaseAdapter<Item>.BaseRecycleViewHolder<Item>(view) {

        val binding: ItemStorePreviewBinding? = DataBindingUtil.bind(view)

        override fun hold(item: Item, position: Int) {
            binding?.let {
                // The comparison ignores case, so "sticker" and "Sticker" are treated as stickers
                // too. Stickers get the layout's fit back, since recycled rows keep the crop.
                if (!item.type.equals("STICKER", ignoreCase = true)) {
                    it.image.scaleType = ImageView.ScaleType.CENTER_CROP
                } else it.image.scaleType = ImageView.ScaleType.FIT_CENTER

                Glide.with(it.root)
                        .load(item.icon)
                        .apply(RequestOptions()
                                .format(DecodeFormat.PREFER_RGB_565)
                                .dontTransform()
                                .encodeQuality(75))
                        .into(it.image)

                // The label is 1-based, so the row at position 0 reads "1".
                it.count.text = (position + 1).toString()
            }
        }
    }
}
