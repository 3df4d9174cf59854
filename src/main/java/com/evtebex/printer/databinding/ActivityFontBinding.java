/*
 * Binds the activity_font layout to an app bar binding, a RecyclerView and a TextView. inflate
 * builds the tree from that layout and hands its root to bind. bind wraps the app_bar include in
 * AppBarPrinterListBinding and finds the other two children by id. The root must be a
 * ConstraintLayout, and a missing child ends binding with a NullPointerException that names its
 * id.
 */
package com.evtebex.printer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtebex.printer.R;

public final class ActivityFontBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Typed AppBarPrinterListBinding, so the same id app_bar is wrapped by a different binding
     * class than in the feedback and help layouts.
     */
    @NonNull
    public final AppBarPrinterListBinding appBar;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView tvFontNoDefine;

    private ActivityFontBinding(@NonNull ConstraintLayout rootView,
                                @NonNull AppBarPrinterListBinding appBar,
                                @NonNull RecyclerView recyclerView,
                                @NonNull TextView tvFontNoDefine) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.recyclerView = recyclerView;
        this.tvFontNoDefine = tvFontNoDefine;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityFontBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityFontBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflated with attachToRoot false, so the returned view is this layout's root even
        // when a parent is given.
        View root = inflater.inflate(R.layout.activity_font, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityFontBinding bind(@NonNull View rootView) {
        // Looks up each required child in turn; the first missing one is reported by its resource name.
        int id;
        missingId: {
            id = R.id.app_bar;
            View appBar = ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }
            // The app_bar include is wrapped before the later lookups, so it is processed even
            // when a later child is missing and binding then throws.
            AppBarPrinterListBinding binding_appBar = AppBarPrinterListBinding.bind(appBar);

            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.tvFontNoDefine;
            TextView tvFontNoDefine = ViewBindings.findChildViewById(rootView, id);
            if (tvFontNoDefine == null) {
                break missingId;
            }

            return new ActivityFontBinding((ConstraintLayout) rootView, binding_appBar, recyclerView,
                    tvFontNoDefine);
        }
        // Only reached via a break. With tvFontNoDefine absent, id is R.id.tvFontNoDefine and the
        // message ends in id/tvFontNoDefine.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
