/*
 * Wraps the root of the custom_capture_activity layout, which binds no child views, so the only
 * state is its ConstraintLayout root returned by getRoot; inflate creates that root and bind wraps
 * it.
 */
package com.evtebex.printer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evtebex.printer.R;

public final class CustomCaptureActivityBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    private CustomCaptureActivityBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CustomCaptureActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CustomCaptureActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.custom_capture_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CustomCaptureActivityBinding bind(@NonNull View rootView) {
        // Without this check a null root would pass the cast below, since casting null succeeds,
        // and yield a binding whose getRoot returns null; here it fails at once.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Throws ClassCastException if the root is not a ConstraintLayout.
        return new CustomCaptureActivityBinding((ConstraintLayout) rootView);
    }
}
