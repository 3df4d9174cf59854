/*
 * A FrameLayout that zooms its drawing by pinch. A ScaleGestureDetector builds a clamped factor
 * from every touch event, and each move event copies that factor into scale, which onDraw applies
 * to the canvas before the normal drawing.
 */
package com.evtebex.printer.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.core.view.MotionEventCompat;

public class BublinkyLayout extends FrameLayout {

    private ScaleGestureDetector mScaleDetector;
    private float mScaleFactor = 1.f;
    private float scale = 1f;

    public BublinkyLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // A ViewGroup skips onDraw by default; turning that off lets the canvas scaling run.
        setWillNotDraw(false);
        // Create our ScaleGestureDetector
        mScaleDetector = new ScaleGestureDetector(context, new ScaleListener());
    }

    public BublinkyLayout(Context context) {
        this(context, null);
    }

    public BublinkyLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void setScale(float scale) {
        this.scale = scale;
        invalidate();
    }

    public float getScale() {
        return scale;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.scale(scale, scale);
        super.onDraw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Let the ScaleGestureDetector inspect all events.
        mScaleDetector.onTouchEvent(ev);
        switch (MotionEventCompat.getActionMasked(ev)) {
            case MotionEvent.ACTION_MOVE: {
                //移动事件
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) getLayoutParams();
                setScale(mScaleFactor);
                setLayoutParams(layoutParams);

                invalidate();
            }
            break;
        }
        // Returning true claims every gesture, so the detector keeps receiving the later pointer
        // events.
        return true;
    }


    private class ScaleListener
            extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            // Factors multiply across callbacks: from 1.0, two steps of 1.2 give 1.44, and a third
            // gives 1.728, which the clamp below cuts to 1.5.
            mScaleFactor *= detector.getScaleFactor();

            // Don't let the object get too small or too large.
            mScaleFactor = Math.max(0.3f, Math.min(mScaleFactor, 1.5f));

            invalidate();
            return true;
        }
    }
}
