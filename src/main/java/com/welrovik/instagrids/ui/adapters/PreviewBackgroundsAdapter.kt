/*
 * Shows sticker previews in a four-column grid, finding each cell's ImageView by id and loading
 * the sticker's preview path into it with Glide.
 */
package com.welrovik.instagrids.ui.adapters

import android.content.Context
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.request.RequestOptions
import com.welrovik.basecomponents.adapters.BaseAdapter
import com.welrovik.instagrids.R
import com.welrovik.instagrids.models.stickers.StickerData

class PreviewBackgroundsAdapter(layoutID: Int, context: Context) : BaseAdapter<StickerData>(layoutID, context) {


    override fun createViewHolder(v: View): BaseRecycleViewHolder<StickerData> {
        return PreviewBackgroundViewHolder(v)
    }

    override fun getLayoutManager(context: Context): RecyclerView.LayoutManager {
        return GridLayoutManager(context, 4)
    }

    private inner class PreviewBackgroundViewHolder(itemView: View) : BaseRecycleViewHolder<StickerData>(itemView) {
        /**
         * Looked up once per holder, so hold does not search the view tree on every bind.
         */
        private val image: ImageView = itemView.findViewById<ImageView>(R.id.image)

        override fun hold(item: StickerData, position: Int) {
            // The primary colour fills the cell until the image arrives. RGB_565 uses two bytes
            // per pixel instead of the four of ARGB_8888, and quality 50 applies when Glide
            // re-encodes the bitmap for its cache.
            Glide.with(context)
                    .load(item.previewPath)
                    .apply(RequestOptions()
                            .placeholder(R.color.colorPrimary)
                            .format(DecodeFormat.PREFER_RGB_565)
                            .encodeQuality(50))
                    .into(image)

        }
    }
}
