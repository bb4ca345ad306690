package com.xiaopo.flying.sticker

import android.view.MotionEvent

class ResetIconEvent : StickerIconEvent {

    override fun onActionMove(stickerView: StickerView, event: MotionEvent) {
    }

    override fun onActionUp(stickerView: StickerView, event: MotionEvent) {
        // On release, so a plain tap on the handle resets the current sticker.
        stickerView.resetCurrentSticker(event)
        // Reported as zoom finished; nothing happens with no sticker or no listener.
        stickerView.currentSticker?.let {
            stickerView.onStickerOperationListener?.onStickerZoomFinished(it)
        }
    }

    override fun onActionDown(stickerView: StickerView, event: MotionEvent) {
        //nothing
    }
}
