/*
 * Wraps one inflated item_help_list tree with final references to its two text views and a plain
 * View. inflate builds the tree and bind resolves the three children, so the binding can be made
 * either from fresh inflation or from an existing view.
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

/**
 * View binding for R.layout.item_help_list. One question of the help list with its answer.
 */
public final class ItemHelpListBinding implements ViewBinding {
    /**
     * Returned by getRoot. bind requires the layout's root to be a LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvContent;

    @NonNull
    public final TextView tvTitle;

    /**
     * Typed as a plain View, so its lookup accepts any view class and fails only when the id is
     * absent.
     */
    @NonNull
    public final View viewLine;

    private ItemHelpListBinding(@NonNull LinearLayout rootView,
            @NonNull TextView tvContent,
            @NonNull TextView tvTitle,
            @NonNull View viewLine) {
        this.rootView = rootView;
        this.tvContent = tvContent;
        this.tvTitle = tvTitle;
        this.viewLine = viewLine;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemHelpListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemHelpListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so inflate returns the item root, not the parent. The parent
        // gives only layout params, and addView attaches the root when asked, which needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.item_help_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up each required child in turn; the first missing one is reported by its resource name.
     */
    @NonNull
    public static ItemHelpListBinding bind(@NonNull View rootView) {
        // Reassigned before each lookup. If tvContent and tvTitle are found but viewLine is not,
        // the break leaves id at R.id.viewLine and the exception names that resource.
        int id;
        missingId: {
            id = R.id.tvContent;
            TextView tvContent = ViewBindings.findChildViewById(rootView, id);
            if (tvContent == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.viewLine;
            View viewLine = ViewBindings.findChildViewById(rootView, id);
            if (viewLine == null) {
                break missingId;
            }

            return new ItemHelpListBinding((LinearLayout) rootView, tvContent, tvTitle, viewLine);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
