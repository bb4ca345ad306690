/*
 * Draws a watermark drawable over the bottom of a square image view while an image is set and
 * display is on. onDraw loads the drawable from resources on each pass and sizes it to the view's
 * width after margins. showLogo switches it and schedules a redraw.
 */
package com.welrovik.instagrids.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;

import com.welrovik.basecomponents.views.SquareImageView;
import com.welrovik.instagrids.R;

public class WatermarkImageView extends SquareImageView {

    private static final String TAG = "logd";
    /**
     * Starts true, so the watermark shows until showLogo(false).
     */
    private boolean show = true;

    public WatermarkImageView(Context context) {
        super(context);
    }

    public WatermarkImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WatermarkImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // With no image set, only the base drawing happens.
        if (getDrawable() != null && show) {
            Drawable drawable = getResources().getDrawable(R.drawable.watermark);
            int viewWidth = getWidth();
            int viewHeight = getHeight();

            // Ten percent margins on the left, right and bottom; height keeps the drawable's
            // aspect ratio, e.g. a 1000 px view and a 400x100 drawable give bounds 100, 700,
            // 900, 900.
            float left = viewWidth / 10f;
            float top = viewHeight - viewHeight / 10f;
            float width = (viewWidth - 2 * left);
            // The ratio of intrinsic width to drawn width also scales the height, keeping the
            // aspect ratio.
            float ratio = drawable.getIntrinsicWidth() / width;
            float height = drawable.getIntrinsicHeight() / ratio;
            drawable.setBounds((int) left, (int) (top - height), (int) (viewWidth - left), (int) top);
            drawable.draw(canvas);
        }
    }

    public void showLogo(boolean show) {
        this.show = show;
        // Asks for a redraw on the next animation frame rather than immediately.
        ViewCompat.postInvalidateOnAnimation(WatermarkImageView.this);
    }
}
