/*
 * Counts clicks that arrive in quick succession and fires the callback once CLICK_COUNT of them
 * follow each other with no gap longer than CLICK_INTERVAL. The count and the time of the last
 * click are kept per instance and updated in performClick. The ordinary click listener still runs
 * first through super.
 */
package com.evtebex.printer.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * LinearLayout that reports a burst of clicks (hidden switches): the callback runs at the
 * CLICK_COUNT-th click when each click follows the one before within CLICK_INTERVAL ms.
 */
public class ContinueClickLinearLayout extends LinearLayout {
    static final int CLICK_COUNT = 5;
    static final long CLICK_INTERVAL = 500;

    public interface MultipleClickCallback {
        void onMultipleClick();
    }

    private MultipleClickCallback callback;
    private int count;
    private long lastClick;

    public ContinueClickLinearLayout(Context context) {
        super(context);
    }

    public ContinueClickLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnMultipleClickListener(MultipleClickCallback callback) {
        this.callback = callback;
        // Making the layout clickable is what lets taps reach performClick at all.
        setClickable(true);
    }

    @Override
    public boolean performClick() {
        boolean handled = super.performClick();
        long now = System.currentTimeMillis();
        // A gap of CLICK_INTERVAL or less continues the run, and a longer gap starts a new run at
        // 1. For example, clicks at 0, 300, 700, 1100 and 1400 ms reach 5 and fire the callback,
        // while a 600 ms gap resets the count. The first click compares against lastClick = 0, so
        // it always starts at 1.
        count = now - lastClick <= CLICK_INTERVAL ? count + 1 : 1;
        lastClick = now;
        if (count >= CLICK_COUNT && callback != null) {
            // The count is reset before the callback, so the next trigger needs another full run
            // of clicks.
            count = 0;
            callback.onMultipleClick();
        }
        return handled;
    }
}
