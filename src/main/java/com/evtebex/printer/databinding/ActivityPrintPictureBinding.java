/*
 * Holds typed references to the views of the activity_print_picture layout, whose root is a
 * CoordinatorLayout. Two of its parts, app_bar and llCodeBoard, are exposed through their own
 * binding objects rather than as raw views. Both inflate overloads pass the inflated root to bind,
 * which resolves seventeen ids in a fixed order. bind reuses the root itself as the
 * coordinatorLayout field and throws a NullPointerException naming the first id it cannot find.
 * Fields are final and non-null once an instance exists, and rootView and coordinatorLayout refer
 * to the same object.
 */
package com.evtebex.printer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtebex.printer.R;
import com.evtebex.printer.widget.StickerView.StickerGroupView;

public final class ActivityPrintPictureBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Filled by passing the view with id app_bar to AppBarPrintBinding.bind, so that layout's views
   * are reached through this object.
   */
  @NonNull
  public final AppBarPrintBinding appBar;

  @NonNull
  public final ImageButton btnDown;

  @NonNull
  public final ConstraintLayout container;

  /**
   * Refers to the same object as rootView. bind takes it from the root instead of searching by id,
   * so it can never be the missing view reported in the error.
   */
  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final FrameLayout flBoard;

  @NonNull
  public final ImageView ivLeft;

  @NonNull
  public final ImageView ivRight;

  /**
   * Holds the LayoutCodeBoardBottomBinding built from the view with id llCodeBoard, not that view
   * itself.
   */
  @NonNull
  public final LayoutCodeBoardBottomBinding llCodeBoard;

  @NonNull
  public final LinearLayout llpin;

  @NonNull
  public final ImageView minusButton;

  @NonNull
  public final ImageView plusButton;

  @NonNull
  public final ConstraintLayout rl;

  @NonNull
  public final View stickerBackgroundView;

  @NonNull
  public final TextView stickerRowNum;

  /**
   * Found under the resource id sticker_view, so the field name and the id differ.
   */
  @NonNull
  public final StickerGroupView stickerView;

  @NonNull
  public final ImageView viewBottom;

  @NonNull
  public final ImageView viewRight;

  @NonNull
  public final ImageView viewleft;

  private ActivityPrintPictureBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarPrintBinding appBar, @NonNull ImageButton btnDown,
      @NonNull ConstraintLayout container, @NonNull CoordinatorLayout coordinatorLayout,
      @NonNull FrameLayout flBoard, @NonNull ImageView ivLeft, @NonNull ImageView ivRight,
      @NonNull LayoutCodeBoardBottomBinding llCodeBoard, @NonNull LinearLayout llpin,
      @NonNull ImageView minusButton, @NonNull ImageView plusButton,
      @NonNull ConstraintLayout rl, @NonNull View stickerBackgroundView,
      @NonNull TextView stickerRowNum, @NonNull StickerGroupView stickerView,
      @NonNull ImageView viewBottom, @NonNull ImageView viewRight, @NonNull ImageView viewleft) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.btnDown = btnDown;
    this.container = container;
    this.coordinatorLayout = coordinatorLayout;
    this.flBoard = flBoard;
    this.ivLeft = ivLeft;
    this.ivRight = ivRight;
    this.llCodeBoard = llCodeBoard;
    this.llpin = llpin;
    this.minusButton = minusButton;
    this.plusButton = plusButton;
    this.rl = rl;
    this.stickerBackgroundView = stickerBackgroundView;
    this.stickerRowNum = stickerRowNum;
    this.stickerView = stickerView;
    this.viewBottom = viewBottom;
    this.viewRight = viewRight;
    this.viewleft = viewleft;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPrintPictureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPrintPictureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent only supplies layout parameters and addView does the
    // attaching. attachToParent true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_print_picture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPrintPictureBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup assigns id first, so a break leaves id equal to the first missing view's id, and
    // no later view is searched.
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

      id = R.id.container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // Uses the root itself with no lookup or null check. If the root is not a CoordinatorLayout,
      // this cast throws ClassCastException before flBoard or any later view is checked.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      id = R.id.flBoard;
      FrameLayout flBoard = ViewBindings.findChildViewById(rootView, id);
      if (flBoard == null) {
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

      id = R.id.llCodeBoard;
      // Looked up as a plain View so that the null check can run before
      // LayoutCodeBoardBottomBinding.bind receives it.
      View llCodeBoard = ViewBindings.findChildViewById(rootView, id);
      if (llCodeBoard == null) {
        break missingId;
      }
      LayoutCodeBoardBottomBinding binding_llCodeBoard = LayoutCodeBoardBottomBinding.bind(llCodeBoard);

      id = R.id.llpin;
      LinearLayout llpin = ViewBindings.findChildViewById(rootView, id);
      if (llpin == null) {
        break missingId;
      }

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

      id = R.id.rl;
      ConstraintLayout rl = ViewBindings.findChildViewById(rootView, id);
      if (rl == null) {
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

      // The id recorded here is sticker_view, so a missing sticker view is reported under that
      // name rather than stickerView.
      id = R.id.sticker_view;
      StickerGroupView stickerView = ViewBindings.findChildViewById(rootView, id);
      if (stickerView == null) {
        break missingId;
      }

      id = R.id.viewBottom;
      ImageView viewBottom = ViewBindings.findChildViewById(rootView, id);
      if (viewBottom == null) {
        break missingId;
      }

      id = R.id.viewRight;
      ImageView viewRight = ViewBindings.findChildViewById(rootView, id);
      if (viewRight == null) {
        break missingId;
      }

      id = R.id.viewleft;
      ImageView viewleft = ViewBindings.findChildViewById(rootView, id);
      if (viewleft == null) {
        break missingId;
      }

      // Reached only after all seventeen lookups succeed. The root is passed twice, once as
      // rootView and once through coordinatorLayout.
      return new ActivityPrintPictureBinding((CoordinatorLayout) rootView, binding_appBar, btnDown,
          container, coordinatorLayout, flBoard, ivLeft, ivRight, binding_llCodeBoard, llpin,
          minusButton, plusButton, rl, stickerBackgroundView, stickerRowNum, stickerView,
          viewBottom, viewRight, viewleft);
    }
    // getResourceName yields package:type/entry. For example, a layout without minusButton gives a
    // message ending in id/minusButton.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
