/*
 * All moves and zooms are kept in one Matrix, which is used both to show the picture and,
 * inverted, to map the frame back to bitmap pixels. The frame's position comes from the view size
 * in onSizeChanged. fit() runs whenever a picture or a size arrives, so whichever of the two comes
 * last does the fitting. Pinch gestures scale the matrix around the focus point, and single-finger
 * moves translate it. onDraw dims everything outside the frame and outlines the frame.
 */
package com.evtebex.printer.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Shows a picture under a frame of the printer logo's shape (2000 x 552); the picture is moved and
 * zoomed by touch, and getClipRectImage() gives the part inside the frame.
 */
public class ClipImageView extends AppCompatImageView {
    /**
     * This ratio is the frame's height over its width.
     */
    private static final float FRAME_RATIO = 552f / 2000f;
    private final Matrix matrix = new Matrix();
    private final RectF frame = new RectF();
    private final Paint dim = new Paint();
    private final Paint border = new Paint();
    private final ScaleGestureDetector scaleDetector;
    private Bitmap bitmap;
    /**
     * These hold the previous touch position, which is used to turn each move into a delta.
     */
    private float lastX, lastY;

    public ClipImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        dim.setColor(0x99000000);
        border.setColor(Color.WHITE);
        border.setStyle(Paint.Style.STROKE);
        border.setStrokeWidth(3);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                matrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                setImageMatrix(matrix);
                return true;
            }
        });
    }

    public void showImage(String path) {
        bitmap = BitmapFactory.decodeFile(path);
        setImageBitmap(bitmap);
        // Before the first layout the frame is still empty, so fit() returns early and
        // onSizeChanged does the fitting later.
        fit();
    }

    /** The part of the picture inside the frame, at the picture's resolution. */
    public Bitmap getClipRectImage() {
        Matrix inverse = new Matrix();
        // Inverting the matrix turns view coordinates into bitmap coordinates, so mapping the
        // frame gives the bitmap area seen through it.
        matrix.invert(inverse);
        RectF src = new RectF(frame);
        inverse.mapRect(src);
        // Left and top are clamped to at most width - 1 and height - 1. Together with the
        // Math.max(1, ...) sizes below, this means createBitmap always gets at least a 1 x 1 area
        // inside the bitmap, even when the frame lies past an edge.
        int left = Math.min(bitmap.getWidth() - 1, Math.max(0, Math.round(src.left)));
        int top = Math.min(bitmap.getHeight() - 1, Math.max(0, Math.round(src.top)));
        int right = Math.min(bitmap.getWidth(), Math.round(src.right));
        int bottom = Math.min(bitmap.getHeight(), Math.round(src.bottom));
        return Bitmap.createBitmap(bitmap, left, top, Math.max(1, right - left), Math.max(1, bottom - top));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The frame spans the width less a 5% margin on each side and is centred vertically. For
        // example, w = 1080 gives a margin of 54, a frame 972 wide and 972 * 0.276 ≈ 268 tall.
        float margin = w * 0.05f;
        float height = (w - 2 * margin) * FRAME_RATIO;
        frame.set(margin, (h - height) / 2, w - margin, (h + height) / 2);
        fit();
    }

    /** Scales the picture so that it covers the frame, centred on it. */
    private void fit() {
        if (bitmap == null || frame.isEmpty()) {
            return;
        }
        // The larger of the two ratios makes the picture cover the frame fully. For example, a
        // 4000 x 3000 picture in a 972 x 268 frame takes max(0.243, 0.089) = 0.243, which makes it
        // 972 x 729.
        float scale = Math.max(frame.width() / bitmap.getWidth(), frame.height() / bitmap.getHeight());
        matrix.setScale(scale, scale);
        // After scaling, this translation puts the centre of the picture on the centre of the
        // frame.
        matrix.postTranslate(frame.centerX() - bitmap.getWidth() * scale / 2, frame.centerY() - bitmap.getHeight() * scale / 2);
        setImageMatrix(matrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The scale detector sees every event first. Panning is applied only for moves with
        // exactly one pointer, so a pinch does not also drag the picture.
        scaleDetector.onTouchEvent(event);
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && event.getPointerCount() == 1) {
            matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
            setImageMatrix(matrix);
        }
        // The last position is stored on every event, including DOWN, so the first move measures
        // its delta from where the finger landed instead of from an old position.
        lastX = event.getX();
        lastY = event.getY();
        // Returning true keeps the whole gesture coming to this view.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Path outside = new Path();
        // Under EVEN_ODD, the area inside both rectangles counts as outside the path. That leaves
        // the frame as a hole, so only its surroundings are dimmed.
        outside.setFillType(Path.FillType.EVEN_ODD);
        outside.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        outside.addRect(frame, Path.Direction.CW);
        canvas.drawPath(outside, dim);
        canvas.drawRect(frame, border);
    }
}
