/*
 * Binds the activity_help layout, a ConstraintLayout root with an included app bar and a
 * RecyclerView. inflate produces the tree, and bind resolves both children, wrapping the app_bar
 * include in AppBarOtaBinding. Binding either returns with both fields set or throws, naming the
 * first missing id.
 */
package com.evtebex.printer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtebex.printer.R;

public final class ActivityHelpBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Nested binding for the include with id app_bar, the same type the feedback binding uses.
     */
    @NonNull
    public final AppBarOtaBinding appBar;

    @NonNull
    public final RecyclerView recyclerView;

    private ActivityHelpBinding(@NonNull ConstraintLayout rootView, @NonNull AppBarOtaBinding appBar,
                                @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityHelpBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityHelpBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_help, parent, false);
        // Requires a non-null parent when attachToParent is true. The root is added before bind
        // runs, so it stays attached if bind throws.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityHelpBinding bind(@NonNull View rootView) {
        // Looks up each required child in turn; the first missing one is reported by its resource name.
        int id;
        missingId: {
            id = R.id.app_bar;
            View appBar = ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }
            AppBarOtaBinding binding_appBar = AppBarOtaBinding.bind(appBar);

            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            // With both children found, the root is cast to ConstraintLayout; any other root type
            // throws ClassCastException here.
            return new ActivityHelpBinding((ConstraintLayout) rootView, binding_appBar, recyclerView);
        }
        // id holds whichever of app_bar or recyclerView failed, turned into a full resource name
        // for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
