/*
 * Shows a horizontal strip of color choices, binding each ColorData's selected and custom flags
 * and its color or icon to the item view. A per-item size is recomputed from the attached
 * RecyclerView's width on attach and after addAll, and item ids come from each ColorData's id.
 */
package com.welrovik.instagrids.ui.adapters

import android.content.Context
import android.databinding.DataBindingUtil
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import com.welrovik.basecomponents.adapters.BaseAdapter
import com.welrovik.basecomponents.utils.Utils
import com.welrovik.instagrids.databinding.ItemColorBinding
import com.welrovik.instagrids.models.ColorData

class ColorsAdapter(originalItems: List<ColorData>, layoutID: Int, context: Context) : BaseAdapter<ColorData>(originalItems, layoutID, context) {

    private var recyclerView: RecyclerView? = null
    /**
     * Starts as 48dp converted to pixels in init, then becomes the RecyclerView's width split
     * evenly across all items once a view is attached.
     */
    private var itemMaxSize: Float = 0.toFloat()

    init {
        itemMaxSize = Utils.dpToPx(48f, context)
        // Stable ids let RecyclerView match views to items across the full refresh that
        // calculateItemWidth triggers, using getItemId below.
        setHasStableIds(true)
    }

    override fun getLayoutManager(context: Context): RecyclerView.LayoutManager {
        return LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
    }

    override fun createViewHolder(v: View): BaseAdapter<ColorData>.BaseRecycleViewHolder<ColorData> {
        return ColorViewHolder(v)
    }

    override fun getItemId(position: Int): Long {
        return getItem(position).id
    }

    override fun onAttachedToRecyclerView(rv: RecyclerView) {
        super.onAttachedToRecyclerView(rv)
        recyclerView = rv
        calculateItemWidth()
    }

    private fun calculateItemWidth() {
        // Needs both an attached view and at least one item, because an empty list would make the
        // division yield infinity. Example: a 1080 px wide list with 6 colors gives 180 px per
        // item.
        if (recyclerView != null && all.isNotEmpty()) {
            itemMaxSize = recyclerView!!.width.toFloat() / all.size
            // A full refresh so that every bound view is redrawn after the size changes.
            notifyDataSetChanged()
        }
    }

    override fun onDetachedFromRecyclerView(rv: RecyclerView) {
        super.onDetachedFromRecyclerView(rv)
        // Dropping the reference turns later calculateItemWidth calls into no-ops until the
        // adapter is attached again.
        recyclerView = null
    }

    override fun addAll(list: List<ColorData>?) {
        super.addAll(list)
        // Recomputes after the base class handles the new list, because the per-item share depends
        // on all.size.
        calculateItemWidth()
    }

    private inner class ColorViewHolder(itemView: View) : BaseAdapter<ColorData>.BaseRecycleViewHolder<ColorData>(itemView) {

        private var binding: ItemColorBinding? = null

        init {
            binding = DataBindingUtil.bind(itemView)
        }

        override fun hold(item: ColorData, position: Int) {
            // Holders without a binding leave the view untouched. Both flags are set on every bind
            // so that a recycled view does not keep the previous item's state.
            if (binding != null) {
                binding!!.color.mSelected = item.selected
                binding!!.color.mCustom = item.custom
                // Plain colors fill the image. Custom entries show their icon drawable and use the
                // color only as the indicator.
                if (!item.custom) {
                    binding!!.color.setImageColor(item.color)
                } else {
                    binding!!.color.indicatorColor = item.color
                    binding!!.color.setImageDrawable(context.resources.getDrawable(item.icon))
                }
            }
        }
    }
}
