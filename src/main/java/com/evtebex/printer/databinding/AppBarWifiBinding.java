/*
 * Turns the app_bar_wifi layout, whose root is an AppBarLayout, into an object with one typed
 * field per required child view. Both inflate overloads end in bind, which looks up each of the
 * five children by id. The object is built only when every child is found; otherwise bind throws,
 * naming the first id that failed. The fields are final and set only in the private constructor,
 * so a binding stays tied to the one view tree it was made from.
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

public final class AppBarWifiBinding implements ViewBinding {
  /**
   * Kept private and handed out through getRoot, which narrows the ViewBinding return type to
   * AppBarLayout so callers need no cast.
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

  @NonNull
  public final TextView tvRight;

  private AppBarWifiBinding(@NonNull AppBarLayout rootView, @NonNull LinearLayout leftMenuLayout,
      @NonNull LinearLayout rightLayout, @NonNull TextView titleTextView,
      @NonNull Toolbar toolbar, @NonNull TextView tvRight) {
    this.rootView = rootView;
    this.leftMenuLayout = leftMenuLayout;
    this.rightLayout = rightLayout;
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
  public static AppBarWifiBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attachToParent false inflates the tree on its own, with no container to
    // supply layout params for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppBarWifiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so it can supply layout params, and attaching is left to the next
    // step. This way bind always receives the inflated root; with attachToRoot true,
    // LayoutInflater would return the parent instead.
    View root = inflater.inflate(R.layout.app_bar_wifi, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppBarWifiBinding bind(@NonNull View rootView) {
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

      // The cast needs rootView to be an AppBarLayout; any other root type throws
      // ClassCastException even when all five children exist.
      return new AppBarWifiBinding((AppBarLayout) rootView, leftMenuLayout, rightLayout,
          titleTextView, toolbar, tvRight);
    }
    // At this point id holds the lookup that failed. For example, with leftMenuLayout and
    // rightLayout present but titleTextView absent, the third check breaks out and the message
    // names R.id.titleTextView in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
