/*
 * Collects the views of the take-crop-picture screen into final fields: ten required children, two
 * of them included layouts wrapped in their own bindings. inflate builds the tree and delegates to
 * bind, which looks the children up in a fixed order and stops at the first one absent, reporting
 * its id in a NullPointerException. All fields are set together in the private constructor, so a
 * returned binding never has a null view.
 */
package com.evtebex.printer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtebex.printer.R;
import com.evtebex.printer.widget.StickerView.StickerGroupView;

public final class ActivityTakeCropPictureBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarPrintBinding appBar;

  @NonNull
  public final ImageButton btnDown;

  @NonNull
  public final ImageView ivLeft;

  @NonNull
  public final ImageView ivRight;

  /**
   * Wrapped in LayoutTextboardBottom2Binding, so the included layout's child views are fields of
   * that object, not of this one.
   */
  @NonNull
  public final LayoutTextboardBottom2Binding llTakeCropBoard;

  @NonNull
  public final ImageView minusButton;

  @NonNull
  public final ImageView plusButton;

  /**
   * Typed only as View, so callers get no subclass methods through it, and any view class with
   * this id is accepted.
   */
  @NonNull
  public final View stickerBackgroundView;

  @NonNull
  public final TextView stickerRowNum;

  @NonNull
  public final StickerGroupView stickerView;

  private ActivityTakeCropPictureBinding(@NonNull LinearLayout rootView, @NonNull AppBarPrintBinding appBar, @NonNull ImageButton btnDown, @NonNull ImageView ivLeft, @NonNull ImageView ivRight, @NonNull LayoutTextboardBottom2Binding llTakeCropBoard, @NonNull ImageView minusButton, @NonNull ImageView plusButton, @NonNull View stickerBackgroundView, @NonNull TextView stickerRowNum, @NonNull StickerGroupView stickerView) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.btnDown = btnDown;
    this.ivLeft = ivLeft;
    this.ivRight = ivRight;
    this.llTakeCropBoard = llTakeCropBoard;
    this.minusButton = minusButton;
    this.plusButton = plusButton;
    this.stickerBackgroundView = stickerBackgroundView;
    this.stickerRowNum = stickerRowNum;
    this.stickerView = stickerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTakeCropPictureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTakeCropPictureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Unattached inflation returns the layout root rather than the parent; attaching happens by
    // hand and requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_take_crop_picture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTakeCropPictureBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.app_bar;
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      AppBarPrintBinding binding_appBar = AppBarPrintBinding.bind(appBar);

      id = R.id.btnDown;
      ImageButton btnDown = ViewBindings.findChildViewById(rootView, id);
      if (btnDown == null) {
        break missingId;
      }

      id = R.id.ivLeft;
      ImageView ivLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivLeft == null) {
        break missingId;
      }

      id = R.id.ivRight;
      ImageView ivRight = ViewBindings.findChildViewById(rootView, id);
      if (ivRight == null) {
        break missingId;
      }

      id = R.id.llTakeCropBoard;
      // Found as a plain View first so it can be handed to the nested binding's bind, the same way
      // as the app bar above.
      View llTakeCropBoard = ViewBindings.findChildViewById(rootView, id);
      if (llTakeCropBoard == null) {
        break missingId;
      }
      LayoutTextboardBottom2Binding binding_llTakeCropBoard = LayoutTextboardBottom2Binding.bind(llTakeCropBoard);

      id = R.id.minusButton;
      ImageView minusButton = ViewBindings.findChildViewById(rootView, id);
      if (minusButton == null) {
        break missingId;
      }

      id = R.id.plusButton;
      ImageView plusButton = ViewBindings.findChildViewById(rootView, id);
      if (plusButton == null) {
        break missingId;
      }

      id = R.id.stickerBackgroundView;
      View stickerBackgroundView = ViewBindings.findChildViewById(rootView, id);
      if (stickerBackgroundView == null) {
        break missingId;
      }

      id = R.id.stickerRowNum;
      TextView stickerRowNum = ViewBindings.findChildViewById(rootView, id);
      if (stickerRowNum == null) {
        break missingId;
      }

      // The resource id is sticker_view while the field is stickerView. A StickerGroupView is
      // required, so any other class under this id throws ClassCastException on assignment.
      id = R.id.sticker_view;
      StickerGroupView stickerView = ViewBindings.findChildViewById(rootView, id);
      if (stickerView == null) {
        break missingId;
      }

      // Eleven arguments are passed by position. The four ImageViews share a type, so the compiler
      // does not check their order against the constructor's parameters.
      return new ActivityTakeCropPictureBinding((LinearLayout) rootView, binding_appBar, btnDown, ivLeft, ivRight, binding_llTakeCropBoard, minusButton, plusButton, stickerBackgroundView, stickerRowNum, stickerView);
    }
    // Reached only by a break; for example, a layout lacking stickerRowNum ends here with id on
    // that view, after the eight earlier lookups have succeeded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
