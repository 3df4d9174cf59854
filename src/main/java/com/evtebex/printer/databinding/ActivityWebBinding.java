/*
 * Binds the activity_web layout, whose root is a CoordinatorLayout, to an included app bar, a
 * ConstraintLayout container and a WebView. inflate builds the tree, and bind fills the fields,
 * throwing NullPointerException with the resource name of the first id it cannot find. The appBar
 * field holds a nested AppBarWebBinding built from the included view.
 */
package com.evtebex.printer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtebex.printer.R;

public final class ActivityWebBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarWebBinding appBar;

  @NonNull
  public final ConstraintLayout container;

  /**
   * The same object as rootView and getRoot(). It is exposed under a second name, not found by a
   * separate lookup.
   */
  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final WebView webView;

  private ActivityWebBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarWebBinding appBar, @NonNull ConstraintLayout container,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull WebView webView) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.container = container;
    this.coordinatorLayout = coordinatorLayout;
    this.webView = webView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies only layout params, and attaching is done separately below. When
    // attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.activity_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    missingId: {
      id = R.id.app_bar;
      // Found as a plain View first. AppBarWebBinding.bind then turns it into the nested binding
      // held by appBar.
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      AppBarWebBinding binding_appBar = AppBarWebBinding.bind(appBar);

      id = R.id.container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // Needs no lookup or null check, because the root itself is this view. A root that is not a
      // CoordinatorLayout throws ClassCastException here, before webView is looked up.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // Passes the same root object twice, once as rootView and once as coordinatorLayout.
      return new ActivityWebBinding((CoordinatorLayout) rootView, binding_appBar, container,
          coordinatorLayout, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
