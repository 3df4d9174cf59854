/*
 * Wraps the app_bar_device_discover layout in typed fields for its left menu layout, right layout
 * and toolbar. Each inflate overload builds the view tree and passes its root to bind, which
 * resolves every child by id and constructs the binding, whose fields are final. bind may also be
 * applied to a tree inflated elsewhere.
 */
package com.evtebex.printer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtebex.printer.R;
import com.google.android.material.appbar.AppBarLayout;

public final class AppBarDeviceDiscoverBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot, the ViewBinding entry point for the top view.
   */
  @NonNull
  private final AppBarLayout rootView;

  @NonNull
  public final LinearLayout leftMenuLayout;

  @NonNull
  public final LinearLayout rightLayout;

  @NonNull
  public final Toolbar toolbar;

  private AppBarDeviceDiscoverBinding(@NonNull AppBarLayout rootView,
      @NonNull LinearLayout leftMenuLayout, @NonNull LinearLayout rightLayout,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.leftMenuLayout = leftMenuLayout;
    this.rightLayout = rightLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public AppBarLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppBarDeviceDiscoverBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppBarDeviceDiscoverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so the result is the layout's own root; a given parent
    // only supplies layout params, and attaching happens by hand below, which requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.app_bar_device_discover, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppBarDeviceDiscoverBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.left_menu_Layout;
      LinearLayout leftMenuLayout = ViewBindings.findChildViewById(rootView, id);
      if (leftMenuLayout == null) {
        break missingId;
      }

      id = R.id.rightLayout;
      LinearLayout rightLayout = ViewBindings.findChildViewById(rootView, id);
      if (rightLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new AppBarDeviceDiscoverBinding((AppBarLayout) rootView, leftMenuLayout, rightLayout,
          toolbar);
    }
    // id still holds the failed lookup, e.g. R.id.toolbar when only the toolbar is absent;
    // getResourceName renders it as package:type/name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
