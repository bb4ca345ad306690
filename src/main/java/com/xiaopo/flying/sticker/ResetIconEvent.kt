package com.xiaopo.flying.sticker

import android.view.MotionEvent

class ResetIconEvent : StickerIconEvent {

    override fun onActionMove(stickerView: StickerView, event: MotionEvent) {
        // Each move event is handed to the view, which resets the current sticker.
        stickerView.resetCurrentSticker(event)
    }

    override fun onActionUp(stickerView: StickerView, event: MotionEvent) {
        val currentSticker = stickerView.currentSticker
        // Reported as zoom finished; nothing happens with no sticker or no listener.
        currentSticker?.let {
            stickerView.onStickerOperationListener?.onStickerZoomFinished(it)
        }
    }

    override fun onActionDown(stickerView: StickerView, event: MotionEvent) {
        //nothing
    }
}
