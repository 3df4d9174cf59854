/*
 * A TextView that keeps firing a "continued long press" while a finger stays on it. A press that
 * lasts 1000 ms and does not drift more than 50 px on either axis starts notifying the registered
 * listeners, then again every 200 ms. The repeat stops when the finger lifts, the gesture is
 * cancelled, or the finger moves too far. onTouchEvent schedules and removes one self-reposting
 * Runnable on a main-looper Handler. Listeners live in a duplicate-free list that is copied before
 * each notification round.
 */
package com.evtebex.printer.widget.ContinuedLongEvenTextView;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 内部处理了onClickEven的TextView，可持续长按模拟点击事件
 */
public class ContinuedLongEvenTextView extends AppCompatTextView {
    /**
     * 长按事件持续触发时间，单位毫秒
     */
    private final static long continued_long_even_frequency = 200;
    /**
     * 长按多久触发持续长按事件，单位毫秒
     */
    private final static long continued_long_even = 1000;
    /**
     * 长按过程判断手指是否移动
     */
    private final static int move_distance = 50;
    /**
     * 用于延时
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * 用于切换线程
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * 持续长按监听
     */
    private final List<OnContinuedLongClickListener> onContinuedLongClickListeners = new ArrayList<>();
    /**
     * 按下时的坐标
     */
    private float downX;
    private float downY;

    public ContinuedLongEvenTextView(Context context) {
        super(context);
    }

    public ContinuedLongEvenTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ContinuedLongEvenTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Runs the task at once when already on the main looper, otherwise posts it there. The
     * repeating runnable is itself posted to a main-looper handler, so its notifications take the
     * direct branch.
     */
    private void runOnUiThread(Runnable runnable) {
        if (isAndroidMainThread()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    /**
     * 是否Android主线程
     *
     * @return boolean true：是主线程；false：非主线程
     */
    private static boolean isAndroidMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * 持续长按事件，持续长按会不断触发
     */
    private final Runnable continuedLongClickEvenRunnable = new Runnable() {
        @Override
        public void run() {
            // Notifying before reposting gives calls at 1000 ms after ACTION_DOWN, then at 1200,
            // 1400 and so on, until removeCallbacks takes the pending post away.
            notifyContinuedLongClickListener(ContinuedLongEvenTextView.this);

            // 持续触发长按事件
            handler.postDelayed(this, continued_long_even_frequency);
        }
    };

    /**
     * 注册持续长按监听
     *
     * @param onContinuedLongClickListener 持续长按监听
     */
    @SuppressWarnings("unused")
    public void registerContinuedLongClickListener(OnContinuedLongClickListener onContinuedLongClickListener) {
        // contains() compares with equals, so registering the same listener twice still yields one
        // callback per tick.
        if (!onContinuedLongClickListeners.contains(onContinuedLongClickListener)) {
            onContinuedLongClickListeners.add(onContinuedLongClickListener);
        }
    }

    /**
     * 取消持续长按监听
     *
     * @param onContinuedLongClickListener 持续长按监听
     */
    @SuppressWarnings("unused")
    public void unregisterContinuedLongClickListener(OnContinuedLongClickListener onContinuedLongClickListener) {
        // Removing a listener that was never registered changes nothing.
        onContinuedLongClickListeners.remove(onContinuedLongClickListener);
    }

    /**
     * 通知持续长按监听
     */
    private void notifyContinuedLongClickListener(View view) {
        // The loop walks a copy, so a listener may register or unregister during its callback
        // without disturbing this round.
        for (OnContinuedLongClickListener onContinuedLongClickListener : new ArrayList<>(onContinuedLongClickListeners)) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    onContinuedLongClickListener.onContinuedLongClickListener(view);
                }
            });
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                // Only schedules; nothing fires unless the finger stays down for the full second.
                handler.postDelayed(continuedLongClickEvenRunnable, continued_long_even);
                break;
            case MotionEvent.ACTION_MOVE:
                // Either axis alone can cancel: moving 60 px sideways stops the repeat, while 40
                // px on both axes does not. Once removed, the repeat only restarts on the next
                // ACTION_DOWN.
                if (Math.abs(event.getY() - downY) > move_distance || Math.abs(event.getX() - downX) > move_distance) {
                    handler.removeCallbacks(continuedLongClickEvenRunnable);
                }
                break;
            case MotionEvent.ACTION_UP:
                handler.removeCallbacks(continuedLongClickEvenRunnable);
                break;
            case MotionEvent.ACTION_CANCEL:
                handler.removeCallbacks(continuedLongClickEvenRunnable);
                break;
        }
        // Claiming ACTION_DOWN when listeners exist keeps the later MOVE, UP and CANCEL events
        // coming to this view even when the superclass would not consume the press. Those events
        // are what remove the pending runnable.
        return super.onTouchEvent(event) || (action == MotionEvent.ACTION_DOWN && !onContinuedLongClickListeners.isEmpty());
    }

    /**
     * Callback for every repeat tick. It receives this view.
     */
    @FunctionalInterface
    public interface OnContinuedLongClickListener {
        void onContinuedLongClickListener(View v);
    }
}
