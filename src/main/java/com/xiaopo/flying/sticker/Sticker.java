package com.xiaopo.flying.sticker;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;

/**
 * Something placed on the StickerView: content of getWidth() x getHeight() in its own coordinates,
 * put on the view by its matrix. The same draw() serves the screen and the full-size export, which
 * only differ by the canvas transform.
 */
public abstract class Sticker {

    private final Matrix matrix = new Matrix();
    private final float[] point = new float[2];
    private int alpha = 255;
    private boolean locked;
    private boolean flippedHorizontally;

    public abstract int getWidth();

    public abstract int getHeight();

    /** Replaces the content; the matrix (position, scale, rotation) stays. */
    public abstract Sticker setDrawable(Drawable drawable);

    /** Draws the content in sticker coordinates, (0, 0) to (getWidth(), getHeight()). */
    protected abstract void drawContent(Canvas canvas);

    public void draw(Canvas canvas) {
        int count = canvas.save();
        canvas.concat(matrix);
        if (flippedHorizontally) {
            canvas.scale(-1f, 1f, getWidth() / 2f, getHeight() / 2f);
        }
        // One layer over the sticker's own bounds, so any content (image or text) fades as a whole.
        if (alpha < 255) {
            canvas.saveLayerAlpha(0f, 0f, getWidth(), getHeight(), alpha);
        }
        drawContent(canvas);
        canvas.restoreToCount(count);
    }

    public Matrix getMatrix() {
        return matrix;
    }

    public int getAlpha() {
        return alpha;
    }

    public Sticker setAlpha(int alpha) {
        this.alpha = alpha;
        return this;
    }

    public boolean isLocked() {
        return locked;
    }

    /** A locked sticker is still drawn and exported, but can no longer be selected or moved. */
    public Sticker setLocked(boolean locked) {
        this.locked = locked;
        return this;
    }

    public boolean isFlippedHorizontally() {
        return flippedHorizontally;
    }

    /** Mirrors the content inside its bounds, so the bounds and the corners do not move. */
    public void flipHorizontally() {
        flippedHorizontally = !flippedHorizontally;
    }

    /** Whether the view point (x, y) falls on the sticker. */
    public boolean contains(float x, float y) {
        Matrix inverse = new Matrix();
        if (!matrix.invert(inverse)) {
            return false;
        }
        point[0] = x;
        point[1] = y;
        inverse.mapPoints(point);
        return point[0] >= 0 && point[0] <= getWidth() && point[1] >= 0 && point[1] <= getHeight();
    }

    /** Corners in view coordinates: left-top, right-top, left-bottom, right-bottom (x, y pairs). */
    public float[] getMappedCorners() {
        float w = getWidth();
        float h = getHeight();
        float[] corners = {0f, 0f, w, 0f, 0f, h, w, h};
        matrix.mapPoints(corners);
        return corners;
    }

    public PointF getMappedCenter() {
        point[0] = getWidth() / 2f;
        point[1] = getHeight() / 2f;
        matrix.mapPoints(point);
        return new PointF(point[0], point[1]);
    }
}
