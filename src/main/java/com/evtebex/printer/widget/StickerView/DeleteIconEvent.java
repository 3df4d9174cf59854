/*
 * Icon handler that removes the sticker view's current sticker when the touch lifts; down and move
 * events do nothing.
 */
package com.evtebex.printer.widget.StickerView;

import android.view.MotionEvent;

/**
 * 删除
 */
public class DeleteIconEvent implements StickerIconEvent {

    @Override
    public void onActionDown(StickerGroupView stickerView, MotionEvent event) {

    }

    @Override
    public void onActionMove(StickerGroupView stickerView, MotionEvent event) {

    }

    @Override
    public void onActionUp(StickerGroupView stickerView, MotionEvent event) {
        stickerView.removeCurrentSticker();
    }
}
