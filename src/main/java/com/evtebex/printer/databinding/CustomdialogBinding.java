/*
 * Gives typed access to the customdialog layout: a LinearLayout root and eight child views,
 * including a title TextView, a close ImageView, a FrameLayout and positive and negative Buttons.
 * inflate builds the layout, optionally attaches it and passes the root to bind, which can also
 * wrap a root inflated elsewhere. bind resolves every child by id in a fixed order and calls the
 * private constructor only when all are present; otherwise it throws NullPointerException naming
 * the first missing id.
 */
package com.evtebex.printer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtebex.printer.R;

public final class CustomdialogBinding implements ViewBinding {
    /**
     * Returned by getRoot; bind casts the root to LinearLayout, so the layout's root must be one.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout bottomLayout;

    @NonNull
    public final ImageView closeImageView;

    @NonNull
    public final FrameLayout containerLayout;

    @NonNull
    public final Button negativeButton;

    @NonNull
    public final Button positiveButton;

    @NonNull
    public final TextView title;

    @NonNull
    public final LinearLayout titleLayout;

    @NonNull
    public final LinearLayout topCloseLayout;

    /**
     * Private: only bind constructs, after checking that all eight views are non-null.
     */
    private CustomdialogBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout bottomLayout,
            @NonNull ImageView closeImageView, @NonNull FrameLayout containerLayout,
            @NonNull Button negativeButton, @NonNull Button positiveButton, @NonNull TextView title,
            @NonNull LinearLayout titleLayout, @NonNull LinearLayout topCloseLayout) {
        this.rootView = rootView;
        this.bottomLayout = bottomLayout;
        this.closeImageView = closeImageView;
        this.containerLayout = containerLayout;
        this.negativeButton = negativeButton;
        this.positiveButton = positiveButton;
        this.title = title;
        this.titleLayout = titleLayout;
        this.topCloseLayout = topCloseLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CustomdialogBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attach, so the root carries no parent layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CustomdialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // false here keeps the return value the layout's root, not the parent; attaching is done
        // on the next lines instead, and a null parent with attachToParent true throws
        // NullPointerException at addView.
        View root = inflater.inflate(R.layout.customdialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CustomdialogBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be named in the exception.
        int id;
        // The first null in the order below breaks here and skips later lookups; with
        // negativeButton and title both absent, only negativeButton is reported.
        missingId: {
            id = R.id.bottom_layout;
            LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
            if (bottomLayout == null) {
                break missingId;
            }

            id = R.id.close_imageView;
            ImageView closeImageView = ViewBindings.findChildViewById(rootView, id);
            if (closeImageView == null) {
                break missingId;
            }

            id = R.id.container_layout;
            FrameLayout containerLayout = ViewBindings.findChildViewById(rootView, id);
            if (containerLayout == null) {
                break missingId;
            }

            id = R.id.negativeButton;
            Button negativeButton = ViewBindings.findChildViewById(rootView, id);
            if (negativeButton == null) {
                break missingId;
            }

            id = R.id.positiveButton;
            Button positiveButton = ViewBindings.findChildViewById(rootView, id);
            if (positiveButton == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.title_layout;
            LinearLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
            if (titleLayout == null) {
                break missingId;
            }

            id = R.id.top_close_layout;
            LinearLayout topCloseLayout = ViewBindings.findChildViewById(rootView, id);
            if (topCloseLayout == null) {
                break missingId;
            }

            // All eight views were found; the cast fails with ClassCastException for a root that
            // is not a LinearLayout.
            return new CustomdialogBinding((LinearLayout) rootView, bottomLayout, closeImageView,
                    containerLayout, negativeButton, positiveButton, title, titleLayout, topCloseLayout);
        }
        // Maps the int id to its package:type/entry name, such as one ending in
        // id/close_imageView, for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
