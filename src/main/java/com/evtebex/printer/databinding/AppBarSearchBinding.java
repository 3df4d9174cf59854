/*
 * Binds the app_bar_search layout: btnSearch, etSearch and ivSearch plus two LinearLayouts and a
 * Toolbar inside an AppBarLayout root. Either inflate overload inflates the layout and hands the
 * root to bind; bind looks up all six children by id, in field order, and only then calls the
 * private constructor, so a binding either has every view or is never created.
 */
package com.evtebex.printer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtebex.printer.R;
import com.google.android.material.appbar.AppBarLayout;

public final class AppBarSearchBinding implements ViewBinding {
  @NonNull
  private final AppBarLayout rootView;

  @NonNull
  public final TextView btnSearch;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final LinearLayout leftMenuLayout;

  @NonNull
  public final LinearLayout rightLayout;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Only bind calls this, and only with views it has already checked for null.
   */
  private AppBarSearchBinding(@NonNull AppBarLayout rootView, @NonNull TextView btnSearch,
      @NonNull EditText etSearch, @NonNull ImageView ivSearch,
      @NonNull LinearLayout leftMenuLayout, @NonNull LinearLayout rightLayout,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.btnSearch = btnSearch;
    this.etSearch = etSearch;
    this.ivSearch = ivSearch;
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
  public static AppBarSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and not attaching; the caller places the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppBarSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand after inflating detached so the method returns the layout root;
    // the parent only affects layout params, and attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.app_bar_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppBarSearchBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // btnSearch is checked first and toolbar last, so with several children absent the earliest in
    // that order is the one reported.
    missingId: {
      id = R.id.btnSearch;
      TextView btnSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnSearch == null) {
        break missingId;
      }

      id = R.id.etSearch;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.ivSearch;
      ImageView ivSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivSearch == null) {
        break missingId;
      }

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

      return new AppBarSearchBinding((AppBarLayout) rootView, btnSearch, etSearch, ivSearch,
          leftMenuLayout, rightLayout, toolbar);
    }
    // getResourceName maps the failed id to package:type/name, making the NullPointerException
    // message name the missing child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
