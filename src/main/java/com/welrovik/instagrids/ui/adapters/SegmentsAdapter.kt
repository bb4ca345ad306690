/*
 * Shows image segments in a three-column grid through data binding. The view holder only hands
 * each SegmentModel to the bound layout, and the layout's model attribute calls loadImage, which
 * sets the watermark logo and loads the image. Item IDs come from each segment's position field.
 */
package com.welrovik.instagrids.ui.adapters

import android.content.Context
import android.databinding.BindingAdapter
import android.databinding.DataBindingUtil
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.request.RequestOptions
import com.welrovik.basecomponents.adapters.BaseAdapter
import com.welrovik.instagrids.databinding.ExportItemBinding
import com.welrovik.instagrids.models.SegmentModel
import com.welrovik.instagrids.ui.views.WatermarkImageView

class SegmentsAdapter(layoutID: Int, context: Context?) : BaseAdapter<SegmentModel>(layoutID, context) {


    override fun getLayoutManager(context: Context): RecyclerView.LayoutManager {
        return GridLayoutManager(context, 3)
    }


    override fun createViewHolder(v: View): BaseRecycleViewHolder<SegmentModel> {
        return SegmentViewHolder(v)
    }

    override fun getItemId(position: Int): Long {
        return originalItems[position].position.toLong()
    }

    inner class SegmentViewHolder(view: View) : BaseRecycleViewHolder<SegmentModel>(view) {
        private var binding: ExportItemBinding? = DataBindingUtil.bind(view)

        override fun hold(item: SegmentModel, position: Int) {
            binding?.let {
                // Setting the variable lets the layout's bindings, including the model attribute,
                // run for this segment.
                it.segment = item
            }
        }
    }

    companion object {
        /**
         * Static so that data binding can call it for the model attribute on a WatermarkImageView.
         * The SegmentModel itself, not a path, is given to Glide as the load source, at encode
         * quality 30.
         */
        @JvmStatic
        @BindingAdapter("model")
        fun loadImage(view: WatermarkImageView, model: SegmentModel) {
            view.showLogo(model.watermark)
            Glide.with(view.context)
                    .load(model)
                    .apply(RequestOptions()
                            .format(DecodeFormat.PREFER_RGB_565)
                            .encodeQuality(30)
                    )
                    .into(view)
        }
    }
}
