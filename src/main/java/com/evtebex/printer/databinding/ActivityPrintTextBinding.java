/*
 * Gives typed, non-null access to the views of the activity_print_text layout, whose root must be
 * a CoordinatorLayout. Either inflate overload inflates the layout and hands the root to bind.
 * bind looks up each required child by id, wraps the two included layouts (app_bar and
 * llTextBoard2) in their own binding classes, and passes everything to the private constructor. If
 * any required child is absent, bind throws instead of returning, so a constructed instance never
 * holds a null view. The fields are final and set once, so a binding keeps pointing at the views
 * it was built from.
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

/**
 * Instances are created only through bind because the constructor is private, so callers read
 * these public fields instead of calling findViewById.
 */
public final class ActivityPrintTextBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind passes the same root object for coordinatorLayout, so the two always
   * refer to one view.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarPrintBinding appBar;

  @NonNull
  public final ImageButton btnDown;

  @NonNull
  public final ConstraintLayout container;

  /**
   * Not looked up by id: bind casts the root itself into this field.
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
   * Binding of an included layout, built by its own bind from the view found under
   * R.id.llTextBoard2; that layout's views are reached through this object.
   */
  @NonNull
  public final LayoutTextboardBottom2Binding llTextBoard2;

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
   * Found under R.id.sticker_view; the underscored id becomes this camel-case field name, just as
   * app_bar becomes appBar.
   */
  @NonNull
  public final StickerGroupView stickerView;

  @NonNull
  public final View viewRight;

  @NonNull
  public final View viewleft;

  private ActivityPrintTextBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarPrintBinding appBar, @NonNull ImageButton btnDown,
      @NonNull ConstraintLayout container, @NonNull CoordinatorLayout coordinatorLayout,
      @NonNull FrameLayout flBoard, @NonNull ImageView ivLeft, @NonNull ImageView ivRight,
      @NonNull LayoutTextboardBottom2Binding llTextBoard2, @NonNull LinearLayout llpin,
      @NonNull ImageView minusButton, @NonNull ImageView plusButton, @NonNull ConstraintLayout rl,
      @NonNull View stickerBackgroundView, @NonNull TextView stickerRowNum,
      @NonNull StickerGroupView stickerView, @NonNull View viewRight, @NonNull View viewleft) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.btnDown = btnDown;
    this.container = container;
    this.coordinatorLayout = coordinatorLayout;
    this.flBoard = flBoard;
    this.ivLeft = ivLeft;
    this.ivRight = ivRight;
    this.llTextBoard2 = llTextBoard2;
    this.llpin = llpin;
    this.minusButton = minusButton;
    this.plusButton = plusButton;
    this.rl = rl;
    this.stickerBackgroundView = stickerBackgroundView;
    this.stickerRowNum = stickerRowNum;
    this.stickerView = stickerView;
    this.viewRight = viewRight;
    this.viewleft = viewleft;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPrintTextBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from a parent and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPrintTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false even when attachToParent is true, so the parent only
    // supplies layout params for the root; the root is then added explicitly before bind runs.
    View root = inflater.inflate(R.layout.activity_print_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also works on a root inflated elsewhere; each lookup uses ViewBindings.findChildViewById,
   * which searches the views beneath rootView rather than the root itself.
   */
  @NonNull
  public static ActivityPrintTextBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The lookups run in this fixed order, so with both btnDown and ivLeft absent, id still holds
    // R.id.btnDown at the break and btnDown is the one reported.
    missingId: {
      id = R.id.app_bar;
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      // The included layout is wrapped as soon as it is found, before the remaining lookups run.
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

      // The root is cast rather than looked up. A root that is not a CoordinatorLayout fails here
      // with ClassCastException, after app_bar, btnDown and container were found and before
      // flBoard and the later ids are checked.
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

      id = R.id.llTextBoard2;
      View llTextBoard2 = ViewBindings.findChildViewById(rootView, id);
      if (llTextBoard2 == null) {
        break missingId;
      }
      LayoutTextboardBottom2Binding binding_llTextBoard2 = LayoutTextboardBottom2Binding.bind(llTextBoard2);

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

      id = R.id.sticker_view;
      StickerGroupView stickerView = ViewBindings.findChildViewById(rootView, id);
      if (stickerView == null) {
        break missingId;
      }

      id = R.id.viewRight;
      View viewRight = ViewBindings.findChildViewById(rootView, id);
      if (viewRight == null) {
        break missingId;
      }

      id = R.id.viewleft;
      View viewleft = ViewBindings.findChildViewById(rootView, id);
      if (viewleft == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the root is cast again for the private rootView
      // field.
      return new ActivityPrintTextBinding((CoordinatorLayout) rootView, binding_appBar, btnDown,
          container, coordinatorLayout, flBoard, ivLeft, ivRight, binding_llTextBoard2, llpin,
          minusButton, plusButton, rl, stickerBackgroundView, stickerRowNum, stickerView, viewRight,
          viewleft);
    }
    // getResourceName turns the failing id into its full name in the form package:id/entry, so a
    // missing flBoard shows up in the message as …:id/flBoard.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
