/*
 * Converts between Android's Layout.Alignment and the stored MXTextAlign enum in both directions.
 */
package com.evtebex.printer.model;

import android.text.Layout;

/**
 * Text alignment as stored in a saved design (by ordinal) and as offered for barcode captions.
 */
public class MXTextAlignment {

    /**
     * Saved designs keep the ordinal, so the order must not change.
     */
    public enum MXTextAlign {
        MX_AlignLeft,
        MX_AlignCenter,
        MX_AlignRight,
        MX_AlignFull
    }

    public static MXTextAlign getMXTextAlignByAlignment(Layout.Alignment alignment) {
        // ALIGN_NORMAL and any other value fall into default and become MX_AlignLeft, so this
        // direction never yields MX_AlignFull.
        switch (alignment) {
            case ALIGN_CENTER:
                return MXTextAlign.MX_AlignCenter;
            case ALIGN_OPPOSITE:
                return MXTextAlign.MX_AlignRight;
            default:
                return MXTextAlign.MX_AlignLeft;
        }
    }

    /**
     * A layout has no full justification, so MX_AlignFull is laid out like left.
     */
    public static Layout.Alignment getAlignmentByOrdinal(int ordinal) {
        // values()[ordinal] throws ArrayIndexOutOfBoundsException outside 0–3; for example,
        // ordinal 2 is MX_AlignRight and gives ALIGN_OPPOSITE.
        switch (MXTextAlign.values()[ordinal]) {
            case MX_AlignCenter:
                return Layout.Alignment.ALIGN_CENTER;
            case MX_AlignRight:
                return Layout.Alignment.ALIGN_OPPOSITE;
            default:
                return Layout.Alignment.ALIGN_NORMAL;
        }
    }
}
