/*
 * Keeps position as a fractional tick number that dragging changes freely and that has no limit of
 * its own. Each drawn tick and the reported value are folded back into range by wrap().
 * onTouchEvent turns horizontal finger movement into tick movement using the item width. It tells
 * the listener on touch down, on each change of the rounded value, and on release, when the
 * position snaps to the nearest whole tick. setCurrentValue moves the scale without any callback.
 */
package com.evtebex.printer.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.evtebex.printer.R;

/**
 * A horizontal scale dragged left and right under a fixed cursor in the middle (the crop screen's rotation wheel).
 * Each tick is oneItemValue; values run from -maxValue to maxValue and go round past either end. maxShowItem ticks
 * fill the width; every tenth tick is long and labelled.
 */
public class LoopScaleView extends View {

    public interface OnValueChangeListener {

        void OnValueChange(int value);

        void onEnd();

        void onStart();
    }

    private int cursorColor;
    private Drawable cursorMap;
    private int maxShowItem;
    private int maxValue;
    private int oneItemValue;
    private int scaleTextColor;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnValueChangeListener onValueChangeListener;
    /** the tick under the cursor, fractional while dragging */
    private float position;
    private int currentValue;
    private float lastX;

    public LoopScaleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LoopScaleView);
        cursorColor = a.getColor(R.styleable.LoopScaleView_cursorColor, Color.RED);
        cursorMap = a.getDrawable(R.styleable.LoopScaleView_cursorMap);
        // The lower limits keep the divisors and moduli used later away from zero: width /
        // maxShowItem, the span 2 * maxValue, and oneItemValue in both division and the major-tick
        // test.
        maxShowItem = Math.max(2, a.getInt(R.styleable.LoopScaleView_maxShowItem, 30));
        maxValue = Math.max(1, a.getInt(R.styleable.LoopScaleView_maxValue, 180));
        oneItemValue = Math.max(1, a.getInt(R.styleable.LoopScaleView_oneItemValue, 1));
        scaleTextColor = a.getColor(R.styleable.LoopScaleView_scaleTextColor, Color.WHITE);
        a.recycle();
    }

    public void setOnValueChangeListener(OnValueChangeListener onValueChangeListener) {
        this.onValueChangeListener = onValueChangeListener;
    }

    /**
     * Moves the scale to the value without telling the listener.
     */
    public void setCurrentValue(int value) {
        currentValue = wrap(value);
        position = (float) currentValue / oneItemValue;
        invalidate();
    }

    public int getCurrentValue() {
        return currentValue;
    }

    private int wrap(int value) {
        int span = 2 * maxValue;
        // This folds any value into the range -maxValue up to, but not including, maxValue. The
        // extra + span keeps Java's remainder from going negative. With maxValue 180: 190 becomes
        // -170, -190 becomes 170, and 180 becomes -180.
        return ((value + maxValue) % span + span) % span - maxValue;
    }

    private float itemWidth() {
        return (float) getWidth() / maxShowItem;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerX = getWidth() / 2f;
        float height = getHeight();
        float itemWidth = itemWidth();
        // The tick colour is set again on every draw because the cursor branch at the end leaves
        // the shared paint in cursorColor.
        paint.setColor(scaleTextColor);
        paint.setStrokeWidth(Math.max(1, itemWidth / 10));
        paint.setTextSize(height / 3);
        paint.setTextAlign(Paint.Align.CENTER);
        // One extra tick on each side covers ticks that are only partly visible at the edges. With
        // position 0 and 30 shown ticks, this draws ticks -16 to 16.
        int first = (int) Math.floor(position - maxShowItem / 2f) - 1;
        int last = (int) Math.ceil(position + maxShowItem / 2f) + 1;
        for (int tick = first; tick <= last; tick++) {
            float x = centerX + (tick - position) * itemWidth;
            // Tick values wrap, so the labels repeat past the ends, with 179 next to -180 when
            // maxValue is 180.
            int value = wrap(tick * oneItemValue);
            // A tick is long and labelled when its value is a multiple of ten steps. For example,
            // with oneItemValue 1 those are ..., -170, -160, ..., and 0.
            boolean major = value % (10 * oneItemValue) == 0;
            float top = major ? height * 0.45f : height * 0.6f;
            canvas.drawLine(x, top, x, height, paint);
            if (major) {
                canvas.drawText(String.valueOf(value), x, height * 0.35f, paint);
            }
        }
        if (cursorMap != null) {
            // A cursor drawable with no intrinsic width reports -1, so one tick's width is used
            // for it instead.
            int w = cursorMap.getIntrinsicWidth() > 0 ? cursorMap.getIntrinsicWidth() : (int) itemWidth;
            cursorMap.setBounds((int) (centerX - w / 2f), 0, (int) (centerX + w / 2f), (int) height);
            cursorMap.draw(canvas);
        } else {
            paint.setColor(cursorColor);
            paint.setStrokeWidth(Math.max(2, itemWidth / 5));
            canvas.drawLine(centerX, height * 0.3f, centerX, height, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                if (onValueChangeListener != null) {
                    onValueChangeListener.onStart();
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                // Moving the finger right lowers the position, which shows smaller values under
                // the cursor. For example, with a width of 600 and 30 ticks each tick is 20 px, so
                // a 50 px drag to the right subtracts 2.5 ticks.
                position -= (event.getX() - lastX) / itemWidth();
                lastX = event.getX();
                int value = wrap(Math.round(position) * oneItemValue);
                // The listener hears only when the rounded, wrapped value changes, not on every
                // move event.
                if (value != currentValue) {
                    currentValue = value;
                    if (onValueChangeListener != null) {
                        onValueChangeListener.OnValueChange(value);
                    }
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Snapping to the nearest whole tick matches the value already reported during the
                // drag, so onEnd follows with no further value change.
                position = Math.round(position);
                invalidate();
                if (onValueChangeListener != null) {
                    onValueChangeListener.onEnd();
                }
                return true;
            default:
                return true;
        }
    }
}
