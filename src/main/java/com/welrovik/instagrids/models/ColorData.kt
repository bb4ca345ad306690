/*
 * Holds one palette entry, an ARGB color int with mutable selected, custom and icon values, and
 * builds the fixed palette from color resources. Equality and hashing use the color alone, so
 * flags and id never affect comparison. getColors chains the private with* setters, which mutate
 * and return the same instance.
 */
package com.welrovik.instagrids.models

import android.content.res.Resources
import android.support.annotation.ColorInt
import com.welrovik.instagrids.R
import java.util.UUID

data class ColorData(@ColorInt var color: Int) {
    var selected: Boolean = false
    var custom: Boolean = false
    var icon: Int = 0
    /**
     * Random for each instance and unrelated to color. It is a String hash widened to Long, so it
     * stays in Int range and two instances can share it.
     */
    val id: Long = UUID.randomUUID().toString().hashCode().toLong()

    override fun toString(): String {
        return "ColorData(resource=$color, selected=$selected, custom=$custom, id=$id)"
    }

    /**
     * Compares color only, so the first and last entries of getColors, both built from c1, are
     * equal.
     */
    override fun equals(other: Any?): Boolean = (this === other) ||
            (other is ColorData && this.color == other.color)

    override fun hashCode(): Int {
        return color
    }

    private fun withCustom(custom: Boolean): ColorData {
        this.custom = custom
        return this
    }

    private fun withSelected(selected: Boolean): ColorData {
        this.selected = selected
        return this
    }

    private fun withIcon(icon: Int): ColorData {
        this.icon = icon
        return this
    }

    companion object {
        /**
         * Builds a new list of 11 entries on each call; only the first starts selected, and only
         * the last is custom with an icon.
         */
        fun getColors(resources: Resources): ArrayList<ColorData> {
            return arrayListOf(
                    ColorData(resources.getColor(R.color.c1)).withSelected(true),
                    ColorData(resources.getColor(R.color.c2)),
                    ColorData(resources.getColor(R.color.c3)),
                    ColorData(resources.getColor(R.color.c4)),
                    ColorData(resources.getColor(R.color.c5)),
                    ColorData(resources.getColor(R.color.c6)),
                    ColorData(resources.getColor(R.color.c7)),
                    ColorData(resources.getColor(R.color.c8)),
                    ColorData(resources.getColor(R.color.c9)),
                    ColorData(resources.getColor(R.color.c10)),
                    ColorData(resources.getColor(R.color.c1)).withIcon(R.drawable.ic_colorize)
                            .withCustom(true)
            )
        }
    }
}
