/*
 * Extends a radio button with the same burst counting as ContinueClickLinearLayout, using that
 * class's CLICK_COUNT and CLICK_INTERVAL so the two widgets trigger alike. super.performClick()
 * runs first, so checking the button and any click listener happen on every tap. The burst
 * callback comes after them.
 */
package com.evtebex.printer.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;

/**
 * RadioButton that, besides checking itself, reports a burst of clicks the way
 * ContinueClickLinearLayout does.
 */
public class ContinueClickRadioButton extends AppCompatRadioButton {
    private ContinueClickLinearLayout.MultipleClickCallback callback;
    private int count;
    private long lastClick;

    public ContinueClickRadioButton(Context context) {
        super(context);
    }

    public ContinueClickRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnMultipleClickListener(ContinueClickLinearLayout.MultipleClickCallback callback) {
        this.callback = callback;
    }

    @Override
    public boolean performClick() {
        boolean handled = super.performClick();
        long now = System.currentTimeMillis();
        // A gap of CLICK_INTERVAL or less adds to the run, and a longer gap restarts it at 1.
        count = now - lastClick <= ContinueClickLinearLayout.CLICK_INTERVAL ? count + 1 : 1;
        lastClick = now;
        if (count >= ContinueClickLinearLayout.CLICK_COUNT && callback != null) {
            // Resetting to 0 means the callback fires once per full burst and not on every further
            // quick click.
            count = 0;
            callback.onMultipleClick();
        }
        return handled;
    }
}
