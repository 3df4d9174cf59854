/*
 * Wraps the activity_file_opt layout, which has no required children, so binding only checks and
 * casts the root. inflate builds the tree and optionally adds it to parent, then bind stores the
 * root as a ConstraintLayout.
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

import java.util.Objects;

public final class ActivityFileOptBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    private ActivityFileOptBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityFileOptBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityFileOptBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_file_opt, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityFileOptBinding bind(@NonNull View rootView) {
        // Objects.requireNonNull throws NullPointerException with the message rootView for a null
        // argument, before the cast is attempted.
        Objects.requireNonNull(rootView, "rootView");
        // A root that is not a ConstraintLayout fails here with ClassCastException.
        return new ActivityFileOptBinding((ConstraintLayout) rootView);
    }
}
