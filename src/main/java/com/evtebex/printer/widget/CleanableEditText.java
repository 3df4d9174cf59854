/*
 * Adds a clear mark to the end compound-drawable slot only while the field holds text, using a
 * TextWatcher to follow every change. onTouchEvent treats a finger lifted over that mark's area as
 * a request to empty the field. Emptying it goes back through the watcher, which then removes the
 * mark.
 */
package com.evtebex.printer.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * An EditText with a clear mark at its end while it holds text; tapping the mark empties it.
 */
public class CleanableEditText extends AppCompatEditText {

    private Drawable clear;

    public CleanableEditText(Context context) {
        super(context);
        init(context);
    }

    public CleanableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        clear = context.getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
        // The bounds must be set here because setCompoundDrawablesRelative, unlike its
        // WithIntrinsicBounds variant, uses the drawable's bounds as they are. Halving them shows
        // the icon at half its intrinsic size.
        clear.setBounds(0, 0, clear.getIntrinsicWidth() / 2, clear.getIntrinsicHeight() / 2);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // This runs after every edit, including the setText("") in onTouchEvent, so the
                // mark always follows whether the field is empty.
                showClear(s.length() > 0);
            }
        });
        // When the view is inflated, super has already applied any XML text before init runs, so a
        // field that starts with text shows the mark at once.
        showClear(getText() != null && getText().length() > 0);
    }

    private void showClear(boolean show) {
        Drawable[] drawables = getCompoundDrawablesRelative();
        // Only the end slot, index 2, is swapped, so any start, top or bottom drawables are kept.
        setCompoundDrawablesRelative(drawables[0], drawables[1], show ? clear : null, drawables[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_UP is checked, so the down and move events still reach super. The tap counts
        // when the mark is showing and x lies inside the strip of the mark's width just before the
        // end padding.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawablesRelative()[2] != null
                && event.getX() >= getWidth() - getPaddingEnd() - clear.getBounds().width()) {
            setText("");
            // Returning true consumes this up event, so super does not also treat it as a click.
            return true;
        }
        return super.onTouchEvent(event);
    }
}
