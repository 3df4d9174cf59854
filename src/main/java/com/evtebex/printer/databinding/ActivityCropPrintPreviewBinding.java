/*
 * Holds typed references to the crop preview screen's two parts, its app bar binding and the crop
 * view, so the screen reads them without searching the tree again. Data flows one way: inflate
 * produces the view tree, bind checks and collects the children, and the private constructor only
 * stores them. Every field is final and non-null once bind returns.
 */
package com.evtebex.printer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtebex.printer.R;
import com.evtebex.printer.widget.MultipleCropOverlayView.MultipleCropView;

/**
 * Binds activity_crop_print_preview: the crop app bar and the image with its crop areas.
 */
public final class ActivityCropPrintPreviewBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AppBarCropPreviewBinding appBar;

    @NonNull
    public final MultipleCropView cropView;

    /**
     * Private, so instances only come from bind, which has already checked every argument.
     */
    private ActivityCropPrintPreviewBinding(@NonNull LinearLayout rootView, @NonNull AppBarCropPreviewBinding appBar,
            @NonNull MultipleCropView cropView) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.cropView = cropView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityCropPrintPreviewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCropPrintPreviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflated detached and then added, so the returned root is the layout's LinearLayout and
        // not the parent. A null parent with attachToParent true throws on addView.
        View root = inflater.inflate(R.layout.activity_crop_print_preview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityCropPrintPreviewBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.app_bar;
            View appBar = ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }
            AppBarCropPreviewBinding binding_appBar = AppBarCropPreviewBinding.bind(appBar);

            id = R.id.cropView;
            // The target type is inferred from the assignment, so a view with this id that is not
            // a MultipleCropView fails with ClassCastException rather than the missing-view
            // message.
            MultipleCropView cropView = ViewBindings.findChildViewById(rootView, id);
            if (cropView == null) {
                break missingId;
            }

            return new ActivityCropPrintPreviewBinding((LinearLayout) rootView, binding_appBar, cropView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
