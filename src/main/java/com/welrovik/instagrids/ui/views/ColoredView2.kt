/*
 * A square image view that shows a color swatch and, in custom mode, a small round color indicator
 * in the bottom-right corner. Setting mSelected or mCustom reapplies the padding, which is larger
 * when selected, and schedules a redraw. Setting indicatorColor recolors the indicator's paint.
 * onMeasure forces a square shape, and onDraw draws a background circle behind the image, or, in
 * custom mode, draws the circle and indicator only when the view is selected.
 */
package com.welrovik.instagrids.ui.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.Region
import android.support.annotation.ColorInt
import android.support.v4.view.ViewCompat
import android.support.v7.widget.AppCompatImageView
import android.util.AttributeSet

import com.welrovik.basecomponents.utils.Utils
import com.welrovik.instagrids.R

class ColoredView2 : AppCompatImageView {

    /**
     * Used on all four sides while mSelected is true, and defaultPadding otherwise. defaultPadding
     * also shrinks the background circle's radius in onDraw.
     */
    private var selectedPadding: Int = Utils.dpToPx(6, context)
    private var defaultPadding: Int = Utils.dpToPx(2, context)

    private val smallColorIndicatorSize = Utils.dpToPx(6f, context)
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    var mSelected: Boolean = false
        set(value) {
            field = value
            invalidatePadding()
        }

    var indicatorColor: Int = 0
        set(value) {
            field = value
            paint.color = value
            ViewCompat.postInvalidateOnAnimation(this)
        }

    var mCustom: Boolean = false
        set(value) {
            field = value
            invalidatePadding()
        }

    constructor(context: Context?) : super(context) {
        paint.style = Paint.Style.FILL
        backgroundPaint.style = Paint.Style.FILL
        backgroundPaint.color = resources.getColor(R.color.white_transparency_50)
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs){
        paint.style = Paint.Style.FILL
        backgroundPaint.style = Paint.Style.FILL
        backgroundPaint.color = resources.getColor(R.color.white_transparency_50)
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) :
            super(context, attrs, defStyleAttr){
        paint.style = Paint.Style.FILL
        backgroundPaint.style = Paint.Style.FILL
        backgroundPaint.color = resources.getColor(R.color.white_transparency_50)
    }

    private fun setSelectedPadding(value: Int) {
        selectedPadding = value
        invalidatePadding()
    }

    /**
     * Padding insets the image drawable, so a selected swatch appears smaller inside the same
     * square. The redraw is posted for the next animation frame.
     */
    private fun invalidatePadding() {
        if(mSelected){
            setPadding(selectedPadding, selectedPadding, selectedPadding, selectedPadding)
        }else{
            setPadding(defaultPadding, defaultPadding, defaultPadding, defaultPadding)
        }

        ViewCompat.postInvalidateOnAnimation(this)
    }


    // Keeps the view square, sized by the smaller of the two dimensions
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Both specs, mode included, come from the smaller side. For example, width 100 and height
        // 200 pass the width spec twice, which gives 100 by 100.
        if(MeasureSpec.getSize(widthMeasureSpec) <= MeasureSpec.getSize(heightMeasureSpec)) {
            super.onMeasure(widthMeasureSpec, widthMeasureSpec)
        }else{
            super.onMeasure(heightMeasureSpec, heightMeasureSpec)
        }
    }

    fun setImageColor(@ColorInt color: Int) {
        val drawable = resources.getDrawable(R.drawable.item_colored)
        // SRC_IN keeps the drawable's alpha shape and replaces its colors with the given color.
        drawable.setColorFilter(color, PorterDuff.Mode.SRC_IN)
        setImageDrawable(drawable)
    }

    override fun onDraw(canvas: Canvas) {
        if (!mCustom) {
            // The radius is half the smaller side minus defaultPadding. For example, a 100px view
            // with 4px padding gives 50 - 4 = 46.
            canvas.drawCircle(
                    measuredWidth / 2f, measuredHeight / 2f, Math.min(measuredWidth, measuredHeight) / 2f - defaultPadding, backgroundPaint)
            super.onDraw(canvas)
        } else {
            super.onDraw(canvas)
            // In custom mode an unselected view draws only the image.
            if (mSelected) {
                // Saving, then restoring to this count, keeps the clip on the background circle
                // only, so the indicator drawn afterwards is not clipped away.
                val save = canvas.save()
                // Cut a gap around the small indicator out of the background circle
                val path = Path()
                // The clip radius is the full indicator size, twice the radius used at the last
                // draw, which leaves a ring-shaped gap around the indicator.
                path.addCircle(measuredWidth - smallColorIndicatorSize / 2, measuredHeight - smallColorIndicatorSize / 2, smallColorIndicatorSize, Path.Direction.CW)
                canvas.clipPath(path, Region.Op.DIFFERENCE)
                canvas.drawCircle(
                        measuredWidth / 2f, measuredHeight / 2f, Math.min(measuredWidth, measuredHeight) / 2f - defaultPadding, backgroundPaint)
                canvas.restoreToCount(save)
                canvas.drawCircle(measuredWidth - smallColorIndicatorSize / 2, measuredHeight - smallColorIndicatorSize / 2, smallColorIndicatorSize / 2, paint)
            }
        }
    }
}
