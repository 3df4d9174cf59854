package com.evtebex.printer.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

/**
 * A short toast that shows the app's own toast layout (icon and text) in the middle of the screen.
 */
public class ToastView {
    private final Toast toast;

    public ToastView(Context context, View view) {
        toast = new Toast(context);
        toast.setView(view);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
    }

    public void show() {
        toast.show();
    }
}
