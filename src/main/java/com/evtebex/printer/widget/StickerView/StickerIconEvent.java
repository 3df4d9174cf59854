/*
 * Callbacks that a sticker handle receives for touch down, move and up, each given the group view
 * and the event.
 */
package com.evtebex.printer.widget.StickerView;

import android.view.MotionEvent;

public interface StickerIconEvent {

    void onActionDown(StickerGroupView stickerView, MotionEvent event);

    void onActionMove(StickerGroupView stickerView, MotionEvent event);

    void onActionUp(StickerGroupView stickerView, MotionEvent event);

}
