/*
 * Holds the views of the app_bar_crop_logo_preview layout, whose root is an AppBarLayout: a
 * toolbar, the text views titleTextView and tvRight, and the LinearLayouts leftMenuLayout and
 * printLayout. inflate passes the inflated root to bind, which looks them up by id in field order
 * and throws on the first one missing. Unlike the activity bindings, it wraps no nested binding,
 * since every child it keeps is a plain view.
 */
package com.evtebex.printer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtebex.printer.R;
import com.google.android.material.appbar.AppBarLayout;

public final class AppBarCropLogoPreviewBinding implements ViewBinding {
  @NonNull
  private final AppBarLayout rootView;

  @NonNull
  public final LinearLayout leftMenuLayout;

  @NonNull
  public final LinearLayout printLayout;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvRight;

  private AppBarCropLogoPreviewBinding(@NonNull AppBarLayout rootView,
      @NonNull LinearLayout leftMenuLayout, @NonNull LinearLayout printLayout,
      @NonNull TextView titleTextView, @NonNull Toolbar toolbar, @NonNull TextView tvRight) {
    this.rootView = rootView;
    this.leftMenuLayout = leftMenuLayout;
    this.printLayout = printLayout;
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
  public static AppBarCropLogoPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_* attributes produce no layout parameters and
    // the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppBarCropLogoPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand so both cases share bind; parent must be non-null when
    // attachToParent is true, since addView is called on it.
    View root = inflater.inflate(R.layout.app_bar_crop_logo_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppBarCropLogoPreviewBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the exception.
    int id;
    // Each null lookup breaks here with id still set, so only the first missing view in this order
    // is named. If both toolbar and tvRight were absent, the message would name toolbar.
    missingId: {
      // The field leftMenuLayout stores the view found under the id left_menu_Layout, spelled
      // exactly as that id appears in R.
      id = R.id.left_menu_Layout;
      LinearLayout leftMenuLayout = ViewBindings.findChildViewById(rootView, id);
      if (leftMenuLayout == null) {
        break missingId;
      }

      id = R.id.printLayout;
      LinearLayout printLayout = ViewBindings.findChildViewById(rootView, id);
      if (printLayout == null) {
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

      // The root is cast to AppBarLayout, so binding a view of another class throws
      // ClassCastException.
      return new AppBarCropLogoPreviewBinding((AppBarLayout) rootView, leftMenuLayout, printLayout,
          titleTextView, toolbar, tvRight);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
