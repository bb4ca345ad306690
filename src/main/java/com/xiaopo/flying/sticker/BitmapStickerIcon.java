package com.xiaopo.flying.sticker;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

/**
 * A round handle drawn at one corner of the current sticker. Pressing it hands the gesture to its
 * StickerIconEvent instead of moving the sticker.
 */
public class BitmapStickerIcon {

    public static final int LEFT_TOP = 0;
    public static final int RIGHT_TOP = 1;
    public static final int LEFT_BOTTOM = 2;
    public static final int RIGHT_BOTTOM = 3;

    private final Drawable drawable;
    private final int gravity;
    private float iconRadius = 30f;
    private int padding;
    private StickerIconEvent iconEvent;
    // Centre on the view: the corner of the current sticker, set by StickerView before drawing and
    // before testing touches.
    private float x;
    private float y;

    /** The drawable may be null (ContextCompat.getDrawable is nullable); the handle is then a plain circle. */
    public BitmapStickerIcon(Drawable drawable, int gravity) {
        this.drawable = drawable;
        this.gravity = gravity;
    }

    public int getGravity() {
        return gravity;
    }

    public float getIconRadius() {
        return iconRadius;
    }

    public void setIconRadius(float iconRadius) {
        this.iconRadius = iconRadius;
    }

    /** Space between the circle's edge and the drawable. */
    public void setPadding(int padding) {
        this.padding = padding;
    }

    public StickerIconEvent getIconEvent() {
        return iconEvent;
    }

    public void setIconEvent(StickerIconEvent iconEvent) {
        this.iconEvent = iconEvent;
    }

    void setPosition(float x, float y) {
        this.x = x;
        this.y = y;
    }

    void draw(Canvas canvas, Paint circlePaint) {
        canvas.drawCircle(x, y, iconRadius, circlePaint);
        if (drawable != null) {
            int inner = Math.round(iconRadius) - padding;
            drawable.setBounds(Math.round(x) - inner, Math.round(y) - inner, Math.round(x) + inner, Math.round(y) + inner);
            drawable.draw(canvas);
        }
    }

    /** Touches a bit outside the circle still count: a 12dp handle is smaller than a finger. */
    boolean isHit(float touchX, float touchY) {
        float dx = touchX - x;
        float dy = touchY - y;
        float reach = iconRadius * 1.5f;
        return dx * dx + dy * dy <= reach * reach;
    }
}
