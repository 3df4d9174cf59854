/*
 * Gives typed access to the app_bar_ota layout: two LinearLayouts, a title TextView and a Toolbar
 * under an AppBarLayout root. The inflate overloads create the views and defer to bind, which
 * locates each child by id in field order, stops at the first absent one and otherwise returns a
 * fully populated binding.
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

public final class AppBarOtaBinding implements ViewBinding {
  @NonNull
  private final AppBarLayout rootView;

  @NonNull
  public final LinearLayout leftMenuLayout;

  @NonNull
  public final LinearLayout rightLayout;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final Toolbar toolbar;

  private AppBarOtaBinding(@NonNull AppBarLayout rootView, @NonNull LinearLayout leftMenuLayout,
      @NonNull LinearLayout rightLayout, @NonNull TextView titleTextView,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.leftMenuLayout = leftMenuLayout;
    this.rightLayout = rightLayout;
    this.titleTextView = titleTextView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public AppBarLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppBarOtaBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to derive layout params from, so layout
    // attributes on the layout's root are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppBarOtaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.app_bar_ota, parent, false);
    // Attaching manually after inflating with attachToRoot false keeps the return value the layout
    // root rather than the parent; a true flag needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppBarOtaBinding bind(@NonNull View rootView) {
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

      // Reached only when all four lookups succeed; the cast demands that the bound root is an
      // AppBarLayout, otherwise a ClassCastException is thrown.
      return new AppBarOtaBinding((AppBarLayout) rootView, leftMenuLayout, rightLayout, titleTextView,
          toolbar);
    }
    // Converts the remembered id into its resource name so the exception names the layout child
    // that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
