/*
 * Binds the bd_camera_confirm_result layout, a ConstraintLayout root, to twelve typed child
 * fields. inflate builds the view tree and hands its root to bind. bind resolves each child in
 * declaration order and passes all twelve to the private constructor. A child that cannot be found
 * stops the sequence at once, and the error reports only that first id, so later absent views
 * surface only after the first is restored. The binding keeps plain references and adds no
 * behaviour of its own; listeners and content are set by whoever holds it.
 */
package com.evtebex.printer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtebex.printer.R;

public final class BdCameraConfirmResultBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivLeftTop;

  @NonNull
  public final ImageView ivNext;

  @NonNull
  public final ImageView ivPre;

  @NonNull
  public final LinearLayout llBar;

  @NonNull
  public final LinearLayout llIndicator;

  /**
   * Declared as ImageView even though its id ends in layout, so only ImageView methods are
   * reachable through this field without a cast.
   */
  @NonNull
  public final ImageView previewCloseLayout;

  @NonNull
  public final ImageView previewImageView;

  /**
   * Also typed ImageView; the layout must declare an ImageView or subclass under
   * preview_ok_layout, or the generic lookup's result fails its assignment with
   * ClassCastException.
   */
  @NonNull
  public final ImageView previewOkLayout;

  /**
   * Unlike the two preview fields above it, this one is a RelativeLayout container.
   */
  @NonNull
  public final RelativeLayout previewViewLayout;

  @NonNull
  public final RelativeLayout rlBottom2;

  @NonNull
  public final TextView tvPage;

  /**
   * The arguments arrive in the same order bind finds them; several neighbours share the ImageView
   * type, so swapping two in a call would still compile.
   */
  private BdCameraConfirmResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivBack, @NonNull ImageView ivLeftTop, @NonNull ImageView ivNext,
      @NonNull ImageView ivPre, @NonNull LinearLayout llBar, @NonNull LinearLayout llIndicator,
      @NonNull ImageView previewCloseLayout, @NonNull ImageView previewImageView,
      @NonNull ImageView previewOkLayout, @NonNull RelativeLayout previewViewLayout,
      @NonNull RelativeLayout rlBottom2, @NonNull TextView tvPage) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivLeftTop = ivLeftTop;
    this.ivNext = ivNext;
    this.ivPre = ivPre;
    this.llBar = llBar;
    this.llIndicator = llIndicator;
    this.previewCloseLayout = previewCloseLayout;
    this.previewImageView = previewImageView;
    this.previewOkLayout = previewOkLayout;
    this.previewViewLayout = previewViewLayout;
    this.rlBottom2 = rlBottom2;
    this.tvPage = tvPage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BdCameraConfirmResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached tree; the caller must add getRoot to a parent itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BdCameraConfirmResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater keeps the root separate from the parent so bind gets the layout's own root
    // view.
    View root = inflater.inflate(R.layout.bd_camera_confirm_result, parent, false);
    // Needs a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BdCameraConfirmResultBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one breaks out with its id.
    int id;
    // Any failed check jumps out of this labeled block, past the return, to the shared throw
    // below. Only a complete set of twelve views reaches the constructor.
    missingId: {
      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivLeftTop;
      ImageView ivLeftTop = ViewBindings.findChildViewById(rootView, id);
      if (ivLeftTop == null) {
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

      // The ids here are snake_case while the fields are camelCase. Only the R.id constant has to
      // match the layout; the field name does not.
      id = R.id.preview_close_layout;
      ImageView previewCloseLayout = ViewBindings.findChildViewById(rootView, id);
      if (previewCloseLayout == null) {
        break missingId;
      }

      id = R.id.preview_imageView;
      ImageView previewImageView = ViewBindings.findChildViewById(rootView, id);
      if (previewImageView == null) {
        break missingId;
      }

      id = R.id.preview_ok_layout;
      ImageView previewOkLayout = ViewBindings.findChildViewById(rootView, id);
      if (previewOkLayout == null) {
        break missingId;
      }

      id = R.id.preview_view_layout;
      RelativeLayout previewViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (previewViewLayout == null) {
        break missingId;
      }

      id = R.id.rlBottom2;
      RelativeLayout rlBottom2 = ViewBindings.findChildViewById(rootView, id);
      if (rlBottom2 == null) {
        break missingId;
      }

      id = R.id.tvPage;
      TextView tvPage = ViewBindings.findChildViewById(rootView, id);
      if (tvPage == null) {
        break missingId;
      }

      // Requires the root to be a ConstraintLayout; otherwise the cast throws ClassCastException
      // after every child was already found.
      return new BdCameraConfirmResultBinding((ConstraintLayout) rootView, ivBack, ivLeftTop, ivNext,
          ivPre, llBar, llIndicator, previewCloseLayout, previewImageView, previewOkLayout,
          previewViewLayout, rlBottom2, tvPage);
    }
    // For example, if the first five children resolve but llIndicator does not, id holds
    // R.id.llIndicator, and its resource name ends the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
