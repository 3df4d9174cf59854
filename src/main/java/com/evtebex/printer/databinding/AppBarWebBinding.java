/*
 * Provides typed fields for the app_bar_web layout: two LinearLayouts, a title TextView and a
 * Toolbar under an AppBarLayout root. inflate creates the views and passes the root to bind, which
 * resolves the four ids and either returns a complete binding or throws naming the first id it
 * could not find.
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

public final class AppBarWebBinding implements ViewBinding {
  /**
   * Private; getRoot returns it typed as AppBarLayout.
   */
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

  private AppBarWebBinding(@NonNull AppBarLayout rootView, @NonNull LinearLayout leftMenuLayout,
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
  public static AppBarWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppBarWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when present, only informs the root's layout params because attachToRoot is
    // false; the explicit addView below then attaches it, needing a non-null parent.
    View root = inflater.inflate(R.layout.app_bar_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppBarWebBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Order of checks is left menu, right layout, title, toolbar; e.g. a tree lacking only
    // titleTextView ends the block with id set to R.id.titleTextView.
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

      // Needs rootView to actually be an AppBarLayout, else the cast throws ClassCastException.
      return new AppBarWebBinding((AppBarLayout) rootView, leftMenuLayout, rightLayout, titleTextView,
          toolbar);
    }
    // The message carries the resource name, not the raw int, of the missing child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
