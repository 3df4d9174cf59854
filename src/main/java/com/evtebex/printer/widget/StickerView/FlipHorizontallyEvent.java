/*
 * Supplies flip direction code 1 to the AbstractFlipEvent base.
 */
package com.evtebex.printer.widget.StickerView;

/**
 * 水平翻转
 */
public class FlipHorizontallyEvent extends AbstractFlipEvent {
    @Override
    protected int getFlipDirection() {
        return 1;
    }
}
