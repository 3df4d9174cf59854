/*
 * Shows a supplied view in a dialog that uses the platform's full-screen, title-less light theme
 * and stretches the view to fill the window.
 */
package com.evtebex.printer.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/**
 * A dialog that covers the whole screen with the given view (the folder browser of the file
 * operations).
 */
public class FullScreenDialog extends Dialog {

    public FullScreenDialog(Context context, View view) {
        super(context, android.R.style.Theme_Light_NoTitleBar_Fullscreen);
        // The no-title feature is requested before setContentView because window features cannot
        // be requested once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
