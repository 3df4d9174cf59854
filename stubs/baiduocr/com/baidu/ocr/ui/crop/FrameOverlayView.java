/*
 * Replacement of the Baidu OCR crop module (com.baidu.ocr.ui.crop), which the Maven registry does not
 * serve: a frame over a CropView that the user drags by its corners (or moves by its inside); the
 * outside is dimmed. getFrameRect gives the frame in view coordinates.
 */
package com.baidu.ocr.ui.crop;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Dims the view around a crop frame, which is reset to a 20 dp inset from the edges on every
 * resize. A touch within the margin of a corner drags that corner, any other touch inside the
 * frame moves the whole frame, and a touch outside is declined. Drags keep each side at least 60
 * dp long and the frame within the view.
 */
public class FrameOverlayView extends View {
    private final float margin;
    private final float minSide;
    private final RectF frame = new RectF();
    private final Paint maskPaint = new Paint();
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** 0..3 = dragged corner (left-top, right-top, right-bottom, left-bottom), 4 = moved, -1 = none. */
    private int dragging = -1;
    private float lastX, lastY;

    public FrameOverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        margin = 20 * density;
        minSide = 3 * margin;
        maskPaint.setColor(Color.argb(128, 0, 0, 0));
        linePaint.setColor(Color.WHITE);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(2 * density);
    }

    public Rect getFrameRect() {
        Rect rect = new Rect();
        frame.round(rect);
        return rect;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        frame.set(margin, margin, w - margin, h - margin);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRect(0, 0, getWidth(), frame.top, maskPaint);
        canvas.drawRect(0, frame.bottom, getWidth(), getHeight(), maskPaint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, maskPaint);
        canvas.drawRect(frame.right, frame.top, getWidth(), frame.bottom, maskPaint);
        canvas.drawRect(frame, linePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragging = pick(x, y);
                lastX = x;
                lastY = y;
                return dragging >= 0;
            case MotionEvent.ACTION_MOVE:
                drag(x - lastX, y - lastY);
                lastX = x;
                lastY = y;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = -1;
                return true;
        }
        return super.onTouchEvent(event);
    }

    private int pick(float x, float y) {
        float[][] corners = {{frame.left, frame.top}, {frame.right, frame.top},
                {frame.right, frame.bottom}, {frame.left, frame.bottom}};
        for (int i = 0; i < corners.length; i++) {
            if (Math.abs(x - corners[i][0]) < margin && Math.abs(y - corners[i][1]) < margin) {
                return i;
            }
        }
        return frame.contains(x, y) ? 4 : -1;
    }

    private void drag(float dx, float dy) {
        float w = getWidth();
        float h = getHeight();
        switch (dragging) {
            case 0:
                frame.left = clamp(frame.left + dx, 0, frame.right - minSide);
                frame.top = clamp(frame.top + dy, 0, frame.bottom - minSide);
                break;
            case 1:
                frame.right = clamp(frame.right + dx, frame.left + minSide, w);
                frame.top = clamp(frame.top + dy, 0, frame.bottom - minSide);
                break;
            case 2:
                frame.right = clamp(frame.right + dx, frame.left + minSide, w);
                frame.bottom = clamp(frame.bottom + dy, frame.top + minSide, h);
                break;
            case 3:
                frame.left = clamp(frame.left + dx, 0, frame.right - minSide);
                frame.bottom = clamp(frame.bottom + dy, frame.top + minSide, h);
                break;
            case 4:
                frame.offset(clamp(dx, -frame.left, w - frame.right), clamp(dy, -frame.top, h - frame.bottom));
                break;
        }
    }

    private static float clamp(float v, float min, float max) {
        return Math.max(min, Math.min(max, v));
    }
}
