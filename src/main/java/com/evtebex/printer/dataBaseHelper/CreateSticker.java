/*
 * Lets an object build a BaseSticker from its own stored properties.
 */
package com.evtebex.printer.dataBaseHelper;

import com.evtebex.printer.widget.StickerView.BaseSticker;

public interface CreateSticker {
    public BaseSticker createStickerByProperty();
}
