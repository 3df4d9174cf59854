/*
 * Holds the image a crop view draws. setBitmapDrawable takes the bitmap and its size and resets
 * the placement matrix. The getters give these to the view and its crop areas, and draw paints the
 * drawable through the matrix. getMatrix returns the field itself, so callers move the image by
 * editing that matrix in place.
 */
package com.evtebex.printer.widget.MultipleCropOverlayView;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;

/**
 * The image a crop view cuts rows from: its bitmap, the size it is drawn at (content coordinates, the ones the
 * crop areas are in) and the matrix that places it in the view.
 */
public class CropImage {
    protected BitmapDrawable bitmapDrawable;
    protected Bitmap bitmap;
    /**
     * There is one Matrix for the object's life, and setBitmapDrawable resets it instead of
     * replacing it, so a reference taken from getMatrix stays current.
     */
    protected final Matrix matrix = new Matrix();
    protected int width;
    protected int height;

    public void setBitmapDrawable(BitmapDrawable bitmapDrawable) {
        this.bitmapDrawable = bitmapDrawable;
        bitmap = bitmapDrawable.getBitmap();
        width = bitmap.getWidth();
        height = bitmap.getHeight();
        // Bounds at the bitmap's own size make one content unit one pixel before the matrix is
        // applied.
        bitmapDrawable.setBounds(0, 0, width, height);
        matrix.reset();
    }

    public Matrix getMatrix() {
        return matrix;
    }

    /** The bitmap at the drawn size, so a crop area maps onto it pixel for pixel; null before an image is set. */
    public Bitmap getBitmap() {
        return bitmap;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public void draw(Canvas canvas) {
        if (bitmapDrawable == null) {
            return;
        }
        // save and restore limit the matrix to this draw and leave the canvas as the caller had
        // it.
        canvas.save();
        canvas.concat(matrix);
        bitmapDrawable.draw(canvas);
        canvas.restore();
    }
}
