/*
 * Displays gallery images in a vertical grid, loading each item's uri into its ImageView with
 * Glide. The layout manager splits each row into eight spans so that the first two items are wider
 * than the rest.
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
import com.welrovik.instagrids.models.GalleryModel

class GalleryAdapter(layoutID: Int, context: Context) : BaseAdapter<GalleryModel>(layoutID, context) {

    override fun createViewHolder(v: View): BaseAdapter<GalleryModel>.BaseRecycleViewHolder<GalleryModel> {
        return GalleryViewHolder(v)
    }

    override fun getLayoutManager(context: Context): RecyclerView.LayoutManager {
        // Eight spans per row, and each item's width is its span size out of eight.
        val gridLayoutManager = GridLayoutManager(context, 8, GridLayoutManager.VERTICAL, false)
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // Positions 0 and 1 take 4 spans each, so they share the first row as halves.
                // Every later item takes 2, so four fit per row. Example: position 5 is the fourth
                // item of the second row.
                return if (position < 2) 4 else 2
            }
        }
        return gridLayoutManager
    }

    private inner class GalleryViewHolder(itemView: View) : BaseAdapter<GalleryModel>.BaseRecycleViewHolder<GalleryModel>(itemView) {

        private val image: ImageView

        init {
            image = itemView.findViewById<ImageView>(R.id.image)
        }

        override fun hold(item: GalleryModel, position: Int) {
            // A solid color placeholder shows until the load ends. RGB_565 decodes at two bytes
            // per pixel instead of four, and encodeQuality sets the compression quality Glide uses
            // when it encodes bitmaps.
            Glide.with(context).load(item.uri).apply(RequestOptions()
                    .placeholder(R.color.colorPrimary)
                    .format(DecodeFormat.PREFER_RGB_565)
                    .encodeQuality(50))
                    .into(image)
        }
    }
}
