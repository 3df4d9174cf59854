/*
 * Holds the views of the activity_wifidiscover layout, whose root is a CoordinatorLayout with a
 * ConstraintLayout named container inside it. inflate passes the inflated root to bind, which
 * looks up the app bar, the TextViews btnComplete and btnSetting, container and tvWifiHint. bind
 * throws on the first id it cannot find, so a returned object holds all five views. The app bar
 * view is wrapped in its own binding before the other lookups.
 */
package com.evtebex.printer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtebex.printer.R;

public final class ActivityWifidiscoverBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarWifiDiscoverBinding appBar;

  @NonNull
  public final TextView btnComplete;

  @NonNull
  public final TextView btnSetting;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView tvWifiHint;

  private ActivityWifidiscoverBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarWifiDiscoverBinding appBar, @NonNull TextView btnComplete,
      @NonNull TextView btnSetting, @NonNull ConstraintLayout container,
      @NonNull TextView tvWifiHint) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.btnComplete = btnComplete;
    this.btnSetting = btnSetting;
    this.container = container;
    this.tvWifiHint = tvWifiHint;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWifidiscoverBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_* attributes are not turned into layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWifidiscoverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand afterwards so both paths reach bind; parent must be non-null when
    // attachToParent is true, since addView is called on it.
    View root = inflater.inflate(R.layout.activity_wifidiscover, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWifidiscoverBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the exception.
    int id;
    // The first null lookup breaks out with id still holding that view's id. For example, a
    // missing btnSetting is reported even if tvWifiHint is also absent.
    missingId: {
      id = R.id.app_bar;
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      AppBarWifiDiscoverBinding binding_appBar = AppBarWifiDiscoverBinding.bind(appBar);

      id = R.id.btnComplete;
      TextView btnComplete = ViewBindings.findChildViewById(rootView, id);
      if (btnComplete == null) {
        break missingId;
      }

      id = R.id.btnSetting;
      TextView btnSetting = ViewBindings.findChildViewById(rootView, id);
      if (btnSetting == null) {
        break missingId;
      }

      id = R.id.container;
      // container is a descendant found by id and is not the root that getRoot returns.
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.tvWifiHint;
      TextView tvWifiHint = ViewBindings.findChildViewById(rootView, id);
      if (tvWifiHint == null) {
        break missingId;
      }

      // The root is cast to CoordinatorLayout here, not ConstraintLayout as in the other activity
      // bindings, so a root of another class throws ClassCastException.
      return new ActivityWifidiscoverBinding((CoordinatorLayout) rootView, binding_appBar,
          btnComplete, btnSetting, container, tvWifiHint);
    }
    // getResourceName gives the full package:type/entry name and throws
    // Resources.NotFoundException for an id these resources do not know.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
