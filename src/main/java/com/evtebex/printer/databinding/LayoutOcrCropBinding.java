/*
 * Binds layout_ocr_crop to its FrameLayout root and two OCR UI views: CropView under
 * R.id.crop_view and FrameOverlayView under R.id.overlay_view. The snake_case ids become camelCase
 * fields. inflate hands the detached root to bind, which resolves both views or throws with the
 * first missing id.
 */
package com.evtebex.printer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baidu.ocr.ui.crop.CropView;
import com.baidu.ocr.ui.crop.FrameOverlayView;
import com.evtebex.printer.R;

/**
 * Binding for layout_ocr_crop, one page of the OCR crop pager: a picture with a crop frame over it.
 */
public final class LayoutOcrCropBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CropView cropView;

  @NonNull
  public final FrameOverlayView overlayView;

  private LayoutOcrCropBinding(@NonNull FrameLayout rootView, @NonNull CropView cropView,
      @NonNull FrameOverlayView overlayView) {
    this.rootView = rootView;
    this.cropView = cropView;
    this.overlayView = overlayView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutOcrCropBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutOcrCropBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by the addView below, never by the inflater, so root is always the
    // FrameLayout itself.
    View root = inflater.inflate(R.layout.layout_ocr_crop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutOcrCropBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // crop_view is resolved first; if it is absent, the error names it even when overlay_view is
      // missing too.
      id = R.id.crop_view;
      CropView cropView = ViewBindings.findChildViewById(rootView, id);
      if (cropView == null) {
        break missingId;
      }

      id = R.id.overlay_view;
      FrameOverlayView overlayView = ViewBindings.findChildViewById(rootView, id);
      if (overlayView == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException.
      return new LayoutOcrCropBinding((FrameLayout) rootView, cropView, overlayView);
    }
    // The message uses the resource name of id, e.g. one ending in id/overlay_view when only the
    // overlay is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
