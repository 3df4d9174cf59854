/*
 * Keeps the font chosen for the text in edit, starting from and resetting to
 * CustomTypeface.DEFAULT_TYPEFACE, so the font is never null unless setCustomTypeface is given
 * null.
 */
package com.evtebex.printer.ui.text;

/**
 * Text attributes of the text being edited on the canvas. TEXT_EDIT_ATTRIBUTE is the one the
 * canvas input box uses; reset() returns it to the default font.
 */
public class TextAttribute {

    public static final TextAttribute TEXT_EDIT_ATTRIBUTE = new TextAttribute();

    private CustomTypeface customTypeface = CustomTypeface.DEFAULT_TYPEFACE;

    public void setCustomTypeface(CustomTypeface customTypeface) {
        this.customTypeface = customTypeface;
    }

    public void reset() {
        customTypeface = CustomTypeface.DEFAULT_TYPEFACE;
    }
}
