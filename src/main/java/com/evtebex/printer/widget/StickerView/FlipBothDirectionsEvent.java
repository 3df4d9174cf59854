/*
 * Supplies flip direction code 3 to the AbstractFlipEvent base.
 */
package com.evtebex.printer.widget.StickerView;

/**
 * 水平垂直翻转
 */
public class FlipBothDirectionsEvent extends AbstractFlipEvent {
    @Override
    protected int getFlipDirection() {
        return 3;
    }
}
