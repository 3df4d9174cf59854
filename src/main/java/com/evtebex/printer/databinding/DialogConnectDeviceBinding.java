/*
 * Gives typed access to the dialog_connect_device layout, a LinearLayout root with two TextViews
 * held as cancelButton and okButton. inflate inflates the layout and hands the root to bind, which
 * looks up cancel_Button then ok_Button and builds the binding only if both exist; otherwise a
 * NullPointerException names the first missing id.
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

public final class DialogConnectDeviceBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * The fields are TextView though named as buttons; the views under cancel_Button and ok_Button
     * must be TextViews or subclasses, or the lookups throw ClassCastException.
     */
    @NonNull
    public final TextView cancelButton;

    @NonNull
    public final TextView okButton;

    private DialogConnectDeviceBinding(@NonNull LinearLayout rootView, @NonNull TextView cancelButton,
            @NonNull TextView okButton) {
        this.rootView = rootView;
        this.cancelButton = cancelButton;
        this.okButton = okButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogConnectDeviceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogConnectDeviceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // false keeps the layout's root as the return value for bind; with attachToParent true,
        // addView requires a non-null parent.
        View root = inflater.inflate(R.layout.dialog_connect_device, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogConnectDeviceBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be named in the exception.
        int id;
        // cancel_Button is checked first, so if both views are absent the message names
        // cancel_Button.
        missingId: {
            id = R.id.cancel_Button;
            TextView cancelButton = ViewBindings.findChildViewById(rootView, id);
            if (cancelButton == null) {
                break missingId;
            }

            id = R.id.ok_Button;
            TextView okButton = ViewBindings.findChildViewById(rootView, id);
            if (okButton == null) {
                break missingId;
            }

            return new DialogConnectDeviceBinding((LinearLayout) rootView, cancelButton, okButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
