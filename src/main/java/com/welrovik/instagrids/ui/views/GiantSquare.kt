/*
 * Shows an image fitted and centred in the view, splits the displayed image into a grid of three
 * columns by `lines` rows, and lets taps build "squares", each a drawable centre-cropped to the
 * union of its chosen cells and clipped to them. A square is built in ADD mode, where taps toggle
 * cells of `currentSquare`; REMOVE mode strips tapped cells from every square and records them in
 * `removedRects`. `applyCurrent` commits the mode's changes and `removeCurrent` undoes them. The
 * cell rects are recomputed by `invalidateImageRect` whenever the size, image or row count
 * changes, and the drawing and hit testing read them. `applyToOriginal` replays the squares onto a
 * full-size bitmap through the inverse of the on-screen fit.
 */
package com.welrovik.instagrids.ui.views

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.support.annotation.IntRange
import android.support.v4.view.ViewCompat
import android.support.v7.widget.AppCompatImageView
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent

import com.welrovik.basecomponents.utils.Utils
import com.welrovik.instagrids.R
import com.welrovik.jbo.JniBitmapHolder

import io.reactivex.Single

class GiantSquare : AppCompatImageView {
    companion object {
        const val TAG = "logd"
    }

    /**
     * In NONE, taps change nothing; in ADD they edit `currentSquare`; in REMOVE they take cells
     * away from whichever squares hold them.
     */
    enum class ActionMode {
        NONE, ADD, REMOVE
    }

    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * The pairs come from the view's `drawRects`, so the RectF objects are shared and follow the
     * cells when `invalidateImageRect` moves them.
     */
    inner class Square constructor(val drawable: Drawable, var drawRects: ArrayList<Pair<Int, RectF>> = arrayListOf()) {
        // With no cells nothing is drawn. For cells 0 and 2 of one row, the bounding rect spans
        // all three cells, but the clip path hides the middle one.
        fun draw(canvas: Canvas) {
            if (drawRects.isEmpty()) return
            val save = canvas.save()
            val clipPath = Path()
            drawRects.forEach { clipPath.addRect(it.second, Path.Direction.CW) }
            canvas.clipPath(clipPath)

            val boundingRect = RectF(drawRects.first().second).apply { drawRects.drop(1).forEach { union(it.second) } }
            val drawableRect = RectF(0f, 0f, drawable.intrinsicWidth.toFloat(), drawable.intrinsicHeight.toFloat())
            drawable.bounds = centerCrop(drawableRect, boundingRect)
            drawable.draw(canvas)
            canvas.restoreToCount(save)
        }

        // Scales by the larger ratio so the image covers `bounds` and overflows on one axis. A
        // 100x100 image into (0,0,200,100) gives cover scale 2, so the result is 200x200 with top
        // = (100-200)/2 = -50, that is (0,-50,200,150).
        private fun centerCrop(imageRect: RectF, bounds: RectF): Rect {
            val imageWidth = imageRect.width()
            val imageHeight = imageRect.height()

            val scaleX = bounds.width() / imageWidth
            val scaleY = bounds.height() / imageHeight
            val coverScale = Math.max(scaleX, scaleY)
            val imageScaledWidth = imageWidth * coverScale
            val imageScaledHeight = imageHeight * coverScale

            val left = bounds.left + ((bounds.width() - imageScaledWidth) / 2)
            val top = bounds.top + ((bounds.height() - imageScaledHeight) / 2)

            val scaledRect = RectF(left, top,
                    left + imageScaledWidth,
                    top + imageScaledHeight
            )
            val boundsRect = Rect()
            scaledRect.round(boundsRect)
            return boundsRect
        }
    }

    /**
     * Drawn in list order, so a later square paints over an earlier one where they share cells;
     * during ADD `currentSquare` is the last entry.
     */
    private val squares = ArrayList<Square>()
    private var currentSquare: Square? = null

    /**
     * Each pair is (cell index, cell rect) with row-major indices, i = row*3 + col. The three
     * initial entries match the default `lines` of 1.
     */
    private val drawRects = arrayListOf(Pair(0, RectF()), Pair(1, RectF()), Pair(2, RectF()))

    /**
     * Each entry pairs a cell with the square it was taken from, so `removeCurrent` can put it
     * back.
     */
    private val removedRects: ArrayList<Pair<Pair<Int, RectF>, Square>> = arrayListOf()

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    private val plus = resources.getDrawable(R.drawable.ic_add)
    private val minus = resources.getDrawable(R.drawable.ic_close)
    /**
     * A separate instance from `minus`, so that `init` can tint it differently for REMOVE mode.
     */
    private val removeModeMinus = resources.getDrawable(R.drawable.ic_close)

    /**
     * `viewRect` is the measured view size, `imageRect` the drawable's intrinsic size, and
     * `drawImageRect` where the image lands after the centre fit; touches are handled only inside
     * `drawImageRect`.
     */
    private val viewRect = RectF(0f, 0f, 0f, 0f)
    private val imageRect = RectF(0f, 0f, 0f, 0f)
    private val drawImageRect = RectF(0f, 0f, 0f, 0f)

    private var actionMode = ActionMode.NONE

    private var touchRect: Pair<Int, RectF>? = null

    /**
     * The new square starts with no cells, so it draws nothing until cells are tapped.
     */
    fun addSquare(drawable: Drawable) {
        currentSquare = Square(drawable)
        squares.add(currentSquare!!)
        actionMode = ActionMode.ADD
        ViewCompat.postInvalidateOnAnimation(this)
    }

    /**
     * Cancels the pending mode. ADD drops the last square, which is the one `addSquare` appended;
     * REMOVE appends each recorded cell back onto its square.
     */
    fun removeCurrent() {
        when (actionMode) {
            ActionMode.NONE -> {
            }
            ActionMode.ADD -> {
                currentSquare = null
                squares.lastOrNull()?.let { squares.remove(it) }
            }
            ActionMode.REMOVE -> {
                removedRects.forEach { it.second.drawRects.add(it.first) }
                removedRects.clear()
            }
        }
        actionMode = ActionMode.NONE
        ViewCompat.postInvalidateOnAnimation(this)
    }


    /**
     * Only switches the mode; `handleTouch` does the actual stripping.
     */
    fun removeSquares() {
        actionMode = ActionMode.REMOVE
        ViewCompat.postInvalidateOnAnimation(this)
    }

    /**
     * Commits the mode and then drops every square left with no cells, covering both an added
     * square that got no taps and squares emptied in REMOVE. For example, emptying one of two
     * squares returns 1.
     */
    fun applyCurrent(): Int {
        when (actionMode) {
            ActionMode.NONE -> {
            }
            ActionMode.ADD -> {
                currentSquare = null
            }
            ActionMode.REMOVE -> {
                removedRects.clear()
            }
        }

        squares.iterator().let {
            while (it.hasNext()) {
                if (it.next().drawRects.isEmpty()) {
                    it.remove()
                }
            }
        }
        actionMode = ActionMode.NONE
        ViewCompat.postInvalidateOnAnimation(this)
        return squares.size
    }

    /**
     * Rows of the grid, three cells each. Setting 2 rebuilds `drawRects` with indices 0..5 and
     * fresh rects, then lays them out.
     */
    @IntRange(from = 1, to = 3)
    var lines = 1
        set(value) {
            field = value
            drawRects.clear()
            for (i in 0 until 3 * lines) drawRects.add(Pair(i, RectF()))
            invalidateImageRect()
            ViewCompat.postInvalidateOnAnimation(this)
        }

    /**
     * Only an ACTION_DOWN inside the displayed image is consumed here; every other event goes to
     * the superclass.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        return if (inImageArea(event.x, event.y) && event.action == MotionEvent.ACTION_DOWN) {
            Log.d(TAG, "Touch event in image area")
            handleTouch(event)
        } else {
            Log.d(TAG, "Touch event outside image area")
            super.onTouchEvent(event)
        }
    }

    /**
     * A tap that hits no cell leaves `touchRect` null and changes nothing, but it still consumes
     * the event.
     */
    private fun handleTouch(event: MotionEvent): Boolean {
        touchRect = getRectForPoint(event.x, event.y)
        when (actionMode) {
            ActionMode.NONE -> {
            }
            ActionMode.ADD -> {
                touchRect?.let {
                    // `contains` uses Pair equality, which compares both the index and the RectF's
                    // coordinates.
                    if (currentSquare?.drawRects?.contains(it) == true) {
                        currentSquare!!.drawRects.remove(it)
                    }else{
                        currentSquare?.drawRects?.add(it)
                    }
                }
            }
            // A cell shared by several squares is removed from each of them, and one undo record
            // is added per square.
            ActionMode.REMOVE -> {
                touchRect?.let { rect ->
                    squares.forEach {
                        if (it.drawRects.contains(rect)) {
                            removedRects.add(Pair(rect, it))
                            it.drawRects.remove(rect)
                        }
                    }
                }
            }
        }
        ViewCompat.postInvalidateOnAnimation(this)
        return true
    }

    /**
     * RectF.contains includes the left and top edges and excludes the right and bottom ones, so a
     * point on a shared border belongs to the cell to its right or below.
     */
    private fun getRectForPoint(x: Float, y: Float) = drawRects.firstOrNull {
        it.second.contains(x, y)
    }

    /**
     * Layering is base image, then squares, then mode markers, then grid lines on top.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        squares.forEach { it.draw(canvas) }

        when (actionMode) {
            ActionMode.ADD -> {
                currentSquare?.let { square ->
                    drawRects.forEach { cell ->
                        if (square.drawRects.map { it.first }.contains(cell.first)) {
                            val rect = Rect()
                            cell.second.round(rect)
                            // Shrinks the icon to a third of the cell, centred. For a 90x90 cell
                            // at (0,0), dx/2 = -30.15 truncates to -30, giving left 30 and right
                            // 60.
                            scale(rect, scale = 0.33f)
                            minus.bounds = rect
                            minus.draw(canvas)
                        } else {
                            canvas.drawRect(cell.second, paint)
                            val rect = Rect()
                            cell.second.round(rect)
                            scale(rect, scale = 0.33f)
                            plus.bounds = rect
                            plus.draw(canvas)
                        }
                    }
                }
            }
            ActionMode.REMOVE -> {
                // `distinct` shows one marker per cell even when several squares share it.
                squares.map { it.drawRects }.flatten().distinct().forEach {
                    val rect = Rect()
                    it.second.round(rect)
                    scale(rect, scale = 0.33f)
                    removeModeMinus.bounds = rect
                    removeModeMinus.draw(canvas)
                }
            }
            ActionMode.NONE -> {
            }
        }


        drawLines(canvas)

    }

    @Suppress("SameParameterValue")
    private fun scale(rect: RectF, scale: Float) {
        scale(rect, scale, scale)
    }

    /**
     * With a scale below 1, dx and dy are negative, so every edge moves toward the centre by half
     * the change; a scale of 1 leaves the rect unchanged.
     */
    private fun scale(rect: RectF, scaleX: Float, scaleY: Float) {
        val dx = (rect.width() * (scaleX - 1))
        val dy = (rect.height() * (scaleY - 1))
        rect.top -= dy / 2
        rect.bottom += dy / 2
        rect.left -= dx / 2
        rect.right += dx / 2
    }

    private fun scale(rect: Rect, scale: Float) {
        val dx = (rect.width() * (scale - 1))
        val dy = (rect.height() * (scale - 1))
        rect.top -= (dy / 2).toInt()
        rect.bottom += (dy / 2).toInt()
        rect.left -= (dx / 2).toInt()
        rect.right += (dx / 2).toInt()
    }

    private fun inImageArea(x: Float, y: Float): Boolean {
        return drawImageRect.contains(x, y)
    }

    /**
     * `viewRect` keeps left and top at 0, so it covers the view in its own coordinates.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        viewRect.right = measuredWidth.toFloat()
        viewRect.bottom = measuredHeight.toFloat()
        invalidateImageRect()
    }

    /**
     * Each image setter re-lays the cells, because the fitted area depends on the drawable's
     * intrinsic size.
     */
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
     * A layout's source image reaches here from the super constructor, before the rects and cells
     * exist; onMeasure lays it out then.
     */
    @Suppress("SENSELESS_COMPARISON")
    private fun invalidateImageRect() {
        if (drawRects == null) return
        // Without a drawable, the cells keep their previous rects.
        val drawable = drawable ?: return

        imageRect.right = drawable.intrinsicWidth.toFloat()
        imageRect.bottom = drawable.intrinsicHeight.toFloat()

        Log.d(TAG, "invalidateImageRect:imageRect " + imageRect)
        Log.d(TAG, "invalidateImageRect:viewRect " + viewRect)
        drawImageRect.set(imageRect)

        val matrix = Matrix()
        // CENTER scales uniformly to fit and then centres. A 1000x500 image in a 300x300 view uses
        // scale 0.3, giving (0,75,300,225), so with one row the cells are 100x150.
        matrix.setRectToRect(drawImageRect, viewRect, Matrix.ScaleToFit.CENTER)
        matrix.mapRect(drawImageRect)

        // Lay out the grid cells (3 columns per line) over the displayed image
        var i = 0
        for (line in 0 until lines step 1) {
            for (col in 0 until 3 step 1) {
                val cellWidth = drawImageRect.width() / 3
                val cellHeight = drawImageRect.height() / lines
                // `first` throws if an index is missing; the `lines` setter keeps indices
                // 0..3*lines-1 present.
                val cell = drawRects.first {
                    it.first == i
                }
                cell.second.set(
                        col * cellWidth + drawImageRect.left,
                        line * cellHeight + drawImageRect.top,
                        col * cellWidth + cellWidth + drawImageRect.left,
                        line * cellHeight + cellHeight + drawImageRect.top
                )
                i++
            }
        }

        ViewCompat.postInvalidateOnAnimation(this)
    }

    private fun drawLines(canvas: Canvas) {
        if (drawable == null) return

        // The columns are thirds of the shown image, as the cells are.
        canvas.drawLines(
                floatArrayOf(drawImageRect.left + drawImageRect.width() / 3f, drawImageRect.top,
                        drawImageRect.left + drawImageRect.width() / 3f, drawImageRect.bottom,
                        drawImageRect.left + drawImageRect.width() / 3f * 2, drawImageRect.top,
                        drawImageRect.left + drawImageRect.width() / 3f * 2, drawImageRect.bottom
                ), linesPaint)

        // Any value outside 1..3 draws no row lines.
        when (lines) {
            1 -> {
            }
            2 -> canvas.drawLine(drawImageRect.left, drawImageRect.top + drawImageRect.height() * 0.5f,
                    drawImageRect.right, drawImageRect.top + drawImageRect.height() * 0.5f, linesPaint)
            3 -> {
                canvas.drawLine(drawImageRect.left, drawImageRect.top + drawImageRect.height() * 0.33333334f,
                        drawImageRect.right, drawImageRect.top + drawImageRect.height() * 0.33333334f, linesPaint)
                canvas.drawLine(drawImageRect.left, drawImageRect.top + drawImageRect.height() * 0.6666667f,
                        drawImageRect.right, drawImageRect.top + drawImageRect.height() * 0.6666667f, linesPaint)
            }
        }
    }

    /**
     * Kotlin runs property initializers and init blocks in textual order, so this must stay above
     * the `init` block that styles it.
     */
    private val linesPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    init {
        paint.color = resources.getColor(R.color.colorAccent_transparency_50)
        paint.style = Paint.Style.FILL
        linesPaint.style = Paint.Style.STROKE
        linesPaint.color = resources.getColor(R.color.colorPrimaryDark)
        linesPaint.strokeWidth = Utils.dpToPx(1f, context)
        plus.setTint(Color.WHITE)
        minus.setTint(Color.WHITE)
        removeModeMinus.setTint(resources.getColor(R.color.colorAccent))
    }


    /**
     * Canvas(Bitmap) requires a mutable bitmap. Since both fits use `viewRect`, cells land on the
     * matching region only when the original has the aspect ratio of the shown drawable.
     */
    fun applyToOriginal(originalImagePath: String): Bitmap {
        val bitmapHolder = JniBitmapHolder(originalImagePath)
        val originalBitmap = bitmapHolder.bitmapAndFree
        val canvas = Canvas(originalBitmap)
        val bitmapRect = RectF(0f, 0f, originalBitmap.width.toFloat(), originalBitmap.height.toFloat())

        // Invert the fit-to-view transform so view coordinates map onto the original bitmap
        val matrix = Matrix()
        matrix.setRectToRect(bitmapRect, viewRect, Matrix.ScaleToFit.CENTER)
        val values = FloatArray(9)
        matrix.getValues(values)
        // A CENTER fit has only scale and translation, so its inverse is scale 1/s and translation
        // -t/s. For a 2000x1000 bitmap in a 300x300 view, s = 0.15 and ty = 75, so the inverse has
        // scale 6.67 and ty = -500, and view point (0,75) maps to (0,0).
        values[Matrix.MSCALE_X] = 1f / values[Matrix.MSCALE_X]
        values[Matrix.MSCALE_Y] = 1f / values[Matrix.MSCALE_Y]
        values[Matrix.MTRANS_X] = -values[Matrix.MTRANS_X] * values[Matrix.MSCALE_X]
        values[Matrix.MTRANS_Y] = -values[Matrix.MTRANS_Y] * values[Matrix.MSCALE_Y]
        matrix.setValues(values)

        squares.forEach {
            val count = canvas.save()
            canvas.concat(matrix)
            it.draw(canvas)
            canvas.restoreToCount(count)
        }

        return originalBitmap
    }

    fun applyToOriginalRx(originalPath: String): Single<Bitmap> {
        // The work runs on the subscribing thread, and any Throwable is delivered through
        // `onError` instead of being thrown.
        return Single.create { emitter ->
            try {
                emitter.onSuccess(applyToOriginal(originalPath))
            } catch (t: Throwable) {
                emitter.onError(t)
                t.printStackTrace()
            }
        }
    }
}
