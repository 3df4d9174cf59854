/*
 * Handles touches on a sticker's rotate handle. Down and up tell the group view's listener that a
 * zoom gesture started or finished, and move rotates the current sticker unless it is locked. Up
 * may also schedule an angle adjustment shortly afterwards.
 */
package com.evtebex.printer.widget.StickerView;

import android.os.Handler;
import android.view.MotionEvent;

public class RotateIconEvent implements StickerIconEvent {


    /**
     * Per-axis flags, both true when the no-argument constructor is used.
     */
    public boolean scaleX;
    public boolean scaleY;

    public boolean isScaleX() {
        return scaleX;
    }

    public void setScaleX(boolean scaleX) {
        this.scaleX = scaleX;
    }

    public boolean isScaleY() {
        return scaleY;
    }

    public void setScaleY(boolean scaleY) {
        this.scaleY = scaleY;
    }

    public RotateIconEvent() {
        this.scaleX = true;
        this.scaleY = true;
    }
    public RotateIconEvent(boolean scaleX, boolean scaleY) {
        this.scaleX = scaleX;
        this.scaleY = scaleY;
    }
    @Override
    public void onActionDown(StickerGroupView stickerView, MotionEvent event) {
        if (stickerView.getOnStickerOperationListener() != null && stickerView.getCurrentSticker() != null) {
            stickerView.getOnStickerOperationListener().onStickerZoomStart(stickerView.getCurrentSticker());
        }
    }

    @Override
    public void onActionMove(StickerGroupView stickerView, MotionEvent event) {
        BaseSticker sticker = stickerView.getCurrentSticker();
        // A locked sticker ignores rotation drags, but down and up still notify the listener.
        if (sticker != null && !sticker.isLock()) {
            stickerView.rotateCurrentSticker(event);
        }
    }

    @Override
    public void onActionUp(final StickerGroupView stickerView, final MotionEvent event) {
        if (stickerView.getOnStickerOperationListener() != null && stickerView.getCurrentSticker() != null) {
            stickerView.getOnStickerOperationListener().onStickerZoomFinished(stickerView.getCurrentSticker());
        }
        if (stickerView.isAllowAdjustAngle()) {
            // Posts adjustRotate 10 ms later with the same event, on the looper of the calling
            // thread, which must have one.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    stickerView.adjustRotate(event);
                }
            }, 10);
        }
    }
}
