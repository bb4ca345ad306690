/*
 * An image view that draws guide lines over its drawable. Two vertical lines split the whole view
 * into thirds, and `lines` of 2 or 3 adds horizontal lines that split the fitted image into halves
 * or thirds. Whenever the drawable changes or the view is measured, the drawable's intrinsic size
 * is mapped into the view bounds with center-fit scaling and the result is cached. onDraw reads
 * that cached rectangle, so a drawable set between measures is fitted against the last measured
 * size.
 */
package com.welrovik.instagrids.ui.views

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.support.annotation.IntRange
import android.support.v4.view.ViewCompat
import android.support.v7.widget.AppCompatImageView
import android.util.AttributeSet

import com.welrovik.basecomponents.utils.Utils
import com.welrovik.instagrids.R

class SegmentImageView : AppCompatImageView {

    /**
     * Sized from the measured view; invalidateImageRect fits the drawable into this.
     */
    private val viewRect = RectF(0f, 0f, 0f, 0f)
    /**
     * Holds the drawable's intrinsic size with its origin at 0,0; only right and bottom are ever
     * assigned.
     */
    private val imageRect = RectF(0f, 0f, 0f, 0f)
    /**
     * The drawable's bounds after being scaled and centered in viewRect; horizontal lines span
     * this rect rather than the full view.
     */
    private val drawImageRect = RectF(0f, 0f, 0f, 0f)

    /**
     * 1 draws no horizontal line, 2 draws one at the middle and 3 draws two at the thirds; other
     * values match no branch and draw none. The setter only redraws and does not re-layout.
     */
    @IntRange(from = 1, to = 3)
    var lines = 1
        set(value) {
            field = value
            ViewCompat.postInvalidateOnAnimation(this)
        }

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    /**
     * Every line shares this 1 dp stroke.
     */
    init {
        paint.style = Paint.Style.STROKE
        paint.color = resources.getColor(R.color.colorPrimaryDark)
        paint.strokeWidth = Utils.dpToPx(1f, context)
    }

    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        viewRect.right = measuredWidth.toFloat()
        viewRect.bottom = measuredHeight.toFloat()
        // The drawable is set before the view is measured for it, so the fit is redone here.
        invalidateImageRect()
    }

    override fun setImageDrawable(drawable: Drawable?) {
        super.setImageDrawable(drawable)
        invalidateImageRect()
    }

    override fun setImageBitmap(bm: Bitmap?) {
        super.setImageBitmap(bm)
        invalidateImageRect()
    }

    override fun setImageResource(resId: Int) {
        super.setImageResource(resId)
        invalidateImageRect()
    }

    /**
     * Returns without change when there is no drawable, leaving the previous rect. A layout's
     * source image reaches here from the super constructor, before the rects exist; onMeasure
     * fits it then.
     */
    @Suppress("SENSELESS_COMPARISON")
    private fun invalidateImageRect() {
        // The field is typed non-null, hence the suppressed warning, but it is still null while
        // the super constructor runs because field initializers have not executed yet.
        if (drawImageRect == null) return
        val drawable = drawable ?: return
        imageRect.right = drawable.intrinsicWidth.toFloat()
        imageRect.bottom = drawable.intrinsicHeight.toFloat()
        // The intrinsic rect is transformed in place; e.g. a 200x100 drawable in a 400x400 view
        // scales by min(2, 4) = 2 to 400x200, centered at (0,100)-(400,300).
        drawImageRect.set(imageRect)
        val matrix = Matrix().apply {
            setRectToRect(drawImageRect, viewRect, Matrix.ScaleToFit.CENTER)
        }
        matrix.mapRect(drawImageRect)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // With no drawable, none of the guide lines are drawn.
        if(drawable == null) return

        // These use the measured width and full height, not drawImageRect, so they split the view;
        // e.g. a width of 300 puts them at x = 100 and x = 200.
        canvas.drawLines(floatArrayOf(
                measuredWidth/3f, 0f, measuredWidth/3f, measuredHeight.toFloat(),
                measuredWidth/3f * 2, 0f, measuredWidth/3f * 2, measuredHeight.toFloat()
        ), paint)
        // With the fitted rect above (top 100, height 200), lines = 2 draws at y = 200, and lines
        // = 3 draws at about 166.7 and 233.3.
        when(lines) {
            2 -> {
                canvas.drawLine(
                        drawImageRect.left,
                        drawImageRect.top + drawImageRect.height() * 0.5f,
                        drawImageRect.right,
                        drawImageRect.top + drawImageRect.height() * 0.5f,
                        paint
                )
            }
            3 -> {
                canvas.drawLine(
                        drawImageRect.left,
                        drawImageRect.top + drawImageRect.height() * 0.33333334f,
                        drawImageRect.right,
                        drawImageRect.top + drawImageRect.height() * 0.33333334f,
                        paint
                )
                canvas.drawLine(
                        drawImageRect.left,
                        drawImageRect.top + drawImageRect.height() * 0.6666667f,
                        drawImageRect.right,
                        drawImageRect.top + drawImageRect.height() * 0.6666667f,
                        paint
                )
            }
        }
    }
}
