/*
 * Turns a touch on a sticker icon into a flip. Press and move do nothing, and the release calls
 * the group view's flipCurrentSticker with the direction the subclass returns.
 */
package com.evtebex.printer.widget.StickerView;

import android.view.MotionEvent;

/**
 * Icon event that flips the current sticker when the icon is released. Subclasses give the
 * direction: 1 horizontal, 2 vertical, 3 both.
 */
public abstract class AbstractFlipEvent implements StickerIconEvent {

    @Override
    public void onActionDown(StickerGroupView stickerView, MotionEvent event) {

    }

    @Override
    public void onActionMove(StickerGroupView stickerView, MotionEvent event) {

    }

    @Override
    public void onActionUp(StickerGroupView stickerView, MotionEvent event) {
        // Only the up event acts, so one touch flips once however many move events came before it.
        stickerView.flipCurrentSticker(getFlipDirection());
    }

    protected abstract int getFlipDirection();
}
