/*
 * Supplies flip direction code 2 to the AbstractFlipEvent base.
 */
package com.evtebex.printer.widget.StickerView;

/**
 * 垂直翻转
 */
public class FlipVerticallyEvent extends AbstractFlipEvent {
    @Override
    protected int getFlipDirection() {
        return 2;
    }
}
