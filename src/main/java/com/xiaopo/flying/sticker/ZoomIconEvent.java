package com.xiaopo.flying.sticker;

import android.view.MotionEvent;

/**
 * Scales the current sticker around its centre while the icon is dragged. Scale only: rotation has
 * its own icon (RotateIconEvent), and ZoomAndRotateIconEvent does both.
 */
public class ZoomIconEvent implements StickerIconEvent {

    @Override
    public void onActionDown(StickerView stickerView, MotionEvent event) {
    }

    @Override
    public void onActionMove(StickerView stickerView, MotionEvent event) {
        stickerView.zoomCurrentSticker(event);
    }

    @Override
    public void onActionUp(StickerView stickerView, MotionEvent event) {
        Sticker sticker = stickerView.getCurrentSticker();
        StickerView.OnStickerOperationListener listener = stickerView.getOnStickerOperationListener();
        if (sticker != null && listener != null) {
            listener.onStickerZoomFinished(sticker);
        }
    }
}
