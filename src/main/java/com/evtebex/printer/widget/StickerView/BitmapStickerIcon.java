/*
 * A sticker icon: a drawable at its intrinsic size, drawn through the BaseSticker matrix, with a
 * centre point and a hit radius that the owning view sets and reads. Each touch phase is passed on
 * to an optional StickerIconEvent. setDrawable derives the bounds and the radius, so both always
 * follow the drawable set last.
 */
package com.evtebex.printer.widget.StickerView;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;

/**
 * A control icon drawn at a corner or edge of the selected sticker. Its centre is (x, y) in canvas
 * coordinates; a touch within the icon radius hands the gesture to its icon event.
 * position: 0 left-top, 1 right-top, 2 left-bottom, 3 right-bottom, 4 middle-right, 5 middle-bottom.
 */
public class BitmapStickerIcon extends BaseSticker implements StickerIconEvent {

    public final int position;
    private Drawable drawable;
    /**
     * Bounds at the drawable's intrinsic size, applied to the drawable again on every draw,
     * whatever bounds it had before.
     */
    private Rect realBounds;
    private float iconRadius;
    /**
     * The centre in canvas coordinates, set by the owner. draw(Canvas, Paint) places its circle
     * here, while the icon itself is placed by the matrix, so the owner must keep the two in step.
     */
    private float x;
    private float y;
    private StickerIconEvent iconEvent;

    public BitmapStickerIcon(String key, Drawable drawable, int position) {
        super(key);
        this.position = position;
        // Goes through setDrawable so the bounds and radius exist from the start; getWidth and
        // getHeight read the stored drawable, which setDrawable assigns first.
        setDrawable(drawable);
    }

    /**
     * Draws a circle of the icon radius with the given paint around the centre, then the icon.
     */
    public void draw(Canvas canvas, Paint paint) {
        // The circle is drawn first, so the icon is painted over it.
        canvas.drawCircle(x, y, iconRadius, paint);
        draw(canvas);
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.save();
        canvas.concat(getMatrix());
        drawable.setBounds(realBounds);
        drawable.draw(canvas);
        canvas.restore();
    }

    public int getPosition() {
        return position;
    }

    public float getIconRadius() {
        return iconRadius;
    }

    public float getX() {
        return x;
    }

    public void setX(float x) {
        this.x = x;
    }

    public float getY() {
        return y;
    }

    public void setY(float y) {
        this.y = y;
    }

    public void setIconEvent(StickerIconEvent iconEvent) {
        this.iconEvent = iconEvent;
    }

    @Override
    public void onActionDown(StickerGroupView stickerView, MotionEvent event) {
        // With no event set, touches on the icon are taken but do nothing.
        if (iconEvent != null) {
            iconEvent.onActionDown(stickerView, event);
        }
    }

    @Override
    public void onActionMove(StickerGroupView stickerView, MotionEvent event) {
        if (iconEvent != null) {
            iconEvent.onActionMove(stickerView, event);
        }
    }

    @Override
    public void onActionUp(StickerGroupView stickerView, MotionEvent event) {
        if (iconEvent != null) {
            iconEvent.onActionUp(stickerView, event);
        }
    }

    @Override
    public Drawable getDrawable() {
        return drawable;
    }

    /**
     * The icon takes the drawable's own size; the radius is half its larger side.
     */
    @Override
    public BitmapStickerIcon setDrawable(Drawable drawable) {
        this.drawable = drawable;
        // These lines read getWidth and getHeight, which depend on the drawable stored just above.
        // For example, a 48×40 drawable gives bounds 0,0,48,40 and a radius of 24.
        this.realBounds = new Rect(0, 0, getWidth(), getHeight());
        this.iconRadius = Math.max(getWidth(), getHeight()) / 2f;
        return this;
    }

    @Override
    public BitmapStickerIcon setAlpha(int alpha) {
        drawable.setAlpha(alpha);
        return this;
    }

    @Override
    public int getWidth() {
        return drawable.getIntrinsicWidth();
    }

    @Override
    public float getWidthF() {
        return drawable.getIntrinsicWidth();
    }

    @Override
    public int getHeight() {
        return drawable.getIntrinsicHeight();
    }

    @Override
    public int getMinWidth() {
        // An icon has no lower size limit.
        return 0;
    }

    @Override
    public int getMinHeight() {
        return 0;
    }
}
