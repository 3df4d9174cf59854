/*
 * Gives typed access to the dialog_edittext_layout: a LinearLayout root with a tvTitle TextView, a
 * CleanableEditText and cancel and ok TextViews. inflate inflates the layout, optionally attaches
 * it and hands the root to bind; bind looks up the four views in order and builds the binding
 * through the private constructor only when all exist, otherwise throwing NullPointerException
 * with the first missing id.
 */
package com.evtebex.printer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtebex.printer.R;
import com.evtebex.printer.widget.CleanableEditText;

public final class DialogEdittextLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView cancelButton;

    /**
     * CleanableEditText comes from the app's widget package; the layout's etFile view must be of
     * that type or a subclass, or its lookup throws ClassCastException.
     */
    @NonNull
    public final CleanableEditText etFile;

    @NonNull
    public final TextView okButton;

    @NonNull
    public final TextView tvTitle;

    private DialogEdittextLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView cancelButton,
            @NonNull CleanableEditText etFile, @NonNull TextView okButton, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.cancelButton = cancelButton;
        this.etFile = etFile;
        this.okButton = okButton;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogEdittextLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogEdittextLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // false keeps the returned view the layout's root for bind; a parent, if given, only lends
        // layout params until addView below, which needs it non-null.
        View root = inflater.inflate(R.layout.dialog_edittext_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogEdittextLayoutBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be named in the exception.
        int id;
        // Uses the same cancel_Button and ok_Button ids as the connect-device dialog binding; the
        // order here is cancel_Button, etFile, ok_Button, tvTitle, so the earliest missing one is
        // reported.
        missingId: {
            id = R.id.cancel_Button;
            TextView cancelButton = ViewBindings.findChildViewById(rootView, id);
            if (cancelButton == null) {
                break missingId;
            }

            id = R.id.etFile;
            CleanableEditText etFile = ViewBindings.findChildViewById(rootView, id);
            if (etFile == null) {
                break missingId;
            }

            id = R.id.ok_Button;
            TextView okButton = ViewBindings.findChildViewById(rootView, id);
            if (okButton == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            return new DialogEdittextLayoutBinding((LinearLayout) rootView, cancelButton, etFile, okButton,
                    tvTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
