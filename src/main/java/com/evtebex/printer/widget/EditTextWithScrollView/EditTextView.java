/*
 * An AppCompatEditText that refuses touch gestures once they travel past the system touch slop.
 * dispatchTouchEvent stores the down point; each later move or up compares its distance on either
 * axis with mTouchSlop, which init sets for every constructor. Past the slop it returns false
 * instead of handing the event to the editor.
 */
package com.evtebex.printer.widget.EditTextWithScrollView;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.view.MotionEventCompat;

public class EditTextView extends AppCompatEditText {

    private float interceptDownX;   // 上一次触摸到屏幕的 X 坐标
    private float interceptDownY;   // 上一次触摸到屏幕的 Y 坐标
    /**
     * Smallest distance, in pixels scaled for the display, that counts as a drag.
     */
    private int mTouchSlop;

    public EditTextView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public EditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public EditTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        // 用于定义滚动手势的距离单位，并且TouchSlop是系统所能识别的最小滑动距离
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (MotionEventCompat.getActionMasked(ev)) {
            case MotionEvent.ACTION_DOWN: {
                Log.i("RBQLog", "EditTextView ( dispatchTouchEvent ) ACTION_DOWN");
                interceptDownX = ev.getX();
                interceptDownY = ev.getY();
                // Consuming the down here keeps the rest of the gesture coming to this view, but
                // super never sees it.
                return true;
            }
            // Extra fingers going down or up are refused outright.
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP: {
                return false;
            }
            case MotionEvent.ACTION_MOVE: {
                Log.i("RBQLog", "EditTextView ( dispatchTouchEvent ) ACTION_MOVE");
                boolean isMove = false;
                // Either axis alone is enough: with a slop of 8, moving from (10,10) to (10,19)
                // gives a Y distance of 9, so it is a drag.
                if (Math.abs(ev.getY() - interceptDownY) > mTouchSlop || Math.abs(ev.getX() - interceptDownX) > mTouchSlop) {
                    isMove = true;
                }
                if (isMove) {
                    Log.i("RBQLog", "EditTextView **ACTION_MOVE**");
                    return false;
                }
                break;
            }
            case MotionEvent.ACTION_UP: {
                Log.i("RBQLog", "EditTextView ( dispatchTouchEvent ) ACTION_UP");
                boolean isMove = false;
                // Measured against the same down point, so lifting after a drag is refused while a
                // near-still lift reaches super.
                if (Math.abs(ev.getY() - interceptDownY) > mTouchSlop || Math.abs(ev.getX() - interceptDownX) > mTouchSlop) {
                    isMove = true;
                }
                if (isMove) {
                    return false;
                }
                break;
            }
        }

        // Moves and lifts within the slop, and all other actions, get normal EditText handling.
        return super.dispatchTouchEvent(ev);
    }
}
