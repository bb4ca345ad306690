package com.xiaopo.flying.sticker;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

/** A sticker showing a drawable at its intrinsic size (or its bounds, for size-less drawables). */
public class DrawableSticker extends Sticker {

    private Drawable drawable;

    public DrawableSticker(Drawable drawable) {
        this.drawable = drawable;
    }

    public Drawable getDrawable() {
        return drawable;
    }

    @Override
    public int getWidth() {
        return widthOf(drawable);
    }

    @Override
    public int getHeight() {
        return heightOf(drawable);
    }

    @Override
    public DrawableSticker setDrawable(Drawable drawable) {
        // Keeps the centre where it was when the new image has another size; scale and rotation
        // stay as they are.
        float dx = (getWidth() - widthOf(drawable)) / 2f;
        float dy = (getHeight() - heightOf(drawable)) / 2f;
        this.drawable = drawable;
        getMatrix().preTranslate(dx, dy);
        return this;
    }

    @Override
    protected void drawContent(Canvas canvas) {
        drawable.setBounds(0, 0, getWidth(), getHeight());
        drawable.draw(canvas);
    }

    private static int widthOf(Drawable d) {
        return d.getIntrinsicWidth() > 0 ? d.getIntrinsicWidth() : d.getBounds().width();
    }

    private static int heightOf(Drawable d) {
        return d.getIntrinsicHeight() > 0 ? d.getIntrinsicHeight() : d.getBounds().height();
    }
}
