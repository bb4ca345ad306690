/*
 * A sticker handle action that rotates the current sticker on each move event. On release it
 * reports onStickerZoomFinished if a sticker is selected; the press itself does nothing.
 */
package com.xiaopo.flying.sticker

import android.view.MotionEvent

class RotateIconEvent : StickerIconEvent {
    override fun onActionMove(stickerView: StickerView, event: MotionEvent) {
        stickerView.rotateCurrentSticker(event)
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
