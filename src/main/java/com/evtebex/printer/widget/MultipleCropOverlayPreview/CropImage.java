/*
 * Resizes the crop view's image for a given print resolution, so the preview crops and draws it at
 * the size it has on this screen.
 */
package com.evtebex.printer.widget.MultipleCropOverlayPreview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

/**
 * The preview's image: as the crop view's, but made for a given resolution. An image of dpi dots per inch is
 * drawn at the screen's density, so a dpi equal to the screen's densityDpi draws it pixel for pixel.
 */
public class CropImage extends com.evtebex.printer.widget.MultipleCropOverlayView.CropImage {

    /**
     * Sets the image as the base class does, then scales both sides by densityDpi / dpi. For
     * example, a 600×300 bitmap of 320 dpi on a 480 densityDpi screen becomes 900×450.
     */
    public void setBitmapDrawable(BitmapDrawable bitmapDrawable, int dpi, Context context) {
        setBitmapDrawable(bitmapDrawable);
        int densityDpi = context.getResources().getDisplayMetrics().densityDpi;
        if (dpi == densityDpi) {
            return;
        }
        // Each side stays at least 1 pixel, because createScaledBitmap rejects a zero size.
        width = Math.max(1, Math.round(width * (float) densityDpi / dpi));
        height = Math.max(1, Math.round(height * (float) densityDpi / dpi));
        bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
        bitmapDrawable.setBounds(0, 0, width, height);
    }
}
