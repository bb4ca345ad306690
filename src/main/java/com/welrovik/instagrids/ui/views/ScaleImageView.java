/*
 * Shows a photo that can be panned and pinch-zoomed and draws a 3x3 grid overlay whose rows and
 * filled cells come from the nine values of gridMatrix. setFrame fits the photo so its shorter
 * side spans the view width. Touch moves and zooms change mMatrix, and cutting() then clamps it so
 * the photo keeps covering the view. onMeasure derives the row count and view height from
 * gridMatrix, and onDraw uses them for lines and filled cells. getGridBitmap crops the visible
 * area from a bitmap of any resolution, using mMatrix, and paints the filled cells onto the crop
 * on the io scheduler.
 */
package com.welrovik.instagrids.ui.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.welrovik.basecomponents.utils.Utils;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

public class ScaleImageView extends AppCompatImageView implements View.OnTouchListener {
    /**
     * Replaced in setFrame by mMinScale + 5.
     */
    private float mMaxScale = 5.0f;
    private Bitmap photo;
    private RectF screenFrame;


    private Paint linePaint;
    private Paint colorPaint;

    private Paint clearPaint;

    /**
     * Used only as nine cell values in row-major order, never as a transform: 2.0 fills a cell
     * with squareColor, and the pattern of 1.0 and 2.0 values decides which rows count in
     * onMeasure.
     */
    private Matrix gridMatrix;

    private float mPrevDistance;
    private float mMinScale;
    private float mScale;

    private int mWidth;
    private int mHeight;

    private int mIntrinsicWidth;
    private int mIntrinsicHeight;

    /**
     * Image transform shared by setFrame, zoomTo, the drag code, cutting and generate.
     */
    private Matrix mMatrix;
    private int mPrevMoveX;
    private int mPrevMoveY;
    private boolean isScaling;
    /**
     * Scratch buffer for getValue; each call overwrites it.
     */
    private final float[] mMatrixValues = new float[9];
    private Context mContext;

    String TAG = "logd";

    public ScaleImageView(Context context) {
        super(context);
        mContext = context;
        initialize();
    }

    public ScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initialize();
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        // Kept as the reference size that generate maps crop coordinates against.
        photo = bm;

        if (bm != null) {
            mIntrinsicHeight = bm.getHeight();
            mIntrinsicWidth = bm.getWidth();
        }
        super.setImageBitmap(bm);
        // initialize recreates mMatrix and resets gridMatrix to the one-row default, so
        // setGridMatrix has to be called after setImageBitmap to keep a custom grid.
        initialize();
    }

    private void initialize() {
        initLinePaint();
        initClearPaint();
        initColorPaint();
        setScaleType(ScaleType.MATRIX);
        mMatrix = new Matrix();
        Drawable drawable = getDrawable();
        if (drawable != null) {
            mIntrinsicWidth = drawable.getIntrinsicWidth();
            mIntrinsicHeight = drawable.getIntrinsicHeight();
            // The touch listener is registered only once a drawable exists.
            setOnTouchListener(this);
        }
        gridMatrix = new Matrix();


        // Only the top row is marked, so onMeasure yields one row and a height of width / 3.
        gridMatrix.setValues(new float[]{1, 1, 1, 0, 0, 0, 0, 0, 0});
        requestLayout();

    }

    private int lines;
    private float cellSize;
    private float height;
    private float width;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (gridMatrix != null) {
            float[] matrixValues = new float[9];

            gridMatrix.getValues(matrixValues);

            // Each later row test overwrites lines, so the lowest qualifying row sets the count;
            // e.g. values[6] == 1 gives 3 even when the middle row is all zero.
            lines = 0;
            if (matrixValues[0] == 1.0 || (matrixValues[0] == 2.0 && matrixValues[1] == 1.0) ||
                    (matrixValues[1] == 2.0 && matrixValues[2] == 1.0) || (matrixValues[2] == 2.0)) {
                lines = 1;
            }
            if (matrixValues[3] == 1.0 || (matrixValues[3] == 2.0 && matrixValues[4] == 1.0) ||
                    (matrixValues[4] == 2.0 && matrixValues[5] == 1.0) || (matrixValues[5] == 2.0)) {
                lines = 2;
            }
            if (matrixValues[6] == 1.0 || (matrixValues[6] == 2.0 && matrixValues[7] == 1.0) ||
                    (matrixValues[7] == 2.0 && matrixValues[8] == 1.0) || (matrixValues[8] == 2.0)) {
                lines = 3;
            }

            height = 0;
            // Only the width spec is used; with no qualifying row the height stays 0.
            width = MeasureSpec.getSize(widthMeasureSpec);
            cellSize = width / 3;

            // Rows are square cells of width/3, e.g. width 900 gives cellSize 300 and heights of 300,
            // 600 or 900 for 1, 2 or 3 lines.
            switch (lines) {
                case 3:
                    height = width;
                    break;
                case 1:
                    height = width / 3;
                    break;
                case 2:
                    height = (width / 3) * 2;
                    break;
            }

            setMeasuredDimension((int) width, (int) height);

            // The layout params keep the grid's height for the parent's next measure pass.
            if (getLayoutParams() != null) {
                getLayoutParams().height = (int) height;
                getLayoutParams().width = (int) width;
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        try {
            super.onDraw(canvas);

            overlaySquare(canvas);
            // Both vertical lines span the whole height whenever any row exists; horizontal lines
            // appear only between rows.
            if (lines > 0) {

                canvas.drawLine(cellSize, 0, cellSize, height, linePaint);

                canvas.drawLine(cellSize * 2, 0, cellSize * 2, height, linePaint);

                if (lines > 1) {

                    canvas.drawLine(0, cellSize, width, cellSize, linePaint);


                    if (lines > 2) {

                        canvas.drawLine(0, cellSize * 2, width, cellSize * 2, linePaint);
                    }
                }
            }
        } catch (Throwable e) {

        }
    }

    private void overlaySquare(Canvas canvas) {
        try {
            float[] matrixValues = new float[9];

            gridMatrix.getValues(matrixValues);

            // Filled cells use the on-screen cellSize.
            for (int i = 0; i < matrixValues.length; i++) {
                if (matrixValues[i] == 2.0) {
                    canvas.drawRect(getRect(i), colorPaint);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Cell i sits in row i / 3 and column i % 3 with side cellSize; any index outside 0 to 8 gives
     * null.
     */
    private RectF getRect(int i, float cellSize) {
        switch (i) {
            case 0:
                return new RectF(0, 0, cellSize, cellSize);
            case 1:
                return new RectF(cellSize, 0, cellSize * 2, cellSize);
            case 2:
                return new RectF(cellSize * 2, 0, cellSize * 3, cellSize);
            case 3:
                return new RectF(0, cellSize, cellSize, cellSize * 2);
            case 4:
                return new RectF(cellSize, cellSize, cellSize * 2, cellSize * 2);
            case 5:
                return new RectF(cellSize * 2, cellSize, cellSize * 3, cellSize * 2);
            case 6:
                return new RectF(0, cellSize * 2, cellSize, cellSize * 3);
            case 7:
                return new RectF(cellSize, cellSize * 2, cellSize * 2, cellSize * 3);
            case 8:
                return new RectF(cellSize * 2, cellSize * 2, cellSize * 3, cellSize * 3);
        }
        return null;
    }

    private RectF getRect(int i) {
        return getRect(i, cellSize);
    }

    private void initClearPaint() {
        clearPaint = new Paint();
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    private void initColorPaint() {
        colorPaint = new Paint();
        colorPaint.setAntiAlias(true);
        colorPaint.setColor(squareColor);
        // 204 of 255 is about 80 percent opacity; it is set after setColor because setColor also
        // replaces the alpha.
        colorPaint.setAlpha(204);
        colorPaint.setStyle(Paint.Style.FILL);
    }

    private void initLinePaint() {
        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setColor(gridColor);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(Utils.dpToPx(1, mContext));
    }

    @Override
    protected boolean setFrame(int l, int t, int r, int b) {

        // Runs on each layout and resets any zoom and pan.
        screenFrame = new RectF(l, t, r, b);
        mWidth = r - l;
        mHeight = b - t;
        mMatrix.reset();


        // The shorter image side is scaled to the view width; e.g. a 900 px view and a 1200x1600
        // image give 0.75 and a 900x1200 result.
        mScale = (float) mWidth / Math.min(mIntrinsicWidth, mIntrinsicHeight);
        mMatrix.postScale(mScale, mScale);
        mMatrix.postTranslate(0, 0);
        setImageMatrix(mMatrix);


        mMinScale = mScale;
        // The range is additive: a floor of 0.75 gives a ceiling of 5.75.
        mMaxScale = mMinScale + 5.0f;
        cutting();
        return super.setFrame(l, t, r, b);
    }

    protected float getValue(Matrix matrix, int valueIndex) {
        // Overwrites the shared mMatrixValues.
        matrix.getValues(mMatrixValues);
        return mMatrixValues[valueIndex];
    }

    protected float getScale() {
        return getValue(mMatrix, Matrix.MSCALE_X);
    }

    public float getTranslateX() {
        return getValue(mMatrix, Matrix.MTRANS_X);
    }

    protected float getTranslateY() {
        return getValue(mMatrix, Matrix.MTRANS_Y);
    }

    protected void maxZoomTo(int x, int y) {
        // Toggle: more than 0.1 above the floor returns to the floor, otherwise jump to mMaxScale;
        // the ratio is passed because zoomTo multiplies.
        if (mMinScale != getScale() && getScale() - mMinScale > 0.1f) {
            zoomTo(mMinScale / getScale(), x, y);
        } else {
            zoomTo(mMaxScale / getScale(), x, y);
        }
    }

    public void zoomTo(float scale, int x, int y) {
        // The whole step is rejected rather than clamped; the ceiling is checked only when
        // enlarging.
        if (getScale() * scale < mMinScale) {
            return;
        }
        if (scale >= 1) {
            if (getScale() * scale > mMaxScale) {
                return;
            }
        }
        mMatrix.postScale(scale, scale);
        // Scaling about the origin and then shifting by half the growth zooms about the view
        // centre; e.g. width 900 and scale 2 give p -> 2p - 450, which keeps 450 fixed.
        mMatrix.postTranslate(-(mWidth * scale - mWidth) / 2, -(mHeight * scale - mHeight) / 2);


        // Moves the focus point toward the centre; x = mWidth / 2 adds no shift.
        mMatrix.postTranslate(-(x - mWidth / 2) * scale, 0);

        mMatrix.postTranslate(0, -(y - mHeight / 2) * scale);

        setImageMatrix(mMatrix);
    }

    public void cutting() {
        // Scaled image size, truncated to whole pixels.
        int width = (int) (mIntrinsicWidth * getScale());
        int height = (int) (mIntrinsicHeight * getScale());
        // Keeps the right edge from entering the view; e.g. mWidth 900, width 1200 and translateX
        // -400 become -300.
        if (getTranslateX() < -(width - mWidth)) {
            mMatrix.postTranslate(-(getTranslateX() + width - mWidth), 0);
        }
        if (getTranslateX() > 0) {
            mMatrix.postTranslate(-getTranslateX(), 0);
        }
        if (getTranslateY() < -(height - mHeight)) {
            mMatrix.postTranslate(0, -(getTranslateY() + height - mHeight));
        }
        if (getTranslateY() > 0) {
            mMatrix.postTranslate(0, -getTranslateY());
        }
        // A narrower image ends up at translateX 0 after the checks above and is then centred;
        // e.g. width 800 in 900 shifts by 50.
        if (width < mWidth) {

            mMatrix.postTranslate((mWidth - width) / 2, 0);
        }
        if (height < mHeight) {

            mMatrix.postTranslate(0, (mHeight - height) / 2);
        }
        setImageMatrix(mMatrix);
    }

    private float distance(float x0, float x1, float y0, float y1) {
        float x = x0 - x1;
        float y = y0 - y1;
        return (float) Math.sqrt(x * x + y * y);
    }

    private float dispDistance() {
        // View diagonal, used to normalise pinch distance changes.
        return (float) Math.sqrt(mWidth * mWidth + mHeight * mHeight);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int pointerCount = event.getPointerCount();

        // getAction keeps the pointer index bits, so only the first two pointers match these
        // cases; other actions are consumed unchanged.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_1_DOWN:
            case MotionEvent.ACTION_POINTER_2_DOWN:
                if (pointerCount >= 2) {
                    mPrevDistance = distance(event.getX(0), event.getX(1), event.getY(0), event.getY(1));
                    isScaling = true;
                } else {
                    mPrevMoveX = (int) event.getX();
                    mPrevMoveY = (int) event.getY();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_1_UP:
            case MotionEvent.ACTION_POINTER_2_UP:
                // On a pointer-up the count still includes the lifting finger, so isScaling clears
                // only when the last finger lifts; until then a one-finger move neither zooms nor
                // pans.
                if (event.getPointerCount() <= 1) {
                    isScaling = false;
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                break;
            default:
                return true;
        }

        // Down and move events both apply the current pinch or drag
        if (pointerCount >= 2 && isScaling) {
            float dist = distance(event.getX(0), event.getX(1), event.getY(0), event.getY(1));
            // On a down event mPrevDistance was just set, so the zoom is 1 and nothing changes.
            // Otherwise, e.g. a diagonal of 1000 and fingers spreading by 100 give 1.1, which is
            // squared to 1.21.
            float zoom = (dist - mPrevDistance) / dispDistance();
            mPrevDistance = dist;
            zoom += 1;
            zoomTo(zoom * zoom, mWidth / 2, mHeight / 2);
            cutting();
        } else if (!isScaling) {
            int x = (int) event.getX();
            int y = (int) event.getY();
            // Finger travel since the last event; moving right by 20 gives diffX -20 and shifts
            // the image 20 right.
            int diffX = mPrevMoveX - x;
            int diffY = mPrevMoveY - y;
            mPrevMoveX = (int) event.getX();
            mPrevMoveY = (int) event.getY();

            mMatrix.postTranslate(-diffX, -diffY);
            cutting();
        }
        return true;
    }

    private int gridColor = Color.BLACK;
    private int squareColor = Color.WHITE;

    /**
     * Sends events to the base class handler, bypassing this class's onTouchEvent; onTouchEvent
     * then runs only if the base handler returns false.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return super.onTouchEvent(motionEvent);
    }

    public void setGridColor(int color) {
        this.gridColor = color;
        // The paint was built in initialize, so it is updated directly.
        linePaint.setColor(color);
        invalidate();
    }

    public void setGridMatrix(Matrix matrix) {
        // requestLayout is needed because the row count and height are computed from gridMatrix in
        // onMeasure.
        this.gridMatrix = matrix;
        invalidate();
        requestLayout();
    }

    public void setSquareColor(@ColorInt int squareColor) {
        this.squareColor = squareColor;
        colorPaint.setColor(squareColor);
        // setColor replaced the alpha, so the 80 percent opacity is applied again.
        colorPaint.setAlpha(204);
        invalidate();
    }

    private Single<Bitmap> generate(Bitmap source, boolean clear) {
        return Single.create(e -> {

            float[] values = new float[9];
            // The lambda reads mMatrix and photo when subscribed, on the io thread, so it sees
            // their state at that moment.
            mMatrix.getValues(values);


            float translateX = values[Matrix.MTRANS_X];
            float translateY = values[Matrix.MTRANS_Y];

            // Source-to-photo ratios let source be a copy of photo at another resolution; the crop
            // is computed in photo pixels and then scaled.
            float sourceRatioX = source.getWidth() / (float) photo.getWidth();
            float sourceRatioY = source.getHeight() / (float) photo.getHeight();

            float scaleX = values[Matrix.MSCALE_X];
            float scaleY = values[Matrix.MSCALE_Y];


            // A negative translation divided by the scale gives the photo pixel at the view's
            // left/top edge; e.g. -300 / 0.75 gives 400.
            int x = Math.abs(Math.round(translateX / scaleX));
            int y = Math.abs(Math.round(translateY / scaleY));

            // This holds the right edge, not the width, clamped to the photo; e.g. 400 + 900 /
            // 0.75 = 1600.
            int width = Math.round(x + getMeasuredWidth() / scaleX);
            if (width > photo.getWidth()) {
                width = photo.getWidth();
            }
            int height = Math.round(y + getMeasuredHeight() / scaleY);
            if (height > photo.getHeight()) {
                height = photo.getHeight();
            }
            Rect rect = new Rect(x, y, width, height);
            // With a source twice the photo's size, a crop starting at 400 starts at 800 in
            // source.
            Bitmap b = Bitmap.createBitmap(source, (int) (rect.left * sourceRatioX), (int) (rect.top * sourceRatioY), (int) (rect.width() * sourceRatioX), (int) (rect.height() * sourceRatioY), null, true);

            if (clear) {
                // With clear set, source is recycled after the copy and can no longer be used by
                // the caller.
                source.recycle();
                Runtime.getRuntime().gc();
            }

            e.onSuccess(b);
        });
    }

    public Single<Bitmap> getGridBitmap() {
        // Crops photo itself, so both ratios are 1 and photo is kept.
        return getGridBitmap(photo, false);
    }

    public Single<Bitmap> getGridBitmap(Bitmap source, boolean clear) {
        return generate(source, clear)
                .doOnError(Throwable::printStackTrace)
                .flatMap(b -> {
                    Canvas canvas = new Canvas(b);
                    // Cells are redrawn at output resolution: a third of the cropped width,
                    // matching cellSize on screen.
                    int w = (b.getWidth() / 3);

                    float[] matrixValues = new float[9];

                    gridMatrix.getValues(matrixValues);

                    for (int i = 0; i < matrixValues.length; i++) {
                        if (matrixValues[i] == 2.0) {
                            // Uses the on-screen colorPaint, with its colour and 80 percent
                            // opacity.
                            canvas.drawRect(getRect(i, w), colorPaint);
                        }
                    }

                    return Single.fromCallable(() -> b);
                })
                .subscribeOn(Schedulers.io());
    }

    /**
     * Row count from the most recent measure pass.
     */
    public int getLines() {
        return lines;
    }
}
