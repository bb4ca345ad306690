/*
 * A sticker handle action that scales and rotates the current sticker together on each move. On
 * release it calls onStickerZoomFinished when a sticker is selected and a listener is set; the
 * press is ignored.
 */
package com.xiaopo.flying.sticker

import android.view.MotionEvent

class ZoomAndRotateIconEvent : StickerIconEvent {
    override fun onActionMove(stickerView: StickerView, event: MotionEvent) {
        stickerView.zoomAndRotateCurrentSticker(event)
    }

    override fun onActionUp(stickerView: StickerView, event: MotionEvent) {
        stickerView.currentSticker?.let {
            stickerView.onStickerOperationListener?.onStickerZoomFinished(it)
        }
    }

    override fun onActionDown(stickerView: StickerView, event: MotionEvent) {
        // nothing
    }
}
