package com.xiaopo.flying.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

/**
 * Text in a fixed box: resizeText() picks the largest text size at which the (wrapped) text fits
 * the box, so editing the text never changes the sticker's size on screen.
 */
public class TextSticker extends Sticker {

    // The box is 2:1, 240 x 120 dp; StickerView scales it like any other sticker when added.
    private static final int BOX_WIDTH_DP = 240;
    private static final int BOX_HEIGHT_DP = 120;
    private static final float MIN_TEXT_SIZE_SP = 6f;

    private final TextPaint textPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
    private final float padding;
    private final float minTextSize;
    private Drawable drawable;
    private String text;
    private StaticLayout layout;

    public TextSticker(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        GradientDrawable box = new GradientDrawable();
        box.setColor(Color.TRANSPARENT);
        box.setSize(Math.round(BOX_WIDTH_DP * density), Math.round(BOX_HEIGHT_DP * density));
        drawable = box;
        padding = 8 * density;
        minTextSize = MIN_TEXT_SIZE_SP * context.getResources().getDisplayMetrics().scaledDensity;
        textPaint.setColor(Color.BLACK);
    }

    public String getText() {
        return text;
    }

    public TextSticker setText(String text) {
        this.text = text;
        return this;
    }

    public TextSticker setTypeface(Typeface typeface) {
        textPaint.setTypeface(typeface);
        return this;
    }

    public TextSticker setTextColor(int color) {
        textPaint.setColor(color);
        return this;
    }

    @Override
    public int getWidth() {
        return drawable.getIntrinsicWidth();
    }

    @Override
    public int getHeight() {
        return drawable.getIntrinsicHeight();
    }

    @Override
    public TextSticker setDrawable(Drawable drawable) {
        this.drawable = drawable;
        return this;
    }

    /** Lays the text out again at the largest size that fits the box; call after any change. */
    public TextSticker resizeText() {
        String value = text == null ? "" : text;
        int boxWidth = Math.max(1, Math.round(getWidth() - 2 * padding));
        float boxHeight = getHeight() - 2 * padding;
        // Binary search on the size; the upper bound is the box height (a single line filling it).
        float low = minTextSize;
        float high = Math.max(low, boxHeight);
        for (int i = 0; i < 16; i++) {
            float mid = (low + high) / 2f;
            if (fits(value, mid, boxWidth, boxHeight)) {
                low = mid;
            } else {
                high = mid;
            }
        }
        textPaint.setTextSize(low);
        layout = makeLayout(value, boxWidth);
        return this;
    }

    private boolean fits(String value, float size, int boxWidth, float boxHeight) {
        textPaint.setTextSize(size);
        // StaticLayout would break a word too long for a line inside the word; count that as not
        // fitting, so words stay whole.
        for (String word : value.split("\\s+")) {
            if (textPaint.measureText(word) > boxWidth) {
                return false;
            }
        }
        return makeLayout(value, boxWidth).getHeight() <= boxHeight;
    }

    @SuppressWarnings("deprecation")
    private StaticLayout makeLayout(String value, int boxWidth) {
        // The constructor (not StaticLayout.Builder, API 23) keeps minSdk 21 working.
        return new StaticLayout(value, textPaint, boxWidth, Layout.Alignment.ALIGN_CENTER, 1f, 0f, false);
    }

    @Override
    protected void drawContent(Canvas canvas) {
        drawable.setBounds(0, 0, getWidth(), getHeight());
        drawable.draw(canvas);
        if (layout == null) {
            return;
        }
        canvas.save();
        canvas.translate(padding, (getHeight() - layout.getHeight()) / 2f);
        layout.draw(canvas);
        canvas.restore();
    }
}
