/*
 * Connects the home screen's layout to code by collecting seven required child views into final
 * fields, none of them wrapped in nested bindings. inflate builds the tree and hands its root to
 * bind, which looks the children up in a fixed order and passes them to the private constructor in
 * that same order. The first child that is not found ends binding with a NullPointerException
 * naming its id, so a partly filled binding is never returned.
 */
package com.evtebex.printer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtebex.printer.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

public final class ActivityHomeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBattery;

  @NonNull
  public final LinearLayout llState;

  @NonNull
  public final LinearLayout llTopSearchBar;

  /**
   * This class only finds the frame; nothing here adds views into it.
   */
  @NonNull
  public final FrameLayout mainFrame;

  @NonNull
  public final BottomNavigationView navView;

  @NonNull
  public final RelativeLayout rlSearchBar;

  @NonNull
  public final TextView tvState;

  private ActivityHomeBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBattery, @NonNull LinearLayout llState, @NonNull LinearLayout llTopSearchBar, @NonNull FrameLayout mainFrame, @NonNull BottomNavigationView navView, @NonNull RelativeLayout rlSearchBar, @NonNull TextView tvState) {
    this.rootView = rootView;
    this.ivBattery = ivBattery;
    this.llState = llState;
    this.llTopSearchBar = llTopSearchBar;
    this.mainFrame = mainFrame;
    this.navView = navView;
    this.rlSearchBar = rlSearchBar;
    this.tvState = tvState;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation keeps the layout root as the result. With attachToParent true, parent
    // must not be null, because addView is called on it.
    View root = inflater.inflate(R.layout.activity_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHomeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivBattery;
      ImageView ivBattery = ViewBindings.findChildViewById(rootView, id);
      if (ivBattery == null) {
        break missingId;
      }

      id = R.id.llState;
      LinearLayout llState = ViewBindings.findChildViewById(rootView, id);
      if (llState == null) {
        break missingId;
      }

      id = R.id.llTopSearchBar;
      LinearLayout llTopSearchBar = ViewBindings.findChildViewById(rootView, id);
      if (llTopSearchBar == null) {
        break missingId;
      }

      id = R.id.mainFrame;
      FrameLayout mainFrame = ViewBindings.findChildViewById(rootView, id);
      if (mainFrame == null) {
        break missingId;
      }

      // The resource id is nav_view while the field is navView, so renaming either side means
      // changing both the layout and this lookup.
      id = R.id.nav_view;
      BottomNavigationView navView = ViewBindings.findChildViewById(rootView, id);
      if (navView == null) {
        break missingId;
      }

      id = R.id.rlSearchBar;
      RelativeLayout rlSearchBar = ViewBindings.findChildViewById(rootView, id);
      if (rlSearchBar == null) {
        break missingId;
      }

      id = R.id.tvState;
      TextView tvState = ViewBindings.findChildViewById(rootView, id);
      if (tvState == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter order. Several arguments share a
      // type, such as the two LinearLayouts, so a swap would still compile.
      return new ActivityHomeBinding((LinearLayout) rootView, ivBattery, llState, llTopSearchBar, mainFrame, navView, rlSearchBar, tvState);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
