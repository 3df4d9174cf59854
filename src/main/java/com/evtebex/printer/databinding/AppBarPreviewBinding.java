/*
 * Binds the app_bar_preview layout, an AppBarLayout holding nine id'd children: two RelativeLayout
 * and TextView pairs for the preview threshold and printer arguments, a print layout, a left menu
 * layout, a title TextView, a toolbar and tvRight. Callers either go through one of the inflate
 * overloads, both ending in bind, or call bind on an existing root. bind resolves all nine ids in
 * turn and the private constructor only ever receives non-null views, so every public field can be
 * read without a null check.
 */
package com.evtebex.printer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtebex.printer.R;
import com.google.android.material.appbar.AppBarLayout;

public final class AppBarPreviewBinding implements ViewBinding {
  /**
   * Held privately and exposed via getRoot as the AppBarLayout type, not a plain View.
   */
  @NonNull
  private final AppBarLayout rootView;

  @NonNull
  public final LinearLayout leftMenuLayout;

  @NonNull
  public final RelativeLayout previewThresholdLayout;

  @NonNull
  public final TextView previewThresholdTextView;

  @NonNull
  public final LinearLayout printLayout;

  @NonNull
  public final RelativeLayout printerArgumentsLayout;

  @NonNull
  public final TextView printerArgumentsTextView;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvRight;

  private AppBarPreviewBinding(@NonNull AppBarLayout rootView,
      @NonNull LinearLayout leftMenuLayout, @NonNull RelativeLayout previewThresholdLayout,
      @NonNull TextView previewThresholdTextView, @NonNull LinearLayout printLayout,
      @NonNull RelativeLayout printerArgumentsLayout,
      @NonNull TextView printerArgumentsTextView, @NonNull TextView titleTextView,
      @NonNull Toolbar toolbar, @NonNull TextView tvRight) {
    this.rootView = rootView;
    this.leftMenuLayout = leftMenuLayout;
    this.previewThresholdLayout = previewThresholdLayout;
    this.previewThresholdTextView = previewThresholdTextView;
    this.printLayout = printLayout;
    this.printerArgumentsLayout = printerArgumentsLayout;
    this.printerArgumentsTextView = printerArgumentsTextView;
    this.titleTextView = titleTextView;
    this.toolbar = toolbar;
    this.tvRight = tvRight;
  }

  @Override
  @NonNull
  public AppBarLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppBarPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the caller must add the returned root to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppBarPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and attaching below keeps inflate returning the layout
    // root; the parent still lends layout params when present, and attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.app_bar_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppBarPreviewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups run in the same order as the fields; a tree lacking both printLayout and tvRight
    // reports printLayout because it is checked earlier.
    missingId: {
      id = R.id.left_menu_Layout;
      LinearLayout leftMenuLayout = ViewBindings.findChildViewById(rootView, id);
      if (leftMenuLayout == null) {
        break missingId;
      }

      id = R.id.preview_threshold_layout;
      RelativeLayout previewThresholdLayout = ViewBindings.findChildViewById(rootView, id);
      if (previewThresholdLayout == null) {
        break missingId;
      }

      id = R.id.preview_threshold_textView;
      TextView previewThresholdTextView = ViewBindings.findChildViewById(rootView, id);
      if (previewThresholdTextView == null) {
        break missingId;
      }

      id = R.id.printLayout;
      LinearLayout printLayout = ViewBindings.findChildViewById(rootView, id);
      if (printLayout == null) {
        break missingId;
      }

      id = R.id.printer_arguments_layout;
      RelativeLayout printerArgumentsLayout = ViewBindings.findChildViewById(rootView, id);
      if (printerArgumentsLayout == null) {
        break missingId;
      }

      id = R.id.printer_arguments_textView;
      TextView printerArgumentsTextView = ViewBindings.findChildViewById(rootView, id);
      if (printerArgumentsTextView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvRight;
      TextView tvRight = ViewBindings.findChildViewById(rootView, id);
      if (tvRight == null) {
        break missingId;
      }

      // All nine children were found; the cast still fails with ClassCastException if the given
      // root is not an AppBarLayout.
      return new AppBarPreviewBinding((AppBarLayout) rootView, leftMenuLayout,
          previewThresholdLayout, previewThresholdTextView, printLayout, printerArgumentsLayout,
          printerArgumentsTextView, titleTextView, toolbar, tvRight);
    }
    // getResourceName yields the package:type/name form of id, which becomes the message of the
    // NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
