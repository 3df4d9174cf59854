// Stand-in for Doodle (cn.hzw.doodle), which the Maven registry does not serve: only what EditPictureActivity calls.
// Turns the board's touch events into the gestures DoodleOnTouchGestureListener handles: a drag (scroll), a tap and
// a pinch.
package cn.hzw.doodle;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewConfiguration;

public class DoodleTouchDetector {

    private final DoodleOnTouchGestureListener mListener;
    private final ScaleGestureDetector mScaleDetector;
    private final int mTouchSlop;
    private float mDownX, mDownY;
    private boolean mScrolling;
    private boolean mScaling;

    public DoodleTouchDetector(Context context, DoodleOnTouchGestureListener listener) {
        mListener = listener;
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                mScaling = true;
                return true;
            }

            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                mListener.onScale(detector);
                return true;
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {
                mListener.onScaleEnd();
            }
        });
    }

    public boolean onTouchEvent(MotionEvent event) {
        mScaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownY = event.getY();
                mScrolling = false;
                mScaling = false;
                mListener.onDown(event);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                if (mScrolling) {
                    mScrolling = false;
                    mListener.onScrollEnd();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() == 1 && !mScaling) {
                    if (!mScrolling && Math.hypot(event.getX() - mDownX, event.getY() - mDownY) > mTouchSlop) {
                        mScrolling = true;
                        mListener.onScrollBegin(mDownX, mDownY);
                    }
                    if (mScrolling) {
                        mListener.onScroll(event);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                if (mScrolling) {
                    mListener.onScrollEnd();
                } else if (!mScaling) {
                    mListener.onSingleTapUp(event);
                }
                mListener.onUpOrCancel();
                break;
            case MotionEvent.ACTION_CANCEL:
                if (mScrolling) {
                    mListener.onScrollEnd();
                }
                mListener.onUpOrCancel();
                break;
            default:
                break;
        }
        return true;
    }
}
