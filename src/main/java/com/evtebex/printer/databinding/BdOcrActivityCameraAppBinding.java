/*
 * Binds the bd_ocr_activity_camera_app layout, a RelativeLayout root, to five child fields. Three
 * of them are included layouts that are each wrapped in their own binding by calling that
 * binding's bind on the found view. The other two, of types CameraConfirmView and OCRConfirmView,
 * are stored as views. Each nested bind runs straight after its own lookup. So a child absent
 * inside an included layout throws from the nested bind before any later top-level id is checked.
 */
package com.evtebex.printer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtebex.printer.R;
import com.evtebex.printer.widget.CameraConfirmView;
import com.evtebex.printer.widget.OCRConfirmView;

public final class BdOcrActivityCameraAppBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Holds a nested binding rather than a view; the included view itself is reached through its
   * getRoot.
   */
  @NonNull
  public final BdOcrConfirmResultBinding confirmResultContainer;

  /**
   * Custom view stored as found, with no nested binding around it.
   */
  @NonNull
  public final CameraConfirmView confirmResultContainer2;

  @NonNull
  public final OCRConfirmView cropContainer;

  /**
   * Nested binding over the bd_ocr_crop2 tree, giving access to all of that layout's crop controls
   * through one field.
   */
  @NonNull
  public final BdOcrCrop2Binding cropContainer2;

  @NonNull
  public final BdOcrTakePictureBinding takePictureContainer;

  private BdOcrActivityCameraAppBinding(@NonNull RelativeLayout rootView,
      @NonNull BdOcrConfirmResultBinding confirmResultContainer,
      @NonNull CameraConfirmView confirmResultContainer2,
      @NonNull OCRConfirmView cropContainer, @NonNull BdOcrCrop2Binding cropContainer2,
      @NonNull BdOcrTakePictureBinding takePictureContainer) {
    this.rootView = rootView;
    this.confirmResultContainer = confirmResultContainer;
    this.confirmResultContainer2 = confirmResultContainer2;
    this.cropContainer = cropContainer;
    this.cropContainer2 = cropContainer2;
    this.takePictureContainer = takePictureContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BdOcrActivityCameraAppBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BdOcrActivityCameraAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bd_ocr_activity_camera_app, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BdOcrActivityCameraAppBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.confirm_result_container;
      // Looked up as a plain View because only the nested bind needs its exact type;
      // BdOcrConfirmResultBinding.bind casts it to OCRCameraLayout.
      View confirmResultContainer = ViewBindings.findChildViewById(rootView, id);
      if (confirmResultContainer == null) {
        break missingId;
      }
      // The nested bind throws its own NullPointerException when one of its three children is
      // absent. That message names a child id of the included layout, not
      // confirm_result_container.
      BdOcrConfirmResultBinding binding_confirmResultContainer = BdOcrConfirmResultBinding.bind(confirmResultContainer);

      id = R.id.confirm_result_container2;
      CameraConfirmView confirmResultContainer2 = ViewBindings.findChildViewById(rootView, id);
      if (confirmResultContainer2 == null) {
        break missingId;
      }

      id = R.id.crop_container;
      OCRConfirmView cropContainer = ViewBindings.findChildViewById(rootView, id);
      if (cropContainer == null) {
        break missingId;
      }

      id = R.id.crop_container2;
      // Found as a plain View and passed to BdOcrCrop2Binding.bind, which requires it to be a
      // RelativeLayout holding all twenty crop children.
      View cropContainer2 = ViewBindings.findChildViewById(rootView, id);
      if (cropContainer2 == null) {
        break missingId;
      }
      BdOcrCrop2Binding binding_cropContainer2 = BdOcrCrop2Binding.bind(cropContainer2);

      id = R.id.take_picture_container;
      View takePictureContainer = ViewBindings.findChildViewById(rootView, id);
      if (takePictureContainer == null) {
        break missingId;
      }
      // Last nested bind; by this point the other two included layouts have already been fully
      // checked.
      BdOcrTakePictureBinding binding_takePictureContainer = BdOcrTakePictureBinding.bind(takePictureContainer);

      // Stores the nested bindings, not the raw included views, for the three include slots. The
      // cast requires a RelativeLayout root.
      return new BdOcrActivityCameraAppBinding((RelativeLayout) rootView,
          binding_confirmResultContainer, confirmResultContainer2, cropContainer,
          binding_cropContainer2, binding_takePictureContainer);
    }
    // For example, if crop_container2 is absent, the confirm result binding has already been built
    // and discarded, and the message names R.id.crop_container2.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
