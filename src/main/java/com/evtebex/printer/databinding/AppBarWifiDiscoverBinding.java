/*
 * Binds the app_bar_wifi_discover layout, an AppBarLayout root, to three typed child fields. It
 * follows the same inflate-then-bind path as the other app bar binding but requires fewer views.
 * bind checks the children in a fixed order and builds the object only when all three resolve;
 * otherwise it throws a NullPointerException that names the first absent id.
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

public final class AppBarWifiDiscoverBinding implements ViewBinding {
  @NonNull
  private final AppBarLayout rootView;

  @NonNull
  public final LinearLayout leftMenuLayout;

  @NonNull
  public final LinearLayout rightLayout;

  @NonNull
  public final Toolbar toolbar;

  private AppBarWifiDiscoverBinding(@NonNull AppBarLayout rootView,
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
  public static AppBarWifiDiscoverBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the returned root is detached and the
    // caller decides where to add it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppBarWifiDiscoverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here, so the value returned is the inflated root rather than the
    // parent, which is what bind expects.
    View root = inflater.inflate(R.layout.app_bar_wifi_discover, parent, false);
    // A true attachToParent with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppBarWifiDiscoverBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one breaks out with its id.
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

      // Reached only after all three lookups succeed. The cast throws ClassCastException if the
      // root is not an AppBarLayout.
      return new AppBarWifiDiscoverBinding((AppBarLayout) rootView, leftMenuLayout, rightLayout,
          toolbar);
    }
    // If only toolbar is absent, id is still R.id.toolbar from the last assignment, and that
    // resource name is what the message reports.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
