/*
 * Binds the bd_ocr_confirm_result layout, whose root is an OCRCameraLayout, to three ImageView
 * fields. It can be inflated on its own, and BdOcrActivityCameraAppBinding also calls bind
 * directly on the included confirm_result_container view. On that second path the root type is
 * enforced by the cast in bind, not by inflation. Lookups run in a fixed order, and the first
 * absent child ends bind with an exception naming it.
 */
package com.evtebex.printer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baidu.ocr.ui.camera.OCRCameraLayout;
import com.evtebex.printer.R;

public final class BdOcrConfirmResultBinding implements ViewBinding {
  @NonNull
  private final OCRCameraLayout rootView;

  @NonNull
  public final ImageView cancelButton;

  @NonNull
  public final ImageView confirmButton;

  @NonNull
  public final ImageView displayImageView;

  /**
   * Stores the three image views found by bind; the root is typed OCRCameraLayout so getRoot
   * exposes that class without a cast.
   */
  private BdOcrConfirmResultBinding(@NonNull OCRCameraLayout rootView,
      @NonNull ImageView cancelButton, @NonNull ImageView confirmButton,
      @NonNull ImageView displayImageView) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.confirmButton = confirmButton;
    this.displayImageView = displayImageView;
  }

  @Override
  @NonNull
  public OCRCameraLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BdOcrConfirmResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BdOcrConfirmResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned view is this layout's OCRCameraLayout root, which
    // bind then casts.
    View root = inflater.inflate(R.layout.bd_ocr_confirm_result, parent, false);
    // parent must be non-null on this branch.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BdOcrConfirmResultBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.cancel_button;
      ImageView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.confirm_button;
      ImageView confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.display_image_view;
      ImageView displayImageView = ViewBindings.findChildViewById(rootView, id);
      if (displayImageView == null) {
        break missingId;
      }

      // A view of any other class passed to bind, such as a wrongly typed included root, fails
      // here with ClassCastException.
      return new BdOcrConfirmResultBinding((OCRCameraLayout) rootView, cancelButton, confirmButton,
          displayImageView);
    }
    // If cancel_button and confirm_button exist but display_image_view does not, id equals
    // R.id.display_image_view and that name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
