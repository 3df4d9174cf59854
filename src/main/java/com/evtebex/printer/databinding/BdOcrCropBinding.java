/*
 * Gives typed access to the bd_ocr_crop layout: its RelativeLayout root plus twelve child views
 * stored as final fields. Callers either use an inflate overload, which inflates the layout,
 * optionally attaches it and hands the root to bind, or call bind on a root inflated elsewhere.
 * bind looks up every child by id in a fixed order and calls the private constructor only once all
 * are found, so a built binding never holds a null view. If any child is absent, binding stops
 * with a NullPointerException that names the first missing id.
 */
package com.evtebex.printer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.evtebex.printer.R;

public final class BdOcrCropBinding implements ViewBinding {
    /**
     * Private and read through getRoot, which returns it typed as RelativeLayout; bind casts the
     * root to that type, so any other root type fails there.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final FrameLayout cropViewContainer;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final ImageView ivNext;

    @NonNull
    public final ImageView ivPre;

    @NonNull
    public final LinearLayout llBar;

    @NonNull
    public final LinearLayout llIndicator;

    @NonNull
    public final ImageView previewCloseLayout;

    @NonNull
    public final ImageView previewOkLayout;

    @NonNull
    public final RelativeLayout rlBottom;

    @NonNull
    public final ImageView rotateButton;

    @NonNull
    public final TextView tvPage;

    @NonNull
    public final ViewPager2 viewPager2;

    private BdOcrCropBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout cropViewContainer,
            @NonNull ImageView ivBack, @NonNull ImageView ivNext, @NonNull ImageView ivPre,
            @NonNull LinearLayout llBar, @NonNull LinearLayout llIndicator,
            @NonNull ImageView previewCloseLayout, @NonNull ImageView previewOkLayout,
            @NonNull RelativeLayout rlBottom, @NonNull ImageView rotateButton, @NonNull TextView tvPage,
            @NonNull ViewPager2 viewPager2) {
        this.rootView = rootView;
        this.cropViewContainer = cropViewContainer;
        this.ivBack = ivBack;
        this.ivNext = ivNext;
        this.ivPre = ivPre;
        this.llBar = llBar;
        this.llIndicator = llIndicator;
        this.previewCloseLayout = previewCloseLayout;
        this.previewOkLayout = previewOkLayout;
        this.rlBottom = rlBottom;
        this.rotateButton = rotateButton;
        this.tvPage = tvPage;
        this.viewPager2 = viewPager2;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BdOcrCropBinding inflate(@NonNull LayoutInflater inflater) {
        // Equivalent to passing a null parent and false, so the root gets no layout params from a
        // parent and is left detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BdOcrCropBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot stays false so inflate returns the layout's own root, which bind needs;
        // with true it would return the parent instead. A non-null parent still supplies layout
        // params, and attaching happens separately below.
        View root = inflater.inflate(R.layout.bd_ocr_crop, parent, false);
        // A true flag needs a non-null parent: with a null parent, addView throws
        // NullPointerException before bind is reached.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BdOcrCropBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be named in the exception.
        int id;
        // The first null lookup breaks out of this block and skips the rest, so only the earliest
        // missing id in this order is reported; with both ivNext and tvPage absent, the message
        // names ivNext.
        missingId: {
            id = R.id.crop_view_container;
            FrameLayout cropViewContainer = ViewBindings.findChildViewById(rootView, id);
            if (cropViewContainer == null) {
                break missingId;
            }

            id = R.id.ivBack;
            ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.ivNext;
            ImageView ivNext = ViewBindings.findChildViewById(rootView, id);
            if (ivNext == null) {
                break missingId;
            }

            id = R.id.ivPre;
            ImageView ivPre = ViewBindings.findChildViewById(rootView, id);
            if (ivPre == null) {
                break missingId;
            }

            id = R.id.llBar;
            LinearLayout llBar = ViewBindings.findChildViewById(rootView, id);
            if (llBar == null) {
                break missingId;
            }

            id = R.id.llIndicator;
            LinearLayout llIndicator = ViewBindings.findChildViewById(rootView, id);
            if (llIndicator == null) {
                break missingId;
            }

            id = R.id.preview_close_layout;
            ImageView previewCloseLayout = ViewBindings.findChildViewById(rootView, id);
            if (previewCloseLayout == null) {
                break missingId;
            }

            id = R.id.preview_ok_layout;
            ImageView previewOkLayout = ViewBindings.findChildViewById(rootView, id);
            if (previewOkLayout == null) {
                break missingId;
            }

            id = R.id.rlBottom;
            RelativeLayout rlBottom = ViewBindings.findChildViewById(rootView, id);
            if (rlBottom == null) {
                break missingId;
            }

            id = R.id.rotate_button;
            ImageView rotateButton = ViewBindings.findChildViewById(rootView, id);
            if (rotateButton == null) {
                break missingId;
            }

            id = R.id.tvPage;
            TextView tvPage = ViewBindings.findChildViewById(rootView, id);
            if (tvPage == null) {
                break missingId;
            }

            id = R.id.viewPager2;
            ViewPager2 viewPager2 = ViewBindings.findChildViewById(rootView, id);
            if (viewPager2 == null) {
                break missingId;
            }

            // Reached only when all twelve lookups found a view; the cast throws
            // ClassCastException if the given root is not a RelativeLayout.
            return new BdOcrCropBinding((RelativeLayout) rootView, cropViewContainer, ivBack, ivNext, ivPre,
                    llBar, llIndicator, previewCloseLayout, previewOkLayout, rlBottom, rotateButton, tvPage,
                    viewPager2);
        }
        // Turns the int id into its full resource name in package:type/entry form, ending for
        // example in id/ivBack, so the crash message is readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
