/*
 * Binds the bd_ocr_crop2 layout, a RelativeLayout root, to twenty typed child fields. These cover
 * the crop and overlay views together with their paired back versions, plus frames, bars and text
 * controls. inflate produces the tree, and bind checks every child in declaration order before
 * calling the private constructor. BdOcrActivityCameraAppBinding reuses bind on its included
 * crop_container2 view, so the root-type cast applies there as well. Any single absent child makes
 * bind throw instead of returning a partly filled binding.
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

import com.baidu.ocr.ui.camera.MaskView;
import com.baidu.ocr.ui.crop.CropView;
import com.baidu.ocr.ui.crop.FrameOverlayView;
import com.evtebex.printer.R;

public final class BdOcrCrop2Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as the OCR UI library's MaskView; the layout must declare that class or a subclass under
   * crop_mask_view.
   */
  @NonNull
  public final MaskView cropMaskView;

  @NonNull
  public final CropView cropView;

  /**
   * Shares the CropView type with cropView, so binding each to the other's id would compile and
   * run; only the id keeps them apart.
   */
  @NonNull
  public final CropView cropViewBack;

  @NonNull
  public final FrameLayout cropViewContainer;

  @NonNull
  public final FrameLayout flBack;

  @NonNull
  public final FrameLayout flFront;

  @NonNull
  public final ImageView ivCancelButton;

  @NonNull
  public final ImageView ivNext;

  @NonNull
  public final ImageView ivPre;

  @NonNull
  public final LinearLayout llBar;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final LinearLayout llIndicator;

  @NonNull
  public final FrameOverlayView overlayView;

  /**
   * Pairs with overlayView in the same way; both are FrameOverlayView and are told apart only by
   * id.
   */
  @NonNull
  public final FrameOverlayView overlayViewBack;

  /**
   * The one ImageView among the trailing text fields; it sits in alphabetical position, not next
   * to the other image views.
   */
  @NonNull
  public final ImageView rotateButton;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvPage;

  @NonNull
  public final TextView tvReTakePhoto;

  @NonNull
  public final TextView tvRotateLeft;

  @NonNull
  public final TextView tvRotateRight;

  /**
   * Twenty-one arguments are matched by position. Runs of same-typed neighbours, such as the five
   * trailing TextViews, mean a reordered call would still compile and silently swap fields.
   */
  private BdOcrCrop2Binding(@NonNull RelativeLayout rootView, @NonNull MaskView cropMaskView,
      @NonNull CropView cropView, @NonNull CropView cropViewBack,
      @NonNull FrameLayout cropViewContainer, @NonNull FrameLayout flBack,
      @NonNull FrameLayout flFront, @NonNull ImageView ivCancelButton, @NonNull ImageView ivNext,
      @NonNull ImageView ivPre, @NonNull LinearLayout llBar, @NonNull LinearLayout llBottom,
      @NonNull LinearLayout llIndicator, @NonNull FrameOverlayView overlayView,
      @NonNull FrameOverlayView overlayViewBack, @NonNull ImageView rotateButton,
      @NonNull TextView tvConfirm, @NonNull TextView tvPage, @NonNull TextView tvReTakePhoto,
      @NonNull TextView tvRotateLeft, @NonNull TextView tvRotateRight) {
    this.rootView = rootView;
    this.cropMaskView = cropMaskView;
    this.cropView = cropView;
    this.cropViewBack = cropViewBack;
    this.cropViewContainer = cropViewContainer;
    this.flBack = flBack;
    this.flFront = flFront;
    this.ivCancelButton = ivCancelButton;
    this.ivNext = ivNext;
    this.ivPre = ivPre;
    this.llBar = llBar;
    this.llBottom = llBottom;
    this.llIndicator = llIndicator;
    this.overlayView = overlayView;
    this.overlayViewBack = overlayViewBack;
    this.rotateButton = rotateButton;
    this.tvConfirm = tvConfirm;
    this.tvPage = tvPage;
    this.tvReTakePhoto = tvReTakePhoto;
    this.tvRotateLeft = tvRotateLeft;
    this.tvRotateRight = tvRotateRight;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BdOcrCrop2Binding inflate(@NonNull LayoutInflater inflater) {
    // Creates a standalone tree with no parent-supplied layout params; the caller attaches
    // getRoot.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BdOcrCrop2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflated RelativeLayout root, not the parent, is returned
    // for bind.
    View root = inflater.inflate(R.layout.bd_ocr_crop2, parent, false);
    // A true attachToParent with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BdOcrCrop2Binding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one breaks out with its id.
    int id;
    // All twenty checks share this labeled block, so the throw below is the only exit that does
    // not return a binding.
    missingId: {
      // Ids mix snake_case and camelCase, for example crop_mask_view next to flBack. Each R.id
      // constant must match the layout exactly as written.
      id = R.id.crop_mask_view;
      MaskView cropMaskView = ViewBindings.findChildViewById(rootView, id);
      if (cropMaskView == null) {
        break missingId;
      }

      id = R.id.crop_view;
      CropView cropView = ViewBindings.findChildViewById(rootView, id);
      if (cropView == null) {
        break missingId;
      }

      id = R.id.crop_view_back;
      CropView cropViewBack = ViewBindings.findChildViewById(rootView, id);
      if (cropViewBack == null) {
        break missingId;
      }

      id = R.id.crop_view_container;
      FrameLayout cropViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (cropViewContainer == null) {
        break missingId;
      }

      id = R.id.flBack;
      FrameLayout flBack = ViewBindings.findChildViewById(rootView, id);
      if (flBack == null) {
        break missingId;
      }

      id = R.id.flFront;
      FrameLayout flFront = ViewBindings.findChildViewById(rootView, id);
      if (flFront == null) {
        break missingId;
      }

      id = R.id.iv_cancel_button;
      ImageView ivCancelButton = ViewBindings.findChildViewById(rootView, id);
      if (ivCancelButton == null) {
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

      id = R.id.llBottom;
      LinearLayout llBottom = ViewBindings.findChildViewById(rootView, id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.llIndicator;
      LinearLayout llIndicator = ViewBindings.findChildViewById(rootView, id);
      if (llIndicator == null) {
        break missingId;
      }

      // Overlay lookups come after the layout lookups; if both overlays are absent, only
      // overlay_view is reported.
      id = R.id.overlay_view;
      FrameOverlayView overlayView = ViewBindings.findChildViewById(rootView, id);
      if (overlayView == null) {
        break missingId;
      }

      id = R.id.overlay_view_back;
      FrameOverlayView overlayViewBack = ViewBindings.findChildViewById(rootView, id);
      if (overlayViewBack == null) {
        break missingId;
      }

      id = R.id.rotate_button;
      ImageView rotateButton = ViewBindings.findChildViewById(rootView, id);
      if (rotateButton == null) {
        break missingId;
      }

      id = R.id.tvConfirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tvPage;
      TextView tvPage = ViewBindings.findChildViewById(rootView, id);
      if (tvPage == null) {
        break missingId;
      }

      id = R.id.tvReTakePhoto;
      TextView tvReTakePhoto = ViewBindings.findChildViewById(rootView, id);
      if (tvReTakePhoto == null) {
        break missingId;
      }

      id = R.id.tvRotateLeft;
      TextView tvRotateLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvRotateLeft == null) {
        break missingId;
      }

      // Last check; once it passes, every field of the constructor has a non-null view.
      id = R.id.tvRotateRight;
      TextView tvRotateRight = ViewBindings.findChildViewById(rootView, id);
      if (tvRotateRight == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root; passing the wrong included view throws
      // ClassCastException here, after all lookups succeed.
      return new BdOcrCrop2Binding((RelativeLayout) rootView, cropMaskView, cropView, cropViewBack,
          cropViewContainer, flBack, flFront, ivCancelButton, ivNext, ivPre, llBar, llBottom,
          llIndicator, overlayView, overlayViewBack, rotateButton, tvConfirm, tvPage, tvReTakePhoto,
          tvRotateLeft, tvRotateRight);
    }
    // For example, with the first fourteen children present and tvConfirm absent, id holds
    // R.id.tvConfirm and the message names it; later absent ids go unreported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
