/*
 * Static geometry helpers for stickers; trapToRect finds the bounding box of points given as
 * interleaved x, y values, such as a sticker's corners after mapping.
 */
package com.evtebex.printer.widget.StickerView;

import android.graphics.RectF;

/**
 * Geometry helpers for stickers.
 */
public class StickerUtils {

    private StickerUtils() {
    }

    /**
     * Sets r to the smallest axis-aligned rectangle holding all points of array (x, y pairs).
     */
    public static void trapToRect(RectF r, float[] array) {
        // Starting from an inverted, infinite rect lets the first point set all four edges. An
        // empty array leaves left at +∞ and right at −∞.
        r.set(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY,
                Float.NEGATIVE_INFINITY, Float.NEGATIVE_INFINITY);
        // i steps over the y entries. A trailing value with no partner is skipped: a length of 5
        // reads the pairs (0,1) and (2,3).
        for (int i = 1; i < array.length; i += 2) {
            float x = array[i - 1];
            float y = array[i];
            r.left = Math.min(r.left, x);
            r.top = Math.min(r.top, y);
            r.right = Math.max(r.right, x);
            r.bottom = Math.max(r.bottom, y);
        }
    }
}
