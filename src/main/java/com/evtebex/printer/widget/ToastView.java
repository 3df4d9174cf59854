/*
 * A Toast built around a view the caller supplies, fixed to the short duration and centred with no
 * offset, so callers only need to call show().
 */
package com.evtebex.printer.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

/**
 * A short toast that shows the given view (the app's toast layout) in the middle of the screen.
 */
public class ToastView extends Toast {

    public ToastView(Context context, View view) {
        super(context);
        setView(view);
        setDuration(Toast.LENGTH_SHORT);
        setGravity(Gravity.CENTER, 0, 0);
    }
}
