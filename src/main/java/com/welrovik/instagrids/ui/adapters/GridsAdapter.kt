/*
 * Renders a horizontal list of grid layouts, each drawn as nine small cell views plus a selection
 * indicator and a paid or review marker. The first model is flagged selected when the adapter is
 * built. On each bind, the holder reads nine numbers from the item's gridType and makes each cell
 * hidden, active-colored or inactive-colored. Item ids are derived from gridType's string form,
 * and no view state is carried over from a recycled holder's earlier item except where a cell
 * value matches no branch.
 */
package com.welrovik.instagrids.ui.adapters

import android.content.Context
import android.databinding.DataBindingUtil
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import com.welrovik.basecomponents.adapters.BaseAdapter
import com.welrovik.instagrids.R
import com.welrovik.instagrids.databinding.GridsItemBinding
import com.welrovik.instagrids.models.GridsModel

class GridsAdapter(originalItems: List<GridsModel>, layoutID: Int, context: Context) : BaseAdapter<GridsModel>(originalItems, layoutID, context) {

    init {
        // Requires a non-empty list, since index 0 throws on an empty one. The flag is written
        // onto the model object itself, so any other holder of that list sees the first grid as
        // selected too.
        originalItems[0].isSelected = true
    }

    /**
     * One row that scrolls sideways, with items laid out left to right.
     */
    override fun getLayoutManager(context: Context): RecyclerView.LayoutManager {
        return LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
    }

    override fun createViewHolder(v: View): BaseAdapter<GridsModel>.BaseRecycleViewHolder<GridsModel> {
        return GridsViewHolder(v)
    }

    /**
     * The id is the hash of gridType's text, so two items whose gridType prints the same share an
     * id, and a hash collision can also make distinct grids share one.
     */
    override fun getItemId(position: Int): Long {
        return getItem(position).gridType.toString().hashCode().toLong()
    }

    private inner class GridsViewHolder(itemView: View) : BaseAdapter<GridsModel>.BaseRecycleViewHolder<GridsModel>(itemView) {

        private var binding: GridsItemBinding? = null
        /**
         * Both colors are resolved once per holder in init and reused on every bind rather than
         * looked up per cell.
         */
        private val activeColor: Int
        private val inactiveColor: Int

        init {
            binding = DataBindingUtil.bind(itemView)
            activeColor = context.resources.getColor(R.color.grid_active)
            inactiveColor = context.resources.getColor(R.color.grid_inactive)
        }

        override fun hold(item: GridsModel, position: Int) {
            // If no binding was produced for the view, the holder draws nothing.
            if (binding != null) {
                // INVISIBLE rather than GONE keeps the indicator's space, so the item's size does
                // not change with selection.
                binding!!.indicator.visibility = if (item.isSelected) View.VISIBLE else View.INVISIBLE

                // Every branch sets both the paid indicator and the label. This clears whatever a
                // recycled holder showed for its previous item. GONE removes the paid indicator's
                // space entirely, while the empty text keeps the label view in place.
                when (item.type) {
                    GridsModel.Type.FREE -> {
                        binding!!.paidIndicator.visibility = View.GONE
                        binding!!.lockedText.text = ""
                    }
                    GridsModel.Type.LOCKED -> {
                        binding!!.paidIndicator.visibility = View.VISIBLE
                        binding!!.lockedText.text = ""
                    }
                    GridsModel.Type.REVIEW -> {
                        binding!!.paidIndicator.visibility = View.GONE
                        binding!!.lockedText.text = "Review"
                    }
                }

                // Nine cells: 0 hides the cell, 1 shows it active, 2 shows it inactive
                val cells = FloatArray(9)
                // gridType writes its nine values into cells. Each is truncated by toInt below, so
                // 1.9 is read as 1 and 2.5 as 2.
                item.gridType.getValues(cells)

                // Index i drives only the view named grid plus i, so cells[0] maps to grid0 and
                // cells[8] maps to grid8.
                for (i in cells.indices) {
                    when (i) {
                        // Example: cells starting 1, 2, 0 make grid0 visible in the active color,
                        // grid1 visible in the inactive color and grid2 invisible.
                        0 -> when (cells[i].toInt()) {
                            // Hiding uses INVISIBLE, so the remaining cells keep their positions
                            // instead of closing the gap.
                            0 -> binding!!.grid0.visibility = View.INVISIBLE
                            1 -> {
                                binding!!.grid0.visibility = View.VISIBLE
                                binding!!.grid0.setBackgroundColor(activeColor)
                            }
                            2 -> {
                                binding!!.grid0.visibility = View.VISIBLE
                                binding!!.grid0.setBackgroundColor(inactiveColor)
                            }
                        }
                        // Each later index repeats the same three-way mapping on its own view.
                        1 -> when (cells[i].toInt()) {
                            0 -> binding!!.grid1.visibility = View.INVISIBLE
                            1 -> {
                                binding!!.grid1.visibility = View.VISIBLE
                                binding!!.grid1.setBackgroundColor(activeColor)
                            }
                            2 -> {
                                binding!!.grid1.visibility = View.VISIBLE
                                binding!!.grid1.setBackgroundColor(inactiveColor)
                            }
                        }
                        2 -> when (cells[i].toInt()) {
                            0 -> binding!!.grid2.visibility = View.INVISIBLE
                            1 -> {
                                binding!!.grid2.visibility = View.VISIBLE
                                binding!!.grid2.setBackgroundColor(activeColor)
                            }
                            2 -> {
                                binding!!.grid2.visibility = View.VISIBLE
                                binding!!.grid2.setBackgroundColor(inactiveColor)
                            }
                        }
                        3 -> when (cells[i].toInt()) {
                            0 -> binding!!.grid3.visibility = View.INVISIBLE
                            1 -> {
                                binding!!.grid3.visibility = View.VISIBLE
                                binding!!.grid3.setBackgroundColor(activeColor)
                            }
                            2 -> {
                                binding!!.grid3.visibility = View.VISIBLE
                                binding!!.grid3.setBackgroundColor(inactiveColor)
                            }
                        }
                        4 -> when (cells[i].toInt()) {
                            0 -> binding!!.grid4.visibility = View.INVISIBLE
                            1 -> {
                                binding!!.grid4.visibility = View.VISIBLE
                                binding!!.grid4.setBackgroundColor(activeColor)
                            }
                            2 -> {
                                binding!!.grid4.visibility = View.VISIBLE
                                binding!!.grid4.setBackgroundColor(inactiveColor)
                            }
                        }
                        5 -> when (cells[i].toInt()) {
                            0 -> binding!!.grid5.visibility = View.INVISIBLE
                            1 -> {
                                binding!!.grid5.visibility = View.VISIBLE
                                binding!!.grid5.setBackgroundColor(activeColor)
                            }
                            2 -> {
                                binding!!.grid5.visibility = View.VISIBLE
                                binding!!.grid5.setBackgroundColor(inactiveColor)
                            }
                        }
                        6 -> when (cells[i].toInt()) {
                            0 -> binding!!.grid6.visibility = View.INVISIBLE
                            1 -> {
                                binding!!.grid6.visibility = View.VISIBLE
                                binding!!.grid6.setBackgroundColor(activeColor)
                            }
                            2 -> {
                                binding!!.grid6.visibility = View.VISIBLE
                                binding!!.grid6.setBackgroundColor(inactiveColor)
                            }
                        }
                        7 -> when (cells[i].toInt()) {
                            0 -> binding!!.grid7.visibility = View.INVISIBLE
                            1 -> {
                                binding!!.grid7.visibility = View.VISIBLE
                                binding!!.grid7.setBackgroundColor(activeColor)
                            }
                            2 -> {
                                binding!!.grid7.visibility = View.VISIBLE
                                binding!!.grid7.setBackgroundColor(inactiveColor)
                            }
                        }
                        // A value outside 0 to 2 matches no branch here or in the earlier cells.
                        // That cell then keeps the visibility and color left from the holder's
                        // previous bind.
                        8 -> when (cells[i].toInt()) {
                            0 -> binding!!.grid8.visibility = View.INVISIBLE
                            1 -> {
                                binding!!.grid8.visibility = View.VISIBLE
                                binding!!.grid8.setBackgroundColor(activeColor)
                            }
                            2 -> {
                                binding!!.grid8.visibility = View.VISIBLE
                                binding!!.grid8.setBackgroundColor(inactiveColor)
                            }
                        }
                    }
                }
            }
        }
    }
}
