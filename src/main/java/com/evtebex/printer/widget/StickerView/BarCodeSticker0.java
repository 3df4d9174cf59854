/*
 * Shows a barcode image as a plain transformable sticker that does not render its text. The
 * constructor fixes the sticker size from the drawable's intrinsic size, capped at a maximum
 * height with the width scaled to match. draw then stretches the drawable over that box under the
 * sticker matrix.
 */
package com.evtebex.printer.widget.StickerView;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.mx.norvaNo.Utils.RBQLog;

public class BarCodeSticker0 extends BaseSticker {
    private String text;
    private Drawable drawable;
    private String imageName;
    private int width;
    private int height;
    private Rect realBounds;

    /**
     * Example: a 400 × 200 drawable with height 100 becomes 200 × 100, while a drawable shorter
     * than the limit keeps its intrinsic size; realBounds takes the resulting size.
     */
    public BarCodeSticker0(String name, Drawable drawable, String imageName, String text, int height) {
        super(name);
        this.drawable = drawable;
        this.imageName = imageName;
        this.text = text;
        final int actualWidth = drawable.getIntrinsicWidth();
        final int actualHeight = drawable.getIntrinsicHeight();
        this.width = actualWidth;
        this.height = actualHeight;
        if (this.height > height) {
            this.height = height;
            this.width = (int) (this.width * ((float) height / actualHeight));
        }
        RBQLog.i("width:" + this.width + "; height:" + this.height);
        realBounds = new Rect(0, 0, getWidth(), getHeight());
    }

    public String getText() {
        return this.text;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * Returns this without storing the drawable, so the image given at construction stays.
     */
    @Override
    public BarCodeSticker0 setDrawable(Drawable drawable) {
        return this;
    }

    @Override
    public Drawable getDrawable() {
        return this.drawable;
    }

    public String getImageName() {
        return this.imageName;
    }

    /**
     * The matrix is applied inside save/restore so it does not carry over to later drawing on the
     * same canvas.
     */
    @Override
    public void draw(Canvas canvas) {
        canvas.save(); //保存旧的状态
        canvas.concat(getMatrix());
        drawable.setBounds(realBounds);
        drawable.draw(canvas);
        canvas.restore(); //合并图片状态
    }

    @Override
    public BarCodeSticker0 setAlpha(int alpha) {
        drawable.setAlpha(alpha);
        return this;
    }

    @Override
    public int getWidth() {
        return this.width;
    }

    @Override
    public float getWidthF() {
        return (float) width;
    }

    @Override
    public int getHeight() {
        return this.height;
    }

    @Override
    public int getMinWidth() {
        return 0;
    }

    @Override
    public int getMinHeight() {
        return 0;
    }

    /**
     * Drops the drawable reference after the base release; draw and setAlpha use drawable
     * directly, so they should not run afterwards.
     */
    @Override
    public void release() {
        super.release();
        if (drawable != null) {
            drawable = null;
        }
    }
}
