package com.xiaopo.flying.sticker;

import android.view.MotionEvent;

/**
 * What a corner icon does while it is pressed: the view forwards the down, every move and the up
 * of a gesture that started on the icon.
 */
public interface StickerIconEvent {

    void onActionDown(StickerView stickerView, MotionEvent event);

    void onActionMove(StickerView stickerView, MotionEvent event);

    void onActionUp(StickerView stickerView, MotionEvent event);
}
