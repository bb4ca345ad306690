/*
 * A FrameLayout whose height follows its width through ratio. The ratio comes from the
 * StoreItemFrame styleable at index 0 and defaults to 2.5; changing it requests a new layout.
 */
package com.welrovik.instagrids.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

import com.welrovik.instagrids.R

class StoreItemFrame : FrameLayout {

    var ratio = 2.5f
        set(value) {
            field = value
            requestLayout()
        }

    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        // The one-argument constructor skips this, so views built in code keep 2.5 until ratio is
        // set.
        val ta = context?.obtainStyledAttributes(attrs, R.styleable.StoreItemFrame, 0, 0)
        try {
            // The current ratio is the fallback when the attribute is absent; a null context
            // leaves it unchanged.
            ratio = ta?.getFloat(0, ratio) ?: ratio
        } finally {
            // Recycled in finally so the TypedArray is released even if reading throws.
            ta?.recycle()
        }
    }
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        val ta = context?.obtainStyledAttributes(attrs, R.styleable.StoreItemFrame, 0, 0)
        try {
            ratio = ta?.getFloat(0, ratio) ?: ratio
        } finally {
            ta?.recycle()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Height is forced to exactly width / ratio, e.g. a width of 500 with 2.5 gives 200.
        super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec((View.MeasureSpec.getSize(widthMeasureSpec)/ratio).toInt(), View.MeasureSpec.EXACTLY))
    }
}
