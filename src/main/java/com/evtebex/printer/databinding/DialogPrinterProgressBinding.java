/*
 * Wraps one inflated dialog_printer_progress tree with final references to its end button, message
 * text and progress bar. inflate creates the tree and defers to bind, which finds the three
 * children in order and throws before construction if any is missing. Callers therefore receive
 * either a fully populated binding or an exception, never a partial one.
 */
package com.evtebex.printer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtebex.printer.R;

/**
 * Binds dialog_printer_progress: the transfer progress dialog (message, progress bar, end button) shown while
 * print data, a logo or firmware goes to the printer.
 */
public final class DialogPrinterProgressBinding implements ViewBinding {
    /**
     * Returned by getRoot. The cast in bind means the layout's root must be a LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button btnEnd;

    @NonNull
    public final TextView msgTextView;

    @NonNull
    public final ProgressBar progressBar;

    private DialogPrinterProgressBinding(@NonNull LinearLayout rootView, @NonNull Button btnEnd,
            @NonNull TextView msgTextView, @NonNull ProgressBar progressBar) {
        this.rootView = rootView;
        this.btnEnd = btnEnd;
        this.msgTextView = msgTextView;
        this.progressBar = progressBar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogPrinterProgressBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogPrinterProgressBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot stays false so this returns the inflated root rather than the parent. The
        // parent contributes only layout params, and addView attaches the root afterwards when
        // requested, which needs a non-null parent.
        View root = inflater.inflate(R.layout.dialog_printer_progress, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogPrinterProgressBinding bind(@NonNull View rootView) {
        // Always holds the id being looked up, so the error path names the first absent child. For
        // example, with btnEnd and msgTextView found but progressBar missing, the message ends
        // with the resource name of R.id.progressBar.
        int id;
        missingId: {
            id = R.id.btnEnd;
            Button btnEnd = ViewBindings.findChildViewById(rootView, id);
            if (btnEnd == null) {
                break missingId;
            }

            id = R.id.msgTextView;
            TextView msgTextView = ViewBindings.findChildViewById(rootView, id);
            if (msgTextView == null) {
                break missingId;
            }

            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            return new DialogPrinterProgressBinding((LinearLayout) rootView, btnEnd, msgTextView, progressBar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
